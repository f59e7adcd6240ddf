package com.quamelix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class PastRideHistoryFragment$$ViewInjector<T extends com.quamelix.fragment.PastRideHistoryFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'");
        target.recyclerViewPastRide = (RecyclerView) finder.castView(view, R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'");
        view = (View) finder.findRequiredView(source, R.id.textViewNoData, "field 'textViewNoData'");
        target.textViewNoData = (CustomTextView) finder.castView(view, R.id.textViewNoData, "field 'textViewNoData'");
    }

    @Override public void reset(T target) {
        target.recyclerViewPastRide = null;
        target.textViewNoData = null;
    }
}
