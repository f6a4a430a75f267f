/*
 * Binds and releases the followers fragment's single RecyclerView field: the constructor looks up
 * rvFollowers in the given view, throwing if it is missing or of another type, and unbind nulls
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

public class TravelPeersFollowersFragment_ViewBinding implements Unbinder {
    private TravelPeersFollowersFragment target;

    @UiThread
    public TravelPeersFollowersFragment_ViewBinding(TravelPeersFollowersFragment target, View source) {
        this.target = target;

        target.rvFollowers = Utils.findRequiredViewAsType(source, R.id.rvFollowers, "field 'rvFollowers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelPeersFollowersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding keeps no reference to the fragment.
        this.target = null;

        target.rvFollowers = null;
    }
}
