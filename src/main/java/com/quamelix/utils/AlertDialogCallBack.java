package com.quamelix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quamelix.R;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Two-choice dialogs; the positive choice calls onAgree and the negative
 *                     one onDismiss. Only one such dialog is open at a time.
 *-----------------------------------------------------------------------------------------*/
public class AlertDialogCallBack {

    /**
     * The one open dialog, or null. show closes any earlier one first, so at most one is ever
     * open.
     */
    private static AlertDialog alertDialog;

    /**
     * Closes the open dialog. The callers' own callbacks are never stored here, so calling this
     * from a CallBack.onDismiss cannot call back into it.
     */
    public static CallBack callBack = new CallBack() {
        @Override
        public void onAgree() {
        }

        @Override
        public void onDismiss() {
            AlertDialogCallBack.onDismiss();
        }
    };

    public interface CallBack {
        void onAgree();

        void onDismiss();
    }

    /**
     * Confirmation with OK and Cancel.
     */
    public static void createDialog(Context context, String title, String message, CallBack callBack) {
        // context must be able to show a dialog, e.g. an Activity, not the application context.
        show(context, title, message, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), callBack);
    }

    /**
     * Ride now without a destination: OK goes to enter one, Skip goes on without it.
     */
    public static void createDialogForFare(Context context, String title, String message, CallBack callBack) {
        show(context, title, message, context.getString(R.string.btn_ok), context.getString(R.string.err_skip), callBack);
    }

    /**
     * Ride later without a destination: OK goes to enter one, Cancel closes the dialog.
     */
    public static void createDialogForFareRideLater(Context context, String title, String message, CallBack callBack) {
        show(context, title, message, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), callBack);
    }

    public static void onDismiss() {
        // The null check makes repeated calls harmless. The field is cleared even when dismiss
        // throws, so the same dialog is never dismissed twice.
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog = null;
        }
    }

    /**
     * callBack must not be null; both buttons call it without a check.
     */
    private static void show(Context context, String title, String message, String positive, String negative, final CallBack callBack) {
        // Closes any dialog still open, so the static field never loses track of one.
        onDismiss();
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the field before the callback runs, so a callback that opens a
                        // new dialog leaves that one open.
                        onDismiss();
                        callBack.onAgree();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDismiss();
                        // Same order as the positive button, for the same reason.
                        callBack.onDismiss();
                    }
                })
                .create();
        alertDialog.show();
    }
}
