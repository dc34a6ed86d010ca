/*
 * Binds ReservationBean items to rows inflated from list_item_reservation and highlights the row
 * at the selected index with bg_f2, leaving the rest white. setSelect updates the index and calls
 * notifyDataSetChanged, so visible rows are redrawn against it. Holders are cached in each view's
 * tag. starActivity starts another screen from the adapter's context.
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
import com.xz.bazhangcar.bean.ReservationBean;

import java.util.List;

public class ReservationAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<ReservationBean> mData;
    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelect is called.
     */
    private int mIndex = 0;
    private View mconvertView;
    private ReservationBean bean;

    public ReservationAdapter(Context context, List<ReservationBean> data) {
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
        // Only views carrying a holder tag are reused. Anything else gets a freshly inflated row.
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = infater.inflate(R.layout.list_item_reservation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        bean = mData.get(position);

        // Setting white in the else branch resets recycled views that were highlighted at a
        // previous position.
        if(mIndex == position){
            holder.lin_reservation.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f2));
        }else{
            holder.lin_reservation.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }
    /**
     * The context is cast to Activity for the transition, so the adapter must be built with an
     * Activity context.
     */
    public  <T> void starActivity(Class<T> c) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_in);
    }
    class ViewHolder {
        TextView text_line_star, text_line_end;
        LinearLayout lin_reservation;

        /**
         * Only lin_reservation is looked up. text_line_star and text_line_end stay null.
         */
        public ViewHolder(View view) {
            lin_reservation = (LinearLayout) view.findViewById(R.id.lin_reservation);
        }
    }

}
