package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.TicketDetails;

import java.util.List;

/**
 * 车票订单记录：每行显示类型名称、金额和时间。
 */
public class OrderRecordAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<TicketDetails> mData;

    public OrderRecordAdapter(Context context, List<TicketDetails> data) {
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_record, parent, false);
            holder = new ViewHolder();
            holder.text_type_name = (TextView) convertView.findViewById(R.id.text_type_name);
            holder.text_amount = (TextView) convertView.findViewById(R.id.text_amount);
            holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TicketDetails details = mData.get(position);
        holder.text_type_name.setText(details.typeName);
        holder.text_amount.setText(details.amount);
        holder.text_time.setText(details.time);
        return convertView;
    }

    class ViewHolder {
        TextView text_type_name, text_amount, text_time;
    }
}
