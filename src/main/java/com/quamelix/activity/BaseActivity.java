/*
 * Base for the app's activities. It wraps the base context through LocaleHelper, sets up a network
 * dialog and a crash handler on creation, and offers shared helpers. Each fragment helper
 * dismisses both snackbars and commits one transaction into placeHolder, optionally on the back
 * stack under the given tag.
 */
package com.quamelix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quamelix.R;
import com.quamelix.application.LocaleHelper;
import com.quamelix.error.ExceptionHandler;
import com.quamelix.utils.LocationChangedReceiver;
import com.quamelix.utils.NetworkChangeReceiver;
import com.quamelix.utils.SnackBarAlert;
import com.quamelix.utils.SnackBarSetting;

public class BaseActivity extends AppCompatActivity {
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertDialog;
    private LayoutInflater inflater;
    public Dialog dialogNetwork;
    private View view;
    private NetworkChangeReceiver networkChangeReceiver;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes the activity's base, so resources loaded later go through
        // whatever LocaleHelper.setLocale returns.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogNetwork = new Dialog(this);

        //Crash Handler
        ExceptionHandler.register(this, "http://203.0.113.10/crashcall.php?");
    }

    /**
     * Adds rather than replaces: earlier fragments stay attached under the new one until a
     * back-stack pop removes them.
     */
    public void replaceFragment(Fragment fragment, boolean addtoBckStack, String tag) {
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.placeHolder, fragment);
        if (addtoBckStack)
            fragmentTransaction.addToBackStack(tag);
        // Commits even after state has been saved instead of throwing. Such a transaction can be
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Performs exactly the same steps as replaceFragment.
     */
    public void addFragment(Fragment fragment, boolean addtoBckStack, String tag) {
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.placeHolder, fragment);
        if (addtoBckStack)
            fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragmentForRide(Fragment fragment, boolean addtoBckStack, String tag)
    {
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removes every fragment currently in placeHolder before adding the new one.
        fragmentTransaction.replace(R.id.placeHolder, fragment);
        if (addtoBckStack)
            fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The class name is the back-stack tag, so all instances of one fragment class share it, and a
     * pop by that name targets the newest entry.
     */
    String getFragmentName(Fragment fragment) {
        return fragment.getClass().getName();
    }


    public void closeKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View viewtemp = activity.getCurrentFocus();

        if (viewtemp == null) {
            viewtemp = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(viewtemp.getWindowToken(), 0);
    }

    /**
     * Whitespace counts as empty: "  " gives true, while " a " gives false.
     */
    public boolean checkEdittextEmpty(EditText edittext) {
        if (edittext.getText().toString().trim().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void checkLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The dialog appears only when both providers are off; either one enabled is enough to
        // skip it.
        if (!gps_enabled && !network_enabled)
        {
            LocationChangedReceiver.createDialog(context);
        }
    }


}
