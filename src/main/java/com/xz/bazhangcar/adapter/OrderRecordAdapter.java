/*
 * Fills each list_item_order_record row with a record's type name, amount and time, read straight
 * from its fields; convert ignores the selected index, so no row is marked.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.TicketDetails;

import java.util.List;

/**
 * 车票订单记录：每行显示类型名称、金额和时间。
 */
public class OrderRecordAdapter extends BaseMyAdapter<TicketDetails> {

    public OrderRecordAdapter(Context context, List<TicketDetails> data) {
        super(context, data, R.layout.list_item_order_record);
    }

    @Override
    public void convert(ViewHolder helper, TicketDetails item, int position, int index) {
        helper.setText(R.id.text_type_name, item.typeName)
                .setText(R.id.text_amount, item.amount)
                .setText(R.id.text_time, item.time);
    }
}
