/*
 * Binds CustomerWalletFragment's toolbar, wallet label and card-number field, and routes clicks on
 * the menu and add-money views to onViewClicked. Each view is found by resource id through the
 * Finder and cast to the field's type. The add-money view is looked up only to attach its listener
 * and is not stored. For that reason reset clears just the four stored fields.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

public class CustomerWalletFragment$$ViewInjector<T extends CustomerWalletFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.toolBarTitle = finder.castView(
                finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"),
                R.id.toolBarTitle, "field 'toolBarTitle'");
        target.customerWallet = finder.castView(
                finder.findRequiredView(source, R.id.textviewCustomerWallet, "field 'customerWallet'"),
                R.id.textviewCustomerWallet, "field 'customerWallet'");
        target.etCardNumber = finder.castView(
                finder.findRequiredView(source, R.id.et_cardNumber, "field 'etCardNumber'"),
                R.id.et_cardNumber, "field 'etCardNumber'");
        // This description names only the method, because no field holds btn_addMoney. A missing
        // view here still throws.
        view = finder.findRequiredView(source, R.id.btn_addMoney, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Clears the four fields set in inject. The fragment's response callbacks check
        // customerWallet for null after this has run.
        target.menu = null;
        target.toolBarTitle = null;
        target.customerWallet = null;
        target.etCardNumber = null;
    }
}
