/*
 * Binds TripFragment's layout views to its fields and wires its help button. inject looks up each
 * view by id in source, casts it and stores it in the matching field on target, and also routes
 * help-icon clicks to target.onClick. reset sets the same eight fields back to null, so the
 * fragment keeps no views after its view is gone.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class TripFragment$$ViewInjector<T extends com.quamelix.fragment.TripFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imageViewHelp, "field 'imageViewHelp' and method 'onClick'");
    target.imageViewHelp = finder.castView(view, R.id.imageViewHelp, "field 'imageViewHelp'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start several
    // emergency SMS screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // onClick takes no argument, so clickedView is not passed on.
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
  }

  /**
   * ButterKnife.reset in onDestroyView calls this, so later code sees null instead of views from a
   * destroyed layout.
   */
  @Override
  public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.imageViewHelp = null;
    target.imgDriverIcon = null;
    target.txtDriverName = null;
    target.txtCarNAme = null;
    target.RbDriverRating = null;
    target.linearBottom = null;
  }
}
