/*
 * Binds LanguageFragment's views. inject looks up each id in the inflated source, casts it into
 * the target field, and hooks the back arrow and both language rows to onClick; reset clears all
 * six fields. The description strings use field names, so the CbFrench and LinearFrench ids fill
 * CbArabic and LinearArabic, and any error reports those field names.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class LanguageFragment$$ViewInjector<T extends LanguageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes inject fail with the quoted description
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // All three listeners call the same onClick, which branches on the clicked view's id. The
    // debouncing wrapper drops a second click fired before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    // The checkboxes get no listener here, so their ticks change only through the row clicks
    // handled in onClick.
    view = finder.findRequiredView(source, R.id.CbEnglish, "field 'CbEnglish'");
    target.CbEnglish = finder.castView(view, R.id.CbEnglish, "field 'CbEnglish'");
    view = finder.findRequiredView(source, R.id.LinearEnglish, "field 'LinearEnglish' and method 'onClick'");
    target.LinearEnglish = finder.castView(view, R.id.LinearEnglish, "field 'LinearEnglish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.CbFrench, "field 'CbArabic'");
    target.CbArabic = finder.castView(view, R.id.CbFrench, "field 'CbArabic'");
    view = finder.findRequiredView(source, R.id.LinearFrench, "field 'LinearArabic' and method 'onClick'");
    target.LinearArabic = finder.castView(view, R.id.LinearFrench, "field 'LinearArabic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        final View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.CbEnglish = null;
    target.LinearEnglish = null;
    target.CbArabic = null;
    target.LinearArabic = null;
  }
}
