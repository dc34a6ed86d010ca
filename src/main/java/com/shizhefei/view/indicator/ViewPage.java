/*
 * Subclass of ViewPager that stores two extra settings: a prepare count, clamped to the offscreen
 * page limit when set, and a scroll-enabled flag that defaults to true.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPage extends ViewPager {
	public ViewPage(Context context) {
		super(context);
	}

	public ViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 预加载的数量
	 */
	private int mPrepareNumber = 1;

	/**
	 * 设置预加载的数量
	 * @param prepareNumber
	 *            预加载的数量
	 */
	public void setPrepareNumber(int prepareNumber) {
		// The value is capped at the current offscreen limit. With a limit of 1, asking for 3
		// stores 1. Values at or below the limit, including 0 and negatives, are stored as given.
		mPrepareNumber = prepareNumber > getOffscreenPageLimit() ? getOffscreenPageLimit() : prepareNumber;
	}

	/**
	 * 得到 预加载的数量
	 * @return
	 */
	public int getPrepareNumber() {
		return mPrepareNumber;
	}

	private boolean isCanScroll = true;

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}

}
