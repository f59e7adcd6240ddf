/*
 * Binds the sign-up fragment's views to its fields and clears them again. inject looks up each of
 * the six views by id as required, casts it into the matching field, and gives the back arrow, the
 * country code field and the sign-up button a click listener that calls the fragment's single
 * onClick. reset sets all six fields back to null, which the fragment requests when its view is
 * destroyed.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class PhoneNumberFragment$$ViewInjector<T extends PhoneNumberFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a listener, so the listener goes
        // onto the same view that was just cast.
        View view;
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // ButterKnife's debouncing listener lets one click through and drops rapid repeat clicks
        // until the main thread has moved on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.et_countrycode, "field 'etCountrycode' and method 'onClick'");
        target.etCountrycode = finder.castView(view, R.id.et_countrycode, "field 'etCountrycode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPhonenumber = finder.castView(finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'"), R.id.et_phonenumber, "field 'etPhonenumber'");
        view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
        target.btnSignup = finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_phonenumber = finder.castView(finder.findRequiredView(source, R.id.ll_phonenumber, "field 'll_phonenumber'"), R.id.ll_phonenumber, "field 'll_phonenumber'");
    }

    @Override
    public void reset(T target) {
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.etCountrycode = null;
        target.etPhonenumber = null;
        target.btnSignup = null;
        target.ll_phonenumber = null;
    }
}
