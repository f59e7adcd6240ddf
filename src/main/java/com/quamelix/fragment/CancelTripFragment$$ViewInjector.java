package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds CancelTripFragment's views and sends taps on btn_cancelRide and btn_keepRide to onClick.
 */
public class CancelTripFragment$$ViewInjector<T extends CancelTripFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        // The radio group gets no listener, because the checked choice is read only when the ride
        // is cancelled.
        target.radioGroupReasons = finder.castView(finder.findRequiredView(source, R.id.radioGroupReasons, "field 'radioGroupReasons'"), R.id.radioGroupReasons, "field 'radioGroupReasons'");
        // The layout id et_reason maps to the field etReason, and the fragment reads it first for
        // the reason.
        target.etReason = finder.castView(finder.findRequiredView(source, R.id.et_reason, "field 'etReason'"), R.id.et_reason, "field 'etReason'");
        // Both buttons forward to one onClick, and each has its own debounced listener, so a
        // double tap sends one cancel request.
        view = finder.findRequiredView(source, R.id.btn_cancelRide, "field 'btnCancelRide' and method 'onClick'");
        target.btnCancelRide = finder.castView(view, R.id.btn_cancelRide, "field 'btnCancelRide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_keepRide, "field 'btnKeepRide' and method 'onClick'");
        target.btnKeepRide = finder.castView(view, R.id.btn_keepRide, "field 'btnKeepRide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // All five bound views are cleared, matching inject one for one.
        target.toolBarTitle = null;
        target.radioGroupReasons = null;
        target.etReason = null;
        target.btnCancelRide = null;
        target.btnKeepRide = null;
    }
}
