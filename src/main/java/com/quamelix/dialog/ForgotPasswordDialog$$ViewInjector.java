/*
 * Binds each view field of the forgot-password dialog to its view in the inflated layout, and
 * routes clicks on the close icon, country-code field and submit button to the dialog's single
 * onClick handler. reset clears the same eight fields. inject runs from ButterKnife.inject once
 * the layout is inflated, and reset runs when the view is destroyed, so the fields are only valid
 * between those two calls.
 */
package com.quamelix.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class ForgotPasswordDialog$$ViewInjector<T extends ForgotPasswordDialog> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated layout, and the description
   * string is what appears in that error. castView casts to the declared field type, so a layout
   * widget of another type fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtPromocode, "field 'txtPromocode'");
    target.txtPromocode = finder.castView(view, R.id.txtPromocode, "field 'txtPromocode'");
    view = finder.findRequiredView(source, R.id.img_cross, "field 'imgCross' and method 'onClick'");
    target.imgCross = finder.castView(view, R.id.img_cross, "field 'imgCross'");
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // quick double tap cannot open two country pickers or send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.promocodesdetails, "field 'promocodesdetails'");
    target.promocodesdetails = finder.castView(view, R.id.promocodesdetails, "field 'promocodesdetails'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.et_countrycode, "field 'etCountrycode' and method 'onClick'");
    target.etCountrycode = finder.castView(view, R.id.et_countrycode, "field 'etCountrycode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'");
    target.etPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'etPhonenumber'");
    view = finder.findRequiredView(source, R.id.linearPhoneDetails, "field 'linearPhoneDetails'");
    target.linearPhoneDetails = finder.castView(view, R.id.linearPhoneDetails, "field 'linearPhoneDetails'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to a destroyed view hierarchy, and
   * any later use of a field fails fast instead of touching a stale view.
   */
  @Override public void reset(T target) {
    target.txtPromocode = null;
    target.imgCross = null;
    target.promocodesdetails = null;
    target.line = null;
    target.etCountrycode = null;
    target.etPhonenumber = null;
    target.linearPhoneDetails = null;
    target.btnSubmit = null;
  }
}
