package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Ride cancellation, opened over the requesting or driver-arriving screen. The user picks a reason
 * (or types one) and the order is cancelled on the server. "Keep my ride" goes back to the screen
 * named by the iscalledbackpress flag: "yes" for driver arriving, "" for requesting.
 */
public class CancelTripFragment extends BaseFragment {
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.radioGroupReasons)
    RadioGroup radioGroupReasons;
    @InjectView(R.id.et_reason)
    CustomEditText etReason;
    @InjectView(R.id.btn_cancelRide)
    CustomButton btnCancelRide;
    @InjectView(R.id.btn_keepRide)
    CustomButton btnKeepRide;
    private UserData user;
    private OrderDataHeader orderDataHeader;
    /**
     * With no stored order, the id stays "" and is sent that way as order_id.
     */
    String orderId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cancel_trip_layout, container, false);
        ButterKnife.inject(this, rootView);
        toolBarTitle.setText(R.string.cancel_trip_title);
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("")
                && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        if (orderDataHeader != null && orderDataHeader.getData() != null) {
            // The order id is read once, when the view is created; later changes to the stored
            // order are not seen here.
            orderId = orderDataHeader.getData().getId();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @OnClick({R.id.btn_cancelRide, R.id.btn_keepRide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancelRide:
                // The keyboard is closed before the progress dialog covers the screen.
                homeNavigator.closeKeyboard(getActivity());
                wsCallCancelOrder();
                break;
            case R.id.btn_keepRide:
                // Back to the screen this one was opened from, rebuilt so its polling restarts.
                if (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "iscalledbackpress", "iscalledbackpress_data").equalsIgnoreCase("yes")) {
                    homeNavigator.openDriverArriving();
                } else {
                    homeNavigator.openRequestingFragment();
                }
                break;
        }
    }

    /**
     * The typed reason wins; otherwise the text of the checked choice.
     */
    public String getReason() {
        if (!checkEditTextEmpty(etReason)) {
            return etReason.getText().toString().trim();
        }
        // With nothing checked the id is -1, so findViewById returns null and the reason is "".
        RadioButton radioButton = (RadioButton) radioGroupReasons.findViewById(radioGroupReasons.getCheckedRadioButtonId());
        return radioButton != null ? radioButton.getText().toString() : "";
    }

    /**
     * 200 returns home. 400 and 404 show the server message.
     */
    public void wsCallCancelOrder() {
        // Any leftover dialog is closed first, so only one progress dialog is ever showing.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                // The dialog is closed before the body is read, so it goes away on every response.
                AlertUtils.dismissDialog();
                try {
                    String apiResponse = response.body().string();
                    DebugLog.e("cancel order data is a" + apiResponse + response.code());
                    // Any other status code shows nothing and leaves the user on this screen.
                    if (response.code() == 200) {
                        homeNavigator.openHomeFragment();
                    } else if (response.code() == 400 || response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(apiResponse);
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
     * id carries the user's id and user_type is always "user". The reason is computed when the
     * request is built.
     */
    public HashMap<String, String> setCancelORderData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", user.getId());
        map.put("order_id", orderId);
        map.put("user_type", "user");
        map.put("reason", getReason());
        return map;
    }
}
