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

public class PhoneNumberFragment$$ViewInjector<T extends com.quamelix.fragment.PhoneNumberFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = (ImageView) finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = (View)finder.findRequiredView(source, R.id.et_countrycode, "field 'etCountrycode' and method 'onClick'");
        target.etCountrycode = (CustomTextView) finder.castView(view, R.id.et_countrycode, "field 'etCountrycode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPhonenumber = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'"), R.id.et_phonenumber, "field 'etPhonenumber'");
        view = (View)finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
        target.btnSignup = (CustomButton) finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_phonenumber = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_phonenumber, "field 'll_phonenumber'"), R.id.ll_phonenumber, "field 'll_phonenumber'");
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
