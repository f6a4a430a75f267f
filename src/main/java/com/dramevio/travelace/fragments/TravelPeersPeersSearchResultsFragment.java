/*
 * Lists peer search results and reports how many came back. performSearch shows the query and
 * spinner through the base class, then asks ContentManagement.PeerSearch for matches. The callback
 * fills the adapter, shows or hides the no-results card, hides the spinner and passes the count to
 * the listener that onAttach took from the host. The adapter is created only in onCreateView, so
 * refresh and the success callback expect the view to exist.
 */
package com.dramevio.travelace.fragments;

import app.util.FontUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersPeersSearchResultsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;

import java.util.List;

public class TravelPeersPeersSearchResultsFragment extends TravelPeersSearchResultsBaseFragment
{
    public interface PeersCountListener
    {
        void onPeersCountChanged(int count);
    }

    private TravelPeersPeersSearchResultsAdapter adapter;
    private PeersCountListener listener;

    /**
     * Clears the adapter built in onCreateView; calling it before the view exists has no adapter
     * to clear.
     */
    public void refresh()
    {
        adapter.clearItems();
    }

    public void performSearch(String query)
    {
        showSearchQuery(query);
        ContentManagement.PeerSearch.searchPeers(query, new FirestoreManager.Callback<List>() {
            @Override
            public void onSuccess(List result) {
                adapter.setItems(result);
                if (result.isEmpty())
                    showNoResults();
                else
                    hideNoResults();
                ll_pb.setVisibility(View.GONE);
                if (listener != null)
                    listener.onPeersCountChanged(result.size());
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the list keeps its old items, but the no-results card shows and the
                // count is reported as 0, the same as for an empty result.
                showNoResults();
                ll_pb.setVisibility(View.GONE);
                if (listener != null)
                    listener.onPeersCountChanged(0);
            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Counts are reported only when the host activity implements PeersCountListener; otherwise
        // listener stays null and both callbacks skip it.
        if(context instanceof PeersCountListener)
            listener = (PeersCountListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_peers_search_results, container, false);
        ButterKnife.bind(this, rootView);

        FontUtils.applyTypeface(rootView);

        rvSearchResults.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size lets the list skip re-measuring itself when items change.
        rvSearchResults.setHasFixedSize(true);
        adapter = new TravelPeersPeersSearchResultsAdapter(getActivity(), false);
        rvSearchResults.setAdapter(adapter);

        return rootView;
    }
}
