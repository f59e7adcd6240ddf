/*
 * Binds a PastRideHistoryFragment's ride list and its no-data text view by id. reset clears both
 * fields when the fragment's view is destroyed.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quamelix.R;

public class PastRideHistoryFragment$$ViewInjector<T extends com.quamelix.fragment.PastRideHistoryFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this description if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'");
        target.recyclerViewPastRide = finder.castView(view, R.id.recyclerViewPastRide, "field 'recyclerViewPastRide'");
        view = finder.findRequiredView(source, R.id.textViewNoData, "field 'textViewNoData'");
        target.textViewNoData = finder.castView(view, R.id.textViewNoData, "field 'textViewNoData'");
    }

    @Override public void reset(T target) {
        target.recyclerViewPastRide = null;
        target.textViewNoData = null;
    }
}
