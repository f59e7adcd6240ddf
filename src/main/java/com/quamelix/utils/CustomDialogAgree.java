/*
 * Shows modal message dialogs and reports the user's choice through the DialogAgree callbacks.
 * Both builders first close any dialog still held in the shared static field, then build, store
 * and show the new one, so at most one dialog from this class is open at a time. onDissmiss is the
 * only place that closes and forgets the stored dialog, and other code may call it at any time.
 */
package com.quamelix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quamelix.R;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Message dialogs with an agree button; only one is open at a time
 *-----------------------------------------------------------------------------------------*/
public class CustomDialogAgree {

    /**
     * Shared by every caller. A dialog closed by its own button stays here until the next
     * onDissmiss, which dismisses it again and sets the field to null.
     */
    private static AlertDialog alertDialog;

    public interface DialogAgree {
        void onAgree();

        void onCancel();
    }

    /**
     * Message with OK (onAgree); cancelling it by back or outside touch calls onCancel.
     */
    public static void createDialog(Context context, String title, String message, final DialogAgree dialogAgree) {
        // The previous dialog has to be closed before the field is overwritten; otherwise its
        // window would stay on screen with no reference left to close it.
        onDissmiss();
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogAgree.onAgree();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogAgree.onCancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Message with Go (onAgree) and Exit, which finishes the activity and then calls onCancel.
     * It cannot be cancelled otherwise.
     */
    public static void createDialogWithExitGo(final Context context, String title, String message, final DialogAgree dialogAgree) {
        // Same replace-then-show order as createDialog, so an Exit/Go prompt closes any plain
        // message that is still open.
        onDissmiss();
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogAgree.onAgree();
                    }
                })
                .setNegativeButton(R.string.btn_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A context that is not an Activity has nothing to finish, so only
                        // onCancel runs.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        dialogAgree.onCancel();
                    }
                })
                .create();
        alertDialog.show();
    }

    public static void onDissmiss() {
        if (alertDialog != null) {
            // dismiss can throw, for example when the window the dialog was attached to is gone.
            // The error is only logged, and the field is still cleared so the next dialog starts
            // fresh.
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog = null;
        }
    }
}
