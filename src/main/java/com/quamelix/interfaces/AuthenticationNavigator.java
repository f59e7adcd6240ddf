/*
 * Navigation contract for the authentication flow: switches between its screens, opens the home
 * activity and hides the keyboard.
 */
package com.quamelix.interfaces;

import android.app.Activity;

public interface AuthenticationNavigator {
    void openLoginFragment();
    void openPhoneFragment();
    void openOtpFragment();
    void openAuthenticationHomeFragment();
    void openSignUpFragment();
    void openlanguageOption();
    void openBankInfoFragment();
    void openHomeActivity();
    void closeKeyboard(Activity activity);
}
