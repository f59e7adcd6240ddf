/*
 * Shows error snackbars in which the default text is hidden and replaced by a custom inflated
 * layout that carries the message. One variant stays on screen until the user taps OK, which opens
 * this app's system settings page. The other two variants close by themselves and use an OK action
 * that does nothing extra. All three write to one static field, so dismiss acts only on the
 * snackbar created most recently.
 */
package com.quamelix.utils;

import android.app.Activity;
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
 *   Purpose         : Class For SnackBarAlert
 *-----------------------------------------------------------------------------------------*/
public class SnackBarAlert {


    /**
     * This holds only the last snackbar created by any method of this class. A new call replaces
     * the reference, and an earlier snackbar still on screen can then no longer be closed through
     * dismiss.
     */
    private static Snackbar snackBar;


    public static void createSnackBar(View parentView, final String message, final Context context, final Activity parentActivity) {
        // The text is empty because the message is shown by the inflated view. LENGTH_INDEFINITE
        // keeps the bar visible until the action is tapped or dismiss is called.
        snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout1 = (Snackbar.SnackbarLayout) snackBar.getView();
        layout1.setBackgroundColor(Color.RED);
        TextView textView = (TextView) layout1.findViewById(R.id.snackbar_text);
        // INVISIBLE hides the built-in text but, unlike GONE, it still takes up its layout space
        // next to the custom view.
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null root, so the layout parameters of its XML root are not
        // applied. That is why the parameters are built by hand below.
        View snackView = mInflater.inflate(R.layout.alert_snackbar_layout, null);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = 1.0f;
        snackView.setLayoutParams(params1);
        TextView tv = (TextView) snackView.findViewById(R.id.textviewError);
        tv.setText(message);

        snackBar.setAction(R.string.btn_ok, new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent();

                settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                // The application details settings screen expects a package URI whose scheme is
                // package and whose part is this app's package name.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                settingIntent.setData(uri);
                // The activity is started from an Activity, so no new-task flag is needed, unlike
                // SnackBarSetting, which starts from a plain Context.
                parentActivity.startActivity(settingIntent);

            }

        });
        snackBar.setActionTextColor(Color.YELLOW);
        // Index 0 places the message view ahead of the existing children of the snackbar layout,
        // so it comes before the action button.
        layout1.addView(snackView, 0);
        snackBar.show();

    }

    public static void dismiss() {

        try {
            // The isShown check avoids dismissing a bar that has already closed. Any exception is
            // printed and not passed to the caller.
            if (snackBar != null && snackBar.isShown())
                snackBar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void createSnackBarErrorMessage(View parentView, final String message, final Context context) {
        // LENGTH_LONG closes the bar by itself after the long snackbar duration, and unlike
        // createSnackBar the background uses the theme's primary color.
        snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG);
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

        // Passing a listener, even an empty one, is what makes the OK button appear. Tapping it
        // only closes the bar.
        snackBar.setAction(R.string.btn_ok, new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            }

        });
        snackBar.setActionTextColor(Color.WHITE);
        layout1.addView(snackView, 0);
        snackBar.show();

    }

    public static void createSnackBarErrorMessageForLong(View parentView, final String message, final Context context) {
        snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout1 = (Snackbar.SnackbarLayout) snackBar.getView();
        layout1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) layout1.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // This differs from createSnackBarErrorMessage only in this layout resource, which is
        // meant for longer text. The sizing, colors and action are the same.
        View snackView = mInflater.inflate(R.layout.alert_snackbar_layout_for_long_msg, null);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = 1.0f;
        snackView.setLayoutParams(params1);
        TextView tv = (TextView) snackView.findViewById(R.id.textviewError);
        tv.setText(message);

        snackBar.setAction(R.string.btn_ok, new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            }

        });
        snackBar.setActionTextColor(Color.WHITE);
        layout1.addView(snackView, 0);
        snackBar.show();

    }


}
