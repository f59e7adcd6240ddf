/*
 * Connects the profile fragment's view fields and click handling to its inflated layout. inject
 * looks up each of thirteen views by id in source through the finder, casts it to the field's type
 * and stores it on target. Seven of them also get a listener that forwards clicks to
 * target.onClick, where a switch on the view id picks the action. reset clears the same thirteen
 * fields, so inject must run after the layout exists and reset once it is torn down.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class ViewProfileFragment$$ViewInjector<T extends ViewProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: if an id is absent from source, the finder fails, and the quoted
   * description naming the field and any click method goes into its error message. The one view
   * variable is reused, so each listener attaches to the view found just above it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgDetailViewBackand, "field 'imgDetailViewBackand'");
    target.imgDetailViewBackand = finder.castView(view, R.id.imgDetailViewBackand, "field 'imgDetailViewBackand'");
    view = finder.findRequiredView(source, R.id.imgDetailView, "field 'imgDetailView' and method 'onClick'");
    target.imgDetailView = finder.castView(view, R.id.imgDetailView, "field 'imgDetailView'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // p0 is the clicked view; target.onClick branches on its id, so all seven listeners
          // share one handler.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textViewDriverName, "field 'textViewDriverName'");
    target.textViewDriverName = finder.castView(view, R.id.textViewDriverName, "field 'textViewDriverName'");
    view = finder.findRequiredView(source, R.id.imageViewMenu, "field 'imageViewMenu' and method 'onClick'");
    target.imageViewMenu = finder.castView(view, R.id.imageViewMenu, "field 'imageViewMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_countrycode, "field 'etCountrycode' and method 'onClick'");
    target.etCountrycode = finder.castView(view, R.id.et_countrycode, "field 'etCountrycode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'");
    target.etPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'etPhonenumber'");
    view = finder.findRequiredView(source, R.id.tvCountrycodeforemergency, "field 'tvCountrycodeforemergency' and method 'onClick'");
    target.tvCountrycodeforemergency = finder.castView(view, R.id.tvCountrycodeforemergency, "field 'tvCountrycodeforemergency'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvemergency, "field 'tvemergency'");
    target.tvemergency = finder.castView(view, R.id.tvemergency, "field 'tvemergency'");
    view = finder.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onClick'");
    target.etLocation = finder.castView(view, R.id.et_location, "field 'etLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refferalcode, "field 'tvRefferalcode'");
    target.tvRefferalcode = finder.castView(view, R.id.tv_refferalcode, "field 'tvRefferalcode'");
    view = finder.findRequiredView(source, R.id.imageviewShare, "field 'imageviewShare' and method 'onClick'");
    target.imageviewShare = finder.castView(view, R.id.imageviewShare, "field 'imageviewShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The edit button's click reaches onClick, which runs the form validation before any request
    // is sent.
    view = finder.findRequiredView(source, R.id.btn_editProfile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = finder.castView(view, R.id.btn_editProfile, "field 'btnEditProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same thirteen fields that inject set, dropping the fragment's references to the old
   * view tree; the listeners are left on those views and are not removed here.
   */
  @Override public void reset(T target) {
    target.imgDetailViewBackand = null;
    target.imgDetailView = null;
    target.textViewDriverName = null;
    target.imageViewMenu = null;
    target.etEmail = null;
    target.etCountrycode = null;
    target.etPhonenumber = null;
    target.tvCountrycodeforemergency = null;
    target.tvemergency = null;
    target.etLocation = null;
    target.tvRefferalcode = null;
    target.imageviewShare = null;
    target.btnEditProfile = null;
  }
}
