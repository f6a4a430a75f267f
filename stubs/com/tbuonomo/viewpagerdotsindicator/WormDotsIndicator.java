package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for WormDotsIndicator (com.tbuonomo:dotsindicator), which no registry serves: a row of
 * dots, one per page of the attached ViewPager2, with the current page's dot filled.
 */
public class WormDotsIndicator extends LinearLayout {
    private ViewPager2 pager;

    public WormDotsIndicator(Context context) {
        super(context);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.pager = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }

}
