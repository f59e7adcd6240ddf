/*
 * Shows a feedback screen where the user rates the driver of the order kept in shared preferences,
 * optionally picks a reason and adds notes. onActivityCreated reads the stored user and order,
 * shows the driver's photo and name, requests the reason groups and installs a rating listener.
 * When the groups arrive, the rating is set to one star and the spinner is filled. Each later
 * rating change rebuilds the spinner from the group that matches the star count, onItemSelected
 * records the picked reason, and submit sends the rating, notes and reason in one request. Both
 * request callbacks check for a null activity or view field, because onDestroyView may already
 * have reset the views.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.adapter.CustomSpinnerAdapter;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.pojo.ratingpojo.RatingData;
import com.quamelix.pojo.ratingpojo.RatingHeader;
import com.quamelix.pojo.ratingpojo.Reason;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class FeedBackFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Read in onActivityCreated. Its token authorizes both requests, so neither request may start
     * before that method has run.
     */
    private UserData user;
    /**
     * Stays null when no order string is stored. The driver's photo and name are then not filled
     * in, and submit does nothing.
     */
    private OrderDataHeader orderDataHeader;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imgWasher)
    ImageView imgWasher;
    @InjectView(R.id.tvWasherName)
    CustomTextView tvWasherName;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;
    @InjectView(R.id.edtProblems)
    CustomTextView edtProblems;
    @InjectView(R.id.edtNotes)
    CustomEditText edtNotes;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;
    @InjectView(R.id.btn_skip)
    CustomButton btnSkip;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    @InjectView(R.id.spinnerReasons)
    Spinner spinnerReasons;
    /**
     * Items of the reason spinner. Index 0 always holds a prompt string, and index n > 0 holds
     * reason n-1 of the current rating group, which is why onItemSelected skips position 0. A new
     * list replaces this one on every rebuild.
     */
    List<String> bottomDataReasons = new ArrayList<>();
    /**
     * Stays null until the reason list request succeeds, and the rating listener ignores every
     * change until then.
     */
    RatingHeader ratingHeader;
    /**
     * Only written when a non-prompt spinner row is picked, and stays "" until then or until the
     * rating changes. setRAteAndReview sends it as "rate_type".
     */
    String typeOfProblem = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.feedback_layout, container, false);
        ButterKnife.inject(this, view);
        menu.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.feedback);
        // Routes spinner picks to onItemSelected, which fills typeOfProblem.
        spinnerReasons.setOnItemSelectedListener(this);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*get user data from preference*/
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));

        /*Get order data from preference*/
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        // The header is filled only when an order with an id exists, and this assumes driver data
        // is present whenever the id is. The name is shown as the first name, a space, then the
        // last name.
        if (orderDataHeader != null && orderDataHeader.getData().getId() != null) {
            // Picasso shows R.drawable.pic until the image loads, fits the image to imgWasher's
            // size and applies CircleTransform before showing it.
            Picasso.with(getContext())
                    .load(orderDataHeader.getData().getDriverData().getProfileImage())
                    .fit()
                    .placeholder(R.drawable.pic)
                    .transform(new CircleTransform()).into(imgWasher);
            tvWasherName.setText(orderDataHeader.getData().getDriverData().getFname() + " " + orderDataHeader.getData().getDriverData().getLname());
        }

        // This runs after user is set above, because the request needs the user's token.
        wsCallGetRatingList();

        // Maps a star count n from 1 to 5 to group n-1 of ratingHeader.getData(), so that list
        // needs at least five entries before five stars can be picked. For example, 1 and 2 stars
        // use groups 0 and 1 under types_of_problems, 3 stars uses group 2 under
        // what_do_you_think_can_be_improved, and 4 and 5 stars use groups 3 and 4 under
        // what_do_you_like_most.
        RbDriverRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if (ratingHeader != null) {
                    // Clears the shown problem text and the picked reason on every rating change
                    // so they never refer to an earlier star count.
                    edtProblems.setText("");
                    typeOfProblem = "";
                    // The float rating is compared for exact equality, so only whole star counts
                    // select a group. Any other value, such as 0 or 2.5, falls through to the last
                    // branch.
                    if (rating == 1) {
                        spinnerReasons.setEnabled(true);
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.types_of_problems));
                        for (int i = 0; i < ratingHeader.getData().get(0).getReasons().size(); i++) {
                            bottomDataReasons.add(ratingHeader.getData().get(0).getReasons().get(i).getReason());
                        }
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                    } else if (rating == 2) {
                        spinnerReasons.setEnabled(true);
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.types_of_problems));
                        for (int i = 0; i < ratingHeader.getData().get(1).getReasons().size(); i++) {
                            bottomDataReasons.add(ratingHeader.getData().get(1).getReasons().get(i).getReason());
                        }
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                    } else if (rating == 3) {

                        spinnerReasons.setEnabled(true);
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.what_do_you_think_can_be_improved));
                        for (int i = 0; i < ratingHeader.getData().get(2).getReasons().size(); i++) {
                            bottomDataReasons.add(ratingHeader.getData().get(2).getReasons().get(i).getReason());
                        }
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                    } else if (rating == 4) {

                        spinnerReasons.setEnabled(true);
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.what_do_you_like_most));
                        for (int i = 0; i < ratingHeader.getData().get(3).getReasons().size(); i++) {
                            bottomDataReasons.add(ratingHeader.getData().get(3).getReasons().get(i).getReason());
                        }
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                    } else if (rating == 5) {

                        spinnerReasons.setEnabled(true);
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.what_do_you_like_most));
                        for (int i = 0; i < ratingHeader.getData().get(4).getReasons().size(); i++) {
                            bottomDataReasons.add(ratingHeader.getData().get(4).getReasons().get(i).getReason());
                        }
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                    } else {

                        // With no group for this rating, the spinner holds only the prompt and is
                        // disabled. typeOfProblem then stays "", and the request sends "--".
                        bottomDataReasons = new ArrayList<>();
                        bottomDataReasons.add(getString(R.string.types_of_problems));
                        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                        spinnerReasons.setAdapter(adapter);
                        spinnerReasons.setEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    /**
     * One handler serves all four ids, and the listeners attached in inject call it with the view
     * that was clicked.
     */
    @OnClick({R.id.btn_submit, R.id.menu, R.id.edtProblems, R.id.btn_skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:

                // setRAteAndReview dereferences orderDataHeader, so submit is ignored when no
                // stored order was found.
                if (orderDataHeader != null) {
                    wsCallRateandReview();
                }
                break;

            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_skip:

                homeNavigator.openHomeFragment();

                break;
            case R.id.edtProblems:
                if (RbDriverRating.getRating() > 0.0) {
                }
                break;
        }
    }

    public void wsCallGetRatingList() {
        // Any dialog that AlertUtils still shows is closed before the progress dialog opens, and
        // each callback path closes the dialog again.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doRatingList(user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // The view may have been destroyed while the request ran. In that case
                // ButterKnife.reset has already set edtProblems to null, so the method returns
                // without touching any view.
                if (getActivity() == null || edtProblems == null) return;
                try {
                    // The body is read once into data, because an OkHttp response body can be
                    // consumed only once, and both branches below parse that same string.
                    String data = response.body().string();
                    if (response.code() == 200) {
                        DebugLog.e("data is a" + data);
                        // ratingHeader is assigned before setRating(1) below, so any rating
                        // callback fired by that call already sees the groups.
                        ratingHeader = ParsingHelper.getInstance().ratingHeaderParsing(data);
                        if (ratingHeader != null) {
                            edtProblems.setText("");
                            // The screen starts at one star, and the lines below fill the spinner
                            // from group 0 under the types_of_problems prompt, which matches what
                            // the rating listener builds for one star.
                            RbDriverRating.setRating(1);
                            bottomDataReasons = new ArrayList<>();
                            bottomDataReasons.add(getString(R.string.types_of_problems));
                            for (int i = 0; i < ratingHeader.getData().get(0).getReasons().size(); i++) {
                                bottomDataReasons.add(ratingHeader.getData().get(0).getReasons().get(i).getReason());
                            }
                            CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), bottomDataReasons, false);
                            spinnerReasons.setAdapter(adapter);

                        }

                    } else if (response.code() == 400) {

                        // A 400 body is parsed as a GenericResponse and its message is shown. Any
                        // status code other than 200 or 400 is ignored.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    }

                } catch (IOException e) {
                    // A failure to read the body is reported to the user as no internet
                    // connection.
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // A failed call only closes the progress dialog and shows no message.
                AlertUtils.dismissDialog();

            }
        });
    }

    /**
     * Sends the rating for the order's driver and opens the home fragment on status 200. Status
     * 400 and 404 show the server's message, and any other code is ignored.
     */
    public void wsCallRateandReview() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // setRAteAndReview is evaluated here, so the request carries the rating, notes and reason
        // as they stand at the moment of submit.
        CommonImplementation.getInstance().doRateAndReview(setRAteAndReview(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // Same guard as in wsCallGetRatingList: edtNotes is null once onDestroyView has
                // run.
                if (getActivity() == null || edtNotes == null) return;
                try {
                    String data = response.body().string();
                    DebugLog.e("data is======>" + data);
                    if (response.code() == 200) {

                        homeNavigator.openHomeFragment();

                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    } else if (response.code() == 404) {

                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();

            }
        });
    }

    /**
     * Builds the rate request. "rate" is the float rating in text form, so 4 stars is sent as
     * "4.0", and "rate_type" is the picked reason, or "--" when none is picked. Requires
     * orderDataHeader and its driver data to be non-null.
     */
    public HashMap<String, String> setRAteAndReview() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The id sent is the driver's id from the stored order, paired with the fixed user_type
        // "driver".
        hashMap.put("id", orderDataHeader.getData().getDriverData().getId());
        hashMap.put("user_type", "driver");
        hashMap.put("rate", String.valueOf(RbDriverRating.getRating()));
        // Notes are sent as typed, so an empty box sends an empty comment.
        hashMap.put("comment", edtNotes.getText().toString());
        hashMap.put("rate_type", typeOfProblem.equals("") ? "--" : typeOfProblem);
        return hashMap;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.e("selected item is a" + parent.getItemAtPosition(position).toString());

        // The spinner can report position 0, the prompt row, after a new adapter is set, and
        // skipping it keeps the prompt text from being sent. Picking the prompt again after a real
        // reason leaves the earlier reason in typeOfProblem.
        if (position != 0) {
            typeOfProblem = parent.getItemAtPosition(position).toString();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
