package com.dramevio.travelace.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.MapView;

/**
 * CustomMapView is just a wrapper around the map view to add a few more features:
 * <ul>
 *     <li>disabling/enabling parent views capturing every touch event to improve its control experience, especially if there is a vertical scroll view present</li>
 * </ul>
 */
public class CustomMapView extends MapView {

    private ViewParent viewParent;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ACTION_DOWN asks the parent, or the view given to setViewParent, not to intercept, so
     * scrolling containers don't steal map drags. ACTION_UP lifts that request. Every event still
     * goes to super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (viewParent == null) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (viewParent == null) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets which parent gets the disallow requests. Null falls back to the direct parent.
     */
    public void setViewParent(ViewParent viewParent) {
        this.viewParent = viewParent;
    }
}
