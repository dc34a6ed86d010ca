/*
 * Clips an ImageView's drawing to a rounded rectangle that spans the whole view. The corner radius
 * is fixed at 8 dp, converted to pixels once in the constructor. onDraw rebuilds the path from the
 * current size on every frame and then lets ImageView draw inside it.
 */
package com.xz.bazhangcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制前按圆角矩形裁剪。
 */
public class RoundAngleImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts 8 dp to pixels, e.g. 16 px at density 2; no shown member changes it afterwards.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the rounded clip from affecting
        // anything drawn on this canvas later.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
