/*
 * Shows the users that the profile held by TravelPeersListActivity follows as a vertical list of
 * ids, leaving out the profile's own id. onCreateView builds the list at once when the activity
 * already has the profile; otherwise the list stays empty until populateList is called.
 */
package com.dramevio.travelace.fragments;

import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersListActivity;
import com.dramevio.travelace.business.adapters.TravelPeersFollowingListAdapter;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.List;

public class TravelPeersFollowingFragment extends Fragment {
    @BindView(R.id.rvFollowing)
    RecyclerView rvFollowing;
    /**
     * Null means the current view has no list yet; populateList uses it as its only-once flag.
     */
    private TravelPeersFollowingListAdapter followingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_peers_following, container, false);
        ButterKnife.bind(this, view);
        // Reset on every new view so a recreated view is filled again rather than skipped.
        followingAdapter = null;
        FontUtils.applyTypeface(view);
        // Assumes the host activity is TravelPeersListActivity; the cast fails otherwise.
        UserProfile profile = ((TravelPeersListActivity) getActivity()).getProfile();
        if (profile != null)
            populateList(profile);
        return view;
    }

    /**
     * Requires onCreateView to have bound rvFollowing first. Example: following a, b and the
     * profile's own id give ["a", "b"], in the profile's order.
     */
    public void populateList(@NonNull UserProfile profile) {
        // The adapter is built only once per view. Later calls are ignored, even when they pass a newer
        // profile.
        if (followingAdapter != null) return;
        List<DocumentReference> following = profile.getFollowing();
        List<String> filteredFollowing = new ArrayList<>();
        for (DocumentReference follow : following)
            if (!follow.getId().equals(profile.getId()))
                filteredFollowing.add(follow.getId());
        followingAdapter = new TravelPeersFollowingListAdapter(getActivity(), filteredFollowing, profile.isSelf());
        rvFollowing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFollowing.setHasFixedSize(true);
        rvFollowing.setAdapter(followingAdapter);
    }
}
