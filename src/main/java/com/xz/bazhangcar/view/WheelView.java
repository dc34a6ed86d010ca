/*
 * Draws a vertical string picker with the selected item at the centre and up to two neighbours on
 * each side, which are smaller and lighter and one row apart. Touch drags are turned into
 * whole-row steps, which move the selection through setDefault. setDefault clamps the index into
 * the list and redraws. The listener hears each real change while dragging, and the final choice
 * on release or cancel. setData keeps the current index, clamped to the new list.
 */
package com.xz.bazhangcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 竖直滚轮选择器：中间一行是选中项，上下各显示两项。
 * 手指每拖动一行的高度，选中项移动一项（向上拖选后面的项），
 * 移动时回调 selecting，抬起时回调 endSelect。
 */
public class WheelView extends View {
    private static final int VISIBLE_HALF = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private final float mTextSize;
    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected = 0;
    /**
     * Touch Y from which the not-yet-used part of the drag is measured; it moves by whole rows as
     * steps are taken, so any remainder carries into the next move.
     */
    private float mLastY;
    private OnSelectListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mTextSize = 18 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        setDefault(mSelected);
    }

    /**
     * 设置选中项，超出范围时取最近的一项
     */
    public void setDefault(int index) {
        // With an empty list, size()-1 is -1, so min gives -1 and max lifts it to 0; readers such
        // as getSelectedText must check isEmpty before indexing.
        mSelected = Math.max(0, Math.min(index, mData.size() - 1));
        invalidate();
    }

    public int getSelected() {
        return mSelected;
    }

    public String getSelectedText() {
        return mData.isEmpty() ? "" : mData.get(mSelected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows (2*2+1), e.g. 5 × 80 = 400 px at density 2; resolveSize lets an exact
        // or smaller parent spec win.
        int height = (int) (mItemHeight * (VISIBLE_HALF * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = mSelected - VISIBLE_HALF; i <= mSelected + VISIBLE_HALF; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            boolean selected = i == mSelected;
            mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            mPaint.setTextSize(selected ? mTextSize : mTextSize * 0.8f);
            // Subtracting half of descent+ascent (ascent is negative) centres the glyphs on the
            // row instead of putting the baseline there.
            float y = centerY + (i - mSelected) * mItemHeight - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mData.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // An upward drag gives a positive difference, and the cast truncates toward zero:
                // 100 px up with 40 px rows is 2 steps forward, and 20 px stays pending.
                int steps = (int) ((mLastY - event.getY()) / mItemHeight);
                if (steps != 0 && !mData.isEmpty()) {
                    mLastY -= steps * mItemHeight;
                    int old = mSelected;
                    setDefault(mSelected + steps);
                    // Compares against the old index because clamping at either end can leave the
                    // selection unchanged; then no selecting call is made.
                    if (old != mSelected && mListener != null) {
                        mListener.selecting(mSelected, getSelectedText());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null && !mData.isEmpty()) {
                    mListener.endSelect(mSelected, getSelectedText());
                }
                break;
        }
        // Claims every touch sequence, so the MOVE and UP events that follow keep arriving here.
        return true;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
