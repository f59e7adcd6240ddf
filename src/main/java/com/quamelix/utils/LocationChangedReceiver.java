package com.quamelix.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : On each location provider change shows the location-off dialog when
 *                     GPS and network location are both off, and closes it otherwise
 *-----------------------------------------------------------------------------------------*/
public class LocationChangedReceiver extends BroadcastReceiver {

    /**
     * The one location-off dialog; null until first shown.
     */
    public static AlertDialog alertDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as off only when both providers are off; either one being on closes the
        // dialog.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            // The receiver's own context is not the screen; the dialog and Go need the activity.
            createDialog(ULTIMATE.currentActivity);
        } else if (alertDialog != null) {
            // Dismissed but still referenced, so createDialog tests isShowing rather than null to
            // decide whether to rebuild.
            alertDialog.dismiss();
        }
    }

    /**
     * Shows the dialog offering the location settings, unless it is already showing.
     */
    public static void createDialog(final Context context) {
        // A dialog that was dismissed earlier is rebuilt on the context passed now, not reshown.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // Not cancelable, so back and outside touches leave it up; Go, which dismisses it like any
        // AlertDialog button, or a provider change closes it.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.message_enable_location)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started from the context the dialog was built on, the activity in front
                        // when it was shown.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .create();
        alertDialog.show();
    }
}
