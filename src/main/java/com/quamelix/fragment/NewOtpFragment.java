/*
 * Runs the OTP step, where the user types the code for the phone number saved in shared
 * preferences and can ask for the code again. onActivityCreated loads the phone number and country
 * code and sets the click listeners. The verify click validates the box, copies its text into
 * otpVerify and calls callVerifyOtp, which posts {phone, otp} through doOtp and opens sign-up on a
 * 200. The resend click posts {phone, country_code} through doSendOtp and shows the server's
 * message. Both calls show a progress dialog and close it in each callback.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.DriverData;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class NewOtpFragment extends BaseFragment {

    /* Variable Declarartion */
    @InjectView(R.id.otp_edit_box)
    EditText otpEdit;
    @InjectView(R.id.verify_otp_btn)
    Button Btn_verify;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    String otp = "";
    String phonenumber = "";
    String countrycode="";
    /**
     * Holds the code that setOtp sends. It is set when the screen starts and set again from the
     * box just before each verify call.
     */
    String otpVerify;
    private DriverData user;
    @InjectView(R.id.textViewResendOtp)
    CustomTextView textViewResendOtp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otp_new_layout, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.otp_title);
        showKeyboard(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the "phonenumber" store, which is a different key from the "phonenumbers" store
        // that LoginFragment writes. Both values are sent exactly as read.
        phonenumber = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData");
        countrycode = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData");
        otpEdit.requestFocus();
        /* Get Text from otp edit box*/
        otpVerify = otpEdit.getText().toString().trim();
        /* Action of resend Otp */
        textViewResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSendOtp();
            }
        });

        /* Action of verify Otp */
        Btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    // Read again here because the value taken in onActivityCreated predates the
                    // user's typing. setOtp uses this field, so the read must come before the
                    // call.
                    otpVerify = otpEdit.getText().toString().trim();
                    callVerifyOtp();
                } else {
                    // Shows the message that validation stored in Constant.ERROR_MESSAGE.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

                }
            }
        });

    }

    /**
     * Trims before testing, so a box holding only spaces counts as empty: "  " becomes "" and the
     * method returns true.
     */
    @Override
    public boolean checkEditTextEmpty(EditText editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Pairs the saved phone number with otpVerify, so otpVerify must be refreshed before this
     * runs.
     */
    public HashMap<String, String> setOtp() {
        HashMap<String, String> otpdata = new HashMap<>();
        otpdata.put("phone", phonenumber);
        otpdata.put("otp", otpVerify);
        return otpdata;
    }

    /* Validation Check For otp Verification */
    public boolean validation() {
        // Closes the keyboard before checking. An empty box sets the shared error message and
        // returns false.
        authenticationNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(otpEdit)) {
            Constant.ERROR_MESSAGE = getString(R.string.otp_fragment_enter_otp);
            return false;
        }
        return true;
    }


    /* The server checks the code it sent */
    public void callVerifyOtp() {
        // Closes any dialog that AlertUtils has open before showing the progress dialog.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doOtp(setOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // Stops if the fragment left its activity or its views were reset while the call
                // was running.
                if (getActivity() == null || otpEdit == null) return;
                try {
                    String data = response.body().string();
                    // Only 200 and 400 are handled; any other status leaves the screen unchanged
                    // and shows no message.
                    if (response.code() == 200) {
                        authenticationNavigator.openSignUpFragment();
                    } else if (response.code() == 400) {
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
                // A failed call only closes the dialog, and no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }

    public void callSendOtp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doSendOtp(sendOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                if (getActivity() == null || otpEdit == null) return;
                try {
                    String data = response.body().string();
                    // Both 200 and 400 show the server's message through the same error snackbar.
                    if (response.code() == 200) {

                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);

                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    } else if (response.code() == 400) {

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
     * Builds the resend request from the phone number and country code read in onActivityCreated,
     * sent as stored.
     */
    public HashMap<String, String> sendOtp() {
        HashMap<String, String> senddata = new HashMap<>();
        senddata.put("phone", phonenumber);
        senddata.put("country_code", countrycode);
        return senddata;
    }
}
