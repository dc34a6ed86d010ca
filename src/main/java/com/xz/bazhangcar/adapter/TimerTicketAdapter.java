/*
 * Lists TicketBean ticket offers with a name, total price and per-day price, plus a buy button.
 * The button opens TicketConfirmActivity with the ticket id and then finishes the current
 * Activity. The per-day price is price divided by effective time, formatted to at most one decimal
 * place. The ticket id travels in the buy button's tag, so each listener reads the id of the row
 * it is attached to. Holders are cached in view tags.
 */
package com.xz.bazhangcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.person.TicketConfirmActivity;
import com.xz.bazhangcar.bean.TicketBean;

import java.text.DecimalFormat;
import java.util.List;

public class TimerTicketAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<TicketBean> mData;
    private Context mContext;
    private int mIndex = 0;
    private View mconvertView;
    private TicketBean bean;

    public TimerTicketAdapter(Context context, List<TicketBean> data) {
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
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = infater.inflate(R.layout.list_item_timer_ticket, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        bean = mData.get(position);
        holder.text_name.setText(bean.getName());
        holder.text_price.setText(bean.getPrice()+"元");
        // "#.#" shows at most one decimal and drops a trailing zero. With DecimalFormat's default
        // half-even rounding, 3.0 prints "3" and 3.25 prints "3.2".
        DecimalFormat df = new DecimalFormat("#.#");
        // Price 90 with effective time 30 gives 3, shown as "每天仅需3元". If both getters return
        // integer types, the division truncates before formatting: 100 over 30 gives 3, not 3.3.
        double price = bean.getPrice()/bean.getEffectiveTime();
        holder.text_price_day.setText("每天仅需"+ df.format(price)+"元");
        // The id is read back from the tag at click time, and toString turns it into the String
        // extra whatever its type.
        holder.text_buy.setTag(bean.getId());
        holder.text_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current screen is finished right after the confirmation screen starts, so
                // Back from the confirmation does not return to this list.
                starActivity(TicketConfirmActivity.class,"ticket_id",v.getTag().toString());
                ((Activity)mContext).finish();

            }
        });

        return convertView;
    }
    /**
     * The extra is always put as a String under the given name. The context must be an Activity
     * for the transition cast.
     */
    public  <T> void starActivity(Class<T> c, String name,String value) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        intent.putExtra(name,value);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_in);
    }
    class ViewHolder {
        TextView text_name, text_price,text_price_day,text_buy;

        public ViewHolder(View view) {
            text_buy = (TextView)view.findViewById(R.id.text_buy);
            text_name = (TextView) view.findViewById(R.id.text_name);
            text_price = (TextView) view.findViewById(R.id.text_price);
            text_price_day = (TextView) view.findViewById(R.id.text_price_day);
        }
    }

}
