/*
 * Lists AlarmBean entries as rows with a checkbox and a status label, where a single position,
 * mIndex, counts as switched on. Tapping a row's lin_alarm calls setSelect, which stores the
 * position and redraws the list. That row then gets the bg_f2 background, a checked box and the
 * "已开启" label in text_color_bottom_pass. Every other row is white and unchecked, with "未开启" in
 * text_color_99. Toggling a checkbox directly changes only that row's label and colour through its
 * listener, without moving mIndex. Holders are cached in view tags.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.AlarmBean;

import java.util.List;

public class ReservationAlarmAdapter extends BaseAdapter {
    private LayoutInflater infater = null;
    private List<AlarmBean> mData;
    private Context mContext;
    /**
     * Position treated as switched on. It starts at 0, so the first row is drawn checked and
     * highlighted before any tap.
     */
    private int mIndex = 0;
    private View mconvertView;
    private AlarmBean bean;

    public ReservationAlarmAdapter(Context context, List<AlarmBean> data) {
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
            convertView = infater.inflate(R.layout.list_item_alarm_record_reservation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        bean = mData.get(position);

        // Every field is set in both branches, so a recycled view drops whatever its previous
        // position showed.
        if(mIndex == position){
            holder.lin_alarm.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f2));
            holder.text_action.setText("已开启");
            holder.text_action.setTextColor(mContext.getResources().getColor(R.color.text_color_bottom_pass));
        }else{
            holder.lin_alarm.setBackgroundColor(Color.WHITE);
            holder.text_action.setText("未开启");
            holder.text_action.setTextColor(mContext.getResources().getColor(R.color.text_color_99));
        }
        // This runs before the new listener is attached, so on a recycled view it fires the
        // listener left from the view's previous binding. That listener only writes the label
        // found through the button's tag, matching what the branch above already set.
        holder.check_alarm.setChecked(mIndex == position);

        // The listener is replaced on every bind, so the captured position is always the row's
        // current one.
        holder.lin_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position);
            }
        });

        // The listener reads its label from the button's tag, so it always writes to the label in
        // the same row as the button it receives.
        holder.check_alarm.setTag(holder.text_action);
        // A toggle changes only the label and colour, and the next redraw resets them with the
        // check state.
        holder.check_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextView text = (TextView) buttonView.getTag();
                if (isChecked) {
                    text.setText("已开启");
                    text.setTextColor(mContext.getResources().getColor(R.color.text_color_bottom_pass));
                } else {
                    text.setText("未开启");
                    text.setTextColor(mContext.getResources().getColor(R.color.text_color_99));
                }
            }
        });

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
        TextView text_action;
        CheckBox check_alarm;
        LinearLayout  lin_alarm;

        public ViewHolder(View view) {
            text_action = (TextView)view.findViewById(R.id.text_action);
            check_alarm = (CheckBox) view.findViewById(R.id.check_alarm);
            lin_alarm = (LinearLayout) view.findViewById(R.id.lin_alarm);
        }
    }

}
