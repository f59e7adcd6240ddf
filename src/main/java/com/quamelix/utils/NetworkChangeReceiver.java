package com.quamelix.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : On each connectivity change shows the no-internet dialog when there is
 *                     no connection, and closes it when the connection is back
 *-----------------------------------------------------------------------------------------*/
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The one no-internet dialog; null when none is open.
     */
    public static Dialog noInternetDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network, and that counts as
        // disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A dialog is built only when none is held, so repeated disconnect broadcasts never stack
        // dialogs.
        if (networkInfo != null && networkInfo.isConnected()) {
            dissmisDialog();
        } else if (noInternetDialog == null) {
            // Built on the screen in front: the receiver's own context has no window.
            noInternetDialog = new AlertDialog.Builder(ULTIMATE.currentActivity)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_internet_connection)
                    .setCancelable(false)
                    .create();
            // It has no buttons and cannot be cancelled; only a later connected broadcast, through
            // dissmisDialog, closes it.
            noInternetDialog.show();
        }
    }

    /**
     * Clears the reference even when dismiss throws, so the next disconnect builds a new dialog.
     */
    public static void dissmisDialog() {
        if (noInternetDialog != null) {
            try {
                noInternetDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            noInternetDialog = null;
        }
    }
}
