/*
 * Shows a full-screen splash, then routes the user once location is available. onCreate reads the
 * saved language into a shared request-header constant and builds the layout. Each onResume runs
 * checkLocation. If no location provider is on, it offers the system settings. Otherwise it asks
 * for both location permissions where needed, and then calls openLogin, either directly or from
 * onRequestPermissionsResult. openLogin starts location updates and, after three seconds, opens
 * the home, tutorial or authentication screen according to stored preferences. Coming back from
 * the settings screen or the permission dialog resumes the activity, so the whole check runs
 * again.
 */
package com.quamelix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quamelix.R;
import com.quamelix.Tutorial.TutorialActivity;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.utils.AlertDialogCustome;
import com.quamelix.utils.Constant;
import com.quamelix.utils.CustomDialogAgree;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.SharedPreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;

public class SplashScreen extends BaseActivity {

    private static final int LOCATION_PERMISSION = 1;
    private AlertDialogCustome alertDialogCustome;
    private View view;
    private String language;
    private View customView;
    private boolean anyLocationProv;
    CoordinatorLayout coordinatorLayout;
    private Locale myLocale;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to "ar" when no language has been saved, so a fresh install sends the Arabic
        // header value.
        language = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), "language", "ar");
        if (language.equalsIgnoreCase("ar")) {
            // This is a static field on Constant, so every later reader of the header value sees
            // the language chosen here.
            Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE = "arabic";
        } else {
            Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE = "english";
        }

        // Window features must be requested before setContentView adds content; Android rejects
        // the request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace_screen);
        customView = getWindow().getDecorView().getRootView();
        coordinatorLayout = findViewById(R.id.coordinatelayout);
        // Logs the Firebase instance token for debugging; the result does not affect the flow.
        DebugLog.e("id is a" + "=====================================================" + FirebaseInstanceId.getInstance().getToken());
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The field starts false, so after these two ORs it is true when either the GPS or the
        // network provider is enabled.
        this.anyLocationProv |= lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        this.anyLocationProv |= lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    /**
     * Returns true only when coarse and fine location are both granted. Otherwise it asks for both
     * under LOCATION_PERMISSION and returns false, and the answer arrives later in
     * onRequestPermissionsResult. Either branch of the rationale check makes the same request.
     */
    public boolean checkPermision() {


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(SplashScreen.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(SplashScreen.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the location check is
        // repeated after any trip to settings or the permission dialog.
        checkLocation(SplashScreen.this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION:
                // Both requested permissions must be granted to continue. An empty result array,
                // which is what a cancelled request gives, takes the finish branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openLogin();
                } else {
                    // A refusal closes the splash without navigating anywhere.
                    finish();
                }
                break;
            //other 'case' lines to check for other
            //permissions this app might request
        }
    }

    public void openLogin() {
        // Location updates are started before navigating; both callbacks do nothing here.
        HyperlinkGoogleMap.getInstance().startLocationUpdate(SplashScreen.this, new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {

            }

            @Override
            public void onError(String error) {

            }
        });
        // Each call posts a delayed navigation; only the first to run navigates, as it finishes
        // the splash, and none runs after Back has finished it.
        new Handler().postDelayed(new Runnable() {
            // The Handler is created on the main thread, so this runs there about 3000 ms after it
            // is posted.
            @Override
            public void run() {
                if (isFinishing()) return;
                // A user whose ISLOGIN entry reads "true" goes straight to HomeActivity. Otherwise
                // the tutorial is shown when the first-install lookup returns an empty string, and
                // authentication is shown when it returns anything else.
                if (DataToPref.getSharedPreferanceData(getApplicationContext(), "stored_user", Constant.ISLOGIN).equals("true")) {
                    Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (DataToPref.getSharedPreferanceData(getApplicationContext(), Constant.IS_FIRST_TIME_INSTALL,Constant.IS_FIRST_TIME_INSTALL_DATA).equalsIgnoreCase("")){
                        Intent intent = new Intent(SplashScreen.this, TutorialActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SplashScreen.this, AuthenticationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 3 * 1000);
    }

    @Override
    public void onBackPressed() {
        // Back press closes the splash; a pending delayed navigation then does nothing.
        finish();
    }

    /**
     * Re-queries both providers on each call instead of using anyLocationProv, so a provider
     * turned on in settings is seen when the activity resumes.
     */
    @Override
    public void checkLocation(Context context) {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        if (gps_enabled || network_enabled) {
            // Runtime permissions exist from API 23 (M). Below that they are granted at install
            // time, so navigation goes ahead immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermision()) {
                    openLogin();
                }
            } else {
                openLogin();
            }
        } else {
            // Reached on every resume while both providers are off; the dialog is built again each
            // time.
            CustomDialogAgree.onDissmiss();
            CustomDialogAgree.createDialogWithExitGo(SplashScreen.this, getResources().getString(R.string.app_name), getString(R.string.message_enable_location), new CustomDialogAgree.DialogAgree() {
                @Override
                public void onAgree() {
                    // Opens the system location settings. Returning from there resumes the splash
                    // and repeats this check.
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
