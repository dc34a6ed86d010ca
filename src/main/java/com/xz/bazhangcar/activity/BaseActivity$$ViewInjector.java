/*
 * Binds the seven header views of BaseActivity's layout onto the activity's fields and clears them
 * again. inject looks up each id in the given source, casts it to the field's type and stores it;
 * reset sets the same fields back to null, and BaseActivity calls reset from onDestroy.
 */
package com.xz.bazhangcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xz.bazhangcar.R;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout without any of these ids makes the finder fail with the
     * quoted field name instead of leaving a null field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
        target.imgHome = (ImageView) finder.castView(view, R.id.img_home, "field 'imgHome'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
       target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_action_left, "field 'textActionLeft'");
        target.textActionLeft = (TextView) finder.castView(view, R.id.text_action_left, "field 'textActionLeft'");
        view = finder.findRequiredView(source, R.id.text_action_right, "field 'textActionRight'");
       target.textActionRight = (TextView) finder.castView(view, R.id.text_action_right, "field 'textActionRight'");
        view = finder.findRequiredView(source, R.id.rela_top, "field 'relaTop'");
       target.relaTop = (RelativeLayout) finder.castView(view, R.id.rela_top, "field 'relaTop'");
        view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
       target.lineLeft = (LinearLayout) finder.castView(view, R.id.line_left, "field 'lineLeft'");
    }

    /**
     * Nulls every field that inject set, in the same order.
     */
    @Override
    public void reset(T target) {
        target.imgHome = null;
        target.imgBack = null;
        target.textTitle = null;
        target.textActionLeft = null;
        target.textActionRight = null;
        target.relaTop = null;
        target.lineLeft = null;
    }
}
