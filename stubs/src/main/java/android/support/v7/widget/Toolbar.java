// Stand-in for the Android Support Library class android.support.v7.widget.Toolbar, written for
// this app: a FrameLayout that holds whatever the layout puts in it (no title or menu of its own).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
