package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class SignUpFragment$$ViewInjector<T extends SignUpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onClick'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_firstname, "field 'etFirstname'");
    target.etFirstname = finder.castView(view, R.id.et_firstname, "field 'etFirstname'");
    view = finder.findRequiredView(source, R.id.et_lastname, "field 'etLastname'");
    target.etLastname = finder.castView(view, R.id.et_lastname, "field 'etLastname'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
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
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
    target.btnSignup = finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.toolBarTitle = null;
    target.imageViewBack = null;
    target.imgProfile = null;
    target.etFirstname = null;
    target.etLastname = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvCountrycodeforemergency = null;
    target.tvemergency = null;
    target.etLocation = null;
    target.btnSignup = null;
  }
}
