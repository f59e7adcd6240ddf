package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quamelix.R;
import com.quamelix.adapter.UpcomingRideAdapter;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.pojo.ridehistorypojo.RideDataListHeader;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.RecyclerItemClickSupport;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * At this class user will get ride history and according to page no it will call.
 *
 * @see BaseFragment
 */
public class UpcomingRideFragment extends BaseFragment implements UpcomingRideAdapter.CallBackNext {
    @InjectView(R.id.recyclerViewPastRide)
    RecyclerView recyclerViewPastRide;
    @InjectView(R.id.textViewNoData)
    CustomTextView textViewNoData;

    /**
     * Pages start at 1, and again each time the view is created. A failed request steps it back,
     * so the accumulated list grows with every successful load.
     */
    int page = 1;
    int pastVisiblesItems;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Acts as a gate against duplicate requests. It is false until a page has loaded successfully,
     * and it is cleared before each next-page request and set again when that request fails.
     */
    private boolean loading;
    int visibleItemCount;
    UpcomingRideAdapter upcomingRideAdapter;
    Boolean firstPage;
    int totalItemCount;
    private UserData user;
    ArrayList<RideDataList> ridesDataListsUpdates = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.past_ride_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view created again (back from the back stack) starts from the first page.
        page = 1;
        ridesDataListsUpdates.clear();
        // The token and id read here are needed by setUpcomingRideData and upcomingRide, so user
        // must be set before the first callAsync.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewPastRide.setLayoutManager(linearLayoutManager);
        callAsync(String.valueOf(page));

        recyclerViewPastRide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        {
                            // The end is reached when the first visible position plus the visible
                            // count covers every item. For example, 10 + 5 >= 15 triggers the next
                            // page.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;

                                page++;
                                // Setting loading to false before the request keeps further scroll
                                // events from sending the same page again. If the request returns
                                // 400 (no more rides), loading stays false and no more pages are
                                // fetched.
                                callAsync(String.valueOf(page));
                            }
                        }
                    }
                }
            }
        });
        RecyclerItemClickSupport.addTo(recyclerViewPastRide).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (ridesDataListsUpdates.size() > -1) {
                    homeNavigator.openTripDetailsFutureFragment(ridesDataListsUpdates.get(position));
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * firstPage only ever becomes true; nothing here resets it.
     */
    public void callAsync(String page_num) {

        if (page_num.equals("1")) {
            firstPage = true;
        }

        upcomingRide(page_num);
    }


    public void upcomingRide(String page_num) {

        AlertUtils.showCustomProgressDialog(getContext());
        // Shows a progress dialog that both callbacks dismiss. Each successful page is added to
        // the shared list, never replacing it.
        CommonImplementation.getInstance().doFutureOrder(setUpcomingRideData(page_num), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                if (getActivity() == null || recyclerViewPastRide == null) return;
                String jsonString = null;
                try {
                    jsonString = response.body().string();

                    DebugLog.e("past ride response" + jsonString + response.code());
                    if (response.code() == 200) {
                        RideDataListHeader rideDataListHeader = ParsingHelper.getInstance().rideDataListHeaderParsing(jsonString);
                        ridesDataListsUpdates.addAll(rideDataListHeader.getData());

                        if (ridesDataListsUpdates.size() >= 0) {
                            // The first page creates the adapter. Later pages are already in the
                            // list the adapter shares, so it is only refreshed.
                            if (page == 1) {
                                upcomingRideAdapter = new UpcomingRideAdapter(getActivity(), ridesDataListsUpdates, UpcomingRideFragment.this);
                                recyclerViewPastRide.setLayoutManager(linearLayoutManager);
                                recyclerViewPastRide.setAdapter(upcomingRideAdapter);
                                loading = true;
                            } else {

                                upcomingRideAdapter.notifyDataSetChanged();
                                loading = true;
                            }

                        }

                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(jsonString);

                        // The server's message is shown only when nothing has loaded yet. A 400 on
                        // a later page is taken silently as the end of the list.
                        if (ridesDataListsUpdates != null && ridesDataListsUpdates.size() <= 0) {
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    page--;
                    loading = true;
                }

            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
                // The same page is asked for again on the next scroll to the end.
                page--;
                loading = true;
            }
        });

    }


    /**
     * Builds the request body: the user's id, the fixed user_type "user", and the page number as a
     * string.
     */
    public HashMap<String, String> setUpcomingRideData(String page_num) {

        HashMap<String, String> upcomingRideData = new HashMap<>();
        upcomingRideData.put("id", user.getId());
        upcomingRideData.put("user_type", "user");
        upcomingRideData.put("page", page_num);

        return upcomingRideData;
    }

    @Override
    public void clickNext(RideDataList rideData) {
        homeNavigator.openTripDetailsFutureFragment(rideData);
    }

}
