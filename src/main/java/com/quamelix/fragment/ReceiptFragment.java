/*
 * Shows the fare receipt for the order saved in shared preferences and lets the rider pick a
 * driver tip before paying. onActivityCreated parses the stored user and order, fills the labels
 * and preselects the zero-tip option; the option clicks, the custom tip field and its touch
 * listener keep driverTip and the highlight in step. Pressing OK builds the request map from user,
 * orderDataHeader and driverTip and sends it with the user's token, and the response code chooses
 * between opening the feedback screen and showing an error. The view fields are bound in
 * onCreateView and cleared in onDestroyView, so they are usable only between those calls.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class ReceiptFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack) ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle) CustomTextView toolBarTitle;
    @InjectView(R.id.txtPickupAddress) CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress) CustomTextView txtDropoffAddress;
    @InjectView(R.id.tvDistanceTime) CustomTextView tvDistanceTime;
    @InjectView(R.id.tvDistanceKm) CustomTextView tvDistanceKm;
    @InjectView(R.id.tvDriverName) CustomTextView tvDriverName;
    @InjectView(R.id.tvCarType) CustomTextView tvCarType;
    @InjectView(R.id.tvTotalAmount) CustomTextView tvTotalAmount;
    @InjectView(R.id.tvtipone) CustomTextView tvtipone;
    @InjectView(R.id.tvtithree) CustomTextView tvtithree;
    @InjectView(R.id.et_tipOther) CustomEditText etTipOther;
    @InjectView(R.id.btnOk) CustomButton btnOk;
    @InjectView(R.id.tvActualRideCost) CustomTextView tvActualRideCost;
    @InjectView(R.id.tvWaitingtime) CustomTextView tvWaitingtime;
    @InjectView(R.id.tvWalletDeducted) CustomTextView tvWalletDeducted;
    @InjectView(R.id.ll_wallet) LinearLayout ll_wallet;
    @InjectView(R.id.v_wallet_Deducted) View v_wallet_Deducted;

    /**
     * user and orderDataHeader are filled in onActivityCreated, and only when both stored
     * preference strings are non-empty; otherwise both stay null.
     */
    UserData user;
    private OrderDataHeader orderDataHeader;
    /**
     * Tip sent as driver_tip, held as a string; it starts at "0" to match the first option that
     * selectorFirst highlights on start.
     */
    String driverTip = "0";
    boolean flagDelete = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.receipt_layout, container, false);
        ButterKnife.inject(this, rootView);

        // INVISIBLE hides the back arrow while keeping its space in the toolbar layout.
        imageViewBack.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.receipt_title);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each preference is read once to test and again to parse; an empty string means nothing
        // is stored, and parsing runs only when both the user and the order are present.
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

        // With no parsed order, every label keeps its layout text and the wallet views keep their
        // layout visibility.
        if(orderDataHeader != null){
            Log.d("WalletDeducted", orderDataHeader.getData().getDeduction_user_wallet());
            txtPickupAddress.setText(orderDataHeader.getData().getPickupAddress());
            txtDropoffAddress.setText(orderDataHeader.getData().getDropoffAddress());
            // Amounts get the currency prefix and times and distance get units; for example a
            // total of 1500 shows as "YER 1500" and a time of 12 as "12 Min".
            tvTotalAmount.setText("YER "+orderDataHeader.getData().getTotAmount());
            tvDistanceTime.setText(orderDataHeader.getData().getTotTime()+" Min");
            tvDistanceKm.setText(orderDataHeader.getData().getDistance()+" Km");
            tvWaitingtime.setText(orderDataHeader.getData().getWaitingTime() +" Min");
            tvActualRideCost.setText("YER "+orderDataHeader.getData().getTotFare());
            tvDriverName.setText(orderDataHeader.getData().getDriverData().getFname() + " " +
                    orderDataHeader.getData().getDriverData().getLname());
            tvCarType.setText(orderDataHeader.getData().getCarData().getCarType());
            // The deducted amount is written for every payment type; only the visibility below
            // depends on it.
            tvWalletDeducted.setText("YER "+orderDataHeader.getData().getDeduction_user_wallet());

            // Case-sensitive match: only a payment type of exactly "wallet" makes the wallet row,
            // its label and the v_wallet_Deducted view visible.
            if(orderDataHeader.getData().getPaymentType().equals("wallet")){
                ll_wallet.setVisibility(View.VISIBLE);
                tvWalletDeducted.setVisibility(View.VISIBLE);
                v_wallet_Deducted.setVisibility(View.VISIBLE);
            }


        }
        // Called whether or not an order was loaded, so the first option starts highlighted to
        // match the initial driverTip of "0".
        selectorFirst();

        // Touching the custom field clears both option highlights without changing driverTip;
        // returning false lets the EditText handle the touch as usual, so it still takes focus.
        etTipOther.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                defaultSelector();
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, so no view field may be read after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // Passes true to the navigator's drawer lock, whereas RequestingFragment passes false.
        homeNavigator.drawerLock(true);
    }

    /**
     * Builds the payment body from the parsed order and user plus driverTip; for example a wallet
     * order with the second option chosen gives payment_type "wallet" and driver_tip "3". Needs
     * onActivityCreated to have parsed both user and orderDataHeader.
     */
    public HashMap<String, String> setPaymentData(){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderDataHeader.getData().getId());
        map.put("payment_type", orderDataHeader.getData().getPaymentType());
        map.put("id", user.getId());
        map.put("driver_tip", driverTip);
        return map;
    }

    public void callMakePAyment() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // The token travels as a separate argument from the map; both callback paths dismiss the
        // progress dialog first.
        CommonImplementation.getInstance().doPayment(setPaymentData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // The body is read once into apiResponse, since an OkHttp response body can be
                    // consumed only once; each branch below parses that string.
                    String apiResponse = response.body().string();
                    if (response.code() == 200) {
                        // A 200 opens the feedback screen; the reply is also parsed as user data
                        // only to log the wallet balance before and after paying.
                        homeNavigator.openFeedbackFragment();

                        Log.d("UserWAlled ", "Before" + user.getWallet());
                        Log.d("UserWAlled", "after" + ParsingHelper.getInstance().userDataParsing(apiResponse).getWallet());

                    }else if (response.code() == 400) {

                        // 400 and 404 replies are parsed as a generic response whose message goes
                        // into an error snackbar; any other code just leaves the dialog dismissed.
                        final GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(apiResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    } else if (response.code() == 404) {

                        final GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(apiResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    }
                } catch (IOException e) {
                    // An IOException here comes from reading the body and is reported to the rider
                    // as a lost connection.
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // Only the dialog is closed; driverTip keeps its value, so OK can be pressed again
                // with the same tip.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Handles the two tip options, the custom tip field and OK; these ids match the listeners set
     * in the view injector.
     */
    @OnClick({R.id.tvtipone, R.id.tvtithree, R.id.et_tipOther, R.id.btnOk})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.btnOk:
                // A non-empty custom amount is charged; choosing an option empties the field. If
                // the field is empty, the last option value is kept.
                if(!checkEditTextEmpty(etTipOther)){
                    driverTip = etTipOther.getText().toString();
                }
                callMakePAyment();
                break;

            case R.id.et_tipOther:

                // Greys both options the same way defaultSelector does, but leaves driverTip
                // unchanged until OK reads the field.
                tvtithree.setTextColor(getResources().getColor(R.color.font_gray_color));
                tvtipone.setTextColor(getResources().getColor(R.color.font_gray_color));

                tvtithree.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));
                tvtipone.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));

                break;

            case R.id.tvtipone:
                // getActivity() is null once the fragment is detached, so the keyboard is closed
                // only while it is attached.
                if(getActivity() != null) {
                    closeKeyboard(getActivity());
                }
                // Choosing an option fixes the tip, empties the custom field and drops its focus,
                // so the highlighted option is the one charged when OK is pressed.
                driverTip = "0";
                selectorFirst();
                etTipOther.setText("");
                etTipOther.clearFocus();
                break;

            case R.id.tvtithree:
                if(getActivity() != null) {
                    closeKeyboard(getActivity());
                }
                // The second option sets a tip of "3"; for example tapping it and then OK with the
                // custom field empty sends driver_tip "3".
                driverTip = "3";
                selectorthird();
                etTipOther.setText("");
                etTipOther.clearFocus();
                break;

        }

    }

    /**
     * Highlights tvtipone with the green background and white text and greys tvtithree;
     * selectorthird is the mirror image and defaultSelector greys both.
     */
    public void selectorFirst(){
        tvtipone.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_backgrond));
        tvtithree.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));

        tvtipone.setTextColor(getResources().getColor(R.color.white));
        tvtithree.setTextColor(getResources().getColor(R.color.font_gray_color));
    }

    public void selectorthird(){
        tvtithree.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_backgrond));
        tvtipone.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));

        tvtithree.setTextColor(getResources().getColor(R.color.white));
        tvtipone.setTextColor(getResources().getColor(R.color.font_gray_color));
    }

    /**
     * Used while the custom tip field is being edited, so neither option looks selected.
     */
    public void defaultSelector(){
        tvtithree.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));
        tvtipone.setBackgroundDrawable(getResources().getDrawable(R.drawable.ultimate_background_drawable));

        tvtithree.setTextColor(getResources().getColor(R.color.font_gray_color));
        tvtipone.setTextColor(getResources().getColor(R.color.font_gray_color));
    }
}
