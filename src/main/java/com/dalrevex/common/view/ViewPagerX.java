/*
 * Adds no behaviour to ViewPager. The two constructors cover creation from code and inflation from
 * a layout, which passes the XML attributes.
 */
package com.dalrevex.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager.
 */
public class ViewPagerX extends ViewPager {

    public ViewPagerX(Context context) {
        super(context);
    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
