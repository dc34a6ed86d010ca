// Stand-in for ViewPagerIndicator's Indicator: the common type of FixedIndicatorView and
// ScrollIndicatorView, a row of tab views with one of them selected.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    /** The row that holds the tab views, one per page. */
    ViewGroup getTabRow();

    /** Marks the tab at item as selected and the others as not. */
    void setCurrentItem(int item);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Told about each tab when the selection changes. */
    interface OnTransitionListener {
        void onTransition(View tab, int position, boolean selected);
    }
}
