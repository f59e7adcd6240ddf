/*
 * Supplies list rows for navigation items, each showing the title and icon of the NavigationItem
 * at that position. getView reuses a recycled row when the list passes one, inflates the row
 * layout otherwise, then looks up both child views and fills them. A selected position, starting
 * at 0, is kept, and changing it redraws the whole list.
 */
package com.quamelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.pojo.NavigationItem;

import java.util.List;

public class NavigationItemAdapter extends ArrayAdapter {

    List<NavigationItem> arrayList;
    Context context;

    ImageView imageViewIcon;
    TextView textViewName;
    LinearLayout linearLayout;

    /**
     * Set through setSelectedPosition, which calls notifyDataSetChanged so the list requests fresh
     * rows.
     */
    int selectedPosition = 0;
    //ViewHolder Instance
    ViewHolder viewHolder;

    public NavigationItemAdapter(Context context, List<NavigationItem> arrayList) {
        // Resource id 0 is passed because getView below inflates its own row layout instead of
        // using ArrayAdapter's default one.
        super(context, 0, arrayList);
        this.arrayList = arrayList;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // A null convertView means the list has no row to recycle, so a new one is inflated.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_navigation_list_item_layout, parent, false);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }


        imageViewIcon = (ImageView) row.findViewById(R.id.navigationListIcon);
        textViewName = (TextView) row.findViewById(R.id.navigationListTitle);

        textViewName.setText(arrayList.get(position).getTitle());
        // getIcon must return a drawable resource id, since setImageResource loads the value as
        // one.
        imageViewIcon.setImageResource(arrayList.get(position).getIcon());

        return row;
    }

    private class ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;
        LinearLayout linearLayout;


    }
}
