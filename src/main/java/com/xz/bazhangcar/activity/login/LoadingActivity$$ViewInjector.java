/*
 * Binds LoadingActivity's four view fields to views in its layout after the base class binds its
 * own, and clears them again on reset. inject must run before the activity uses these fields,
 * since each stays null until it is bound here.
 */
package com.xz.bazhangcar.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.ViewPage;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity$$ViewInjector;

public class LoadingActivity$$ViewInjector<T extends LoadingActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Each view is looked up as required, so a missing id fails here with the quoted field
        // name rather than leaving a null field. castView then converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.guide_viewPager, "field 'guideViewPager'");
        target.guideViewPager = finder.castView(view, R.id.guide_viewPager, "field 'guideViewPager'");
        view = finder.findRequiredView(source, R.id.guide_indicator, "field 'guideIndicator'");
        target.guideIndicator = finder.castView(view, R.id.guide_indicator, "field 'guideIndicator'");
        view = finder.findRequiredView(source, R.id.btn_loading, "field 'btnLoading'");
        target.btnLoading = finder.castView(view, R.id.btn_loading, "field 'btnLoading'");
        view = finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
        target.imgLoading = finder.castView(view, R.id.img_loading, "field 'imgLoading'");
    }

    @Override 
    public void reset(T target) {
        super.reset(target);

        target.guideViewPager = null;
        target.guideIndicator = null;
        target.btnLoading = null;
        target.imgLoading = null;
    }
}
