/*
 * Shows ReservationBean records and styles each row by its state string. A state of "-1" greys all
 * six text fields with text_color_cc, hides the state label, shows img_break_contract and disables
 * the row. Any other state uses text_color_66, shows the label, hides the image, enables the row
 * and makes a tap open ReservationDetailActivity. Holders are cached in view tags. setSelect
 * stores an index and redraws the list, but getView does not read that index.
 */
package com.xz.bazhangcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.bean.ReservationBean;

import java.util.List;

public class ReservationRecordAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<ReservationBean> mData;
    private Context mContext;
    private int mIndex = 0;
    private View mconvertView;
    private ReservationBean bean;

    public ReservationRecordAdapter(Context context, List<ReservationBean> data) {
        mData = data;
        mContext = context;
        infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    public void setSelect(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mconvertView = convertView;

        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = infater.inflate(R.layout.list_item_reservation_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bean = mData.get(position);
        // equals is called on getState(), so the state must not be null. Only the exact string
        // "-1" takes this branch; "-2" or "-1 " render as normal rows.
        if (bean.getState().equals("-1")) {
            int color = mContext.getResources().getColor(R.color.text_color_cc);
            holder.text_1.setTextColor(color);
            holder.text_2.setTextColor(color);
            holder.text_3.setTextColor(color);
            holder.text_date.setTextColor(color);
            holder.text_time.setTextColor(color);
            holder.text_number.setTextColor(color);

            // Both branches set every colour and visibility, so a recycled view never keeps the
            // look of the position it showed before.
            holder.text_state.setVisibility(View.GONE);
            holder.img_break_contract.setVisibility(View.VISIBLE);

            // A click listener set by an earlier binding of this view stays attached. Disabling
            // the layout is what stops a tap on a greyed row from opening the detail screen, since
            // a disabled view does not deliver clicks.
            holder.rela_reservation.setEnabled(false);
        } else {
            int color = mContext.getResources().getColor(R.color.text_color_66);
            holder.text_1.setTextColor(color);
            holder.text_2.setTextColor(color);
            holder.text_3.setTextColor(color);
            holder.text_date.setTextColor(color);
            holder.text_time.setTextColor(color);
            holder.text_number.setTextColor(color);

            holder.text_state.setVisibility(View.VISIBLE);
            holder.img_break_contract.setVisibility(View.GONE);

            holder.rela_reservation.setEnabled(true);
            // Starts the detail screen with no extras, so every enabled row opens the same screen.
            holder.rela_reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    starActivity(ReservationDetailActivity.class);

                }
            });
        }

        return convertView;
    }

    /**
     * The context is cast to Activity for the transition, so the adapter must be built with an
     * Activity context. The same left_in animation is passed for entering and exiting.
     */
    public <T> void starActivity(Class<T> c) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_in);
    }

    class ViewHolder {
        TextView text_1, text_2, text_3, text_date, text_time, text_number;
        TextView text_state;
        ImageView img_break_contract;
        RelativeLayout rela_reservation;

        public ViewHolder(View view) {
            text_1 = (TextView) view.findViewById(R.id.text_1);
            text_2 = (TextView) view.findViewById(R.id.text_2);
            text_3 = (TextView) view.findViewById(R.id.text_3);
            text_date = (TextView) view.findViewById(R.id.text_reservation_time);
            text_time = (TextView) view.findViewById(R.id.text_time);
            text_number = (TextView) view.findViewById(R.id.text_number);
            text_state = (TextView) view.findViewById(R.id.text_state);
            img_break_contract = (ImageView) view.findViewById(R.id.img_break_contract);
            rela_reservation = (RelativeLayout) view.findViewById(R.id.rela_reservation);
        }
    }

}
