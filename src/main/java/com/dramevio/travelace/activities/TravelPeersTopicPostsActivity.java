/*
 * Shows one hashtag's post count and a two-column grid of its posts, loaded once in onCreate. The
 * tag text arrives through launch in the "tagRefId" extra and is displayed at once, before the
 * lookup. ContentManagement.HashTags.getTag then reports back through a callback: on success it
 * fills the count and the grid, and on failure or a null tag it reveals the "non existent" card.
 */
package com.dramevio.travelace.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersTopicPostsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelTag;

/**
 * A hashtag's page: the tag, its number of posts and their grid. Started with the tag's id
 * (the tag text) in the extra "tagRefId".
 */
public class TravelPeersTopicPostsActivity extends AppCompatActivity {

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static void launch(Activity activity, String tagRefId) {
        Intent intent = new Intent(activity, TravelPeersTopicPostsActivity.class);
        intent.putExtra("tagRefId", tagRefId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the place-posts layout: the place-name view holds the tag, and the follow button
        // is hidden just below.
        setContentView(R.layout.activity_travel_place_posts);
        TextView tvTagName = findViewById(R.id.tv_place_name);
        TextView tvNumPosts = findViewById(R.id.tv_num_posts);
        Button btnFollow = findViewById(R.id.btn_follow);
        RecyclerView rvPosts = findViewById(R.id.rv_place_posts);
        CardView cvTagNonExistent = findViewById(R.id.cv_tag_non_existent);
        btnFollow.setVisibility(View.GONE);
        // Hidden before the lookup starts, so the card shows up only when the callback reports a
        // failure.
        cvTagNonExistent.setVisibility(View.GONE);
        rvPosts.setLayoutManager(new GridLayoutManager(this, 2));

        String tagRefId = getIntent().getStringExtra("tagRefId");
        // The name appears before the lookup finishes; for example, "beach" is shown as "#beach".
        tvTagName.setText("#" + tagRefId);
        ContentManagement.HashTags.getTag(tagRefId, TravelTag.COLLECTION, new FirestoreManager.Callback<TravelTag>() {
            @Override
            public void onSuccess(TravelTag tag) {
                // A null tag goes through onFailure(null), so a missing tag and a failed read both
                // end with the same visible card.
                if (tag == null) {
                    onFailure(null);
                    return;
                }
                // The count is the size of the tag's post reference list; a list of 3 references
                // reads "3 posts".
                tvNumPosts.setText(tag.getPostRefList().size() + " posts");
                // The grid is given the same list that the count was taken from, so the number of
                // cells matches the number shown.
                rvPosts.setAdapter(new TravelPeersTopicPostsAdapter(
                        TravelPeersTopicPostsActivity.this, tag.getPostRefList()));
            }

            @Override
            public void onFailure(String errorMessage) {
                cvTagNonExistent.setVisibility(View.VISIBLE);
            }
        });
    }
}
