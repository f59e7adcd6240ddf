/*
 * Shows a card-details form (holder name, number, expiry, CVV) in the authentication flow and
 * either checks it or skips straight to the home screen. onCreateView inflates the layout and
 * binds the views, onActivityCreated sets the window resize mode and the name-field input filter,
 * and onDestroyView unbinds the views again. Clicks from all four clickable views arrive in
 * onClick. Submit runs validation(), which stores the message of the first failing rule in the
 * shared Constant.ERROR_MESSAGE, and onClick then shows that message in a snackbar. Navigation
 * goes through authenticationNavigator, which is only set when the fragment is hosted by
 * AuthenticationActivity.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dialog.BankDateDialog;
import com.quamelix.utils.Constant;
import com.quamelix.utils.SnackBarAlert;

import java.util.regex.Pattern;

public class BankInfoFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;

    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @InjectView(R.id.et_cardName)
    CustomEditText etCardName;

    @InjectView(R.id.line)
    ImageView line;

    @InjectView(R.id.et_cardNumber)
    CustomEditText etCardNumber;

    @InjectView(R.id.et_Expirydate)
    CustomTextView etExpirydate;

    @InjectView(R.id.et_cvv)
    CustomEditText etCvv;

    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;

    @InjectView(R.id.btn_skip)
    CustomButton btnSkip;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bank_info_screen, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.bankinfo_title);
        // INVISIBLE rather than GONE keeps the back icon's space in the layout while hiding it.
        imageViewBack.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields and
        // buttons can stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only the holder-name field gets the character filter defined below.
        etCardName.setFilters(new InputFilter[]{filters});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are nulled through the injector's reset, so they must not be touched
        // after this point.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // No need
    }


    @OnClick({R.id.btn_submit, R.id.et_Expirydate, R.id.btn_skip, R.id.imageViewBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                if (validation()) {
                    // A passing form and the skip button lead to the same screen; the form values
                    // are not stored or passed on here.
                    authenticationNavigator.openHomeActivity();
                } else {
                    // ERROR_MESSAGE was just set by the failing check inside validation(), so this
                    // call must come after it.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE,
                            getActivity());
                }
                break;
            case R.id.btn_skip:
                authenticationNavigator.openHomeActivity();
                break;
            case R.id.et_Expirydate:
                // The picked date arrives as text through the callback and is written straight
                // into the field; validation() only checks that this text is non-empty.
                BankDateDialog.getInstance().openDialog(getActivity(), new BankDateDialog.ExpiryDateCallBack() {
                    @Override
                    public void getDate(String date) {
                        etExpirydate.setText(date);
                    }
                });

                break;
        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one message is
     * shown at a time. For example, the name "Ann" with a 14-digit number fails on the length rule
     * (14 < 15) before expiry or CVV are looked at. The keyboard is hidden first so it does not
     * cover the snackbar.
     */
    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etCardName)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_carholdername);
            return false;
        } else if (!Pattern.matches("[a-zA-Z ]+", etCardName.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_valid_carholdername);
            return false;
        } else if (checkEditTextEmpty(etCardNumber)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_cardnumber);
            return false;
        } else if (etCardNumber.length() < 15) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_valid_cardnumber);
            return false;
        } else if (checkTextViewEmpty(etExpirydate)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_expirationdate);
            return false;
        } else if (checkEditTextEmpty(etCvv)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_entercvv);
            return false;
        } else if (etCvv.length() < 3) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_minimumfour_digit_cvv);
            return false;
        }
        return true;
    }


    /**
     * Android calls this on each edit, with source being the new text replacing dest between
     * dstart and dend. Returning source keeps the edit, returning "" drops it, and returning null
     * accepts it unchanged.
     */
    InputFilter filters = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Deletions come in with an empty source and must pass, or backspace would stop
                // working.
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The whole inserted chunk must match, so typing "7" or "a" is kept but pasting
                // "ab@c" is dropped entirely. The pattern also allows spaces and one further
                // character range written as Unicode escapes.
                if (source.toString().matches("[a-zA-Z\u0621-\u064a 0-9]+")) {
                    return source;
                }
            } catch (Exception e) {
                return null;
            }
            return "";
        }
    };


}
