// Stand-in for the Android Support Library class android.support.v7.widget.LinearLayoutManager,
// written for this app: tells its RecyclerView to lay the items out in a column (VERTICAL, the
// default) or a row (HORIZONTAL), and answers which items are in view.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout: the app passes only false (items from the start), the one order laid out. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Unknown orientations are not rejected, as the real one does.
        this.orientation = orientation;
    }

    /** Adapter position of the first item view (partly) in view, or -1 when none is. */
    public int findFirstVisibleItemPosition() {
        return recyclerView != null ? recyclerView.firstVisiblePosition() : -1;
    }
}
