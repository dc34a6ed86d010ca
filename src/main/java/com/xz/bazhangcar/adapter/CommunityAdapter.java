/*
 * Shows each community as one row of name and address in list_item_community; convert ignores the
 * selected index, so every row looks the same.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.CommunityEntity;

import java.util.List;

/**
 * 选择小区对话框的列表：每行显示小区名称和地址。
 */
public class CommunityAdapter extends BaseMyAdapter<CommunityEntity> {

    public CommunityAdapter(Context context, List<CommunityEntity> data) {
        super(context, data, R.layout.list_item_community);
    }

    @Override
    public void convert(ViewHolder helper, CommunityEntity item, int position, int index) {
        helper.setText(R.id.text_community_name, item.getCommunityName())
                .setText(R.id.text_community_address, item.getCommunityAddress());
    }
}
