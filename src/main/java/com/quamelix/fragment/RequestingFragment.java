/*
 * Shows a waiting screen for the order saved in shared preferences, animating a row of dots once a
 * second until the rider closes it. onCreateView parses the stored user and order and keeps the
 * order id; onActivityCreated starts a Handler loop that reposts itself every 1000 ms, and the
 * close icon stops that loop and opens the cancel-order screen. wsCallCancelOrder sends a cancel
 * request built by setCancelORderData and, on a 200 reply, navigates according to cancelType.
 * onDestroyView removes the pending callback before nulling the views.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quamelix.R;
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

public class RequestingFragment extends BaseFragment {
    @InjectView(R.id.txt_pleasewait) CustomTextView txtPleasewait;
    @InjectView(R.id.imageClose)
    ImageView imageClose;
    /**
     * handler and myRunnable are shared by the dot loop, the close icon and onDestroyView, which
     * each remove the same callback.
     */
    private Handler handler;
    private Runnable myRunnable;
    int progress = 1;
    private CountDownTimer countDownTimer;
    private UserData user;
    /**
     * Stays empty until onCreateView finds an order with data; it is sent as order_id when
     * cancelling.
     */
    String orderId = "";
    private OrderDataHeader orderDataHeader;
    private int splashTime;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.requesting_layout, container, false);
        ButterKnife.inject(this, rootView);

        // Parsing runs only when both the stored user and order strings are non-empty; otherwise
        // user and orderDataHeader stay null.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(),
                                                "stored_user", "data").equalsIgnoreCase("")
                && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(),
                                                 "order", "order_data")
                    .equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().userDataParsing(
                    DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user",
                                                       "data"));

            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(
                    DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order",
                                                       "order_data"));
        }

        if (orderDataHeader != null && orderDataHeader.getData() != null) {
            orderId = orderDataHeader.getData().getId();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Handler() binds to the calling thread's looper, here the main thread, so the runnable
        // may update views.
        handler = new Handler();
        // Cycles the waiting dots once per second
        myRunnable = new Runnable() {
            public void run() {
                if (progress < -1) {
                    if (handler != null) {
                        handler.removeCallbacks(myRunnable);
                        homeNavigator.openHomeFragment();
                    }
                }

                progress++;

                // Cycles "." to ".." to "..." and back to "."; any other text, such as the
                // layout's initial text, becomes ".".
                if(txtPleasewait.getText().toString().equalsIgnoreCase(".")){
                    txtPleasewait.setText("..");
                }else if(txtPleasewait.getText().toString().equalsIgnoreCase("..")){
                    txtPleasewait.setText("...");
                }else{
                    txtPleasewait.setText(".");
                }

                // Each run schedules the next, so the loop continues until its callback is
                // removed.
                handler.postDelayed(myRunnable, 1000);
            }
        };
        handler.postDelayed(myRunnable, 1000);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(handler != null){
                    handler.removeCallbacks(myRunnable);
                }
                // Clears the iscalledbackpress flag to an empty string before opening the cancel
                // screen, the same steps wsCallCancelOrder takes for cancelType 0.
                DataToPref.setSharedPreferanceData(getContext().getApplicationContext(), "iscalledbackpress",
                        "iscalledbackpress_data", "");
                homeNavigator.openCancelOrderFragment();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback must go first: after ButterKnife.reset txtPleasewait is null, and a pending
        // tick would throw when reading it.
        if(handler != null) {
            handler.removeCallbacks(myRunnable);
        }
        ButterKnife.reset(this);
    }

    /**
     * cancelType picks where to go after a 200: 0 clears the iscalledbackpress flag and opens the
     * cancel-order screen, 1 opens the home screen, and any other value stays on this screen.
     */
    public void wsCallCancelOrder(final int cancelType) {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // The body is read once into a string, since it can be consumed only once, and
                    // logged together with the status code.
                    String apiResponse = response.body().string();
                    DebugLog.e("cancel order data is a" + apiResponse + response.code());
                    if (response.code() == 200) {
                        final GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(apiResponse);
                        // The success message is also shown through the error snackbar helper.
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                        if(cancelType == 0){
                            DataToPref.setSharedPreferanceData(getContext().getApplicationContext(), "iscalledbackpress",
                                                               "iscalledbackpress_data", "");
                            homeNavigator.openCancelOrderFragment();
                        }else if(cancelType == 1){
                            homeNavigator.openHomeFragment();
                        }

                    } else if (response.code() == 404) {
                        // 404 is the only error code handled; any other code just leaves the
                        // dialog dismissed.
                        final GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(apiResponse);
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
     * Cancel body: the user id, the stored order id (empty if no order was loaded) and the fixed
     * values "user" and "cancel"; needs user to have been parsed in onCreateView.
     */
    public HashMap<String, String> setCancelORderData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", user.getId());
        map.put("order_id", orderId);
        map.put("user_type", "user");
        map.put("reason", "cancel");
        return map;
    }
}
