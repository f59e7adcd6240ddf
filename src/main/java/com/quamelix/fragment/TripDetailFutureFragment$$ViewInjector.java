/*
 * Binds TripDetailFutureFragment's ten view fields from the trip-detail layout. inject finds each
 * view by id in source, casts it to the field's type and stores it on target. Only imageViewBack
 * gets a listener here, and it calls the fragment's no-argument onClick(). btnCancel is bound
 * without a listener; the fragment attaches its own in onActivityCreated. reset nulls all ten
 * fields after the view is destroyed.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;

public class TripDetailFutureFragment$$ViewInjector<T extends TripDetailFutureFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fragment's onClick takes no argument, so the tapped view p0 is dropped; only
                // the back image routes here.
                target.onClick();
            }
        });
        // The eight views from toolBarTitle to tvCost are display-only bindings; a missing id
        // makes findRequiredView raise an error naming the field.
        view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.tvDateAndTime, "field 'tvDateAndTime'");
        target.tvDateAndTime = finder.castView(view, R.id.tvDateAndTime, "field 'tvDateAndTime'");
        view = finder.findRequiredView(source, R.id.textviewStatus, "field 'textviewStatus'");
        target.textviewStatus = finder.castView(view, R.id.textviewStatus, "field 'textviewStatus'");
        view = finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'");
        target.txtPickupAddress = finder.castView(view, R.id.txtPickupAddress, "field 'txtPickupAddress'");
        view = finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        target.txtDropoffAddress = finder.castView(view, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        view = finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'");
        target.tvDistanceTime = finder.castView(view, R.id.tvDistanceTime, "field 'tvDistanceTime'");
        view = finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'");
        target.tvDistanceKm = finder.castView(view, R.id.tvDistanceKm, "field 'tvDistanceKm'");
        view = finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'");
        target.tvCost = finder.castView(view, R.id.tvCost, "field 'tvCost'");
        // The layout id btn_cancel maps to the field btnCancel, and the description string names
        // the field, not the id.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    }

    @Override
    public void reset(T target) {
        // reset clears the ten fields in the same order inject bound them, so the fragment holds
        // no views of a destroyed layout.
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.tvDateAndTime = null;
        target.textviewStatus = null;
        target.txtPickupAddress = null;
        target.txtDropoffAddress = null;
        target.tvDistanceTime = null;
        target.tvDistanceKm = null;
        target.tvCost = null;
        target.btnCancel = null;
    }
}
