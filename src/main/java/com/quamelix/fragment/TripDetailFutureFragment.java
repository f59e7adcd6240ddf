/*
 * Shows one upcoming ride and lets the user cancel it. The opener hands the ride in through
 * setRidesDataList, which also stores it as JSON in the arguments; onActivityCreated restores it
 * from there when the field is empty, loads the stored user, fills the text views and wires the
 * cancel button to a confirmation dialog. Agreeing runs wsCallCancelOrder, which shows a progress
 * dialog and sends the parameters from setCancelORderData with the user's token. On HTTP 200 it
 * opens the trip history; on 404 or 400 it shows the server's message in a snackbar.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class TripDetailFutureFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;

    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @InjectView(R.id.tvDateAndTime)
    CustomTextView tvDateAndTime;

    @InjectView(R.id.textviewStatus)
    CustomTextView textviewStatus;

    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;

    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;

    @InjectView(R.id.tvDistanceTime)
    CustomTextView tvDistanceTime;

    @InjectView(R.id.tvDistanceKm)
    CustomTextView tvDistanceKm;

    @InjectView(R.id.tvCost)
    CustomTextView tvCost;

    @InjectView(R.id.btn_cancel)
    CustomButton btnCancel;


    /**
     * Null until setRidesDataList runs or onActivityCreated rebuilds it from the "ride" argument.
     */
    RideDataList ridesDataList;

    /**
     * Stays null when no user string is stored; the cancel request reads its token and id.
     */
    private UserData user;


    /**
     * Called by the opener before the fragment is attached; the ride is kept in the arguments too,
     * so a fragment that the system recreates reads it back in onActivityCreated.
     */
    public void setRidesDataList(RideDataList ridesDataList) {
        this.ridesDataList = ridesDataList;
        Bundle arguments = new Bundle();
        // Gson turns the ride into a string so it fits a Bundle; the same Gson round trip in
        // onActivityCreated rebuilds the object.
        arguments.putString("ride", new Gson().toJson(ridesDataList));
        setArguments(arguments);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_detail_future_layout, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.order_detail);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field lives only as long as this instance; after the system recreates the fragment
        // it is null, so the JSON in the arguments is parsed back. When the opener already set it,
        // the arguments are not read.
        if (ridesDataList == null && getArguments() != null) {
            ridesDataList = new Gson().fromJson(getArguments().getString("ride"), RideDataList.class);
        }

        // The stored string is read twice, and parsing runs only when it is not empty, so user
        // otherwise keeps its previous value.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        }


        // With no ride the text views keep their layout text, but the cancel button below is still
        // wired.
        if (ridesDataList != null) {
            //extra data setting on views
            txtPickupAddress.setText(ridesDataList.getPickupAddress());
            txtDropoffAddress.setText(ridesDataList.getDropoffAddress());
            // If getTotAmount returns 1500, the view shows "YER 1500"; the prefix and the " Min"
            // and " Km" suffixes below are fixed text, not string resources.
            tvCost.setText("YER " + ridesDataList.getTotAmount());
            tvDateAndTime.setText(utcToLocal(ridesDataList.getTripdatetime()));
            tvDistanceTime.setText(ridesDataList.getTotTime() + " Min");
            tvDistanceKm.setText(ridesDataList.getDistance() + " Km");
            // Only the status "Waiting", in any letter case, is replaced by the translated
            // R.string.waiting; any other status is shown exactly as received.
            if (ridesDataList.getStatus().equalsIgnoreCase("Waiting")) {
                textviewStatus.setText(R.string.waiting);
            } else {
                textviewStatus.setText(ridesDataList.getStatus());
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only from onAgree; onDismiss just closes the confirmation
                // dialog.
                AlertDialogCallBack.createDialog(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.cancelation_confirm_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        wsCallCancelOrder();
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // Passes true, where SettingFragment passes false.
        homeNavigator.drawerLock(true);
    }

    @OnClick(R.id.imageViewBack)
    public void onClick() {
        // Hands the tap to the activity's back handling, so the back image leaves this screen the
        // same way the system back key does.
        getActivity().onBackPressed();
    }

    /*****
     * call cancel order ws
     */
    public void wsCallCancelOrder() {
        // Clears any AlertUtils dialog before opening the progress one; onSuccess and onFailure
        // each dismiss it again.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());

        // Both user and ridesDataList must be set by now, since the token and the parameters are
        // read from them.
        CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();

                try {
                    // The body is read once into a string for every status code, because an OkHttp
                    // body can be consumed only once; the same text feeds the log and the error
                    // parsing.
                    String errorRes = response.body().string();
                    DebugLog.e("data is a " + errorRes);
                    // Status codes other than 200, 404 and 400 leave the screen unchanged, with
                    // only the log line.
                    if (response.code() == 200) {
                        homeNavigator.openTripHistory();

                    } else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(errorRes);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 400) { //for wrong data
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(errorRes);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException while reading the body is reported to the user as a lost
                    // internet connection.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // On failure only the progress dialog is closed; no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }

    /******
     * set params for ws
     */
    public HashMap<String, String> setCancelORderData() {
        // For a user with id 7 cancelling order 42, the map holds id=7, order_id=42 and
        // user_type=user.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", user.getId());
        params.put("order_id", ridesDataList.getId());
        params.put("user_type", "user");

        return params;
    }
}
