/*
 * Implements ButterKnife's Injector for SignUpFragment: inject finds each view by id in source,
 * casts it to the type of the matching field and assigns it, and reset sets all eleven fields back
 * to null. SignUpFragment calls ButterKnife.inject in onCreateView and ButterKnife.reset in
 * onDestroyView, so the fields hold views only between those two calls. Each clickable view gets
 * its own DebouncingOnClickListener that forwards to the fragment's single onClick, which switches
 * on the view id.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds SignUpFragment's form and sends taps on imageViewBack, img_profile, tvCountrycodeforemergency,
 * et_location and btn_signup to onClick.
 */
public class SignUpFragment$$ViewInjector<T extends SignUpFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Holds a looked-up view while both its field and its click listener are set from it.
        View view;
        // findRequiredView throws when the layout has no view with this id; the quoted text names
        // the field and method in that error.
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the current one, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view; onClick switches on its id to pick the action.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onClick'");
        target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields with no click handler are found and cast in one step.
        target.etFirstname = finder.castView(finder.findRequiredView(source, R.id.et_firstname, "field 'etFirstname'"), R.id.et_firstname, "field 'etFirstname'");
        target.etLastname = finder.castView(finder.findRequiredView(source, R.id.et_lastname, "field 'etLastname'"), R.id.et_lastname, "field 'etLastname'");
        target.etEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
        target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.tvCountrycodeforemergency, "field 'tvCountrycodeforemergency' and method 'onClick'");
        target.tvCountrycodeforemergency = finder.castView(view, R.id.tvCountrycodeforemergency, "field 'tvCountrycodeforemergency'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView throws an exception naming the field when the layout's view is not of the
        // field's declared type.
        target.tvemergency = finder.castView(finder.findRequiredView(source, R.id.tvemergency, "field 'tvemergency'"), R.id.tvemergency, "field 'tvemergency'");
        view = finder.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onClick'");
        target.etLocation = finder.castView(view, R.id.et_location, "field 'etLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
        target.btnSignup = finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay on the views.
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
