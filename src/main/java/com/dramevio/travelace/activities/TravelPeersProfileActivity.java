/*
 * Shows one user's profile and lets the signed-in user follow it, or edit it when it is their own.
 * onCreate closes the screen for a signed-out user; otherwise loadProfile resolves the profile
 * from the intent. A username is looked up case-insensitively through usernameLowerCase, an id is
 * fetched directly, and with neither extra the current user is used. Each of these paths ends in
 * bind or in showNotFound. bind fills the header, wires the buttons and, when the posts may be
 * seen, loads them into a three-column grid. The profile field is set by bind and read by the
 * follow code afterwards, so that code runs only after a bind.
 */
package com.dramevio.travelace.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.PeersProfilePostsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * A peer's profile: name, username, counts, follow/unfollow (a request for a private profile),
 * the peer's posts, and links to the followers/following lists (and to editing, on one's own
 * profile). Started with the extra "userProfileId" or "username"; with neither it shows the
 * signed-in user's own profile.
 */
public class TravelPeersProfileActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the edit screen's result.
     */
    private static final int REQ_EDIT_PROFILE = 1005;

    /**
     * Set by bind and null until the first lookup finishes; the follow button and its callback
     * read it afterwards.
     */
    private UserProfile profile;
    private TextView tvName;
    private TextView tvUsername;
    private TextView tvPosts;
    private TextView tvFollowers;
    private TextView tvFollowing;
    private Button btnFollow;
    private ImageView ivProfilePic;
    private RecyclerView rvPosts;

    /**
     * Opens a profile by document id; loadProfile then fetches that profile directly.
     */
    public static void launchById(Activity activity, String userProfileId) {
        Intent intent = new Intent(activity, TravelPeersProfileActivity.class);
        intent.putExtra("userProfileId", userProfileId);
        activity.startActivity(intent);
    }

    public static void launchByUsername(Activity activity, String username) {
        Intent intent = new Intent(activity, TravelPeersProfileActivity.class);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_peers_profile);
        tvName = findViewById(R.id.tv_profile_name);
        tvUsername = findViewById(R.id.tv_profile_username);
        tvPosts = findViewById(R.id.tv_profile_posts);
        tvFollowers = findViewById(R.id.tv_profile_followers);
        tvFollowing = findViewById(R.id.tv_profile_following);
        btnFollow = findViewById(R.id.btn_profile_follow);
        ivProfilePic = findViewById(R.id.iv_profile_pic);
        rvPosts = findViewById(R.id.rv_profile_posts);
        rvPosts.setLayoutManager(new GridLayoutManager(this, 3));

        // Checked before any lookup, because loadProfile and the follow code read
        // FirestoreManager.currentUser.
        if (!FirestoreManager.isSignedIn()) {
            Toast.makeText(this, "Not signed in", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadProfile();
    }

    private void loadProfile() {
        String userProfileId = getIntent().getStringExtra("userProfileId");
        String username = getIntent().getStringExtra("username");
        // A username wins when both extras are set. It is lowercased and compared with
        // usernameLowerCase, so "Alice" and "alice" find the same profile, and limit(1) takes the
        // first match.
        if (username != null) {
            UserProfile.getCollection()
                    .whereEqualTo("usernameLowerCase", username.toLowerCase())
                    .limit(1)
                    .get()
                    .addOnCompleteListener(task -> {
                        // A failed query, a null result or no match all end in showNotFound, which
                        // closes the screen.
                        if (task.isSuccessful() && task.getResult() != null
                                && !task.getResult().isEmpty()) {
                            DocumentSnapshot ds = task.getResult().getDocuments().get(0);
                            bind(new UserProfile(ds));
                        } else {
                            showNotFound();
                        }
                    });
        } else if (userProfileId != null) {
            // Fetch by id; an error closes the screen the same way as a missing username.
            UserProfile.get(userProfileId, new FirestoreManager.Callback() {
                @Override
                public void onSuccess(Object result) {
                    bind((UserProfile) result);
                }

                @Override
                public void onFailure(String errorMessage) {
                    showNotFound();
                }
            });
        } else {
            // With neither extra, the signed-in user's own profile is shown.
            bind(FirestoreManager.currentUser);
        }
    }

    private void showNotFound() {
        Toast.makeText(this, "This profile could not be found", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Runs again after an edit, and setOnClickListener and setAdapter replace the earlier
     * listeners and adapter rather than adding to them.
     */
    private void bind(UserProfile profile) {
        this.profile = profile;
        tvName.setText(profile.getName());
        tvUsername.setText(profile.username);
        tvPosts.setText(String.valueOf(profile.numberOfPosts));
        tvFollowers.setText(String.valueOf(profile.getFollowersCount()));
        tvFollowing.setText(String.valueOf(profile.getFollowingCount()));
        profile.loadUserProfilePic(ivProfilePic);

        // Both counts open the same list screen, keyed by this profile's id.
        View.OnClickListener openLists = v -> {
            Intent intent = new Intent(this, TravelPeersListActivity.class);
            intent.putExtra("userProfileId", profile.getId());
            startActivity(intent);
        };
        tvFollowers.setOnClickListener(openLists);
        tvFollowing.setOnClickListener(openLists);

        // On one's own profile the button opens the editor instead of following; the result comes
        // back in onActivityResult.
        if (profile.isSelf()) {
            btnFollow.setText("Edit Profile");
            btnFollow.setOnClickListener(v -> startActivityForResult(
                    new Intent(this, TravelPeersEditProfileActivity.class), REQ_EDIT_PROFILE));
        } else {
            // Sets the label from the current follow state before any tap.
            updateFollowButton();
            btnFollow.setOnClickListener(v -> toggleFollow());
        }

        // Only the owner, a follower or anyone for a public profile sees the posts.
        if (profile.isSelf() || profile.isPublic || profile.isSignedInProfileAFollower()) {
            ContentManagement.Posts.initUserQueryPostsFetch();
            ContentManagement.Posts.getPosts(profile.getReference(), posts -> {
                PeersProfilePostsAdapter adapter = new PeersProfilePostsAdapter(this, posts);
                // A post deleted from the grid lowers its author's count, the one shown here;
                // WallPost.delete has already lowered the signed-in user's own.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        // For a peer showing 5 posts, removing one item from the grid shows 4; on
                        // the profile that is currentUser, the label is only refreshed.
                        if (profile != FirestoreManager.currentUser) profile.numberOfPosts--;
                        tvPosts.setText(String.valueOf(profile.numberOfPosts));
                    }
                });
                rvPosts.setAdapter(adapter);
            });
        }
    }

    /**
     * Checks run in order of precedence: following shows Unfollow, a pending request shows Follow
     * Requested, and anything else shows Follow.
     */
    private void updateFollowButton() {
        if (FirestoreManager.currentUser.isFollowing(profile.getId())) {
            btnFollow.setText("Unfollow");
        } else if (FirestoreManager.currentUser.requestedToFollow(profile.getId())) {
            btnFollow.setText("Follow Requested");
        } else {
            btnFollow.setText("Follow");
        }
    }

    private void toggleFollow() {
        // Stays disabled until the callback answers, so a double tap cannot send two follow
        // changes.
        btnFollow.setEnabled(false);
        FirestoreManager.Callback callback = new FirestoreManager.Callback() {
            @Override
            public void onSuccess(Object result) {
                btnFollow.setEnabled(true);
                updateFollowButton();
                // The follower count is reread after the change, so the header shows what
                // getFollowersCount now returns.
                tvFollowers.setText(String.valueOf(profile.getFollowersCount()));
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure only the button is re-enabled; the label and counts keep their
                // previous values.
                btnFollow.setEnabled(true);
                Toast.makeText(TravelPeersProfileActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        };
        // Only an existing follow leads to unfollow; any other state, including a pending request,
        // calls requestFollow.
        if (FirestoreManager.currentUser.isFollowing(profile.getId())) {
            FirestoreManager.currentUser.unfollow(profile, callback);
        } else {
            FirestoreManager.currentUser.requestFollow(profile, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, the own profile is bound again from currentUser, which
        // refreshes the name, counts, buttons and posts.
        if (requestCode == REQ_EDIT_PROFILE && resultCode == RESULT_OK) {
            bind(FirestoreManager.currentUser);
        }
    }
}
