/*
 * Lists the signed-in user's past rides in a RecyclerView, one page at a time. onActivityCreated
 * loads the stored user, requests page 1, and adds a scroll listener that asks for the next page
 * once the last item is visible. Each response's rides are appended to one list that the adapter
 * displays. The loading flag gates paging: it is false while a request is out and set true when
 * one ends. Tapping a row, or the adapter's clickNext callback, opens that ride's details through
 * homeNavigator.
 */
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
import com.quamelix.adapter.PastRideAdapter;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.pojo.ridehistorypojo.RideDataListHeader;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.RecyclerItemClickSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class PastRideHistoryFragment extends BaseFragment implements PastRideAdapter.CallBackNext {

    @InjectView(R.id.recyclerViewPastRide)
    RecyclerView recyclerViewPastRide;
    @InjectView(R.id.textViewNoData)
    CustomTextView textViewNoData;

    private LinearLayoutManager linearLayoutManager;

    PastRideAdapter newPastRideAdapter;

    /**
     * Page 1 builds the adapter over this list; later pages append to it and call
     * notifyDataSetChanged. Row positions index into it.
     */
    ArrayList<RideDataList> ridesDataListsUpdates = new ArrayList<>();

@Nullable
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.past_ride_layout, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

  @Override
    public void drawerLock() {
        // This screen asks homeNavigator to lock the drawer.
        homeNavigator.drawerLock(true);

    }

    /**
     * Starts false, so scrolling cannot request a page until page 1 has arrived.
     */
    private boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Counts from 1; the scroll listener raises it before each next-page request.
     */
    int page = 1;
    Boolean firstPage;
    private UserData user;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view created again (back from the back stack) starts from the first page.
        page = 1;
        ridesDataListsUpdates.clear();

        // setPastRideData reads this user's id and pastRide its token.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewPastRide.setLayoutManager(linearLayoutManager);

        callAsync(String.valueOf(page));


        recyclerViewPastRide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked, so scrolling up never starts a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // True when the last item is on screen: with 10 items, the first visible
                        // at 6 and 4 children shown, 6 + 4 = 10 >= 10, so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // Clearing the flag before the request stops further scroll events
                            // from sending the same page again until a reply arrives.
                            loading = false;
                            page++;
                            callAsync(String.valueOf(page));

                        }
                    }
                }
            }
        });

        RecyclerItemClickSupport.addTo(recyclerViewPastRide).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

           // The position is used directly as an index into ridesDataListsUpdates, the list the
           // adapter was built on.
           homeNavigator.openTripDetailsPastFragment(ridesDataListsUpdates.get(position));
            }
        });





    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    public void callAsync(String value) {
        if (value.equals("1"))
            firstPage = true;

        pastRide(value);

    }

    /**
     * For page "2" this gives id = the stored user's id, user_type = "user" and page = "2".
     */
    public HashMap<String, String> setPastRideData(String value) {

        HashMap<String, String> hashMapData = new HashMap<>();
        hashMapData.put("id", user.getId());
        hashMapData.put("user_type", "user");
        hashMapData.put("page", value);

        return hashMapData;
    }

    public void pastRide(String value) {
        // Only dismisses a leftover dialog; past-ride loads show no progress dialog of their own.
        AlertUtils.dismissDialog();

        CommonImplementation.getInstance().doPastOrder(setPastRideData(value), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {

                AlertUtils.dismissDialog();
                // Drops a reply that arrives after the fragment has left its activity or its views
                // were reset.
                if (getActivity() == null || recyclerViewPastRide == null) return;
                try {
                    String data = response.body().string();
                    DebugLog.e("past ride response" + data + response.code());
                    if (response.code() == 200) {

                        RideDataListHeader rideDataListHeader = ParsingHelper.getInstance().rideDataListHeaderParsing(data);

                        // Rides are appended, never replaced, so each page extends the list
                        // already shown.
                        ridesDataListsUpdates.addAll(rideDataListHeader.getData());

                        if (ridesDataListsUpdates.size() >= 0) {
                            // Page 1 creates and attaches a new adapter; later pages only tell the
                            // existing adapter that the list grew. Either way, loading goes back
                            // to true.
                            if (page == 1) {

                                newPastRideAdapter = new PastRideAdapter(getActivity(), ridesDataListsUpdates,PastRideHistoryFragment.this);
                                recyclerViewPastRide.setLayoutManager(linearLayoutManager);
                                recyclerViewPastRide.setAdapter(newPastRideAdapter);

                                loading = true;

                            } else {

                                newPastRideAdapter.notifyDataSetChanged();
                                loading = true;

                            }
                        }
                    } else if (response.code() == 400) {
                        // A 400 body is parsed, but nothing is shown to the user.
                        ParsingHelper.getInstance().genericResponseParsing(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable body is handled like a transport failure: the page number goes
                    // back one and paging is enabled again.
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


    @Override
    public void clickNext(RideDataList rideData) {
        // Opens the same details screen as tapping a row, with the ride that the adapter passes
        // in.
        homeNavigator.openTripDetailsPastFragment(rideData);
    }
}
