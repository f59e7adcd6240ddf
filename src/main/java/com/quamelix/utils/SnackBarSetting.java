/*
 * Shows a snackbar that stays on screen until dismissed, with a custom message view and a Go
 * action that opens this app's details page in the system settings. The bar is kept in its own
 * static field, separate from the one in SnackBarAlert, so the dismiss method here closes only
 * bars created by this class.
 */
package com.quamelix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelix.R;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Class For SnackBarSetting
 *-----------------------------------------------------------------------------------------*/
public class SnackBarSetting {

    /**
     * This holds the most recent bar from createSnackBarSetting only. Calling it again overwrites
     * the field, and the older bar is then out of reach of dismiss.
     */
    private static Snackbar snackBar;


    public static void createSnackBarSetting(View parentView, String message, final Context context) {
        snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout1 = (Snackbar.SnackbarLayout) snackBar.getView();
        layout1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) layout1.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View snackView = mInflater.inflate(R.layout.alert_snackbar_layout, null);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = 1.0f;
        snackView.setLayoutParams(params1);
        TextView tv = (TextView) snackView.findViewById(R.id.textviewError);
        tv.setText(message);

        // The action label is resolved through the given Context, so it follows that context's
        // current locale.
        snackBar.setAction(context.getString(R.string.btn_go), new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                // A plain Context may not be an Activity. Starting an activity from such a context
                // without FLAG_ACTIVITY_NEW_TASK makes the framework throw, so the flag is added
                // here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);

            }

        });
        snackBar.setActionTextColor(Color.WHITE);
        layout1.addView(snackView, 0);
        snackBar.show();

    }

    public static void dismiss() {

        try {
            // A bar that is not shown, or a field that is still null, leaves this call with
            // nothing to do. Any exception is printed and not rethrown.
            if (snackBar != null && snackBar.isShown())
                snackBar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
