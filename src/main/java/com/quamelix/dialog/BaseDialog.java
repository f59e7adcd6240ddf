package com.quamelix.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelix.activity.HomeActivity;
import com.quamelix.interfaces.HomeNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * base dialog is used in all over application for common operation
 */
public class BaseDialog extends DialogFragment {
    /**
     * Stays null unless the host is HomeActivity, so callers must not assume it is set.
     */
    HomeNavigator homeNavigator;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            homeNavigator = (HomeNavigator) activity;
        }
    }


    /**
     * to get dialog name class
     */
    String getDialogName(DialogFragment dialogFragment) {
        // The class name serves as the fragment tag when showing a dialog.
        return dialogFragment.getClass().getName();
    }

    /**
     * to check edittext are empty or not ..
     */
    public boolean checkEditTextEmpty(EditText view) {
        // Text made only of whitespace counts as empty.
        if (view.getText().toString().trim().isEmpty())
            return true;
        else
            return false;
    }

    /**
     * to check TextView are empty or not ..
     */
    public boolean checkTextViewEmpty(TextView view) {
        if (view.getText().toString().trim().isEmpty())
            return true;
        else
            return false;
    }
    /**
     * URL-encodes the value as UTF-8; returns an empty string for null or on an encoding failure.
     */
    public String StringToUtf(String value) {
        if (value != null)
            try {
                return URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        return "";
    }
}
