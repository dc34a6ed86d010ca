// Stand-in for ViewPagerIndicator's IndicatorViewPager: joins an Indicator and a ViewPager, so that a tab
// tap shows its page and a page turn selects its tab.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int preItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        preItem = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
                int pre = preItem;
                preItem = position;
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        ViewGroup row = indicator.getTabRow();
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, row);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            row.addView(tab);
        }
        preItem = viewPager.getCurrentItem();
        indicator.setCurrentItem(preItem);
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public interface IndicatorPagerAdapter {
        int getCount();

        View getViewForTab(int position, View convertView, ViewGroup container);

        /** The adapter that the ViewPager shows the pages with. */
        PagerAdapter getPagerAdapter();
    }

    /** Pages made as views. */
    public static abstract class IndicatorViewPagerAdapter implements IndicatorPagerAdapter {

        private PagerAdapter pagerAdapter;

        public IndicatorViewPagerAdapter() {
        }

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        public PagerAdapter getPagerAdapter() {
            if (pagerAdapter == null) {
                pagerAdapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return IndicatorViewPagerAdapter.this.getCount();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        View page = getViewForPage(position, null, container);
                        container.addView(page);
                        return page;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                };
            }
            return pagerAdapter;
        }
    }

    /** Pages made as fragments on the given FragmentManager. */
    public static abstract class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {

        private final FragmentManager fragmentManager;
        private PagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public PagerAdapter getPagerAdapter() {
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                    @Override
                    public Fragment getItem(int position) {
                        return getFragmentForPage(position);
                    }

                    @Override
                    public int getCount() {
                        return IndicatorFragmentPagerAdapter.this.getCount();
                    }
                };
            }
            return pagerAdapter;
        }
    }
}
