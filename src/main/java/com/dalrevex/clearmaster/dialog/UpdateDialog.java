/*
 * A full-height PopupWindow over a dimmed background, showing a new version's title and log.
 * Confirm reveals the progress view and the toast text, then hands those views to
 * OnUpdateListener.onConfirmClick. A later tap on the progress view calls onStartDownload. Close
 * is hidden for a forced update; otherwise it calls OnCancelListener.onCancel and dismisses.
 * showDialog centres the popup over the activity's decor view.
 */
package com.dalrevex.clearmaster.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.view.UpdateProgressView;

/**
 * The update dialog: the new version's name and log, a confirm button and, unless the update is
 * forced, a close button.
 */
public class UpdateDialog extends PopupWindow {
    private final Activity mActivity;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnUpdateListener {
        void onConfirmClick(TextView tvTitle, View dialogView, TextView toastTV, UpdateProgressView loadingView);

        void onStartDownload();
    }

    public UpdateDialog(Activity activity, String versionName, String content, int width,
                        OnCancelListener cancelListener, OnUpdateListener updateListener, boolean isForce) {
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // popup takes the caller's width, full height and focusable true, which is changed below.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_update, null), width,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        View view = getContentView();
        TextView tvTitle = view.findViewById(R.id.tv_update_title);
        TextView tvToast = view.findViewById(R.id.tv_update_toast);
        UpdateProgressView progressView = view.findViewById(R.id.pv_update_progress);
        // update_title is a format string that takes the version name as its argument.
        tvTitle.setText(activity.getString(R.string.update_title, versionName));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(content);
        // 0x99000000 is ARGB black at alpha 0x99, roughly 60%, which dims whatever lies behind the
        // dialog.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // For a forced update, outside touches don't dismiss the popup. Without focus it also
        // doesn't take the back key, so nothing but the update path closes it.
        setOutsideTouchable(!isForce);
        setFocusable(!isForce);

        view.findViewById(R.id.btn_update_confirm).setOnClickListener(v -> {
            progressView.setVisibility(View.VISIBLE);
            tvToast.setVisibility(View.VISIBLE);
            // The listener gets the views themselves, so it can update the text and progress
            // without holding the dialog.
            updateListener.onConfirmClick(tvTitle, view, tvToast, progressView);
        });
        progressView.setOnClickListener(v -> updateListener.onStartDownload());
        View close = view.findViewById(R.id.iv_update_close);
        close.setVisibility(isForce ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> {
            // The cancel callback runs before the popup is dismissed.
            cancelListener.onCancel();
            dismiss();
        });
    }

    public void showDialog() {
        // Guards against a second show. The decor view's window must already be attached, or
        // showAtLocation fails.
        if (!isShowing()) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
