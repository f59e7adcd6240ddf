/*
 * Binds LangagueOptionFragment's views after its layout is inflated. inject looks up each id in
 * source, casts it into the matching target field and attaches click listeners to the two language
 * buttons, and reset clears those fields again. The fragment's ButterKnife.inject and
 * ButterKnife.reset calls drive both methods, so the fields are only usable between those two
 * calls.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;

public class LangagueOptionFragment$$ViewInjector<T extends LangagueOptionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'");
    target.imageviewLogo = finder.castView(view, R.id.imageviewLogo, "field 'imageviewLogo'");
    view = finder.findRequiredView(source, R.id.btn_english, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = finder.castView(view, R.id.btn_english, "field 'btnEnglish'");
    // Both buttons forward to the same onViewClicked, which tells them apart by view id. The
    // debouncing wrapper drops a repeat click fired while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_arabic, "field 'btnArabic' and method 'onViewClicked'");
    target.btnArabic = finder.castView(view, R.id.btn_arabic, "field 'btnArabic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linearbotton, "field 'linearbotton'");
    target.linearbotton = finder.castView(view, R.id.linearbotton, "field 'linearbotton'");
  }

  @Override public void reset(T target) {
    target.imageviewLogo = null;
    target.btnEnglish = null;
    target.btnArabic = null;
    target.linearbotton = null;
  }
}
