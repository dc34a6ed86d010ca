/*
 * Lists LineBean ride records in rows inflated from list_item_ride_record. Tapping any row opens
 * RideDetailActivity through starActivity. getCount treats a null list as empty, but getItem and
 * getView index mData directly. Holders are cached in view tags. setSelect stores an index and
 * redraws, but getView does not read it.
 */
package com.xz.bazhangcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.ride.RideDetailActivity;
import com.xz.bazhangcar.bean.LineBean;

import java.util.List;

public class RideRecordAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<LineBean> mData;
    private Context mContext;
    private int mIndex = 0;
    private View mconvertView;
    private LineBean bean;

    public RideRecordAdapter(Context context, List<LineBean> data) {
        mData = data;
        mContext = context;
        infater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the ListView never asks getView or getItem for a
        // position, and those methods never dereference mData.
        return mData == null ? 0 : mData.size();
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
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = infater.inflate(R.layout.list_item_ride_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        bean = mData.get(position);

        // A new listener is attached on each bind. The intent carries no extras, so every row
        // opens the same detail screen without saying which ride was tapped.
        holder.rela_ride_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                starActivity(RideDetailActivity.class);

            }
        });

        return convertView;
    }
    /**
     * The context is cast to Activity for the transition, so the adapter must be built with an
     * Activity context.
     */
    public <T> void starActivity(Class<T> c) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_in);
    }
    class ViewHolder {
        TextView text_line_star, text_line_end;
        RelativeLayout rela_ride_record;

        public ViewHolder(View view) {
            text_line_star = (TextView) view.findViewById(R.id.text_line_star);
            text_line_end = (TextView) view.findViewById(R.id.text_line_end);

            rela_ride_record = (RelativeLayout) view.findViewById(R.id.rela_ride_record);
        }
    }

}
