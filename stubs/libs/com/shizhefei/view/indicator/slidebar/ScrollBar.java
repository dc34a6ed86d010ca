// Stand-in for ViewPagerIndicator's ScrollBar: the mark drawn with the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    /** The view drawn at the selected tab, laid out to the tab's width. */
    View getSlideView();

    /** The bar's height for a tab of the given height. */
    int getHeight(int tabHeight);

    Gravity getGravity();
}
