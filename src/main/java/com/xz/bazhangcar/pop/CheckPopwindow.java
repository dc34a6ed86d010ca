/*
 * Builds a full-width, wrap-height popup from a layout resource. The first ListView in the
 * inflated tree is exposed so callers can fill it and listen to it. The popup is focusable and
 * outside-touchable with a background set, so touching outside it dismisses it.
 */
package com.xz.bazhangcar.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉选择弹出窗：内容是给定布局，其中的 ListView 由 getListView 取得。
 */
public class CheckPopwindow extends PopupWindow {
    private ListView mListView;

    public CheckPopwindow(int layoutRes, Activity activity) {
        super(activity.getLayoutInflater().inflate(layoutRes, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Null when the layout has no ListView, so callers of getListView() must check for null.
        mListView = findListView(getContentView());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Checks the view itself, then each child in order, returning the first match at any depth.
     * Example: a LinearLayout holding a TextView and then a ListView yields that ListView.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findListView(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
