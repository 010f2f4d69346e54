package com.dalrevex.clearmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The update dialog's progress bar, indeterminate while the download runs; tapped, it starts the
 * download again.
 */
public class UpdateProgressView extends ProgressBar {

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
