/*
 * Fills the base fragment's three shared view fields from an inflated layout when ButterKnife
 * binds a fragment of that type.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersSearchResultsBaseFragment_ViewBinding implements Unbinder
{
    private TravelPeersSearchResultsBaseFragment target;

    public TravelPeersSearchResultsBaseFragment_ViewBinding(TravelPeersSearchResultsBaseFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so every layout
        // the subclasses inflate must contain all three ids.
        target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
        target.ll_pb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'll_pb'", LinearLayout.class);
        target.tvSearchFor = Utils.findRequiredViewAsType(source, R.id.tvSearchFor, "field 'tvSearchFor'", TextView.class);
    }

    @Override
    public void unbind() { }
}
