/*
 * Inflates the given layout in a dialog without a title and offers chained setters that reach into
 * it by id. The layout must hold tv_content, btn_ok and btn_cancel for the matching setters to
 * work. A back press calls the optional back listener before the default handling, which closes
 * the dialog only when it is cancelable.
 */
package com.systanti.fraud.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.systanti.fraud.R;

/**
 * A dialog over a layout holding tv_content, btn_ok and btn_cancel, set up with chained calls.
 */
public class CommonDialog extends Dialog {
    private OnBackListener mOnBackListener;

    public interface OnBackListener {
        void onBack();
    }

    public CommonDialog(Context context, int layoutRes) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }

    /**
     * Throws NullPointerException if the layout has no tv_content.
     */
    public CommonDialog setContent(CharSequence content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        return this;
    }

    /** A transparent window that only its buttons close. */
    public CommonDialog applyDefaultStyle() {
        // Color 0 is fully transparent, so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public CommonDialog setPadding(int left, int top, int right, int bottom) {
        // Pads the window's decor view, which insets the content from the window edges.
        getWindow().getDecorView().setPadding(left, top, right, bottom);
        return this;
    }

    public CommonDialog setOkClickListener(View.OnClickListener listener) {
        // A button click does not dismiss the dialog unless the listener does so.
        findViewById(R.id.btn_ok).setOnClickListener(listener);
        return this;
    }

    public CommonDialog setCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
        return this;
    }

    public CommonDialog setOnBackListener(OnBackListener listener) {
        mOnBackListener = listener;
        return this;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackListener != null) {
            mOnBackListener.onBack();
        }
        // After applyDefaultStyle the dialog is not cancelable, so the back key runs the listener
        // and the dialog stays open.
        super.onBackPressed();
    }
}
