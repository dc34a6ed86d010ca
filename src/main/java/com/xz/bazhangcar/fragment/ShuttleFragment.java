/*
 * Hosts three child pages under a scrolling tab strip, with the titles in names matched by
 * position to the pages in mFragment. onActivityCreated fills the page list once per instance.
 * When the current view has no tab setup yet, initTab wires the indicator, pager and adapter
 * together. The selected tab is remembered in a static field, so it carries over between views and
 * instances in the same process.
 */
package com.xz.bazhangcar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.InjectView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.ViewPage;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShuttleFragment extends BaseFragment {

    @InjectView(R.id.tab_indicator)
    ScrollIndicatorView tabIndicator;
    @InjectView(R.id.tab_viewPager)
    ViewPage tabViewPager;

    private IndicatorViewPager indicatorViewPager;
    private TabAdapter myAdapter;
    private String[] names = {
            "忙时短驳",
            "乘车记录",
            "乘车须知"
    };
    /**
     * The page list belongs to this instance and is filled only while empty, so its three pages
     * are created once per instance.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Shared by all instances. It starts at index 2, the third tab, and every page change updates
     * it, so a rebuilt view reopens the last tab shown.
     */
    private static int currItem = 2;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_shuttle;
    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mFragment.size() == 0) {
            mFragment.add(new LineUpFragment());
            mFragment.add(new RideRecordFragment());
            mFragment.add(new RideNoteFragment());
        }
        // indicatorViewPager is per view (onDestroyView clears it), so this stops the same view
        // from setting up the tabs twice.
        if (indicatorViewPager == null) {
            initTab();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this makes onActivityCreated on the next view run initTab again, because the
        // old setup belongs to the destroyed views.
        indicatorViewPager = null;
    }

    private void initTab() {
        tabIndicator.setScrollBar(new LayoutBar(getActivity(),
                R.layout.bg_tab_bar, ScrollBar.Gravity.BOTTOM));
        tabIndicator.setOnTransitionListener(
                new OnTransitionTextListener().setColorId
                        (getActivity(), R.color.text_color_bottom_pass,
                                R.color.text_color_bottom_nomal));

        // With three pages, a limit of 2 keeps every page alive from any position, so child pages
        // are not torn down when tabs switch.
        tabViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(tabIndicator, tabViewPager);
        myAdapter = new TabAdapter(getChildFragmentManager(), getActivity(), names, mFragment);
        indicatorViewPager.setAdapter(myAdapter);
        indicatorViewPager.setCurrentItem(currItem, false);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                currItem = currentItem;
            }
        });
    }
}
