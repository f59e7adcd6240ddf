package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds AboutUsFragment's views and sends taps on menu to onClick.
 */
public class AboutUsFragment$$ViewInjector<T extends AboutUsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout has no view with this id, and the message names
        // the field and the method that need it.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // ButterKnife's debouncing listener ignores taps on any bound view until the next
        // main-loop pass, so a double tap opens the drawer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    }

    @Override
    public void reset(T target) {
        // Dropping the view references after onDestroyView keeps the detached view tree from being
        // held by the fragment.
        target.menu = null;
        target.toolBarTitle = null;
    }
}
