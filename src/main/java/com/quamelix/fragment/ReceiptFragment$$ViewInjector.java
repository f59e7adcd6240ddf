/*
 * Binds the receipt screen's views into a ReceiptFragment and unbinds them again. inject looks up
 * each view id in the given source, casts it to the field's type and stores it on the target. The
 * two tip options, the custom tip field and the OK button also get a click listener that forwards
 * to target.onClick. reset sets every one of those fields back to null, so the fragment must be
 * injected again before its views are read.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;

/**
 * Implements ButterKnife.Injector for ReceiptFragment or any subtype T, so the same lookups serve
 * subclasses; the fragment's ButterKnife.inject and ButterKnife.reset calls reach inject and reset
 * here.
 */
public class ReceiptFragment$$ViewInjector<T extends ReceiptFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed in from onCreateView; target is final because the anonymous
   * click listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the layout, and
    // the quoted text names the field in that error; castView then casts to the field's declared
    // type, so a view of another type fails here.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    target.txtPickupAddress = finder.castView(view, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    view = finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    target.txtDropoffAddress = finder.castView(view, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    view = finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    target.tvDistanceTime = finder.castView(view, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    view = finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    target.tvDistanceKm = finder.castView(view, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    view = finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tvDriverName, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tvCarType, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    // The description names both the field and onClick, since a missing tvtipone breaks both the
    // binding and the click handling.
    view = finder.findRequiredView(source, R.id.tvtipone, "field 'tvtipone' and method 'onClick'");
    target.tvtipone = finder.castView(view, R.id.tvtipone, "field 'tvtipone'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvtithree, "field 'tvtithree' and method 'onClick'");
    target.tvtithree = finder.castView(view, R.id.tvtithree, "field 'tvtithree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The listener goes on the EditText itself, so tapping the custom tip field also reaches
    // onClick, which greys out both tip options.
    view = finder.findRequiredView(source, R.id.et_tipOther, "field 'etTipOther' and method 'onClick'");
    target.etTipOther = finder.castView(view, R.id.et_tipOther, "field 'etTipOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Debouncing here keeps a quick double tap on OK from starting two payment requests.
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActualRideCost, "field 'tvActualRideCost'");
    target.tvActualRideCost = finder.castView(view, R.id.tvActualRideCost, "field 'tvActualRideCost'");
    view = finder.findRequiredView(source, R.id.tvWaitingtime, "field 'tvWaitingtime'");
    target.tvWaitingtime = finder.castView(view, R.id.tvWaitingtime, "field 'tvWaitingtime'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'll_wallet'");
    target.ll_wallet = finder.castView(view, R.id.ll_wallet, "field 'll_wallet'");
    view = finder.findRequiredView(source, R.id.tvWalletDeducted, "field 'tvWalletDeducted'");
    target.tvWalletDeducted = finder.castView(view, R.id.tvWalletDeducted, "field 'tvWalletDeducted'");
    // v_wallet_Deducted is declared as a plain View, so it is stored directly without castView.
    view = finder.findRequiredView(source, R.id.v_wallet_Deducted, "field 'v_wallet_Deducted'");
    target.v_wallet_Deducted = view;
  }

  /**
   * Nulls the same eighteen fields that inject set, including the click-bound ones; reached
   * through ButterKnife.reset in onDestroyView, after which none of these fields may be used.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.txtPickupAddress = null;
    target.txtDropoffAddress = null;
    target.tvDistanceTime = null;
    target.tvDistanceKm = null;
    target.tvDriverName = null;
    target.tvCarType = null;
    target.tvTotalAmount = null;
    target.tvtipone = null;
    target.tvtithree = null;
    target.etTipOther = null;
    target.btnOk = null;
    target.tvActualRideCost = null;
    target.tvWaitingtime = null;
    target.ll_wallet = null;
    target.tvWalletDeducted = null;
    target.v_wallet_Deducted = null;
  }
}
