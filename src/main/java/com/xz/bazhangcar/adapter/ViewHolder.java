/*
 * Row wrapper for BaseMyAdapter. It inflates the row layout once, stores itself as the row view's
 * tag, and caches child views by id in a SparseArray. get reuses the holder found on a recycled
 * row's tag. The setters find children through getView and return the holder, so calls can be
 * chained.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * BaseMyAdapter 的通用行持有者，按 id 缓存行内的控件。
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有则新建一行
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a ViewHolder gets a freshly inflated row instead of a
        // cast that would fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The first call for an id searches the row; later calls for that id are answered from
            // the cache.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException
        // where the result is used.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // viewId must name a TextView, or a subclass of it, inside this row's layout.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param color 颜色值（不是资源 id）
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * @param color 颜色值（不是资源 id）
     */
    public ViewHolder setLinBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setLinBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }
}
