/*
 * Binds a list of LineBean routes to rows inflated from list_item_line and marks one selected row
 * with the bg_f2 background, while the others are white. setSelect stores the chosen position and
 * calls notifyDataSetChanged, so every visible row is redrawn against the new index. Per row,
 * getView sets only the background of lin_line. starActivity opens another screen from the
 * adapter's context with a slide animation.
 */
package com.xz.bazhangcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.LineBean;

import java.util.List;

public class PopCheckAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<LineBean> mData;
    private Context mContext;
    /**
     * Selected position. It starts at 0, so the first row is highlighted before any setSelect
     * call.
     */
    private int mIndex = 0;
    private View mconvertView;
    private LineBean bean;

    public PopCheckAdapter(Context context, List<LineBean> data) {
        mData = data;
        mContext = context;
        infater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setSelect(int index){
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mconvertView = convertView;

        ViewHolder holder;
        // A view with no tag is inflated anew rather than reused, so only views built here, which
        // always carry their holder, are recycled.
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = infater.inflate(R.layout.list_item_line, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        bean = mData.get(position);

        // Both branches set a colour, which matters for recycled rows: a view highlighted at its
        // old position goes back to white here.
        if(mIndex == position){
            holder.lin_line.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f2));
        }else{
            holder.lin_line.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }
    /**
     * The context is cast to Activity for the transition, so the adapter must be built with an
     * Activity context. The same left_in animation is passed for both the entering and the exiting
     * screen.
     */
    public <T> void starActivity(Class<T> c) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_in);
    }
    class ViewHolder {
        TextView text_line_star, text_line_end;
        LinearLayout lin_line;

        public ViewHolder(View view) {
            text_line_star = (TextView) view.findViewById(R.id.text_line_star);
            text_line_end = (TextView) view.findViewById(R.id.text_line_end);

            lin_line = (LinearLayout) view.findViewById(R.id.lin_line);
        }
    }

}
