/*
 * Binds the fragment's ten view fields to the views with matching ids in its layout. Taps on four
 * of them (menu, call, message and cancel ride) go to the fragment's single onClick, which
 * switches on the view id. reset nulls the same ten fields so the fragment holds no views after
 * its layout is gone.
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

public class NewDriverArrivingFragment$$ViewInjector<T extends com.quamelix.fragment.NewDriverArrivingFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed to ButterKnife.inject. Each description string names the field,
   * and the bound method where there is one, in the error ButterKnife raises when a required id is
   * absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    // The view just found is cast to the field's type and then given the listener, so the field
    // and the click handler always refer to the same view.
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // DebouncingOnClickListener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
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
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancelRide, "field 'btnCancelRide' and method 'onClick'");
    target.btnCancelRide = finder.castView(view, R.id.btn_cancelRide, "field 'btnCancelRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.txtCarNumber = finder.castView(finder.findRequiredView(source, R.id.txtCarNumber, "field 'txtCarNumber'"), R.id.txtCarNumber, "field 'txtCarNumber'");
  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroyView.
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
