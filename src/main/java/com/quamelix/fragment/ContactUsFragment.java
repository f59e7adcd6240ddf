/*
 * Runs a contact screen that fills in the stored user's email, sends an email, subject and message
 * to the server, places a phone call to a fixed number, and opens a store page for another app.
 * onCreateView binds the views, and onActivityCreated then loads the user whose token authorizes
 * the request. Every click goes through onClick. For submit, validation writes its error text into
 * the shared static Constant.ERROR_MESSAGE, and onClick shows that text on failure. On API 23 and
 * above, the call waits for CALL_PHONE to be granted, either already or later in
 * onRequestPermissionsResult under request code 2001.
 */
package com.quamelix.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

public class ContactUsFragment extends BaseFragment {
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.editTextEmail)
    CustomEditText editTextEmail;
    @InjectView(R.id.editTextSubject)
    CustomEditText editTextSubject;
    @InjectView(R.id.editTextMessage)
    CustomEditText editTextMessage;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;
    @InjectView(R.id.imageViewCall)
    ImageView callIv;
    @InjectView(R.id.btn_become_driver)
    CustomButton btn_become_driver;

    /**
     * Null until onActivityCreated parses it from preferences. Its email fills the form, and its
     * token is sent with the contact request.
     */
    private UserData user;
    /**
     * The number that callCustomer dials, both from the call click and after the permission is
     * granted.
     */
    private String celphoneNumber = "8000029";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ultimate_contact_us_layput, container, false);
        // Must come before the setText below, because the injected fields are null until inject
        // runs.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(getString(R.string.contact_us));
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the user from preference file "stored_user", key "data". This runs after
        // onCreateView, so editTextEmail is already bound when it is filled.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user",
                "data"));
        editTextEmail.setText(user.getEmail());
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is torn down, so no views outlive it.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu, R.id.btn_submit, R.id.imageViewCall, R.id.btn_become_driver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_submit:
                // validation sets Constant.ERROR_MESSAGE as a side effect before returning false,
                // and the else branch displays that message.
                if (validation()) {
                    wsCallContactUs();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
            case R.id.imageViewCall:

                // Runtime permission checks exist only from Android M onward. On older versions
                // the install-time grant applies, so the call is placed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false result means a permission request has just been sent. The call then
                    // happens in onRequestPermissionsResult if the user grants it.
                    if (checkPermissionCall()) {
                         callCustomer(celphoneNumber);

                    }
                } else
                    callCustomer(celphoneNumber);

                break;
            case R.id.btn_become_driver:
                // The market: URI needs an app that handles it. If none exists,
                // ActivityNotFoundException is thrown and the same page opens as an https URL
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quamelix_driver")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quamelix_driver")));
                }
                break;
        }
    }

    /////////////////////////////...................Validations................////////////////////////////////////////
    public boolean validation() {
        // The keyboard is closed on every check, whether validation passes or fails.
        homeNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(editTextEmail)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_email);
            return false;
        }

        if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
                editTextEmail.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_valid_email);
            return false;
        } else if (checkEditTextEmpty(editTextSubject)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_subject);
            return false;
        } else if (checkEditTextEmpty(editTextMessage)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_message);
            return false;

        }

        return true;

    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it sends the same request
     * whether or not a rationale should be shown, and returns false.
     */
    public boolean checkPermissionCall() {

        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        if (result != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {

                // Request code 2001 must match the case in onRequestPermissionsResult, or the
                // grant never leads to a call.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2001);


            } else {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2001);
            }

            return false;

        } else
            return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2001:
                // grantResults can be empty if the request was interrupted. Only index 0 is
                // checked because just one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callCustomer(celphoneNumber);

                }
                break;

        }
    }

    ///////////////////////Contact US ............///////////////////////////////////////////////

    public void wsCallContactUs() {
        // Dismisses any open progress dialog first, so only one is on screen while the request
        // runs.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doContactUs(setContactUSData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // string() reads and consumes the body, so it can be read only once, and it
                    // may throw the IOException caught below.
                    String responseData = response.body().string();
                    DebugLog.e("data is======>" + responseData + response.code());
                    // A 200 shows the server message and clears all three fields. A 400 shows the
                    // server message but keeps the input. Any other code shows nothing.
                    if (response.code() == 200) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        editTextEmail.setText("");
                        editTextSubject.setText("");
                        editTextMessage.setText("");
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported to the user as no internet
                    // connection.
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
     * ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is needed.
     * A null number does nothing, and any exception from startActivity is logged and swallowed.
     */
    public void callCustomer(String celphoneNumber) {

        if (celphoneNumber != null)
            try {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse("tel:" + celphoneNumber));
                startActivity(phoneIntent);

            } catch (Exception e) {
                Log.e("Demo application", "Failed to invoke call", e);
            }


    }

    /**
     * Builds the request form from the raw field text under the keys email, subject and message,
     * without trimming.
     */
    public HashMap<String, String> setContactUSData() {
        HashMap<String, String> contactUSDetail = new HashMap<>();

        contactUSDetail.put("email", editTextEmail.getText().toString());
        contactUSDetail.put("subject", editTextSubject.getText().toString());
        contactUSDetail.put("message", editTextMessage.getText().toString());
        return contactUSDetail;
    }
}
