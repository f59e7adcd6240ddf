package com.quamelix.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamelix.R;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : RecyclerView Item Click Listener Class
 *-----------------------------------------------------------------------------------------*/
public class RecyclerItemClickSupport {
    /**
     * Interface definition for a callback to be invoked when an item in the RecyclerView has
     * been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in the RecyclerView has
         * been clicked.
         *
         * @param parent   The RecyclerView where the click happened.
         * @param position The position of the view in the adapter.
         * @param v        The view that was clicked.
         */

        void onItemClicked(RecyclerView parent, int position, View v);
    }

    /**
     * Interface definition for a callback to be invoked when an item in the RecyclerView has
     * been clicked and held.
     */
    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in the RecyclerView has
         * been clicked and held.
         *
         * @param parent   The RecyclerView where the click happened.
         * @param position The position of the view in the adapter.
         * @param v        The view that was clicked.
         * @return true if the callback consumed the long click event
         */
        boolean onItemLongClicked(RecyclerView parent, int position, View v);
    }

    /**
     * One support object is attached per RecyclerView, stored in that view's tag.
     */
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Looks up the adapter position at click time rather than bind time, so items moved since
     * binding report their current position.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during layout changes,
                // so the listener must handle -1.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
            // When no long-click listener is set, the event is not consumed.
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        // Listeners are wired only as children attach, so one set after a child is already on
        // screen reaches it once it re-attaches.
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            if (mOnItemLongClickListener != null) {
                view.setOnLongClickListener(mOnLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag key is reused only as a unique slot; addTo and removeFrom read the same key, so
        // all three must stay in step.
        mRecyclerView.setTag(R.id.item_touch_helper_previous_elevation, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Idempotent: a second call returns the existing instance instead of adding a second attach
     * listener.
     */
    public static RecyclerItemClickSupport addTo(RecyclerView view) {
        RecyclerItemClickSupport support = (RecyclerItemClickSupport) view.getTag(R.id.item_touch_helper_previous_elevation);
        if (support == null) {
            support = new RecyclerItemClickSupport(view);
        }
        return support;
    }

    /**
     * Returns null when nothing was attached. Children already attached keep their click listeners
     * after removal.
     */
    public static RecyclerItemClickSupport removeFrom(RecyclerView view) {
        RecyclerItemClickSupport support = (RecyclerItemClickSupport) view.getTag(R.id.item_touch_helper_previous_elevation);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public RecyclerItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
    }
}
