// Stand-in for the Android Support Library class android.support.v7.widget.RecyclerView, written
// for this app: a scrolling list that makes and binds one ViewHolder per adapter position (no
// recycling) and lays the item views out in a row or column as its LinearLayoutManager says. A
// notify re-binds every position (a holder is kept while its view type stays the same). Scrolling
// (a drag, or scrollBy) is reported to the OnScrollListeners; item views added or removed are
// reported to the OnChildAttachStateChangeListeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Every position keeps a live item view here; the library creates and binds views only for about
 * the visible area and reuses them as they scroll out.
 */
public class RecyclerView extends ViewGroup {

    private static final int NO_POSITION = -1;

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebinds every position within this call; the library only marks the data as changed and
         * rebinds on its next layout pass.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {

        private final View itemView;
        private int position = NO_POSITION;
        private int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        /** The item views now (partly) in view. */
        public int getChildCount() {
            return recyclerView != null ? recyclerView.visibleChildren().size() : 0;
        }

        public int getItemCount() {
            return recyclerView != null && recyclerView.adapter != null ? recyclerView.adapter.getItemCount() : 0;
        }
    }

    /**
     * Only onScrolled exists here; the library also has onScrollStateChanged, and it calls
     * onScrolled with zero deltas after a layout changes the visible range.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layout;
    /** Length of all item views along the scroll direction, padding included. */
    private int contentLength;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == this.layout) {
            return;
        }
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        // There is no check that the manager is already attached to another list; the library
        // throws IllegalArgumentException for a manager in use elsewhere.
        if (layout != null) {
            layout.recyclerView = this;
        }
        removeHolders(0);
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeHolders(0);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindAll();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
    }

    /** Makes (or keeps) and binds a holder for every adapter position; none without a layout manager. */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = adapter != null && layout != null ? adapter.getItemCount() : 0;
        removeHolders(count);
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = pos < holders.size() ? holders.get(pos) : null;
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    removeHolder(pos);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                holders.add(pos, holder);
                addView(holder.itemView, pos);
                // This is called as each holder is made, whether in view or not; the library
                // attaches item views only as they come near the visible area.
                for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
                    listener.onChildViewAttachedToWindow(holder.itemView);
                }
            }
            holder.position = pos;
            adapter.onBindViewHolder(holder, pos);
        }
        requestLayout();
    }

    /** Removes the holders from position {@code from} on. */
    private void removeHolders(int from) {
        while (holders.size() > from) {
            removeHolder(holders.size() - 1);
        }
    }

    private void removeHolder(int pos) {
        ViewHolder holder = holders.remove(pos);
        holder.position = NO_POSITION;
        removeView(holder.itemView);
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
            listener.onChildViewDetachedFromWindow(holder.itemView);
        }
    }

    private boolean isHorizontal() {
        return layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).orientation == LinearLayoutManager.HORIZONTAL;
    }

    /** The holders whose item views are at least partly inside the visible area, in order. */
    ArrayList<ViewHolder> visibleChildren() {
        ArrayList<ViewHolder> visible = new ArrayList<>();
        for (ViewHolder holder : holders) {
            View v = holder.itemView;
            boolean in = isHorizontal()
                    ? v.getRight() > getScrollX() + getPaddingLeft() && v.getLeft() < getScrollX() + getWidth() - getPaddingRight()
                    : v.getBottom() > getScrollY() + getPaddingTop() && v.getTop() < getScrollY() + getHeight() - getPaddingBottom();
            if (in) {
                visible.add(holder);
            }
        }
        return visible;
    }

    int firstVisiblePosition() {
        ArrayList<ViewHolder> visible = visibleChildren();
        return visible.isEmpty() ? NO_POSITION : visible.get(0).position;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Along the scroll direction: exact for a size, the list's size for match_parent, free for wrap_content. */
    private static int scrollDirectionSpec(int parentSpec, int padding, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        int mode = MeasureSpec.getMode(parentSpec);
        if (childDimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - padding), mode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horizontal = isHorizontal();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int along = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginH = lp.leftMargin + lp.rightMargin;
            int marginV = lp.topMargin + lp.bottomMargin;
            if (horizontal) {
                child.measure(scrollDirectionSpec(widthSpec, padH + marginH, lp.width),
                        getChildMeasureSpec(heightSpec, padV + marginV, lp.height));
                along += child.getMeasuredWidth() + marginH;
                across = Math.max(across, child.getMeasuredHeight() + marginV);
            } else {
                child.measure(getChildMeasureSpec(widthSpec, padH + marginH, lp.width),
                        scrollDirectionSpec(heightSpec, padV + marginV, lp.height));
                along += child.getMeasuredHeight() + marginV;
                across = Math.max(across, child.getMeasuredWidth() + marginH);
            }
        }
        contentLength = along + (horizontal ? padH : padV);
        int width = horizontal ? contentLength : across + padH;
        int height = horizontal ? across + padV : contentLength;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (horizontal) {
                x = left + child.getMeasuredWidth() + lp.rightMargin;
            } else {
                y = top + child.getMeasuredHeight() + lp.bottomMargin;
            }
        }
        scrollTo(getScrollX(), getScrollY());
    }

    /** Keeps the offset inside the content and along the list's direction. */
    @Override
    public void scrollTo(int x, int y) {
        if (isHorizontal()) {
            super.scrollTo(Math.max(0, Math.min(x, contentLength - getWidth())), 0);
        } else {
            super.scrollTo(0, Math.max(0, Math.min(y, contentLength - getHeight())));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = isHorizontal() ? ev.getX() - lastX : ev.getY() - lastY;
                if (Math.abs(d) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontal()) {
                    scrollBy((int) (lastX - ev.getX()), 0);
                } else {
                    scrollBy(0, (int) (lastY - ev.getY()));
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            // Release or cancel just ends the drag, with no fling; the library keeps scrolling
            // according to the release speed.
            default:
                dragging = false;
                break;
        }
        return true;
    }
}
