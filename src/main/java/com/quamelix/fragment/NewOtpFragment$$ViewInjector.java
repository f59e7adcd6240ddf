/*
 * Binds the OTP layout's four views to a NewOtpFragment's fields by id, casting each view to its
 * field's type. findRequiredView throws if any of the ids is missing. No click listeners are set
 * here, because the fragment wires its own. reset nulls the same four fields.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class NewOtpFragment$$ViewInjector<T extends NewOtpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otp_edit_box, "field 'otpEdit'");
    target.otpEdit = finder.castView(view, R.id.otp_edit_box, "field 'otpEdit'");
    view = finder.findRequiredView(source, R.id.verify_otp_btn, "field 'Btn_verify'");
    target.Btn_verify = finder.castView(view, R.id.verify_otp_btn, "field 'Btn_verify'");
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.textViewResendOtp, "field 'textViewResendOtp'");
    target.textViewResendOtp = finder.castView(view, R.id.textViewResendOtp, "field 'textViewResendOtp'");
  }

  @Override public void reset(T target) {
    target.otpEdit = null;
    target.Btn_verify = null;
    target.toolBarTitle = null;
    target.textViewResendOtp = null;
  }
}
