/*
 * Draws progress from 0 to 100 as a white 6-pixel ring arc that starts at the top and runs
 * clockwise. setProgress sets the value directly and redraws. setProgressNum animates the value
 * down to 0 through setProgress. Nothing is drawn until setIsDraw(true).
 */
package com.vallaria.ad.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring (the splash's skip button): it draws the progress, from 0 to 100, as an arc.
 */
public class CircleBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private boolean mIsDraw;
    private ValueAnimator mAnimator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6f);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setIsDraw(boolean isDraw) {
        mIsDraw = isDraw;
        invalidate();
    }

    /** Runs the ring down from progress to 0 in durationMs. */
    public void setProgressNum(float progress, int durationMs) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Each call cancels the running animator first so two runs never fight over the progress;
        // for example (100, 5000) empties the ring over five seconds.
        mAnimator = ValueAnimator.ofFloat(progress, 0f);
        mAnimator.setDuration(durationMs);
        mAnimator.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsDraw) {
            return;
        }
        // Insets by half the stroke so the stroke stays inside the view: a 6-pixel stroke on a
        // 100-pixel view gives a 3 to 97 rectangle.
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per unit of progress, so 25 draws
        // a quarter ring.
        canvas.drawArc(mRect, -90f, 360f * mProgress / 100f, false, mPaint);
    }
}
