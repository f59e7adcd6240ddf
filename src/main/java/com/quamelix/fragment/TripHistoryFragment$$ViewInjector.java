/*
 * Binds the trip history fragment's views from an inflated layout to its fields and links the two
 * tab titles to its tab-switch methods. inject looks up each id as a required view and casts it to
 * the field's type. For the left and right titles it also attaches a click listener that calls
 * back into the fragment. reset clears the same eight fields, so the fragment keeps no views after
 * its view hierarchy is gone.
 */
package com.quamelix.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class TripHistoryFragment$$ViewInjector<T extends TripHistoryFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if an id is missing from source, or its view has a different type,
   * injection stops with an error that names the field from the description string.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is both assigned to the field and given the click
    // listener for futureTabClicked.
    view = finder.findRequiredView(source, R.id.layoutTitleLeft, "field 'layoutTitleLeft' and method 'futureTabClicked'");
    target.layoutTitleLeft = finder.castView(view, R.id.layoutTitleLeft, "field 'layoutTitleLeft'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.futureTabClicked();
        }
      });
    // This view takes no listener, so it is found and cast in a single expression without going
    // through the shared local.
    target.linearLayoutFuture = finder.castView(finder.findRequiredView(source, R.id.linearLayoutFuture, "field 'linearLayoutFuture'"), R.id.linearLayoutFuture, "field 'linearLayoutFuture'");
    view = finder.findRequiredView(source, R.id.layoutTitleRight, "field 'layoutTitleRight' and method 'pastTabClicked'");
    target.layoutTitleRight = finder.castView(view, R.id.layoutTitleRight, "field 'layoutTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pastTabClicked();
        }
      });
    target.linearLayoutPast = finder.castView(finder.findRequiredView(source, R.id.linearLayoutPast, "field 'linearLayoutPast'"), R.id.linearLayoutPast, "field 'linearLayoutPast'");
    target.layoutViewPager = finder.castView(finder.findRequiredView(source, R.id.layoutViewPager, "field 'layoutViewPager'"), R.id.layoutViewPager, "field 'layoutViewPager'");
    target.linearLayoutType = finder.castView(finder.findRequiredView(source, R.id.linearLayoutType, "field 'linearLayoutType'"), R.id.linearLayoutType, "field 'linearLayoutType'");
    target.menu = finder.castView(finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
    target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
  }

  /**
   * Sets each field that inject assigned back to null. The fragment's onDestroyView reaches this
   * through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.layoutTitleLeft = null;
    target.linearLayoutFuture = null;
    target.layoutTitleRight = null;
    target.linearLayoutPast = null;
    target.layoutViewPager = null;
    target.linearLayoutType = null;
    target.menu = null;
    target.toolBarTitle = null;
  }
}
