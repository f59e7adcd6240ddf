// Stand-in for the Android Support Library class android.support.v4.widget.DrawerLayout, written for
// this app: a FrameLayout whose child with a horizontal layout_gravity (start/end) is a drawer. A
// closed drawer is INVISIBLE, an open one VISIBLE over the content; opening and closing happen at
// once (no slide) and are told to the DrawerListeners. A touch on the content beside an open drawer
// closes it; locking closed shuts it (the app may still open it in code, as with the real one).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_SETTLING = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private final ArrayList<View> openDrawers = new ArrayList<>();
    private DrawerListener setListener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        if (setListener != null) {
            listeners.remove(setListener);
        }
        if (listener != null) {
            listeners.add(listener);
        }
        setListener = listener;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer(int gravity) {
        setOpen(requireDrawer(gravity), true);
    }

    public void closeDrawer(int gravity) {
        setOpen(requireDrawer(gravity), false);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && openDrawers.contains(drawer);
    }

    /**
     * Only closes the drawers; any other mode is ignored, including the library's locked-open
     * mode, which would open the drawer.
     */
    public void setDrawerLockMode(int lockMode) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawers();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (horizontalGravity(child) != 0) {
            child.setVisibility(INVISIBLE);
        }
    }

    /**
     * No swipe from the screen edge opens a drawer here, unlike the library, where dragging from
     * the edge pulls a drawer out.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (View drawer : openDrawers) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                if (x < drawer.getLeft() || x >= drawer.getRight() || y < drawer.getTop() || y >= drawer.getBottom()) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (openDrawers.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawers();
        }
        return true;
    }

    private void closeDrawers() {
        for (View drawer : new ArrayList<>(openDrawers)) {
            setOpen(drawer, false);
        }
    }

    private void setOpen(View drawer, boolean open) {
        if (openDrawers.contains(drawer) == open) {
            return;
        }
        if (open) {
            openDrawers.add(drawer);
        } else {
            openDrawers.remove(drawer);
        }
        // The drawer shows or hides at once, with no dimming of the content, and each listener
        // gets the whole settling, slide, opened or closed, idle sequence in one call; the library
        // slides the drawer over a dimming scrim across frames.
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerStateChanged(STATE_SETTLING);
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    /** Gravity.LEFT or RIGHT for a drawer child (start/end resolved by layout direction), else 0. */
    private int horizontalGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = horizontalGravity(child);
            if (childGravity != 0 && childGravity == wanted) {
                return child;
            }
        }
        return null;
    }

    private View requireDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        return drawer;
    }
}
