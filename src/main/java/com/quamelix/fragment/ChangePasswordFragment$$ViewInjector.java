package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds ChangePasswordFragment's views and sends taps on imageViewBack and btn_submit to onClick.
 */
public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // imageViewBack is both a field and a click target, so one lookup serves both the cast and
        // the listener.
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The old and new password fields have no listeners. Their text is read by the fragment on
        // submit.
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        target.etOldPassword = finder.castView(finder.findRequiredView(source, R.id.et_oldPassword, "field 'etOldPassword'"), R.id.et_oldPassword, "field 'etOldPassword'");
        target.etNewPassword = finder.castView(finder.findRequiredView(source, R.id.et_newPassword, "field 'etNewPassword'"), R.id.et_newPassword, "field 'etNewPassword'");
        // Back and submit both forward to onClick. Debouncing drops a second tap until the next
        // main-loop pass.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared here, so adding a binding there means adding its
        // reset here.
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.btnSubmit = null;
    }
}
