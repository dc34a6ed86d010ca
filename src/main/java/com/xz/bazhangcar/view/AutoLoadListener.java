/*
 * Signals when a list is scrolled to its end so the caller can load more.
 */
package com.xz.bazhangcar.view;

import android.widget.AbsListView;

/**
 * 列表滑动停下且最后一项可见时回调 execute，由调用方加载下一页。
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires each time scrolling stops with the last row visible, so it can fire again for the
        // same page. Example: with 20 rows, a last visible position of 19 triggers it. The url
        // argument is always null.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            mCallback.execute(null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface AutoLoadCallBack {
        void execute(String url);
    }
}
