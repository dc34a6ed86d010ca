/*
 * Binds the tab indicator and view pager fields of ShuttleFragment by resource id, throwing if
 * either view is missing or has another type. reset clears both fields again.
 */
package com.xz.bazhangcar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.ViewPage;
import com.xz.bazhangcar.R;

public class ShuttleFragment$$ViewInjector<T extends ShuttleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'tabIndicator'");
    target.tabIndicator = (ScrollIndicatorView) finder.castView(view, R.id.tab_indicator, "field 'tabIndicator'");
    view = finder.findRequiredView(source, R.id.tab_viewPager, "field 'tabViewPager'");
    target.tabViewPager = (ViewPage) finder.castView(view, R.id.tab_viewPager, "field 'tabViewPager'");
  }

  @Override public void reset(T target) {
    target.tabIndicator = null;
    target.tabViewPager = null;
  }
}
