/*
 * Binds a BankDateDialog's month picker, year picker and submit button from its inflated view, and
 * sends taps on that button to the dialog's onClick; reset clears the same three fields again.
 */
package com.quamelix.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

public class BankDateDialog$$ViewInjector<T extends com.quamelix.dialog.BankDateDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the text argument names the field in the error that
        // ButterKnife raises when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.numberPickerMonth, "field 'numberPickerMonth'");
        target.numberPickerMonth = finder.castView(view, R.id.numberPickerMonth, "field 'numberPickerMonth'");
        view = finder.findRequiredView(source, R.id.numberPickerYear, "field 'numberPickerYear'");
        target.numberPickerYear = finder.castView(view, R.id.numberPickerYear, "field 'numberPickerYear'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick();
                }
            });
    }

    @Override
    public void reset(T target) {
        // ButterKnife.reset in the dialog's onDestroyView lands here, so the fragment holds no
        // views once its layout is gone.
        target.numberPickerMonth = null;
        target.numberPickerYear = null;
        target.btnSubmit = null;
    }
}
