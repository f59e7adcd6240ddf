/*
 * Hosts the sign-in screens as fragments stacked in placeHolder and acts as their
 * AuthenticationNavigator, so fragments move between screens by calling its open methods. Each
 * open method hides the keyboard and adds its fragment to the back stack, tagged with the
 * fragment's class name. The home and language-option screens first pop the stack through the home
 * entry, and login pops back down to home. onBackPressed chooses between finishing, restarting at
 * home and a normal pop. Connectivity and location-provider receivers live from onResume to
 * onPause, and location updates begun in onCreate are stopped in onDestroy.
 */
package com.quamelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.facebookhelper.FbHelper;
import com.quamelix.fragment.AuthenticationHomeFragment;
import com.quamelix.fragment.BankInfoFragment;
import com.quamelix.fragment.LangagueOptionFragment;
import com.quamelix.fragment.LoginFragment;
import com.quamelix.fragment.NewOtpFragment;
import com.quamelix.fragment.PhoneNumberFragment;
import com.quamelix.fragment.SignUpFragment;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.interfaces.AuthenticationNavigator;
import com.quamelix.utils.LocationChangedReceiver;
import com.quamelix.utils.NetworkChangeReceiver;
import com.quamelix.utils.SnackBarAlert;

public class AuthenticationActivity extends BaseActivity implements AuthenticationNavigator
{
    private NetworkChangeReceiver networkChangeReceiver;
    private LocationChangedReceiver locationChangedReceiver;

    /**
     * Static, so each onCreate replaces the helper for every holder. onActivityResult forwards
     * results to whichever instance was created last.
     */
    public static FbHelper fb;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_layout);
        fb = new FbHelper(this);
        // Runs only on a fresh start. After recreation the fragment manager restores the back
        // stack, and adding home again would stack a duplicate.
        if (savedInstanceState == null)
        {
            openAuthenticationHomeFragment();
        }

        // Stopping first ends any update run still active before a new one starts. Both callbacks
        // ignore what they receive.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(this, new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {

            }

            @Override
            public void onError(String s)
            {

            }
        });
    }


    @Override
    public void openLoginFragment() {
        closeKeyboard(this);

        //pop back to the home fragment, keeping it on the backstack
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), 0);

        LoginFragment fragment = new LoginFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openSignUpFragment() {
        closeKeyboard(this);
        SignUpFragment fragment = new SignUpFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }


    @Override
    public void openBankInfoFragment() {
        closeKeyboard(this);
        BankInfoFragment fragment = new BankInfoFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openAuthenticationHomeFragment()
    {
        closeKeyboard(this);

        //remove all fragment from backstack
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        AuthenticationHomeFragment fragment = new AuthenticationHomeFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }

    @Override
    public void openOtpFragment() {
        closeKeyboard(this);

        NewOtpFragment newOtpFragment = new NewOtpFragment();
        replaceFragment(newOtpFragment, true, getFragmentName(newOtpFragment));
    }

    @Override
    public void openlanguageOption()
    {
        closeKeyboard(this);

        // Same inclusive pop, so the language options end up as the only back-stack entry.
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        LangagueOptionFragment langagueOptionFragment = new LangagueOptionFragment();
        replaceFragment(langagueOptionFragment, true, getFragmentName(langagueOptionFragment));
    }

    @Override
    public void openPhoneFragment()
    {
        closeKeyboard(this);

        PhoneNumberFragment fragment = new PhoneNumberFragment();
        replaceFragment(fragment, true, getFragmentName(fragment));
    }


    @Override
    public void openHomeActivity() {
        // Finishing keeps back from HomeActivity from returning to sign-in.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    @Override
    public void closeKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View viewtemp = activity.getCurrentFocus();

        // With nothing focused, a new unattached View supplies the window token, so the call below
        // never dereferences null.
        if (viewtemp == null) {
            viewtemp = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(viewtemp.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed()
    {
        closeKeyboard(this);
        SnackBarAlert.dismiss();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);

        // Checked first: with a single entry left, popping would empty placeHolder, so the
        // activity finishes instead, whatever fragment is on top. The language-option flag is
        // reset on the way out.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
        {
            ULTIMATE.currentRide.setShownLanguageOption(false);
            finish();

        }
        else if(fragment instanceof NewOtpFragment)
        {
            // The OTP, bank info and sign-up screens restart at a single fresh home instead of
            // popping one step.
            openAuthenticationHomeFragment();
        }
        else if(fragment instanceof BankInfoFragment)
        {
            openAuthenticationHomeFragment();
        }
        else if(fragment instanceof SignUpFragment)
        {
            openAuthenticationHomeFragment();
        }
        else if(fragment instanceof AuthenticationHomeFragment)
        {
            // Home with older entries beneath it still ends the activity instead of revealing
            // them.
            ULTIMATE.currentRide.setShownLanguageOption(false);
            finish();
        }
        else
        {
            // Login, phone and any other screen pop one entry as usual.
            super.onBackPressed();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result reaches the shared helper before the default handling runs.
        fb.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Shows the provider dialog on each resume while both GPS and network location are off.
        checkLocation(this);

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Fresh receivers are created on each resume. onPause unregisters these same instances, so
        // registrations stay paired.
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        IntentFilter locationFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationChangedReceiver = new LocationChangedReceiver();
        registerReceiver(locationChangedReceiver, locationFilter);
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            // Dialogs held in the receivers' static fields are dismissed so they do not stay up
            // over a paused screen.
            if (NetworkChangeReceiver.noInternetDialog != null) {
                NetworkChangeReceiver.dissmisDialog();
            }
        }

        if (locationChangedReceiver != null) {
            unregisterReceiver(locationChangedReceiver);
            if (LocationChangedReceiver.alertDialog != null) {
                LocationChangedReceiver.alertDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the updates started in onCreate, unless a screen resumed since runs its own now.
        if (ULTIMATE.currentActivity == this)
        {
            HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        }
    }


}
