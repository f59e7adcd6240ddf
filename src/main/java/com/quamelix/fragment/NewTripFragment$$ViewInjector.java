/*
 * Binds the trip screen's views from the inflated layout into the fields of a NewTripFragment and
 * wires its help icon to the fragment's onClick; reset clears those fields again. NewTripFragment
 * calls inject through ButterKnife.inject in onCreateView and reset through ButterKnife.reset in
 * onDestroyView, so every bound field is non-null between those two calls.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class NewTripFragment$$ViewInjector<T extends NewTripFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a layout lacking any of these ids makes inject fail
   * with the quoted description naming the field, and later fields are left unbound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    // This description names both the field and the click method, because this one lookup serves
    // both the binding and the listener below.
    view = finder.findRequiredView(source, R.id.imageViewHelp, "field 'imageViewHelp' and method 'onClick'");
    target.imageViewHelp = finder.castView(view, R.id.imageViewHelp, "field 'imageViewHelp'");
    // The debouncing listener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so rapid repeat taps reach onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    target.imgDriverIcon = finder.castView(view, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    view = finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'");
    target.txtDriverName = finder.castView(view, R.id.txtDriverName, "field 'txtDriverName'");
    view = finder.findRequiredView(source, R.id.txtCarNAme, "field 'txtCarNAme'");
    target.txtCarNAme = finder.castView(view, R.id.txtCarNAme, "field 'txtCarNAme'");
    view = finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'");
    target.RbDriverRating = finder.castView(view, R.id.RbDriverRating, "field 'RbDriverRating'");
    view = finder.findRequiredView(source, R.id.linearBottom, "field 'linearBottom'");
    target.linearBottom = finder.castView(view, R.id.linearBottom, "field 'linearBottom'");
    view = finder.findRequiredView(source, R.id.txtCarNumber, "field 'txtCarNumber'");
    target.txtCarNumber = finder.castView(view, R.id.txtCarNumber, "field 'txtCarNumber'");
  }

  /**
   * Nulls every field bound by inject, so the fragment keeps no views after its view is destroyed.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.imageViewHelp = null;
    target.imgDriverIcon = null;
    target.txtDriverName = null;
    target.txtCarNAme = null;
    target.RbDriverRating = null;
    target.linearBottom = null;
    target.txtCarNumber = null;
  }
}
