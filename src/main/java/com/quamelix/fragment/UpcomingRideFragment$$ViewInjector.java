/*
 * Binds the ride list's RecyclerView and its no-data text view from the layout to
 * UpcomingRideFragment's fields, and fails if either id is missing. reset sets both fields back to
 * null.
 */
package com.quamelix.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class UpcomingRideFragment$$ViewInjector<T extends UpcomingRideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerViewPastRide = finder.castView(finder.findRequiredView(source, R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'"), R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'");
    target.textViewNoData = finder.castView(finder.findRequiredView(source, R.id.textViewNoData, "field 'textViewNoData'"), R.id.textViewNoData, "field 'textViewNoData'");
  }

  @Override public void reset(T target) {
    target.recyclerViewPastRide = null;
    target.textViewNoData = null;
  }
}
