/*
 * Draws a spinning progress ring with a fixed stroke colour.
 */
package com.xz.bazhangcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈控件：显示时绘制一段不断旋转的圆弧。
 */
public class ProgressWheel extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke converted to pixels.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FEB15E"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 40 dp square, for example 120 px at density 3, which resolveSize caps or
        // replaces according to the parent's spec.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the line inside the view, and the smaller side is
        // used so the arc stays circular.
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(half, half, size - half, size - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Advances 10 degrees per frame, so a full turn takes 36 frames, about 1.1 s at 30 ms each
        // plus drawing time.
        mAngle = (mAngle + 10) % 360;
        // 只在显示时继续转动
        if (isShown()) {
            postInvalidateDelayed(30);
        }
    }
}
