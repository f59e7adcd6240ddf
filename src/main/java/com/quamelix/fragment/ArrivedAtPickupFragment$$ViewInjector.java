package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * Binds ArrivedAtPickupFragment's driver card and sends taps on imgCall and imgMessage to onClick.
 */
public class ArrivedAtPickupFragment$$ViewInjector<T extends ArrivedAtPickupFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // menu is bound without a click handler, because the fragment hides it and locks the
        // drawer on this screen.
        target.menu = finder.castView(finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        target.imgDriverIcon = finder.castView(finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
        target.txtDriverName = finder.castView(finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
        // The field name keeps the capital R used in the fragment and the layout id, so the two
        // must stay in step.
        target.RbDriverRating = finder.castView(finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'"), R.id.RbDriverRating, "field 'RbDriverRating'");
        target.txtCarNAme = finder.castView(finder.findRequiredView(source, R.id.txtCarNAme, "field 'txtCarNAme'"), R.id.txtCarNAme, "field 'txtCarNAme'");
        target.txtCarNumber = finder.castView(finder.findRequiredView(source, R.id.txtCarNumber, "field 'txtCarNumber'"), R.id.txtCarNumber, "field 'txtCarNumber'");
        // imgCall and imgMessage each get their own listener, but both forward to the same
        // onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
        target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
        target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Every field bound in inject is cleared, so none of them points into a destroyed view.
        target.menu = null;
        target.toolBarTitle = null;
        target.imgDriverIcon = null;
        target.txtDriverName = null;
        target.RbDriverRating = null;
        target.txtCarNAme = null;
        target.txtCarNumber = null;
        target.imgCall = null;
        target.imgMessage = null;
    }
}
