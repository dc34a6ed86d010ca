/*
 * Feeds a list of Baidu map PoiInfo search results to a ListView, one row per result, showing its
 * name and address plus a marker image. The caller picks a highlighted position with setImageLoad.
 * getView draws the frametrue image at that position and at position 0, and the frame image
 * everywhere else. Rows are recycled through a ViewHolderInfo stored in each view's tag.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.xz.bazhangcar.R;

import java.util.List;

/**
 * Poi列表适配器
 *
 */
public class PoiInfoAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mLayoutInflater;

	List<PoiInfo> mPoiInfo;
	/**
	 * Position drawn with the highlighted image. It stays 0 until setImageLoad changes it.
	 */
	public int tuindex;

	public PoiInfoAdapter(Context context,
			List<PoiInfo> mPoiInfo) {
		this.context = context;
		this.mPoiInfo = mPoiInfo;
		this.mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mPoiInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mPoiInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderInfo holderInfo;

		// A recycled view already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row, not once per bind.
		if (convertView == null) {
			holderInfo = new ViewHolderInfo();
			convertView = mLayoutInflater.inflate(R.layout.info_poi_name_layout,
					null);
			holderInfo.info_name = (TextView) convertView
					.findViewById(R.id.info_name);
			holderInfo.info_dz = (TextView) convertView
					.findViewById(R.id.info_dz);
			holderInfo.info_tp = (ImageView) convertView
					.findViewById(R.id.info_tp);
			convertView.setTag(holderInfo);
		} else {
			holderInfo = (ViewHolderInfo) convertView.getTag();
		}
		PoiInfo bean = mPoiInfo.get(position);
		holderInfo.info_name.setText(bean.name);
		holderInfo.info_dz.setText(bean.address);

		// Row 0 gets the highlighted image whatever tuindex holds. With tuindex 3, both row 0 and
		// row 3 show frametrue.
		if (position == 0) {
			holderInfo.info_tp.setImageResource(R.drawable.frametrue);
		} else if(tuindex == position){
			holderInfo.info_tp.setImageResource(R.drawable.frametrue);
		}else{
			holderInfo.info_tp.setImageResource(R.drawable.frame);
		}

		return convertView;
	}



	/**
	 * Only stores the index. Rows already on screen keep their old image until the list rebinds
	 * them, for example after notifyDataSetChanged.
	 */
	public void setImageLoad(int tuindex){
		   this.tuindex = tuindex;
	}

	class ViewHolderInfo {

		TextView info_name,info_dz;
		ImageView info_tp;
	}
}
