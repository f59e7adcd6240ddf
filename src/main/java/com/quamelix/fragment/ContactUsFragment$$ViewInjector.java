/*
 * Binds ContactUsFragment's view fields to views found under the given source by resource id, and
 * routes clicks on four of them to the fragment's onClick. inject finds each required view through
 * the ButterKnife Finder, casts it to the field's type and stores it on the target. For the menu,
 * submit, call and become-driver views it also attaches a listener that forwards the clicked view
 * to target.onClick, where the view's id chooses the action. reset nulls every field that inject
 * set, so inject must run before the fields are read, and reset after the views are gone.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

public class ContactUsFragment$$ViewInjector<T extends ContactUsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, because the same found view is both cast
        // into its field and given the listener.
        View view;
        // findRequiredView throws if no view has this id, and the description string becomes part
        // of that error message.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Views that take no clicks are only found and cast into their fields.
        target.imageviewLogo = finder.castView(
                finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'"),
                R.id.imageviewLogo, "field 'imageviewLogo'");
        target.toolBarTitle = finder.castView(
                finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"),
                R.id.toolBarTitle, "field 'toolBarTitle'");
        target.editTextEmail = finder.castView(
                finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'"),
                R.id.editTextEmail, "field 'editTextEmail'");
        target.editTextSubject = finder.castView(
                finder.findRequiredView(source, R.id.editTextSubject, "field 'editTextSubject'"),
                R.id.editTextSubject, "field 'editTextSubject'");
        target.editTextMessage = finder.castView(
                finder.findRequiredView(source, R.id.editTextMessage, "field 'editTextMessage'"),
                R.id.editTextMessage, "field 'editTextMessage'");
        // The layout id btn_submit is stored in the field named btnSubmit, so the id and the field
        // name do not match.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The id imageViewCall is stored in callIv, and clicks on it go through the call branch of
        // onClick.
        view = finder.findRequiredView(source, R.id.imageViewCall, "field 'callIv' and method 'onClick'");
        target.callIv = finder.castView(view, R.id.imageViewCall, "field 'callIv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_become_driver, "field 'btn_become_driver' and method 'onClick'");
        target.btn_become_driver = finder.castView(view, R.id.btn_become_driver, "field 'btn_become_driver'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears all nine fields that inject set, so the fragment holds no views once its view has
     * been destroyed.
     */
    @Override
    public void reset(T target) {
        target.menu = null;
        target.imageviewLogo = null;
        target.toolBarTitle = null;
        target.editTextEmail = null;
        target.editTextSubject = null;
        target.editTextMessage = null;
        target.btnSubmit = null;
        target.callIv = null;
        target.btn_become_driver = null;
    }
}
