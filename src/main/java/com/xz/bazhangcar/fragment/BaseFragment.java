/*
 * Supplies shared lifecycle plumbing to fragments. onAttach casts the host to MainActivity.
 * onCreateView inflates the subclass layout and injects its views with ButterKnife.
 * onActivityCreated reads the saved community id, and onDestroyView resets the injection.
 * Subclasses provide the layout id and a click check, and use the start helpers to open other
 * screens.
 */
package com.xz.bazhangcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.utils.PreferenceUtils;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：加载 getLayoutView() 布局并注入控件，提供宿主 MainActivity、
 * Gson、当前小区 id 和跳转方法。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public MainActivity mMainActivity;
    public Gson mGson = new Gson();
    /**
     * Stays 0 until onActivityCreated. It is also 0 when no community_id was ever saved.
     */
    public int community_id = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        mMainActivity = (MainActivity) context;
    }

    /**
     * 每次调用都加载一个新视图并注入，注入结果对应最后返回的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutView(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read again every time the activity is created, so a community changed elsewhere is
        // picked up on re-creation.
        community_id = PreferenceUtils.getInstance(getActivity()).getIntParam("community_id");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views once the view is gone. A later onCreateView injects them
        // again.
        ButterKnife.reset(this);
    }

    protected abstract int getLayoutView();

    protected abstract boolean onClickCheck();

    @Override
    public void onClick(View v) {
    }

    public <T> void starActivity(Class<T> c) {
        satrIntent(new Intent(getActivity(), c));
    }

    /**
     * The extra is always an int. Other extra types need satrIntent with a prepared Intent.
     */
    public <T> void starActivity(Class<T> c, String name, int value) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra(name, value);
        satrIntent(intent);
    }

    /**
     * 跳转新的Activity界面
     */
    public void satrIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }
}
