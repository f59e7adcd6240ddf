/*
 * Binds the views of the fare estimation layout to the fields of a FareEstimationFragment, and
 * sends clicks on eight of those views to the fragment's single onClick method. inject must run on
 * the inflated layout before the fragment touches any of these fields, since it is what fills
 * them. reset undoes each of the twenty-two field assignments that inject makes, so the fragment
 * holds no view references after its layout is destroyed.
 */
package com.quamelix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;

/**
 * The type parameter is bounded by FareEstimationFragment, so subclasses can be injected too.
 * Fields are assigned directly on the target, so they must stay non-private in the fragment.
 */
public class FareEstimationFragment$$ViewInjector<T extends FareEstimationFragment> implements ButterKnife.Injector<T> {

    /**
     * source is the root view that the fragment passes in. findRequiredView fails when an id is
     * absent from that layout, and the quoted description names the field and method in that
     * failure. A layout missing any of these ids therefore stops here instead of leaving a null
     * field to fail later.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Holds the found view for each element that also gets a click listener, because the
        // listener must be attached to that same view after it is cast into the field.
        View view;
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled. A quick double tap on back, an arrow or ride now therefore calls onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views with no listener are looked up and cast in one expression, since nothing else
        // needs the raw view.
        target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.imageviewStartarrow, "field 'imageviewStartarrow' and method 'onClick'");
        target.imageviewStartarrow = finder.castView(view, R.id.imageviewStartarrow, "field 'imageviewStartarrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.imageviewCar = finder.castView(finder.findRequiredView(source, R.id.imageviewCar, "field 'imageviewCar'"), R.id.imageviewCar, "field 'imageviewCar'");
        view = finder.findRequiredView(source, R.id.imageviewEndarrow, "field 'imageviewEndarrow' and method 'onClick'");
        target.imageviewEndarrow = finder.castView(view, R.id.imageviewEndarrow, "field 'imageviewEndarrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.linearlayout = finder.castView(finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'"), R.id.linearlayout, "field 'linearlayout'");
        target.textViewCarName = finder.castView(finder.findRequiredView(source, R.id.textViewCarName, "field 'textViewCarName'"), R.id.textViewCarName, "field 'textViewCarName'");
        target.txtPickupAddress = finder.castView(finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'"), R.id.txtPickupAddress, "field 'txtPickupAddress'");
        target.txtDropoffAddress = finder.castView(finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'"), R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        target.textViewCash = finder.castView(finder.findRequiredView(source, R.id.textViewCash, "field 'textViewCash'"), R.id.textViewCash, "field 'textViewCash'");
        view = finder.findRequiredView(source, R.id.linearCash, "field 'linearCash' and method 'onClick'");
        target.linearCash = finder.castView(view, R.id.linearCash, "field 'linearCash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.textViewCard = finder.castView(finder.findRequiredView(source, R.id.textViewCard, "field 'textViewCard'"), R.id.textViewCard, "field 'textViewCard'");
        view = finder.findRequiredView(source, R.id.linearCreaditCard, "field 'linearCreaditCard' and method 'onClick'");
        target.linearCreaditCard = finder.castView(view, R.id.linearCreaditCard, "field 'linearCreaditCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.textWallet = finder.castView(finder.findRequiredView(source, R.id.textWallet, "field 'textWallet'"), R.id.textWallet, "field 'textWallet'");
        view = finder.findRequiredView(source, R.id.linearWallet, "field 'linearWallet' and method 'onClick'");
        target.linearWallet = finder.castView(view, R.id.linearWallet, "field 'linearWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The lookup uses the layout id et_promocode, while the field is named etPromocode.
        // Renaming either side must keep the id in the layout.
        target.etPromocode = finder.castView(finder.findRequiredView(source, R.id.et_promocode, "field 'etPromocode'"), R.id.et_promocode, "field 'etPromocode'");
        view = finder.findRequiredView(source, R.id.tectViewApplyPromocode, "field 'tectViewApplyPromocode' and method 'onClick'");
        target.tectViewApplyPromocode = finder.castView(view, R.id.tectViewApplyPromocode, "field 'tectViewApplyPromocode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvestTime = finder.castView(finder.findRequiredView(source, R.id.tvestTime, "field 'tvestTime'"), R.id.tvestTime, "field 'tvestTime'");
        target.tvestKm = finder.castView(finder.findRequiredView(source, R.id.tvestKm, "field 'tvestKm'"), R.id.tvestKm, "field 'tvestKm'");
        target.tvestCost = finder.castView(finder.findRequiredView(source, R.id.tvestCost, "field 'tvestCost'"), R.id.tvestCost, "field 'tvestCost'");
        target.linearLayoutEstDetails = finder.castView(finder.findRequiredView(source, R.id.linearLayoutEstDetails, "field 'linearLayoutEstDetails'"), R.id.linearLayoutEstDetails, "field 'linearLayoutEstDetails'");
        // btn_ridenow is the layout id for the btnRidenow field. Its clicks reach the same onClick
        // as the arrows and payment rows.
        view = finder.findRequiredView(source, R.id.btn_ridenow, "field 'btnRidenow' and method 'onClick'");
        target.btnRidenow = finder.castView(view, R.id.btn_ridenow, "field 'btnRidenow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Sets each field that inject filled back to null. The listeners stay on the views and are
     * discarded with them. The fragment's network callbacks test some of these fields for null so
     * they can tell the view is gone.
     */
    @Override public void reset(T target) {
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.imageviewStartarrow = null;
        target.imageviewCar = null;
        target.imageviewEndarrow = null;
        target.linearlayout = null;
        target.textViewCarName = null;
        target.txtPickupAddress = null;
        target.txtDropoffAddress = null;
        target.textViewCash = null;
        target.linearCash = null;
        target.textViewCard = null;
        target.linearCreaditCard = null;
        target.textWallet = null;
        target.linearWallet = null;
        target.etPromocode = null;
        target.tectViewApplyPromocode = null;
        target.tvestTime = null;
        target.tvestKm = null;
        target.tvestCost = null;
        target.linearLayoutEstDetails = null;
        target.btnRidenow = null;
    }
}
