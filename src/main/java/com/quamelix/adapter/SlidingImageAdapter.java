/*
 * Pages through a list of string resource ids, each page inflating the tutorial row layout and
 * showing one string in its welcome text view. The page view itself is returned as the key object,
 * so isViewFromObject compares by equality and destroyItem removes that view from the container.
 * saveState returns null and restoreState does nothing, so no pager state is kept.
 */
package com.quamelix.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelix.R;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {

    private ArrayList<Integer> text;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImageAdapter(Context context, ArrayList<Integer> text) {
        this.context = context;
        this.text = text;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return text.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.row_tutorial_screen_layout, view, false);
        TextView textView = (TextView) myImageLayout.findViewById(R.id.txtWelcome);
        // The Integer unboxes to int, so setText treats it as a string resource id, not as literal
        // text.
        textView.setText(text.get(position));
        view.addView(myImageLayout, 0);
        // Returning the view itself is what lets isViewFromObject match the page to its key.
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
