/*
 * Runs the login screen: a phone and password form, a Facebook login, and links to sign-up, forgot
 * password and a tutorial. onCreateView binds the views, and onActivityCreated fills the form from
 * shared preferences when the saved "login_data" flag is "true". Every click goes through onClick,
 * which dispatches by view id. Both login paths build a parameter map (setLogindata or
 * setFacebookData) and hand it to wsCallLogIn, which posts it through CommonImplementation.doLogin
 * and acts on the HTTP status; a 200 writes the user data and the remember-me values that
 * onActivityCreated reads on the next visit. validation reports its error through the shared
 * static Constant.ERROR_MESSAGE, which the caller then shows.
 */
package com.quamelix.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.Tutorial.TutorialActivity;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.ForgotPasswordDialog;
import com.quamelix.facebookhelper.FbResponse;
import com.quamelix.facebookhelper.IFacebookTaskComplet;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;

import okhttp3.Response;

public class LoginFragment extends BaseFragment {


    /* Variable Declarartion */
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.et_email)
    CustomEditText etPhonenumber;
    @InjectView(R.id.line)
    ImageView line;
    @InjectView(R.id.et_password)
    CustomEditText etPassword;
    @InjectView(R.id.txtForgotPassword)
    CustomTextView txtForgotPassword;
    @InjectView(R.id.btn_login)
    CustomButton btnLogin;
    @InjectView(R.id.btn_fblogin)
    CustomButton btnFblogin;
    @InjectView(R.id.txtSignUp)
    CustomTextView txtSignUp;
    @InjectView(R.id.icon_visible)
    ImageView iconVisible;
    @InjectView(R.id.pass_checked)
    CheckBox passChecked;
    /**
     * Password display state for the icon_visible click: 0 means the next click shows the password
     * as plain text, 1 means the next click masks it again.
     */
    int visibility = 0;
    @InjectView(R.id.help_btn)
    CustomTextView helpBtn;
    String storeCredentials;

    public LoginFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_screen, container, false);
        // Fills every @InjectView field from the inflated view; the fields stay set until
        // ButterKnife.reset runs in onDestroyView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces this thread's StrictMode policy with one that permits everything, so StrictMode
        // raises no penalty for disk or network work done on it. The version check skips the call
        // on API levels at or below GINGERBREAD.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // wsCallLogIn writes this flag after a 200 as String.valueOf the checkbox, so only a login
        // with the box ticked refills the form. The saved phone is the one the server returned,
        // and the saved password is empty when the box was unticked.
        if (DataToPref.getSharedPreferanceData(getActivity(), "login", "login_data").equalsIgnoreCase("true")) {
            String phoneNumber = DataToPref.getSharedPreferanceData(getActivity(), "phonenumbers", "phonenumberDatas");
            etPhonenumber.setText(phoneNumber);
            String password = DataToPref.getSharedPreferanceData(getActivity(), "new_passwords", "new_passwordDatas");
            etPassword.setText(password);
            passChecked.setChecked(true);
        } else {
            passChecked.setChecked(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the login callback tests etPassword for null to see that the
        // view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {

    }

    @OnClick({R.id.imageViewBack, R.id.txtSignUp, R.id.icon_visible, R.id.txtForgotPassword, R.id.pass_checked, R.id.help_btn, R.id.btn_login, R.id.btn_fblogin})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.txtSignUp:
                // Clears any Facebook response that a 406 login saved under the same key, so the
                // phone step opened next starts without it.
                DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "storefbresponse", "storefbresponseData", "");
                authenticationNavigator.openPhoneFragment();
                break;
            case R.id.icon_visible:
                // SingleLineTransformationMethod shows the text as typed on one line, while
                // PasswordTransformationMethod masks each character; the icon is swapped to match.
                if (visibility == 0) {
                    iconVisible.setBackground(getResources().getDrawable(R.drawable.ic_visibility_black));
                    etPassword.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    visibility = 1;
                } else {
                    iconVisible.setBackground(getResources().getDrawable(R.drawable.ic_visibility_off_black));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    visibility = 0;
                }
                break;

            case R.id.btn_fblogin:
                // Uses the static Facebook helper on AuthenticationActivity. When the login is
                // incomplete or returns no response, nothing happens and no message is shown. The
                // response is passed on so that a 406 from the server can store it for the phone
                // step.
                AuthenticationActivity.fb.onLogin(new IFacebookTaskComplet<FbResponse>() {
                    @Override
                    public void onTaskComplete(boolean isComplet, @Nullable FbResponse response) {
                        if (response != null && isComplet) {
                            wsCallLogIn(setFacebookData(response.getEmail(), response.getId()), response);
                        }
                    }
                });
                break;
            case R.id.btn_login:
                // Digits only, so dashes, brackets or spaces neither break nor change the number.
                etPhonenumber.setText(etPhonenumber.getText().toString().replaceAll("\\P{Nd}", ""));
                // Runs after the digit filter above, so input such as "( - )" reaches validation
                // as an empty field.
                if (validation()) {
                    wsCallLogIn(setLogindata(), null);
                } else {
                    // Shows the message that validation stored in Constant.ERROR_MESSAGE.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

                }
                break;
            case R.id.pass_checked:
                // wsCallLogIn reads passChecked itself when a login succeeds, so the checkbox
                // state at that moment decides what is saved.
                if (passChecked.isChecked()) {
                    storeCredentials = "true";
                } else {
                    storeCredentials = "false";
                }
                break;
            case R.id.txtForgotPassword:
                ForgotPasswordDialog forgotpassword = new ForgotPasswordDialog();
                // Uses the activity's platform FragmentManager, with the dialog's class name as
                // its tag.
                forgotpassword.show(getActivity().getFragmentManager(), forgotpassword.getClass().getName().toString());

                break;
            case R.id.help_btn:
                Intent intent = new Intent(getContext(),TutorialActivity.class);
                intent.putExtra("CameFrmLogin",true);
                startActivity(intent);
                break;
        }
    }

    public boolean validation() {
        // Closes the keyboard first, even when the check then fails. The phone is checked before
        // the password, so only the first empty field's message is set.
        authenticationNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etPhonenumber)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_phone);
            return false;
        } else if (checkEditTextEmpty(etPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_password);
            return false;
        }
        return true;
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. fbResponse is null for the phone login
     * and is read only when the server answers 406.
     */
    public void wsCallLogIn(HashMap<String, String> loginData, final FbResponse fbResponse) {
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doLogin(loginData, "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // The response can arrive after the fragment has left its activity or its views
                // were reset, so the handler stops here instead of touching a null activity or
                // view.
                if (getActivity() == null || etPassword == null) return;
                try {
                    // Reads the whole body once. A read failure lands in the IOException branch,
                    // which shows the no-connection message.
                    String data = response.body().string();
                    DebugLog.e("data is======>" + response.code());
                    // Statuses other than 200, 400, 404, 406 and 412 leave the screen as it is,
                    // with the dialog already closed and no message shown.
                    if (response.code() == 200) {
                        UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(data);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", Constant.ISLOGIN, "true");
                        DataToPref.setSharedPreferanceData(getActivity(), "phonenumbers", "phonenumberDatas", userDataHeader.getUserData().getPhone());
                        // Saves the trimmed password only when the box is ticked, and an empty
                        // string otherwise. The next line records the tick as "true" or "false"
                        // for onActivityCreated.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas", passChecked.isChecked() ? etPassword.getText().toString().trim() : "");
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "login", "login_data", String.valueOf(passChecked.isChecked()));
                        authenticationNavigator.openHomeActivity();
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    } else if (response.code() == 406) {
                        // On 406 the Facebook response is saved under "storefbresponse" and the
                        // phone screen opens; the sign-up click clears the same key.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "storefbresponse", "storefbresponseData", ParsingHelper.getInstance().convertFbResponseData(fbResponse));
                        authenticationNavigator.openPhoneFragment();
                    } else if (response.code() == 412) {
                        // On 412 the user data is saved, but the login flag is not set and the
                        // home screen does not open; only the server's message is shown.
                        UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(data);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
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

    public HashMap<String, String> setLogindata() {
        HashMap<String, String> logindata = new HashMap<>();
        // BigInteger accepts the digits-only text that onClick leaves and drops leading zeros, so
        // "007712" is sent as "7712".
        logindata.put("phone", "" + new BigInteger(etPhonenumber.getText().toString().trim().replaceAll("\\s+", "")));
        logindata.put("password", StringToUtf(etPassword.getText().toString()));
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            logindata.put("device_id", token);
        } else {
            logindata.put("device_id", token);
        }
        // The stored coordinate strings are sent only when both are set; if either one is null,
        // both fall back to "0.0".
        if (ULTIMATE.currentRide.getCurrentLatitude() != null && ULTIMATE.currentRide.getCurrentLOngitude() != null) {
            logindata.put("latitude", ULTIMATE.currentRide.getCurrentLatitude());
            logindata.put("longitude", ULTIMATE.currentRide.getCurrentLOngitude());
        } else {
            logindata.put("latitude", "0.0");
            logindata.put("longitude", "0.0");
        }
        logindata.put("device_type", "A");
        return logindata;
    }

    /**
     * Builds the Facebook login request from the Facebook id, device token, device type and
     * location, using the same "0.0" fallback as setLogindata. No phone number or password is
     * sent.
     */
    public HashMap<String, String> setFacebookData(String email, String fbId) {
        HashMap<String, String> fbdata = new HashMap<>();
        fbdata.put("fb_id", fbId);
        fbdata.put("device_id", FirebaseInstanceId.getInstance().getToken());
        fbdata.put("device_type", "A");
        if (ULTIMATE.currentRide.getCurrentLatitude() != null && ULTIMATE.currentRide.getCurrentLOngitude() != null) {
            fbdata.put("latitude", ULTIMATE.currentRide.getCurrentLatitude());
            fbdata.put("longitude", ULTIMATE.currentRide.getCurrentLOngitude());
        } else {
            fbdata.put("latitude", "0.0");
            fbdata.put("longitude", "0.0");
        }
        return fbdata;
    }
}
