/*
 * Lists topic search results and reports their count. performSearch shows the query and spinner,
 * then calls ContentManagement.PeerSearch.searchTags. On success it passes the list to the adapter
 * and toggles the no-results card by the list size. It then hides the spinner and tells the
 * listener from onAttach the count, and a failure reports 0. Unlike the peers fragment, the
 * success path first checks that onCreateView has created the adapter.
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
import com.dramevio.travelace.business.adapters.TravelPeersTopicsSearchResultsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;

import java.util.List;

public class TravelPeersTopicsSearchResultsFragment extends TravelPeersSearchResultsBaseFragment
{
    public interface TopicsCountListener
    {
        void onCountChanged(int count);
    }

    private TravelPeersTopicsSearchResultsAdapter adapter;
    private TopicsCountListener listener;

    public void refresh()
    {
        // Clears the adapter's results; the adapter exists only once onCreateView has run.
        adapter.clearResults();
    }

    public void performSearch(String query)
    {
        // Shows the label and spinner; the callbacks below are where the spinner is hidden again.
        showSearchQuery(query);
        ContentManagement.PeerSearch.searchTags(query, new FirestoreManager.Callback<List>() {
            @Override
            public void onSuccess(List result) {
                // Without a created view there is no adapter, so the result is dropped, and the
                // spinner, card and listener count are left as they were.
                if(adapter == null)
                    return;
                adapter.updateResults(result);
                if (result.size() == 0)
                    showNoResults();
                else
                    hideNoResults();
                ll_pb.setVisibility(View.GONE);
                if (listener != null)
                    listener.onCountChanged(result.size());
            }

            @Override
            public void onFailure(String errorMessage) {
                // The failure path needs no adapter, so it shows the no-results card, hides the
                // spinner and reports a count of 0.
                showNoResults();
                ll_pb.setVisibility(View.GONE);
                if (listener != null)
                    listener.onCountChanged(0);
            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // A host activity that does not implement TopicsCountListener leaves listener null, and no
        // counts are sent.
        if(context instanceof TopicsCountListener)
            listener = (TopicsCountListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_topics_search_results, container, false);
        ButterKnife.bind(this, rootView);

        FontUtils.applyTypeface(rootView);

        rvSearchResults.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size lets the list skip re-measuring itself when its items change.
        rvSearchResults.setHasFixedSize(true);
        adapter = new TravelPeersTopicsSearchResultsAdapter(getActivity());
        rvSearchResults.setAdapter(adapter);

        return rootView;
    }
}
