/*
 * ViewPager subclass that turns off user swiping by consuming no touch events itself.
 */
package com.calbedor.android.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only from code and tab taps, not by swiping.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because it returns false, drag gestures never scroll the pages, so pages change only
        // through setCurrentItem.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because it never intercepts, touches go on to the page's own child views.
        return false;
    }
}
