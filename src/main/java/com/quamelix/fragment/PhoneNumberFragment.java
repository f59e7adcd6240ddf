/*
 * Shows the sign-up screen, where the user picks a country code and types a phone number, then
 * asks the server to send a one-time code. On creation the view is inflated and bound, and a
 * country list is read from a bundled JSON asset. A tap on the sign-up button strips the number to
 * digits, validates it, saves the number and code to shared preferences and posts them. A 200
 * reply moves on to the code-entry screen through the navigator, and a 400 reply shows the
 * server's message. Validation failures pass their text to the click handler through the shared
 * Constant.ERROR_MESSAGE.
 */
package com.quamelix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.CountryCodeDialog;
import com.quamelix.interfaces.ISelectCountry;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberFragment extends BaseFragment {
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.et_countrycode)
    CustomTextView etCountrycode;
    @InjectView(R.id.et_phonenumber)
    CustomEditText etPhonenumber;
    @InjectView(R.id.btn_signup)
    CustomButton btnSignup;
    @InjectView(R.id.ll_phonenumber)
    LinearLayout ll_phonenumber;
    /**
     * Filled in onActivityCreated with one "<code> - <name>" entry for each element of the asset's
     * countries array.
     */
    List<String> listOfCountries = new ArrayList<String>();
    private View view;
    String otp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_phone_number_screen, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.signup_title);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the country code and number row left-to-right even under a right-to-left locale,
        // so the code always stays before the number.
        ll_phonenumber.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        try {
            // Each country object must have code and name strings. A JSONException stops the loop
            // and logs the trace, and the list keeps the countries read before the failure.
            JSONObject jsonRootObject = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray = jsonRootObject.getJSONArray("countries");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                listOfCountries.add(jsonObject.getString("code") + " - " + jsonObject.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Resizes the window when the keyboard opens instead of letting the keyboard cover the
        // form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll turns off StrictMode checks on this thread, so operations on it such as
            // disk or network access are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("country.json");
            // Sizes the buffer from available(), fills it with one read and decodes it as UTF-8.
            // On an IOException the trace is logged and null is returned.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the injector's reset, and the null check in the OTP
        // callback relies on this.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_signup, R.id.imageViewBack, R.id.et_countrycode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;

            case R.id.et_countrycode:
                CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
                // The dialog reports the chosen entry, and its text becomes the country code,
                // which is sent to the server as is.
                countryCodeDialog.setCallback(new ISelectCountry() {
                    @Override
                    public void selectCountry(String selectedCountry) {
                        etCountrycode.setText(selectedCountry);
                    }
                });
                countryCodeDialog.show(getActivity().getFragmentManager(), countryCodeDialog.getClass().getName().toString());
                break;

            case R.id.btn_signup:
                // Digits only, so dashes, brackets or spaces neither break nor change the number.
                etPhonenumber.setText(etPhonenumber.getText().toString().replaceAll("\\P{Nd}", ""));
                if (validation()) {
                    // Passing the number through BigInteger drops leading zeros and turns any
                    // Unicode decimal digits into ASCII, so "0612345678" is stored as "612345678".
                    DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData", "" + new BigInteger(etPhonenumber.getText().toString().trim()));
                    DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData", etCountrycode.getText().toString());
                    callSendOtp();
                } else
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                break;
        }
    }

    public void getAddress() {
        startActivityForResult(new Intent(getActivity(), LocationSearchActivity.class), 111);
    }

    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());
        // The checks run in order and the first failure sets the message. The BigInteger parses
        // come only after the emptiness check, so they never see an empty string.
        if (checkTextViewEmpty(etCountrycode)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_country_code);
            return false;
        } else if (checkEditTextEmpty(etPhonenumber)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_phone);
            return false;
        } else if (!((new BigInteger(etPhonenumber.getText().toString().trim()) + "").length() >= 8 && (new BigInteger(etPhonenumber.getText().toString().trim()) + "").length() <= 16)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_minimum_six_digits_phone);
            return false;
        } else {
            return true;
        }
    }

    /*
    * Generate four digit otp */
    public int generateOTP() {
        return (new SecureRandom().nextInt(9000) + 1000);
    }

    /*
    * Automatically close the keypad */
    public void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v == null)
            v = new View(getActivity());
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void callSendOtp() {
        // Any dialog AlertUtils is showing is dismissed first, then the progress dialog opens.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doSendOtp(sendOtp(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // After onDestroyView the reset has nulled etPhonenumber, and a detached fragment
                // has no activity. In either case the reply is dropped without touching the view.
                if (getActivity() == null || etPhonenumber == null) return;
                try {
                    // The body is read before the status is checked, so a read failure on any
                    // status shows the no-internet message.
                    String responseBody = response.body().string();
                    // Status codes other than 200 and 400 are ignored once the dialog has closed.
                    if (response.code() == 200) {
                        authenticationNavigator.openOtpFragment();
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseBody);
                        SnackBarAlert.createSnackBarErrorMessageForLong(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessageForLong(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // A failed call only closes the progress dialog and shows no message.
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> sendOtp() {
        HashMap<String, String> signUp = new HashMap<String, String>();
        // Uses the same normalization as the stored value, so the phone sent matches the one saved
        // in preferences, without leading zeros.
        signUp.put("phone", "" + new BigInteger(etPhonenumber.getText().toString().trim()));
        signUp.put("country_code", etCountrycode.getText().toString());
        return signUp;
    }

    @Override
    public void drawerLock() {

    }

}
