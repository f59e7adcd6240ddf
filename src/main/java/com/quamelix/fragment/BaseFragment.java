/*
 * Gives the app's fragments shared helpers: navigator references taken from the host activity, URL
 * encoding and date conversion, emptiness checks, snackbars and dialogs, fragment replacement in
 * the activity's placeholder container, and keyboard control. onAttach must run before any
 * subclass uses authenticationNavigator or homeNavigator. Each navigator is set only when the host
 * is the matching activity type, and stays null otherwise. The alert dialog fields are shared
 * between createDialog and its OK handler. The date helpers return an empty string or null instead
 * of throwing when parsing fails.
 */
package com.quamelix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.activity.AuthenticationActivity;
import com.quamelix.activity.HomeActivity;
import com.quamelix.interfaces.AuthenticationNavigator;
import com.quamelix.interfaces.HomeNavigator;
import com.quamelix.interfaces.ISpinnerItemClick;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.SharedPreferenceHelper;
import com.quamelix.utils.SnackBarAlert;
import com.quamelix.utils.SnackBarSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base class for all fragments
 */
public abstract class BaseFragment extends Fragment {
    AuthenticationNavigator authenticationNavigator;
    HomeNavigator homeNavigator;

    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts assume AuthenticationActivity implements AuthenticationNavigator and
        // HomeActivity implements HomeNavigator; otherwise they throw ClassCastException.
        if (context instanceof AuthenticationActivity)
            authenticationNavigator = (AuthenticationNavigator) context;
        if (context instanceof HomeActivity)
            homeNavigator = (HomeNavigator) context;
    }

    /**
     * Convert String to URL formate
     */
    public String StringToUtf(String input) {
        // Null input and an encoding failure both give an empty string; for example, "a b&c"
        // encodes to "a+b%26c".
        if (input != null) {
            try {
                return URLEncoder.encode(input, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Convert URL to String formate
     */
    public String UtfToString(String input) {
        // Reverses StringToUtf, so "a+b%26c" decodes to "a b&c", and null gives an empty string. A
        // malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException, which is
        // not caught here.
        if (input != null) {
            try {
                return URLDecoder.decode(input, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return "";
    }
    /**
     * Check EditText is empty
     */
    public boolean checkEditTextEmpty(EditText editText) {
        // The text is trimmed before the test, so a field holding only spaces counts as empty.
        if (editText.getText().toString().trim().isEmpty())
            return true;
        return false;
    }

    /**
     * Check TextView is empty
     */
    public boolean checkTextViewEmpty(TextView textView) {
        if (textView.getText().toString().trim().isEmpty())
            return true;
        return false;
    }

    /**
     * The OK action moves focus back to editText with the cursor at its end; with a null editText,
     * tapping it only closes the snackbar.
     */
    public void showSnackBar(String message, final EditText editText, LinearLayout linearLayout) {
        final Snackbar snackbar = Snackbar.make(linearLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        snackbar.show();
    }

    /**
     * Add Fragment on Container According To Fragment
     */
    public void addFragment(Fragment fragment, boolean isAddToBackStack, String FragmentTag) {
        // Snackbars still open from SnackBarAlert and SnackBarSetting are closed first so they do
        // not stay over the new fragment.
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragments are in R.id.placeHolder, so the host layout must
        // contain that container. FragmentTag is used only as the back-stack entry name.
        fragmentTransaction.replace(R.id.placeHolder, fragment);
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(FragmentTag);
        }
        // commit is scheduled rather than run at once, so the new fragment is not yet attached
        // when this method returns.
        fragmentTransaction.commit();
    }

    String getFragmentName(Fragment fragment) {
        return fragment.getClass().getName();
    }


    /**
     * Turns yyyy-MM-dd into dd MMM yyyy with month names in the default locale, so a month-day
     * part of -03-05 comes out as "05 Mar" in English. Any failure, including null input, yields
     * an empty string.
     */
    public String textFormateDate(String datetime) {
        String formatedDate = "";
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = fmt.parse(datetime);
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            formatedDate = fmtOut.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * Shows dataList as a titled list dialog. Tapping row which passes dataList.get(which) to the
     * callback and then closes the dialog.
     */
    public void openSpinnerpopup(Context context, String title, final List<String> dataList, final ISpinnerItemClick callback) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_dropdown_for_couuntry_code, dataList);

        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onItemClick(dataList.get(which));
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * The builder and dialog are stored in the fields. The OK handler dismisses whichever dialog
     * alertDialog holds when it is tapped, which is the one from the latest call.
     */
    public void createDialog(Context context, String title, String message) {
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each concrete fragment must implement this; BankInfoFragment's version does nothing.
     */
    abstract public void drawerLock();

    /**
     * Reads yyyy-MM-dd HH:mm as GMT and writes it in the device zone as "dd MMM, yyyy, hh:mm a"
     * with English names. For example, 10:00 GMT becomes 01:00 PM the same day at GMT+3.
     * Unparseable text gives null.
     */
    public String utcToLocal(String datetime) {
        String formatedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = sdf.parse(datetime);

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM, yyyy, hh:mm a", Locale.ENGLISH);
            fmtOut.setTimeZone(TimeZone.getDefault());
            formatedDate = fmtOut.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    public String localToUTC24(String datetime) {
        String formatedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            Date date = sdf.parse(datetime);
            // The local time is written out in GMT, so "2024-01-01 13:00" at GMT+3 becomes
            // "2024-01-01 10:00". Bad input gives null.
            SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            fmtOut.setTimeZone(TimeZone.getTimeZone("GMT"));
            formatedDate = fmtOut.format(date);

            // Logs the converted value together with the output time zone.
            DebugLog.e("Karim " + formatedDate + " " + fmtOut.getTimeZone());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }


    /**
     * When the stored "language" is "ar" in any case, or no language is stored (since the default
     * is "ar"), every '+' is removed and one is appended, so "+123" becomes "123+". Any other
     * language leaves the number as it is.
     */
    public String manageLocalizenumber(String phoneNumber) {
        if (SharedPreferenceHelper.getSharedPreferenceString(getActivity().getApplicationContext(), "language", "ar")
                .equalsIgnoreCase("ar")) {
            phoneNumber = phoneNumber.replace("+", "");
            phoneNumber += "+";
        }
        return phoneNumber;
    }


    public void closeKeyboard(Activity ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View currentFocusView = ctx.getCurrentFocus();

        // With nothing focused, a new unattached View stands in so that getWindowToken is never
        // called on null.
        if (currentFocusView == null) {
            currentFocusView = new View(ctx);
        }
        inputManager.hideSoftInputFromWindow(
                currentFocusView.getWindowToken(), 0);
    }

    public void showKeyboard(Activity ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View currentFocusView = ctx.getCurrentFocus();

        // Same fallback as closeKeyboard; showSoftInput targets the focused view when there is
        // one.
        if (currentFocusView == null) {
            currentFocusView = new View(ctx);
        }
        inputManager.showSoftInput(currentFocusView, 0);
    }

}
