/*
 * Binds an OtpFragment's views to its fields and sends three of them to its onClick method. inject
 * finds each required view by id in the source and casts it into the matching field. For the back
 * image, the submit button and the resend text it also attaches a click listener that passes the
 * clicked view to target.onClick. reset sets the same nine fields back to null and is meant to run
 * after inject, as the fragment's onDestroyView does through ButterKnife.reset.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class OtpFragment$$ViewInjector<T extends OtpFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes this description if the layout has no
        // view with this id, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.editTextOtpFirst, "field 'editTextOtpFirst'");
        target.editTextOtpFirst = finder.castView(view, R.id.editTextOtpFirst, "field 'editTextOtpFirst'");
        view = finder.findRequiredView(source, R.id.editTextOtpSecond, "field 'editTextOtpSecond'");
        target.editTextOtpSecond = finder.castView(view, R.id.editTextOtpSecond, "field 'editTextOtpSecond'");
        view = finder.findRequiredView(source, R.id.editTextOtpThird, "field 'editTextOtpThird'");
        target.editTextOtpThird = finder.castView(view, R.id.editTextOtpThird, "field 'editTextOtpThird'");
        view = finder.findRequiredView(source, R.id.editTextOtpFourth, "field 'editTextOtpFourth'");
        target.editTextOtpFourth = finder.castView(view, R.id.editTextOtpFourth, "field 'editTextOtpFourth'");
        // The field is named btnEditProfile but its id is btn_editProfile; in the fragment, this
        // button's click runs the OTP validation and submit.
        view = finder.findRequiredView(source, R.id.btn_editProfile, "field 'btnEditProfile' and method 'onClick'");
        target.btnEditProfile = finder.castView(view, R.id.btn_editProfile, "field 'btnEditProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.textViewResendOtp, "field 'textViewResendOtp' and method 'onClick'");
        target.textViewResendOtp = finder.castView(view, R.id.textViewResendOtp, "field 'textViewResendOtp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        // ll_otp is the container that the fragment forces to left-to-right layout.
        view = finder.findRequiredView(source, R.id.ll_otp, "field 'll_otp'");
        target.ll_otp = finder.castView(view, R.id.ll_otp, "field 'll_otp'");
    }

    /**
     * Nulls each field that inject bound so the fragment keeps no views after its view is gone;
     * the listeners set on the views are left in place.
     */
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
