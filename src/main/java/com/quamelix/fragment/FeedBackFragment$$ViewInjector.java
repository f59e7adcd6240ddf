/*
 * Binds the feedback screen's views to the fields of a FeedBackFragment and later lets them go.
 * inject looks up each view by id in source, casts it to the field's type and stores it on the
 * target. For the menu icon, the problems text, the submit button and the skip button it also
 * attaches a click listener that forwards to the target's single onClick, which switches on the
 * view id. reset sets each of those fields back to null, so the fields can be used only between
 * inject and reset.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class FeedBackFragment$$ViewInjector<T extends com.quamelix.fragment.FeedBackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description text when the id is
    // missing from the view tree in source, so every view listed here must exist in the layout
    // that was inflated.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // The listener goes on the view that was just found and assigned. DebouncingOnClickListener
    // drops a click that comes right after another, so a quick double tap does not run onClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'");
    target.imageviewLogo = finder.castView(view, R.id.imageviewLogo, "field 'imageviewLogo'");
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imgWasher, "field 'imgWasher'");
    target.imgWasher = finder.castView(view, R.id.imgWasher, "field 'imgWasher'");
    view = finder.findRequiredView(source, R.id.tvWasherName, "field 'tvWasherName'");
    target.tvWasherName = finder.castView(view, R.id.tvWasherName, "field 'tvWasherName'");
    view = finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'");
    target.RbDriverRating = finder.castView(view, R.id.RbDriverRating, "field 'RbDriverRating'");
    view = finder.findRequiredView(source, R.id.edtProblems, "field 'edtProblems' and method 'onClick'");
    target.edtProblems = finder.castView(view, R.id.edtProblems, "field 'edtProblems'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edtNotes, "field 'edtNotes'");
    target.edtNotes = finder.castView(view, R.id.edtNotes, "field 'edtNotes'");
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
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.bottomSheet = finder.castView(view, R.id.bottom_sheet, "field 'bottomSheet'");
    view = finder.findRequiredView(source, R.id.spinnerReasons, "field 'spinnerReasons'");
    target.spinnerReasons = finder.castView(view, R.id.spinnerReasons, "field 'spinnerReasons'");
  }

  /**
   * Clears every field that inject set, so the fragment stops holding its views once they are
   * gone. Code that runs later, such as a network callback, must treat these fields as possibly
   * null.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.imageviewLogo = null;
    target.toolBarTitle = null;
    target.imgWasher = null;
    target.tvWasherName = null;
    target.RbDriverRating = null;
    target.edtProblems = null;
    target.edtNotes = null;
    target.btnSubmit = null;
    target.btnSkip = null;
    target.recyclerView = null;
    target.bottomSheet = null;
    target.spinnerReasons = null;
  }
}
