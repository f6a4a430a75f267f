/*
 * A ViewPager that hands horizontal drags to any ViewPager nested inside it.
 */
package com.dramevio.travelace.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NewTripViewPager extends ViewPager {

    public NewTripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting every nested pager as scrollable, whatever dx is, keeps this pager from taking
        // the drag, even when the inner pager is on its last page.
        if(v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
