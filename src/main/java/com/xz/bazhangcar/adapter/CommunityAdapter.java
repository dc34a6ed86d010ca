package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.bean.CommunityEntity;

import java.util.List;

/**
 * 选择小区对话框的列表：每行显示小区名称和地址。
 */
public class CommunityAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommunityEntity> mData;

    public CommunityAdapter(Context context, List<CommunityEntity> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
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
            convertView = mInflater.inflate(R.layout.list_item_community, parent, false);
            holder = new ViewHolder();
            holder.text_name = (TextView) convertView.findViewById(R.id.text_community_name);
            holder.text_address = (TextView) convertView.findViewById(R.id.text_community_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityEntity entity = mData.get(position);
        holder.text_name.setText(entity.getCommunityName());
        holder.text_address.setText(entity.getCommunityAddress());
        return convertView;
    }

    class ViewHolder {
        TextView text_name, text_address;
    }
}
