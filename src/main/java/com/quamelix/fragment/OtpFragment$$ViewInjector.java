package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

public class OtpFragment$$ViewInjector<T extends com.quamelix.fragment.OtpFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = (ImageView) finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = (CustomTextView) finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.editTextOtpFirst, "field 'editTextOtpFirst'");
        target.editTextOtpFirst = (CustomEditText) finder.castView(view, R.id.editTextOtpFirst, "field 'editTextOtpFirst'");
        view = (View) finder.findRequiredView(source, R.id.editTextOtpSecond, "field 'editTextOtpSecond'");
        target.editTextOtpSecond = (CustomEditText) finder.castView(view, R.id.editTextOtpSecond, "field 'editTextOtpSecond'");
        view = (View) finder.findRequiredView(source, R.id.editTextOtpThird, "field 'editTextOtpThird'");
        target.editTextOtpThird = (CustomEditText) finder.castView(view, R.id.editTextOtpThird, "field 'editTextOtpThird'");
        view = (View) finder.findRequiredView(source, R.id.editTextOtpFourth, "field 'editTextOtpFourth'");
        target.editTextOtpFourth = (CustomEditText) finder.castView(view, R.id.editTextOtpFourth, "field 'editTextOtpFourth'");
        view = (View) finder.findRequiredView(source, R.id.btn_editProfile, "field 'btnEditProfile' and method 'onClick'");
        target.btnEditProfile = (CustomButton) finder.castView(view, R.id.btn_editProfile, "field 'btnEditProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textViewResendOtp, "field 'textViewResendOtp' and method 'onClick'");
        target.textViewResendOtp = (CustomTextView) finder.castView(view, R.id.textViewResendOtp, "field 'textViewResendOtp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_otp, "field 'll_otp'");
        target.ll_otp = (LinearLayout) finder.castView(view, R.id.ll_otp, "field 'll_otp'");
    }

    @Override public void reset(T target) {
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.editTextOtpFirst = null;
        target.editTextOtpSecond = null;
        target.editTextOtpThird = null;
        target.editTextOtpFourth = null;
        target.btnEditProfile = null;
        target.textViewResendOtp = null;
        target.ll_otp = null;
    }
}
