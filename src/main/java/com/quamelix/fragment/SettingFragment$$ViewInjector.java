/*
 * Binds SettingFragment's six view fields and sends its clicks to the fragment. inject looks up
 * each view by id in source, casts it to the field's type and stores it on target. menu and the
 * four settings rows also get a listener that forwards the tapped view to target.onClick(View).
 * reset clears the same six fields once the fragment's view is gone, so inject must run before the
 * fields are used and reset after the layout is torn down.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument is only the text of the error findRequiredView raises when the layout
        // lacks this id; it names both the field and the handler that depend on the view.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // DebouncingOnClickListener ignores a tap that lands while an earlier one is still
        // pending, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the tapped view p0 lets one onClick method serve all five views by
                // switching on its id.
                target.onClick(p0);
            }
        });
        // toolBarTitle is only bound and gets no listener, since the fragment declares no click
        // handler for it.
        view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.txtPayment, "field 'txtPayment' and method 'onClick'");
        target.txtPayment = finder.castView(view, R.id.txtPayment, "field 'txtPayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txtLanguage, "field 'txtLanguage' and method 'onClick'");
        target.txtLanguage = finder.castView(view, R.id.txtLanguage, "field 'txtLanguage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txtContact, "field 'txtContact' and method 'onClick'");
        target.txtContact = finder.castView(view, R.id.txtContact, "field 'txtContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txtChangePassword, "field 'txtChangePassword' and method 'onClick'");
        target.txtChangePassword = finder.castView(view, R.id.txtChangePassword, "field 'txtChangePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // reset nulls each field inject set, so the fragment keeps no reference to views of a
        // destroyed layout; the listeners stay on the views themselves.
        target.menu = null;
        target.toolBarTitle = null;
        target.txtPayment = null;
        target.txtLanguage = null;
        target.txtContact = null;
        target.txtChangePassword = null;
    }
}
