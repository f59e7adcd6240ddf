/*
 * Binds the map-type dialog's eight view fields to their views in the inflated layout, and reset
 * nulls them again when the view is destroyed. No click listeners are attached here. The dialog
 * attaches its own to the radio group, the OK button and the cross icon once its activity is
 * created.
 */
package com.quamelix.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.quamelix.R;

public class MapTypeSelectionDialog$$ViewInjector<T extends MapTypeSelectionDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws naming the field if its id is missing, and castView fails if the
    // widget is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.txtPromocode, "field 'txtPromocode'");
    target.txtPromocode = finder.castView(view, R.id.txtPromocode, "field 'txtPromocode'");
    view = finder.findRequiredView(source, R.id.img_cross, "field 'imgCross'");
    target.imgCross = finder.castView(view, R.id.img_cross, "field 'imgCross'");
    view = finder.findRequiredView(source, R.id.promocodesdetails, "field 'promocodesdetails'");
    target.promocodesdetails = finder.castView(view, R.id.promocodesdetails, "field 'promocodesdetails'");
    view = finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
    target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
    view = finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
    target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
    view = finder.findRequiredView(source, R.id.cb3, "field 'cb3'");
    target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
  }

  /**
   * Clears every bound field so nothing keeps the destroyed views alive.
   */
  @Override public void reset(T target) {
    target.txtPromocode = null;
    target.imgCross = null;
    target.promocodesdetails = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.radioGroup = null;
    target.btnOk = null;
  }
}
