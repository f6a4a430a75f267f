/*
 * Binds and releases the following fragment's single RecyclerView field: the constructor looks up
 * rvFollowing in the given view, throwing if it is missing or of another type, and unbind nulls
 * it, throwing on a second call.
 */
package com.dramevio.travelace.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelPeersFollowingFragment_ViewBinding implements Unbinder {
    private TravelPeersFollowingFragment target;

    @UiThread
    public TravelPeersFollowingFragment_ViewBinding(TravelPeersFollowingFragment target, View source) {
        this.target = target;

        target.rvFollowing = Utils.findRequiredViewAsType(source, R.id.rvFollowing, "field 'rvFollowing'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelPeersFollowingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding keeps no reference to the fragment.
        this.target = null;

        target.rvFollowing = null;
    }
}
