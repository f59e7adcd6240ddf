/*
 * Feeds a Spinner from a list of strings, using one layout for the closed spinner and another for
 * dropdown rows. Each call inflates a new row and ignores the view offered for reuse. The closed
 * view can be centred with the constructor flag. Observer registration keeps nothing, so this
 * adapter never tells the spinner that the list has changed.
 */
package com.quamelix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quamelix.R;

import java.util.List;

public class CustomSpinnerAdapter<T> implements SpinnerAdapter {

    Context context;
    boolean center;
    List<String> arrayList;
    String title;
    boolean flag;


    boolean isAstrix = false;

    /**
     * center affects only the closed spinner view, not the dropdown rows.
     */
    public CustomSpinnerAdapter(Context context, List<String> arrayList, boolean center) {
        this.context = context;
        this.arrayList = arrayList;
        this.center = center;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows use a separate layout from the closed spinner.
        return getCustomViewDropDown(position, convertView, parent);
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public boolean isEmpty() {
        return false;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public String getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and hasStableIds returns false, so an id does not follow an item
        // when the list is reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }


    /**
     * Inflates a fresh row on every call instead of reusing view.
     */
    public View getCustomViewDropDown(int position, View view, ViewGroup viewgroup) {
        LayoutInflater minflater;
        View rowView;
        TextView textViewCar;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = minflater.inflate(R.layout.row_spinner_dropdown_layout, viewgroup, false);

        textViewCar = (TextView) rowView.findViewById(R.id.textViewCar);
        textViewCar.setText(arrayList.get(position));
        return rowView;
    }

    public View getCustomView(int position, View view, ViewGroup parent) {
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = minflater.inflate(R.layout.row_simple_spinner_item, parent, false);
        TextView textViewName = (TextView) rowView.findViewById(R.id.textViewName);
        // Centres the text only when the adapter was built with center set to true.
        if (center) {
            textViewName.setGravity(Gravity.CENTER);
        }
        textViewName.setText(arrayList.get(position));
        if (position > 0) {
            textViewName.setText(arrayList.get(position));
        }
        return rowView;
    }

}
