package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;

/**
 * First screen of the authentication activity: log in or sign up. Until a language has been chosen
 * it hands over to the language option instead.
 */
public class AuthenticationHomeFragment extends BaseFragment {

    @InjectView(R.id.btn_login)
    CustomButton btnLogin;
    @InjectView(R.id.btn_signup)
    CustomButton btnSignup;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after a
     * restore.
     */
    public AuthenticationHomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authentication_home, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored mark survives restarts and is cleared on logout, together with the in-memory
        // flag; the option is shown when neither says it has been shown.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION).equalsIgnoreCase("yes")
                && !ULTIMATE.currentRide.isShownLanguageOption()) {
            // This runs on every view creation, so coming back to this screen checks again whether
            // the language option is still due.
            authenticationNavigator.openlanguageOption();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The authentication flow has no drawer, so there is nothing to lock.
     */
    @Override
    public void drawerLock() {

    }

    @OnClick({R.id.btn_login, R.id.btn_signup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The login screen is opened through the host activity's navigator, not through a
                // transaction here.
                authenticationNavigator.openLoginFragment();
                break;
            case R.id.btn_signup:
                // A plain sign-up carries no Facebook data.
                DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "storefbresponse", "storefbresponseData", "");
                authenticationNavigator.openPhoneFragment();
                break;
        }
    }
}
