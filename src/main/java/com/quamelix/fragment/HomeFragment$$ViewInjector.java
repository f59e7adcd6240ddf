/*
 * Binds HomeFragment's views to its fields and sends their clicks to its onClick. inject looks
 * each id up in the source through the Finder, casts the view it finds to the field's type and
 * stores it on the target. Seven ids also get a debouncing click listener that forwards to
 * target.onClick; txt_pickup gets only the listener. reset sets the fifteen view fields back to
 * null. HomeFragment calls ButterKnife.inject in onCreateView after inflating and
 * ButterKnife.reset in onDestroyView, so each field holds a view only between those two calls.
 */
package com.quamelix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;

/**
 * The bound on T lets inject and reset write the package-private view fields of HomeFragment, or
 * of a subclass, without a cast.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each view that needs both a field and a listener, so the same view found
        // once gets both the assignment and the listener.
        View view;
        // findRequiredView throws when an id is missing from the inflated layout, with the quoted
        // field or method named in the message. A layout without one of these ids therefore fails
        // when inject runs, not later on a null field. castView reports a view whose type does not
        // match the field in the same way.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // DebouncingOnClickListener passes the first click to doClick and drops further clicks
        // until it re-enables itself on the main thread, so a double tap reaches onClick once. The
        // clicked view is forwarded so onClick can switch on its id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        target.carrecyclerview = finder.castView(finder.findRequiredView(source, R.id.carrecyclerview, "field 'carrecyclerview'"), R.id.carrecyclerview, "field 'carrecyclerview'");
        target.imageView1 = finder.castView(finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
        target.txtETA = finder.castView(finder.findRequiredView(source, R.id.txtETA, "field 'txtETA'"), R.id.txtETA, "field 'txtETA'");
        view = finder.findRequiredView(source, R.id.btn_ridenow, "field 'btnRidenow' and method 'onClick'");
        target.btnRidenow = finder.castView(view, R.id.btn_ridenow, "field 'btnRidenow'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        view = finder.findRequiredView(source, R.id.btn_ridelater, "field 'btnRidelater' and method 'onClick'");
        target.btnRidelater = finder.castView(view, R.id.btn_ridelater, "field 'btnRidelater'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        target.bottombackground = finder.castView(finder.findRequiredView(source, R.id.bottombackground, "field 'bottombackground'"), R.id.bottombackground, "field 'bottombackground'");
        target.walletBalance = finder.castView(finder.findRequiredView(source, R.id.tvWalletBalance, "field 'walletBalance'"), R.id.tvWalletBalance, "field 'walletBalance'");
        target.tv_account = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'"), R.id.tv_account, "field 'tv_account'");
        target.line = finder.castView(finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.txtDropoff, "field 'txtDropoff' and method 'onClick'");
        target.txtDropoff = finder.castView(view, R.id.txtDropoff, "field 'txtDropoff'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        view = finder.findRequiredView(source, R.id.imageViewLocation, "field 'imageViewLocation' and method 'onClick'");
        target.imageViewLocation = finder.castView(view, R.id.imageViewLocation, "field 'imageViewLocation'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        target.imageviewLogo = finder.castView(finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'"), R.id.imageviewLogo, "field 'imageviewLogo'");
        view = finder.findRequiredView(source, R.id.imageViewMapType, "field 'imageViewMapType' and method 'onClick'");
        target.imageViewMapType = finder.castView(view, R.id.imageViewMapType, "field 'imageViewMapType'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
        // The pickup text has no field here. HomeFragment finds it itself with findViewById when
        // it reverse-geocodes an address, so this view only gets the listener.
        view = finder.findRequiredView(source, R.id.txt_pickup, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
            });
    }

    /**
     * Nulling the fields drops references to the views of a destroyed hierarchy. The listeners
     * stay on those old views. Code that reads a field after this, such as the walletBalance guard
     * in the driver reply, sees null.
     */
    @Override public void reset(T target) {
        target.menu = null;
        target.toolBarTitle = null;
        target.carrecyclerview = null;
        target.imageView1 = null;
        target.txtETA = null;
        target.btnRidenow = null;
        target.btnRidelater = null;
        target.bottombackground = null;
        target.walletBalance = null;
        target.tv_account = null;
        target.line = null;
        target.txtDropoff = null;
        target.imageViewLocation = null;
        target.imageviewLogo = null;
        target.imageViewMapType = null;
    }
}
