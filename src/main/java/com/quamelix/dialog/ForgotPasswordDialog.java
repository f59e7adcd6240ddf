/*
 * Shows a non-cancelable popup where the user picks a country code and types a phone number to
 * request a password reset. Submitting cleans and validates the number, then sends the code and
 * number to the backend while a progress dialog is shown. A 200 reply shows the server's message
 * in a separate alert and closes the popup. A 400 or 404 reply shows the server's message as a
 * snackbar, and the popup stays open. Country codes come from a child CountryCodeDialog, which
 * writes the chosen code back through a callback.
 */
package com.quamelix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.quamelix.interfaces.ISelectCountry;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.utils.Constant;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordDialog extends BaseDialog {

    @InjectView(R.id.txtPromocode)
    CustomTextView txtPromocode;
    @InjectView(R.id.img_cross)
    ImageView imgCross;
    @InjectView(R.id.promocodesdetails)
    LinearLayout promocodesdetails;
    @InjectView(R.id.line)
    ImageView line;
    @InjectView(R.id.et_countrycode)
    CustomTextView etCountrycode;
    @InjectView(R.id.et_phonenumber)
    CustomEditText etPhonenumber;
    @InjectView(R.id.linearPhoneDetails)
    LinearLayout linearPhoneDetails;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;
    /**
     * Kept as fields so the OK listener built in createDialog can reach the dialog that is created
     * after it.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Filled in onActivityCreated with one "code - name" string per country in the bundled asset.
     */
    List<String> listOfCountries = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password_popup_layout, container, false);
        // The window feature has to be requested before the dialog's content is installed, which
        // is why it happens here while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With cancel disabled, back presses and outside touches do nothing; only the cross icon
        // or a successful submit closes the popup.
        setCancelable(false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        JSONArray jsonArrayCountry;
        try {
            // For an entry such as {"code":"+44","name":"UK"} the loop below adds "+44 - UK". Only
            // JSONException is caught, so a malformed file leaves the list partly filled or empty.
            JSONObject json = new JSONObject(loadJSONFromAsset());
            jsonArrayCountry = json.getJSONArray("countries");
            for (int i = 0; i < jsonArrayCountry.length(); i++) {
                JSONObject jsonObjCountry = (JSONObject) jsonArrayCountry.get(i);
                listOfCountries.add(jsonObjCountry.getString("code") + " - " + jsonObjCountry.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. It
     * returns null on an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getActivity().getAssets().open("country.json");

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
        ButterKnife.reset(this);
    }

    @OnClick({R.id.img_cross, R.id.et_countrycode, R.id.btn_submit})
    public void onClick(View view) {

        // The cross icon closes the popup, the country field opens the picker, and submit
        // validates the input before sending.
        switch (view.getId()) {
            case R.id.img_cross:
                getDialog().dismiss();
                break;

            case R.id.et_countrycode:
                CountryCodeDialog mCountryCodeDialog = new CountryCodeDialog();
                // The callback overwrites the country field with whatever code the picker returns,
                // which the submit check then reads.
                mCountryCodeDialog.setCallback(new ISelectCountry() {
                    @Override
                    public void selectCountry(String countryCode) {

                        etCountrycode.setText(countryCode);
                    }
                });
                mCountryCodeDialog.show(getActivity().getFragmentManager(), mCountryCodeDialog.getClass().getName().toString());
                break;

            case R.id.btn_submit:
                // Digits only, so dashes, brackets or spaces neither break nor change the number.
                etPhonenumber.setText(etPhonenumber.getText().toString().replaceAll("\\P{Nd}", ""));
                // The checks run in order: country code first, then an empty phone field, then the
                // length check. Each error shows a snackbar and stops without sending anything.
                if (checkTextViewEmpty(etCountrycode)) {
                    Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_country_code);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                    return;
                }
                if (checkEditTextEmpty(etPhonenumber)) {
                    Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_phone);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                    return;
                } else if ((new BigInteger(etPhonenumber.getText().toString().trim()) + "").length() < 8 || (new BigInteger(etPhonenumber.getText().toString().trim()) + "").length() > 16) {
                    Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_minimum_six_digits_phone);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                } else {
                    wsCallForgotPassword();
                }
        }
    }

    /**
     * Sends the country code and the phone number as form values and handles the reply on the
     * callback.
     */
    public void wsCallForgotPassword() {
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("country_code", etCountrycode.getText().toString());
        // The number is sent in BigInteger form, without leading zeros, so it matches the value
        // the length check validated.
        mHashMap.put("phone", ""+new BigInteger(etPhonenumber.getText().toString().trim()));

        // Any progress dialog that is already showing is dismissed first, so only one spinner is
        // ever on screen.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());

        CommonImplementation.getInstance().doForgotPassword(mHashMap, "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                // The spinner is hidden before anything else, and the handler returns early if the
                // fragment is no longer attached to an activity, because every branch below needs
                // getActivity().
                AlertUtils.dismissDialog();
                if (getActivity() == null) return;
                try {
                    // The body can be read only once, so it is read here as a string and each
                    // branch parses that same string.
                    String mResponse = response.body().string();
                    if (response.code() == 200) {
                        GenericResponse mGenericResponse = ParsingHelper.getInstance().genericResponseParsing(mResponse);

                        // The alert is built on the activity, not on this popup, so it stays
                        // visible after the popup is dismissed on the next line.
                        createDialog(getActivity(), getActivity().getResources().getString(R.string.app_name),
                                mGenericResponse.getMessage());
                        getDialog().dismiss();

                    } else if (response.code() == 404) {
                        GenericResponse mGenericResponse = ParsingHelper.getInstance().genericResponseParsing(mResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), mGenericResponse.getMessage(), getActivity());
                    } else if (response.code() == 400) {
                        GenericResponse mGenericResponse = ParsingHelper.getInstance().genericResponseParsing(mResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), mGenericResponse.getMessage(), getActivity());
                    }

                } catch (IOException e) {
                    // A failure while reading the body is reported to the user as a connectivity
                    // error.
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }

            }

            @Override
            public void onFailure() {
                // A failed call only hides the spinner; the popup stays open so the user can try
                // again.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * The OK listener dismisses the field alertDialog at the moment it is clicked. By then that
     * field holds the dialog assigned below, so the listener must keep reading the field rather
     * than a local variable.
     */
    public void createDialog(Context context, String title, String alertMessage) {
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(alertMessage);
        alertDialogBuilder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
