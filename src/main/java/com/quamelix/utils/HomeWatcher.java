/*
 * Turns the system's close-system-dialogs broadcast into calls on an OnHomePressedListener: a
 * reason extra of "homekey" becomes onHomePressed and "recentapps" becomes onHomeLongPressed. The
 * caller sets the listener first, which also creates the receiver. startWatch then registers that
 * receiver on the given context and stopWatch unregisters it. Until a listener has been set, both
 * calls do nothing.
 */
package com.quamelix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Reports the Home and Recents keys, which the system announces with
 *                     ACTION_CLOSE_SYSTEM_DIALOGS and a "reason" extra
 *-----------------------------------------------------------------------------------------*/
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context context;
    private IntentFilter filter;
    private OnHomePressedListener listener;
    private InnerReceiver receiver;

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public HomeWatcher(Context context) {
        this.context = context;
        // Only this one action is filtered. The reason extra is what tells which key raised the
        // broadcast.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // The receiver is created here, not in the constructor, so startWatch registers nothing
        // until a listener has been given.
        receiver = new InnerReceiver();
    }

    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Throws IllegalArgumentException when the watch was never started.
     */
    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Broadcasts without a reason, or arriving while the listener is null, are ignored.
            // Reasons other than the two known ones fall through both branches without a call.
            if (reason == null || listener == null) {
                return;
            }
            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                listener.onHomePressed();
            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                listener.onHomeLongPressed();
            }
        }
    }
}
