/*
 * Lists BottomData titles in a RecyclerView for a bottom sheet. Tapping a row tints its text with
 * the primary colour and passes the adapter position and the bound item to an ItemListener.
 * Binding resets the tint, so only rows tapped since their last bind stay highlighted.
 */
package com.quamelix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.pojo.BottomData;

import java.util.List;

public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {

    /**
     * The caller's list is held directly; changes to it appear only after the caller notifies the
     * adapter.
     */
    private List<BottomData> mItems;
    private ItemListener mListener;

    public BottomAdapter(List<BottomData> mItems, ItemListener mListener) {
        this.mItems = mItems;
        this.mListener = mListener;
    }


    /**
     * Replaces the listener passed to the constructor. A null listener turns off both the click
     * callback and the highlight.
     */
    public void setListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public BottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet_view_row_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BottomAdapter.ViewHolder holder, int position) {
        holder.setData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView textView;
        public BottomData item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder handles clicks for the whole row, not only the text.
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.raw_spinner_textView);
        }

        public void setData(BottomData item) {
            // The item is kept so a click reports the object currently bound rather than looking
            // it up by position.
            this.item = item;
            textView.setText(item.getTitles());
            // A recycled row drops the highlight of the row it showed before.
            textView.setTextColor(textView.getResources().getColor(R.color.font_dark_color));
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The colour change lasts until the view is bound again.
                textView.setTextColor(view.getResources().getColor(R.color.colorPrimary));
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being
                // removed while the tap is handled.
                mListener.onItemClick(getAdapterPosition(), item);
            }
        }
    }

    public interface ItemListener {
        void onItemClick(int postion, BottomData item);
    }
}
