package com.quamelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : The one progress spinner shown while a request runs
 *-----------------------------------------------------------------------------------------*/
public class AlertUtils {

    /**
     * Static, so the spinner outlives the screen that opened it, and its context is held until
     * dismissDialog runs.
     */
    private static Dialog progressDialog;

    /**
     * Closes any spinner already open first, so only one is on screen.
     */
    public static void showCustomProgressDialog(Context context) {
        dismissDialog();
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(new ProgressBar(context));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back does not close the spinner, only dismissDialog does, so every ending of a request
        // has to call it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call with nothing shown, and after the spinner's activity is gone.
     */
    public static void dismissDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss throws, so the next call does not try the same dialog
            // again.
            progressDialog = null;
        }
    }
}
