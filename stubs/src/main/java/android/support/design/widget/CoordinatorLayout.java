// Stand-in for the Android Support Library class android.support.design.widget.CoordinatorLayout,
// written for this app: a FrameLayout (children placed by layout_gravity, no behaviors); Snackbar
// shows itself at its bottom.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the library class, which extends ViewGroup.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
