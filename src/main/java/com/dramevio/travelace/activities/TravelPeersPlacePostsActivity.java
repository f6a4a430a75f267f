/*
 * Shows the posts filed under one place tag as a two-column grid, with the tag name, a post count
 * and a follow toggle. launch starts it with a tagRefId extra. onCreate finishes at once when no
 * user is signed in or no id is given; otherwise it fetches the tag from the travelWallPlaceTags
 * collection and fills the views in the callback. The place field links that callback to the
 * follow button. The button acts only once place is set, and its own label records whether the
 * next tap follows or unfollows.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersTopicPostsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelTag;

import java.util.List;

public class TravelPeersPlacePostsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;

    @BindView(R.id.tv_num_posts)
    TextView tvNumPosts;

    @BindView(R.id.btn_follow)
    Button btnFollow;

    @BindView(R.id.rv_place_posts)
    RecyclerView rvPlacePosts;

    @BindView(R.id.cv_tag_non_existent)
    CardView cvTagNonExistent;

    private TravelPeersTopicPostsAdapter postsAdapter;

    private TravelTag place;

    /**
     * Starts the screen for a result under request code 1000, which the caller's onActivityResult
     * receives when this screen closes.
     */
    public static void launch(Activity activity, String tagRefId) {
        Intent i = new Intent(activity, TravelPeersPlacePostsActivity.class);
        i.putExtra("tagRefId", tagRefId);
        activity.startActivityForResult(i, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_place_posts);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        if (!FirestoreManager.isSignedIn()) {
            Toast.makeText(getApplicationContext(), "Not logged in", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String tagRefId = getIntent().getStringExtra("tagRefId");
        if (tagRefId == null) {
            Toast.makeText(getApplicationContext(), "Unknown tag reference", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Two columns; the item view cache keeps up to 20 off-screen item views ready for reuse
        // before handing them to the recycled pool.
        rvPlacePosts.setLayoutManager(new GridLayoutManager(this, 2));
        rvPlacePosts.setItemViewCacheSize(20);
        rvPlacePosts.setHasFixedSize(true);
        // The tag is looked up by tagRefId in the named collection. A null place in onSuccess
        // means no such tag, and it shows the same card as a failed fetch.
        ContentManagement.HashTags.getTag(tagRefId, "travelWallPlaceTags", new FirestoreManager.Callback<TravelTag>() {
            @Override
            public void onSuccess(TravelTag place) {
                if (place != null) {
                    TravelPeersPlacePostsActivity.this.place = place;
                    List postRefs = place.getPostRefList();
                    postsAdapter = new TravelPeersTopicPostsAdapter(TravelPeersPlacePostsActivity.this, postRefs);
                    rvPlacePosts.setAdapter(postsAdapter);
                    // The first label comes from the fetched follower state; after that the click
                    // handler reads this label, so these strings must match the ones it compares
                    // and sets.
                    btnFollow.setText(place.isCurrentUserFollower() ? "UNFOLLOW" : "FOLLOW");
                    btnFollow.setEnabled(true);
                    tvPlaceName.setText(StringUtils.capitalize(place.getTag()));
                    // The count is the length of the post reference list; for example, 3 refs
                    // render as a bold, enlarged "3" followed by "posts".
                    tvNumPosts.setText(Html.fromHtml("<b><big>" + postRefs.size() + "</b></big> posts"));
                } else {
                    cvTagNonExistent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String exception) {
                cvTagNonExistent.setVisibility(View.VISIBLE);
            }
        });
        setSupportActionBar(toolbar);

        btnFollow.setOnClickListener(v -> {
            // place is null until the fetch succeeds. Taps before then, or after a failed fetch,
            // show the not-logged-in message even for a signed-in user.
            if (FirestoreManager.isSignedIn() && this.place != null) {
                // The label is compared in lower case, so "FOLLOW" matches "follow"; any other
                // text, including "UNFOLLOW", takes the unfollow branch.
                if (btnFollow.getText().toString().toLowerCase().equals("follow")) {
                    this.place.follow(FirestoreManager.currentUser.getReference());
                    // The label flips as soon as follow returns, and that label drives the next
                    // tap.
                    btnFollow.setText("UNFOLLOW");
                    SnackbarUtils.showShortSnackbar(this, "You are now following " + this.place.getTag());
                } else {
                    this.place.unfollow(FirestoreManager.currentUser.getReference());
                    btnFollow.setText("FOLLOW");
                    SnackbarUtils.showShortSnackbar(this, "You have unfollowed " + this.place.getTag());
                }
            } else {
                SnackbarUtils.showShortSnackbar(this, "Unable to follow place - not logged in");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
