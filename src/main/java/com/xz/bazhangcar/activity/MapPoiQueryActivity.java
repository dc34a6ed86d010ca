/*
 * Lets the user pick a boarding point from a list built on the device rather than from a search.
 * The list holds the trimmed text typed so far, with the saved community as its address, followed
 * by the community itself. initView reads the community from preferences, binds the adapter to the
 * shared mPoiInfos list, and rebuilds the list once at start and again after every edit. Tapping a
 * row returns its name as "dz" and its address as "xxdz" with result code 2, then closes the
 * screen.
 */
package com.xz.bazhangcar.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.adapter.PoiInfoAdapter;
import com.xz.bazhangcar.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上车地点：输入的地点或当前小区
 */
public class MapPoiQueryActivity extends BaseActivity {

    private EditText editPoi;
    /**
     * Handed to PoiInfoAdapter by reference, so showPoi changes it in place and only has to call
     * notifyDataSetChanged.
     */
    private List<PoiInfo> mPoiInfos = new ArrayList<>();
    private PoiInfoAdapter mPoiInfoAdapter;
    /**
     * Read once in initView; when it is empty, no community row is listed.
     */
    private String community;

    @Override
    protected void initView() {
        textTitle.setText("选择上车地点");
        community = PreferenceUtils.getInstance(this).getStringParam("COMMUNITY");
        editPoi = (EditText) findViewById(R.id.edit_poi);
        ListView listPoi = (ListView) findViewById(R.id.list_poi);
        mPoiInfoAdapter = new PoiInfoAdapter(this, mPoiInfos);
        listPoi.setAdapter(mPoiInfoAdapter);
        // Runs before the watcher is added, so the community row shows before any typing.
        showPoi();
        editPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPoi();
            }
        });
        listPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes mPoiInfos directly, which is correct because the adapter
                // shows that same list.
                data.putExtra("dz", mPoiInfos.get(position).name);
                data.putExtra("xxdz", mPoiInfos.get(position).address);
                setResult(2, data);
                finish();
            }
        });
    }

    /**
     * 列出输入的地点（位于当前小区）和当前小区
     */
    private void showPoi() {
        // Rebuilt from scratch each time, so there are at most two rows: text "Gate 3" with
        // community "A" gives ["Gate 3" at "A", "A"]; empty text gives ["A"]; if both are empty
        // the list is empty.
        mPoiInfos.clear();
        String name = editPoi.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = name;
            poiInfo.address = community;
            mPoiInfos.add(poiInfo);
        }
        if (!TextUtils.isEmpty(community)) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = community;
            mPoiInfos.add(poiInfo);
        }
        mPoiInfoAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_map_poi_query;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected boolean onClickCheck() {
        return clickCheck();
    }
}
