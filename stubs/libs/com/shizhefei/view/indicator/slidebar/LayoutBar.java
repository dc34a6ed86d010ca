// Stand-in for ViewPagerIndicator's LayoutBar: a ScrollBar made from a layout resource, drawn under
// (or over) the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutBar implements ScrollBar {

    private final View slideView;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutRes, Gravity gravity) {
        this.slideView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int getHeight(int tabHeight) {
        int height = slideView.getLayoutParams().height;
        if (height > 0) {
            return height;
        }
        if (height == FrameLayout.LayoutParams.MATCH_PARENT) {
            return tabHeight;
        }
        slideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return slideView.getMeasuredHeight();
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
