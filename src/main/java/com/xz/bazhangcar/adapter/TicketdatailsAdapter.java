/*
 * Renders DetailBean account records as rows of type name, signed amount, time and status. The
 * amount's sign and colour depend on typeName: "充值" gets a plus sign and the top_bg colour, while
 * "提现" and "购买车票" get a minus sign in the row's plain colour. An amount whose string form has no
 * dot gets ".00" appended. Holders are cached in each view's tag and set up only when a row is
 * first inflated.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.DetailBean;

import java.util.ArrayList;

public class TicketdatailsAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<DetailBean> details;

    public TicketdatailsAdapter(Context mContext,ArrayList<DetailBean> details){
        this.mContext = mContext;
        this.details = details;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // Views arrive here only from this adapter, so a non-null convertView is taken to carry a
        // viewHolder tag.
        if (convertView == null) {

            holder = new viewHolder();

            convertView = mLayoutInflater.inflate(R.layout.detail_record_list_activity, null);

            holder.cp = (TextView) convertView.findViewById(R.id.cp);
            holder.money_je = (TextView) convertView.findViewById(R.id.money_je);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.transaction_state = (TextView) convertView.findViewById(R.id.transaction_state);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        DetailBean mdetailbean = details.get(position);
        holder.cp.setText(mdetailbean.typeName);
        // Amounts take the row's plain text colour unless a case below sets another.
        holder.money_je.setTextColor(holder.cp.getTextColors());
        // A switch on a String throws NullPointerException if typeName is null. A typeName
        // matching no case leaves money_je's text as the recycled view had it.
        switch (mdetailbean.typeName){
            case "充值":
                // Padding depends only on the presence of a dot. An amount that prints as 50 shows
                // "+50.00", one that prints as 12.5 shows "+12.5", and one that prints as 50.0
                // shows "+50.0".
                if (String.valueOf(mdetailbean.amount).contains(".")) {
                    holder.money_je.setText("+" + mdetailbean.amount);
                }else
                    {
                        holder.money_je.setText("+" + mdetailbean.amount + ".00");
                    }
                // Only this case sets a colour of its own.
                holder.money_je.setTextColor(mContext.getResources().getColor(R.color.top_bg));

                break;
            case "提现":
                // Same dot check as for "充值", but with a minus sign: 50 shows "-50.00".
                if (String.valueOf(mdetailbean.amount).contains(".")) {
                    holder.money_je.setText("-" + mdetailbean.amount);
                }
                else
                    {holder.money_je.setText("-" + mdetailbean.amount+ ".00");

                    }


                break;
            case "购买车票":
                // Ticket purchases are shown as outgoing amounts, with a minus sign and the same
                // ".00" padding.
                if (String.valueOf(mdetailbean.amount).contains(".")) {
                    holder.money_je.setText("-" + mdetailbean.amount);
                }else
                {holder.money_je.setText("-" + mdetailbean.amount+ ".00");
                    }


                break;
        }

        // time and status are set for every type, including type names that match no case above.
        holder.time.setText(mdetailbean.time);
        holder.transaction_state.setText(mdetailbean.status);
        return convertView;
    }
    class viewHolder{
        TextView cp,money_je,time,transaction_state;
    }
}
