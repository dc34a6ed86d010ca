/*
 * Generic list adapter over a list the caller owns. For each row, getView fetches or creates a
 * ViewHolder and calls the subclass's convert with the item, its position and the selected index.
 * The selected index is shared by all rows; setSelect changes it and redraws, setDefSelect changes
 * it without redrawing.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类在 convert 中用 ViewHolder 填充每一行。
 * index 是当前选中的行，默认 0。
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Kept by reference, so the caller may change the list and then call refresh.
     */
    private List<T> mDatas;
    private int mLayoutId;
    private int mIndex = 0;

    public BaseMyAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids don't follow an item when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        // Every row gets the same mIndex, so convert can compare position with index to style the
        // selected row.
        convert(holder, getItem(position), position, mIndex);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position, int index);

    /**
     * 选中某一行并刷新列表
     */
    public void setSelect(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    /**
     * 记下选中的行，不刷新
     */
    public void setDefSelect(int index) {
        // The change shows only on the next redraw, so call this before the list is first drawn or
        // follow it with refresh.
        mIndex = index;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
