/*
 * Hosts three reservation pages under a tab strip and picks the opening tab from a stored
 * preference and a value on the host activity. onActivityCreated fills the page list once per
 * instance and then decides currItem. It calls initTab only when the pager has no adapter, so that
 * choice takes effect only when a view's tabs are first set up.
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

public class TrainFragment extends BaseFragment {

    @InjectView(R.id.tab_indicator)
    ScrollIndicatorView tabIndicator;
    @InjectView(R.id.tab_viewPager)
    ViewPage tabViewPager;

    private IndicatorViewPager indicatorViewPager;
    private static TabAdapter myAdapter;
    private String[] names = {
            "畅行预定",
            "预定记录",
            "预定须知"
    };
    /**
     * Filled only while empty, so each instance creates its three reservation pages once; a page
     * belongs to the child fragment manager of the instance that made it.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Starts at the third tab; after that, the page-change listener keeps it at the last page
     * shown.
     */
    private int currItem = 2;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_train;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected boolean onClickCheck() {
        return mMainActivity.clickCheck();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mFragment.size() == 0) {
            mFragment.add(new ReservationFragment());
            mFragment.add(new ReservationRecordFragment());
            mFragment.add(new ReservationNoteFragment());
        }

        int is_note = mMainActivity.mPreferenceUtils.getIntParam("is_note");
        // Tab choice, traced: any number other than -1 gives tab 1, whatever is_note is. Number -1
        // with is_note 1 gives tab 0. Number -1 with any other is_note leaves currItem as it was:
        // 2 at first, or the last page shown.
        if (mMainActivity.number != -1) {
            currItem = 1;
        }
        if (is_note == 1 && mMainActivity.number != -1) {
            currItem = 1;
        } else if (is_note == 1 && mMainActivity.number == -1) {
            currItem = 0;
        }

        // An adapter already on the pager means initTab ran for this view, so the currItem just
        // chosen is not applied.
        if (tabViewPager.getAdapter() == null) {
            initTab();
        }
    }

    private void initTab() {
        tabIndicator.setScrollBar(new LayoutBar(getActivity(), R.layout.bg_tab_bar, ScrollBar.Gravity.BOTTOM));
        tabIndicator.setOnTransitionListener(
                new OnTransitionTextListener()
                        .setColorId(getActivity(), R.color.text_color_bottom_pass, R.color.text_color_bottom_nomal));

        tabViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(tabIndicator, tabViewPager);
        // The pages are handed to this fragment's child fragment manager, and the titles in names
        // pair with mFragment by position.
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
