// Stand-in for the Android Support Library class android.support.v4.content.ContextCompat, written
// for this app: static helpers that go straight to the framework Context methods.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    protected ContextCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Context.getColor needs API 23, unlike the real helper.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
