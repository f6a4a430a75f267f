/*
 * Builds a two-page tabbed pager, peers results first and topics results second, and sends the
 * trimmed text to both pages when the keyboard's search action fires. The pages are later fetched
 * by position through pagerAdapter, so the order of the addPage calls decides which cast in search
 * is correct. The two count callbacks are received but do nothing. onActivityResult only turns a
 * return from request code 1000 into RESULT_OK for this screen's caller.
 */
package com.dramevio.travelace.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.tabs.adapters.TabbedPagerAdapter;

import com.dramevio.travelace.R;
import com.dramevio.travelace.fragments.TravelPeersPeersSearchResultsFragment;
import com.dramevio.travelace.fragments.TravelPeersTopicsSearchResultsFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Searches peers (by username or name) and topics (hashtags) for the typed prefix, in two tabs.
 * Returns RESULT_OK once a peer's profile opened from the results has been closed, so the wall
 * reloads its feed (a follow may have changed it).
 */
public class TravelPeersSearchActivity extends AppCompatActivity implements
        TravelPeersPeersSearchResultsFragment.PeersCountListener,
        TravelPeersTopicsSearchResultsFragment.TopicsCountListener {

    /**
     * Kept as a field because search reaches the pages by index long after onCreate has returned.
     */
    private TabbedPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_peers_search);

        TabLayout tabLayout = findViewById(R.id.tl_peers_search);
        ViewPager viewPager = findViewById(R.id.vp_peers_search);
        pagerAdapter = new TabbedPagerAdapter(tabLayout, getSupportFragmentManager());
        // This page is index 0 and the topics page is index 1; search casts getFragment(0) and
        // getFragment(1) to these types, so swapping the two addPage calls would make those casts
        // throw ClassCastException.
        pagerAdapter.addPage(new TravelPeersPeersSearchResultsFragment(), "Peers", R.drawable.ic_user_default);
        pagerAdapter.addPage(new TravelPeersTopicsSearchResultsFragment(), "Topics", R.drawable.ic_travel_placeholder_generic);
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager, so picking a tab switches the page and swiping selects the
        // tab.
        tabLayout.setupWithViewPager(viewPager);

        EditText etSearch = findViewById(R.id.et_peers_search);
        // Only IME_ACTION_SEARCH is consumed by returning true; any other action returns false so
        // the editor's default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming makes "  lisbon " search for "lisbon", and whitespace-only input
                // becomes empty, which search ignores.
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    void search(String query) {
        // An empty query touches neither page, so both keep their earlier results.
        if (query.isEmpty()) {
            return;
        }
        ((TravelPeersPeersSearchResultsFragment) pagerAdapter.getFragment(0)).performSearch(query);
        ((TravelPeersTopicsSearchResultsFragment) pagerAdapter.getFragment(1)).performSearch(query);
    }

    /**
     * Empty on purpose in the shown code: the peers count is not displayed anywhere.
     */
    @Override
    public void onPeersCountChanged(int count) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return for request 1000, a cancelled one
        // included, sets RESULT_OK.
        if (requestCode == 1000) {
            setResult(RESULT_OK);
        }
    }
}
