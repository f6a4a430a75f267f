/*
 * Keeps a surrounding scrolling container from taking over touches meant for the map. onCreateView
 * lays a transparent TouchInterceptLayout over the map view. Each touch that passes through it
 * calls touchListener, which asks a chosen parent not to intercept, and the event then continues
 * to the map. Each setter replaces touchListener, so the last one called wins, and one of them
 * must run before the first touch arrives.
 */
package com.dramevio.travelace.business;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * NestedSupportMapFragment is just a wrapper for the GoogleMaps implementation to add a few more features:
 * <ul>
 *     <li>disabling the parent view capturing every touch event to improve its control experience</li>
 * </ul>
 */
public class NestedSupportMapFragment extends SupportMapFragment {

    private DisallowInterceptCallback touchListener;

    public static NestedSupportMapFragment createInstance() {
        return new NestedSupportMapFragment();
    }

    public void setTouchListener(DisallowInterceptCallback touchListener) {
        this.touchListener = touchListener;
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.touchListener = () -> nestedScrollView.requestDisallowInterceptTouchEvent(true);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.touchListener = () -> viewGroup.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Added after the map's own children, the overlay sits on top and receives touches first.
        // It has no children and is not clickable, so it does not consume them and they fall
        // through to the map.
        TouchInterceptLayout frameLayout = new TouchInterceptLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup)view).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Repeated on each move and up, not just on down, so the request holds for the
                    // whole gesture.
                    touchListener.disallowIntercept();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }

    }

    public interface DisallowInterceptCallback {
        void disallowIntercept();
    }
}
