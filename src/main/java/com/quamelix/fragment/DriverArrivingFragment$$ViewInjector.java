/*
 * Binds the driver-arriving screen's views to the fragment's fields and clears them again. inject
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target. For the menu, call, message and cancel views, it also attaches a debouncing click
 * listener that forwards to the target's onClick. reset nulls the same ten fields so the fragment
 * no longer points at them once its view is torn down. Each descriptive string names the field, or
 * the field and method, that the finder reports when a lookup or cast fails.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;

public class DriverArrivingFragment$$ViewInjector<T extends com.quamelix.fragment.DriverArrivingFragment> implements butterknife.ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout that lacks any of these ids makes injection fail
     * instead of leaving a field null; source is the view the fragment passed to
     * ButterKnife.inject.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same found view is used for both the field and the listener, so the click handler
        // sits on exactly the view stored in menu.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clicked
                ) {
                    // All four listeners call the same target.onClick, which tells the views apart
                    // by their id.
                    target.onClick(clicked);
                }
            });
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        target.imgDriverIcon = finder.castView(finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
        target.txtDriverName = finder.castView(finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
        target.RbDriverRating = finder.castView(finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'"), R.id.RbDriverRating, "field 'RbDriverRating'");
        target.txtCarNAme = finder.castView(finder.findRequiredView(source, R.id.txtCarNAme, "field 'txtCarNAme'"), R.id.txtCarNAme, "field 'txtCarNAme'");
        view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
        target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clicked
                ) {
                    target.onClick(clicked);
                }
            });
        view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
        target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clicked
                ) {
                    target.onClick(clicked);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_cancelRide, "field 'btnCancelRide' and method 'onClick'");
        target.btnCancelRide = finder.castView(view, R.id.btn_cancelRide, "field 'btnCancelRide'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View clicked
                ) {
                    target.onClick(clicked);
                }
            });
        target.txtCarNumber = finder.castView(finder.findRequiredView(source, R.id.txtCarNumber, "field 'txtCarNumber'"), R.id.txtCarNumber, "field 'txtCarNumber'");
    }

    /**
     * Only the field references are cleared here; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.menu = null;
        target.toolBarTitle = null;
        target.imgDriverIcon = null;
        target.txtDriverName = null;
        target.RbDriverRating = null;
        target.txtCarNAme = null;
        target.imgCall = null;
        target.imgMessage = null;
        target.btnCancelRide = null;
        target.txtCarNumber = null;
    }
}
