// Stand-in for the Android Support Library class android.support.design.widget.Snackbar, written
// for this app: a bar (SnackbarLayout: message text with the app's R.id.snackbar_text, then an
// action button) shown at the bottom of the CoordinatorLayout or content FrameLayout above the
// given view. One bar is shown at a time: showing another dismisses the current one. LENGTH_LONG
// bars dismiss themselves after 2.75 s; a tap on the action dismisses too.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelix.R;

/**
 * Unlike the library's bar, which slides in and out with an animation, show() and dismiss() here
 * add and remove the view at once, with no animation.
 */
public final class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;

    private static final int LONG_DURATION_MS = 2750;

    /** The bar on screen now, if any. */
    private static Snackbar current;

    public static final class SnackbarLayout extends LinearLayout {

        private final TextView messageView;
        private final Button actionView;

        private SnackbarLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0xFF323232);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            messageView = new TextView(context);
            messageView.setId(R.id.snackbar_text);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(padding, padding, padding, padding);
            addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            actionView = new Button(context);
            actionView.setBackgroundColor(Color.TRANSPARENT);
            actionView.setVisibility(GONE);
            addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private final ViewGroup targetParent;
    private final SnackbarLayout view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        targetParent = parent;
        view = new SnackbarLayout(parent.getContext());
        view.messageView.setText(text);
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    /** The nearest CoordinatorLayout or the content FrameLayout; else the outermost FrameLayout. */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(view.getContext().getText(resId), listener);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = view.actionView;
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        view.actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (current != null && current != this) {
            current.dismiss();
        }
        current = this;
        if (view.getParent() == null) {
            targetParent.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        handler.removeCallbacks(timeout);
        // Any duration other than LENGTH_INDEFINITE waits 2750 ms here, including the library's
        // LENGTH_SHORT value -1, while the library shows a LENGTH_SHORT bar for a shorter time.
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(timeout, LONG_DURATION_MS);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(timeout);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }

    /** True from show() until the bar is dismissed. */
    public boolean isShown() {
        return current == this;
    }
}
