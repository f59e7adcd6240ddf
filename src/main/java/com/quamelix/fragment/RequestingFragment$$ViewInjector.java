/*
 * Binds the requesting screen's wait text and close icon into a RequestingFragment and nulls both
 * in reset; findRequiredView throws if either id is missing from the layout, and castView fails if
 * a view's type differs from its field's.
 */
package com.quamelix.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;

public class RequestingFragment$$ViewInjector<T extends RequestingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_pleasewait, "field 'txtPleasewait'");
    target.txtPleasewait = finder.castView(view, R.id.txt_pleasewait, "field 'txtPleasewait'");
    view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
  }

  @Override public void reset(T target) {
    target.txtPleasewait = null;
    target.imageClose = null;
  }
}
