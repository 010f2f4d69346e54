/*
 * Builds a FrameLayout around a centered white 18sp TextView that fills it, with its text taken
 * from the layout's android:text. startDynamicAnim replaces any running animation with either an
 * 800 ms sideways shake or an 800 ms pulse of the whole button that grows it by 8%.
 */
package com.systanti.fraud.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button holding a TextView (its text from android:text) that can run an attention animation.
 */
public class AnimButton extends FrameLayout {
    /** startDynamicAnim's way: shake sideways; any other way pulses. */
    public static final int WAY_SHAKE = 2;

    private final TextView mTextView;
    private ObjectAnimator mAnimator;

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(0xFFFFFFFF);
        // The unit is scaled pixels, the default for setTextSize.
        mTextView.setTextSize(18);
        // Reads only android:text; when it is absent the text is null, which the TextView shows as
        // empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTextView.setText(a.getText(0));
        a.recycle();
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return mTextView;
    }

    /** Runs the attention animation repeatCount more times, forever for -1. */
    public void startDynamicAnim(int way, int repeatCount) {
        // Cancelling the previous animator keeps two animators from driving the button at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (way == WAY_SHAKE) {
            // Each run moves the button 12 px left, then 12 px right, then back to rest.
            mAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -12f, 12f, 0f);
        } else {
            mAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 1f));
        }
        mAnimator.setDuration(800);
        // Any negative count means infinite; the count is the number of extra runs, so 2 gives
        // three runs in all.
        mAnimator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        mAnimator.start();
    }
}
