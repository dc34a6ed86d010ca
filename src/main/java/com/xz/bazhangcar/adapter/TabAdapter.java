/*
 * Supplies tabs and pages to an IndicatorViewPager: tab position i shows names[i] in a tab_top
 * view and opens pages[i]. The tab count comes from pages, so names needs at least as many entries
 * as pages has.
 */
package com.xz.bazhangcar.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.xz.bazhangcar.R;

import java.util.List;

/**
 * 顶部标签页：标签是 names 中的文字，页面是 pages 中同一位置的 Fragment。
 */
public class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private LayoutInflater mInflater;
    private String[] mNames;
    private List<Fragment> mPages;

    public TabAdapter(FragmentManager fm, Context context, String[] names, List<Fragment> pages) {
        super(fm);
        mInflater = LayoutInflater.from(context);
        mNames = names;
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab_top root is cast straight to TextView below, so it must be a TextView; a
            // recycled tab view is reused and only given new text.
            convertView = mInflater.inflate(R.layout.tab_top, container, false);
        }
        ((TextView) convertView).setText(mNames[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mPages.get(position);
    }
}
