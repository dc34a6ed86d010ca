// Stand-in for ViewPagerIndicator's FixedIndicatorView: a horizontal row of tabs sharing its width, the
// selected one marked by its selected state, the transition listener and the scroll bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private int currentItem;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each tab takes an equal share of the row.
        LayoutParams lp = generateLayoutParams(params);
        lp.width = 0;
        lp.weight = 1;
        super.addView(child, index, lp);
    }

    @Override
    public ViewGroup getTabRow() {
        return this;
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == item);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == item);
            }
        }
        invalidate();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        setCurrentItem(currentItem);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(currentItem);
        if (scrollBar == null || tab == null) {
            return;
        }
        View bar = scrollBar.getSlideView();
        int height = scrollBar.getHeight(tab.getHeight());
        bar.measure(MeasureSpec.makeMeasureSpec(tab.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, tab.getWidth(), height);
        canvas.save();
        canvas.translate(tab.getLeft(), scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height);
        bar.draw(canvas);
        canvas.restore();
    }
}
