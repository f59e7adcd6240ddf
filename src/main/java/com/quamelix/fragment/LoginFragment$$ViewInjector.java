/*
 * Binds the login layout's views to a LoginFragment's fields and routes their clicks to its
 * onClick. inject looks up each id in source through finder, casts the view to the field's type
 * and stores it on target. Eight of the twelve views also get a click listener that forwards to
 * target.onClick. reset nulls all twelve fields, so inject must run again before the fields are
 * used.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is found first, then cast and stored, then given its listener if it has one.
   * findRequiredView throws when the id is missing from source, with the description string in the
   * message, so a layout that lacks any of these ids fails here rather than later with a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once. Each listener passes the clicked view
    // on, which lets onClick tell them apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'");
    target.imageviewLogo = finder.castView(view, R.id.imageviewLogo, "field 'imageviewLogo'");
    // The view with id et_email is stored in etPhonenumber, and LoginFragment reads it as the
    // phone number.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etPhonenumber'");
    target.etPhonenumber = finder.castView(view, R.id.et_email, "field 'etPhonenumber'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'onClick'");
    target.txtForgotPassword = finder.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_fblogin, "field 'btnFblogin' and method 'onClick'");
    target.btnFblogin = finder.castView(view, R.id.btn_fblogin, "field 'btnFblogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtSignUp, "field 'txtSignUp' and method 'onClick'");
    target.txtSignUp = finder.castView(view, R.id.txtSignUp, "field 'txtSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.icon_visible, "field 'iconVisible' and method 'onClick'");
    target.iconVisible = finder.castView(view, R.id.icon_visible, "field 'iconVisible'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pass_checked, "field 'passChecked' and method 'onClick'");
    target.passChecked = finder.castView(view, R.id.pass_checked, "field 'passChecked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.help_btn, "field 'helpBtn' and method 'onClick'");
    target.helpBtn = finder.castView(view, R.id.help_btn, "field 'helpBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only drops the fragment's references to the views; the click listeners set by inject stay on
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.imageviewLogo = null;
    target.etPhonenumber = null;
    target.line = null;
    target.etPassword = null;
    target.txtForgotPassword = null;
    target.btnLogin = null;
    target.btnFblogin = null;
    target.txtSignUp = null;
    target.iconVisible = null;
    target.passChecked = null;
    target.helpBtn = null;
  }
}
