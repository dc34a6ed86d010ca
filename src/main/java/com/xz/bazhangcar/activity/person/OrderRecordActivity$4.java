package com.xz.bazhangcar.activity.person;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 订单记录加载失败时的处理
 */
class OrderRecordActivity$4 implements Response.ErrorListener {
    final OrderRecordActivity activity;

    OrderRecordActivity$4(OrderRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressWheel.setVisibility(8);
        this.activity.mPtrFrame.refreshComplete();
        if (TextUtils.isEmpty(volleyError.getMessage())) {
            this.activity.textMessage.setText("没有数据！");
        }
        else {
            this.activity.textMessage.setText("加载失败，点击再次加载");
            this.activity.linLoading.setEnabled(true);
        }
    }
}
