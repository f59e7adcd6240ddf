package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds AuthenticationHomeFragment's views and sends taps on btn_login and btn_signup to onClick.
 */
public class AuthenticationHomeFragment$$ViewInjector<T extends AuthenticationHomeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The resource ids are btn_login and btn_signup, while the fields are btnLogin and
        // btnSignup. A missing view throws with this message.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
        target.btnSignup = finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
        // Each button gets its own debounced listener. A tap on either is ignored until the next
        // main-loop pass after the other fires.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Both buttons are released so the destroyed view tree is not kept alive.
        target.btnLogin = null;
        target.btnSignup = null;
    }
}
