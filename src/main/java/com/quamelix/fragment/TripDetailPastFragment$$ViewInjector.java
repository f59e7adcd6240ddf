/*
 * Binds the past-trip fragment's view fields to views looked up by id in a given source, and
 * clears them again. inject finds each required view through the finder and casts it into the
 * matching field of the target. It also wires clicks on the back image to target.onClick. reset
 * nulls the same seventeen fields, so it pairs with inject when the views are torn down. inject
 * must run once the layout exists and before any of these fields are read.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class TripDetailPastFragment$$ViewInjector<T extends TripDetailPastFragment> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is not found, and its message includes the
   * description string. So a layout missing any of these ids stops injection at that view, and the
   * fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is both stored in the field and given the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the listener re-enables itself. So a quick double tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The listener holds the final target, so it keeps a reference to the fragment for as
          // long as the back view lives.
          target.onClick();
        }
      });
    // The view variable is reused for every lookup. castView checks the found view against the
    // field's type, so an id that points at a view of another class fails here instead of when the
    // field is first used.
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    target.imgDriverIcon = finder.castView(view, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'");
    target.RbDriverRating = finder.castView(view, R.id.RbDriverRating, "field 'RbDriverRating'");
    view = finder.findRequiredView(source, R.id.tvDateAndTime, "field 'tvDateAndTime'");
    target.tvDateAndTime = finder.castView(view, R.id.tvDateAndTime, "field 'tvDateAndTime'");
    view = finder.findRequiredView(source, R.id.textViewStatus, "field 'textViewStatus'");
    target.textViewStatus = finder.castView(view, R.id.textViewStatus, "field 'textViewStatus'");
    view = finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    target.txtPickupAddress = finder.castView(view, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    view = finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    target.txtDropoffAddress = finder.castView(view, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    view = finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    target.tvDistanceTime = finder.castView(view, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    view = finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    target.tvDistanceKm = finder.castView(view, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    view = finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tvDriverName, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tvCarType, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.textViewAmount, "field 'textViewAmount'");
    target.textViewAmount = finder.castView(view, R.id.textViewAmount, "field 'textViewAmount'");
    view = finder.findRequiredView(source, R.id.tvWaitingTime, "field 'tvWaitingTime'");
    target.tvWaitingTime = finder.castView(view, R.id.tvWaitingTime, "field 'tvWaitingTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
  }

  /**
   * Only the fields are cleared. The click listener set in inject stays on the back view object.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.imgDriverIcon = null;
    target.txtName = null;
    target.tvOrderNo = null;
    target.RbDriverRating = null;
    target.tvDateAndTime = null;
    target.textViewStatus = null;
    target.txtPickupAddress = null;
    target.txtDropoffAddress = null;
    target.tvDistanceTime = null;
    target.tvDistanceKm = null;
    target.tvDriverName = null;
    target.tvCarType = null;
    target.textViewAmount = null;
    target.tvWaitingTime = null;
    target.tv_total = null;
  }
}
