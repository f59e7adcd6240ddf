/*
 * Shows a four-box one-time code entry and sends the code to the backend for checking.
 * onCreateView inflates and binds the views, reads the stored phone number and country code from
 * shared preferences, and raises the keyboard. onActivityCreated then attaches an OTPWatcher and
 * an input filter on the fourth box, so typing the last digit validates and submits. The submit
 * button runs the same check by hand, and the resend text asks the backend to send a new code to
 * the stored phone. Each request shows a progress dialog; a 200 from verification opens sign-up,
 * and a 400 shows the body's message in a snackbar.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.OTPWatcher;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class OtpFragment extends BaseFragment implements TextWatcher, View.OnKeyListener {


    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.editTextOtpFirst)
    CustomEditText editTextOtpFirst;
    @InjectView(R.id.editTextOtpSecond)
    CustomEditText editTextOtpSecond;
    @InjectView(R.id.editTextOtpThird)
    CustomEditText editTextOtpThird;
    @InjectView(R.id.editTextOtpFourth)
    CustomEditText editTextOtpFourth;
    @InjectView(R.id.btn_editProfile)
    CustomButton btnEditProfile;
    @InjectView(R.id.textViewResendOtp)
    CustomTextView textViewResendOtp;
    CustomTextView textViewNext;
    @InjectView(R.id.ll_otp)
    LinearLayout ll_otp;


    UserData userData;

    String phone = "";
    String otp = "";
    /**
     * Filled in onCreateView and sent as "phone" by both setOtp and sendOtp.
     */
    String phonenumber = "";
    /**
     * Filled in onCreateView and sent as "country_code" only by sendOtp.
     */
    String countrycode = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_otp_screen, container, false);

        ButterKnife.inject(this, view);

        toolBarTitle.setText(R.string.otp_title);
        imageViewBack.setVisibility(View.INVISIBLE);
        // Forces the boxes to run first to fourth from left to right, even under a right-to-left
        // locale, so digit order matches box order.
        ll_otp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Read each time the view is created; the request builders read these fields later, so
        // they hold whatever was stored when the screen opened.
        phonenumber = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData");
        countrycode = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData");
        showKeyboard(getActivity());

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound views; the network callbacks test editTextOtpFirst for null to tell
        // that this has happened.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts input in the first box, the one the forward focus steps in afterTextChanged begin
        // from.
        editTextOtpFirst.requestFocus();

        // Neither listener callback acts on its result, so entry is validated only by the
        // fourth-box filter and the submit button.
        new OTPWatcher(editTextOtpFirst, editTextOtpSecond, editTextOtpThird, editTextOtpFourth, new OTPWatcher.OTPListner() {
            @Override
            public void onInavlidOTP() {

            }

            @Override
            public void onvalidOTP(String value) {

            }
        });

        // Input in the last box triggers the OTP check
        editTextOtpFourth.setFilters(new InputFilter[]{new  InputFilter(){

            // The filter returns source unchanged, so it never alters what is typed; it only
            // schedules the check. It also runs when the fourth box is cleared, and then
            // validation fails and the error snackbar appears.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Checked once the char is in the box, as the filter runs before it is applied
                editTextOtpFourth.post(new Runnable() {
                    @Override
                    public void run() {
                        closeKeyboard(getActivity());

                        if (validation()) {
                            callOtpAsync();
                        } else {
                            // validation has just put the enter-OTP text into
                            // Constant.ERROR_MESSAGE, so that is the message shown.
                            SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                        }
                    }
                });

                return source;
            }
        }});



    }

    /**
     * Dispatches on the clicked view's id; the generated injector sends all three bound views
     * here.
     */
    @OnClick({R.id.btn_editProfile, R.id.imageViewBack, R.id.textViewResendOtp})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageViewBack:

                getActivity().onBackPressed();

                break;
            case R.id.btn_editProfile:

                if (validation()) {
                    callOtpAsync();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }

                break;

            case R.id.textViewResendOtp:
                // The resend text uses callSendOtp, so the request carries the phone and country
                // code, not the empty map from resendOtp.
                callSendOtp();

                break;

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Moves focus forward past each box that has text and passes checkEditTextEmpty. The three
     * checks run in order, so with boxes "1", "2" and "" focus moves to the second box, then to
     * the third, and stays on the empty third box.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (editTextOtpFirst.getText().length() > 0 && !checkEditTextEmpty(editTextOtpFirst))
            editTextOtpSecond.requestFocus();
        if (editTextOtpSecond.getText().length() > 0 && !checkEditTextEmpty(editTextOtpSecond))
            editTextOtpThird.requestFocus();
        if (editTextOtpThird.getText().length() > 0 && !checkEditTextEmpty(editTextOtpThird))
            editTextOtpFourth.requestFocus();
    }


    /**
     * On the release of the delete key in box two, three or four, focus moves back one box and the
     * key-up is consumed by returning true. The first box and all other keys return false, so
     * default handling goes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (v.getId() == R.id.editTextOtpThird)
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                // Move back to the previous box on delete
                editTextOtpSecond.requestFocus();

                return true;
            }

        if (v.getId() == R.id.editTextOtpFourth)
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                editTextOtpThird.requestFocus();

                return true;
            }

        if (v.getId() == R.id.editTextOtpSecond)
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                editTextOtpFirst.requestFocus();

                return true;
            }


        return false;
    }

    /**
     * Closes the keyboard as a side effect, then passes only if all four boxes pass
     * checkEditTextEmpty. On failure it writes the message into the shared static
     * Constant.ERROR_MESSAGE, which the callers then show.
     */
    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());

        if (!checkEditTextEmpty(editTextOtpFirst) && !checkEditTextEmpty(editTextOtpSecond)
                && !checkEditTextEmpty(editTextOtpThird) && !checkEditTextEmpty(editTextOtpFourth)) {

            return true;
        } else {
            Constant.ERROR_MESSAGE = getString(R.string.otp_fragment_enter_otp);

            return false;
        }
    }


    /**
     * The code is the four boxes joined in order; boxes 1, 2, 3 and 4 give "1234". It is sent with
     * the phone read from preferences.
     */
    public HashMap<String, String> setOtp() {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phonenumber);
        param.put("otp", editTextOtpFirst.getText().toString() + editTextOtpSecond.getText().toString() +
                editTextOtpThird.getText().toString() + editTextOtpFourth.getText().toString());

        return param;
    }

    /**
     * Any open dialog is dismissed first so only one progress dialog shows; the request is sent
     * with null where pastRide passes the user token.
     */
    public void callOtpAsync() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());

        CommonImplementation.getInstance().doOtp(setOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // The dialog is dismissed before this guard so it never lingers. The guard drops a
                // reply that arrives after the fragment has left its activity or its views were
                // reset.
                if (getActivity() == null || editTextOtpFirst == null) return;
                try {
                    // The body is read once as a string; a read failure is reported with the
                    // no-connection message.
                    String data = response.body().string();
                    DebugLog.e("data is a " + data + response.code());
                    if (response.code() == 200) {

                        // Only 200 and 400 are handled; any other status code shows nothing.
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
                // A transport failure only removes the progress dialog; no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }


    /**
     * Returns an empty map, so callResendOtp posts no fields.
     */
    public HashMap<String, String> resendOtp() {
        HashMap<String, String> param = new HashMap<>();
        return param;
    }

    /**
     * Both 200 and 400 parse the body and show its message in the error-style snackbar.
     */
    public void callResendOtp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());

        CommonImplementation.getInstance().doResendOtp(resendOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();

                try {
                    String data = response.body().string();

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
     * Asks the backend to send a code to the stored phone. The same error-style snackbar shows the
     * parsed message on both 200 and 400, so success text appears in that style as well.
     */
    public void callSendOtp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());

        CommonImplementation.getInstance().doSendOtp(sendOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {

                AlertUtils.dismissDialog();
                if (getActivity() == null || editTextOtpFirst == null) return;
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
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
     * Holds the two fields the send request needs: phone and country_code, both read from
     * preferences in onCreateView.
     */
    public HashMap<String, String> sendOtp() {
        HashMap<String, String> param = new HashMap<>();

        param.put("phone", phonenumber);
        param.put("country_code", countrycode);
        return param;
    }
}
