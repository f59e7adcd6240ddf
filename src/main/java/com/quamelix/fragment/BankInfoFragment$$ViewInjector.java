/*
 * Binds the views of BankInfoFragment for ButterKnife. inject looks up each required view by id in
 * the source, casts it to the type of the matching field and stores it on the target, and reset
 * nulls those same fields again. Four of the views (back image, expiry field, submit and skip
 * buttons) also get a click listener that forwards to the target's single onClick, which then
 * tells them apart by view id. inject must run before the fields are used, and reset runs once the
 * view is torn down.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

public class BankInfoFragment$$ViewInjector<T extends com.quamelix.fragment.BankInfoFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so
    // every id here must exist in the inflated layout. The description names both the field and
    // the handler because this one view feeds both.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap on these views does
    // not reach onClick twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    target.etCardName = finder.castView(finder.findRequiredView(source, R.id.et_cardName, "field 'etCardName'"), R.id.et_cardName, "field 'etCardName'");
    target.line = finder.castView(finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
    target.etCardNumber = finder.castView(finder.findRequiredView(source, R.id.et_cardNumber, "field 'etCardNumber'"), R.id.et_cardNumber, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.et_Expirydate, "field 'etExpirydate' and method 'onClick'");
    target.etExpirydate = finder.castView(view, R.id.et_Expirydate, "field 'etExpirydate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.etCvv = finder.castView(finder.findRequiredView(source, R.id.et_cvv, "field 'etCvv'"), R.id.et_cvv, "field 'etCvv'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views themselves.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.etCardName = null;
    target.line = null;
    target.etCardNumber = null;
    target.etExpirydate = null;
    target.etCvv = null;
    target.btnSubmit = null;
    target.btnSkip = null;
  }
}
