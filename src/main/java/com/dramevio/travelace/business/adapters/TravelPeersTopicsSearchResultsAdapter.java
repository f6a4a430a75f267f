/*
 * Lists topic tags returned by a search, each row showing the tag text and its post count; tapping
 * a row launches TravelPeersTopicPostsActivity with that tag's id. The caller swaps results in
 * with updateResults or empties them with clearResults, and both redraw every row.
 */
package com.dramevio.travelace.business.adapters;

import app.util.FontUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersTopicPostsActivity;
import com.dramevio.travelace.business.firestore.travelpeers.TravelTag;

import java.util.ArrayList;
import java.util.List;

public class TravelPeersTopicsSearchResultsAdapter extends RecyclerView.Adapter<TravelPeersTopicsSearchResultsAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Starts as an empty list owned here; after updateResults it is the caller's list itself.
     */
    private List tags;

    public TravelPeersTopicsSearchResultsAdapter(Activity activity) {
        this.activity = activity;
        tags = new ArrayList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131624377, parent, false);

        // Apply typeface changes
        FontUtils.applyTypeface(v);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelPeersTopicsSearchResultsAdapter.ViewHolder holder, int position) {
        holder.bindTopic(activity, (TravelTag)tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public long getItemId(int position) {
        // Id is the hash of the tag text, widened to long.
        return ((TravelTag)tags.get(position)).getTag().hashCode();
    }

    /**
     * The list held until now, unless it is the given one, is emptied before it is swapped for the
     * given one, which is then
     * kept without copying. Every row is redrawn afterwards.
     */
    public void updateResults(List tags) {
        // Passing the list already held skips the clear, so its items stay; passing any other list
        // empties the old one first, e.g. results A then B leaves A empty.
        if (this.tags != tags) {
            this.tags.clear();
        }
        this.tags = tags;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which after updateResults is the caller's own list.
     */
    public void clearResults() {
        this.tags.clear();
        notifyDataSetChanged();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTagText) TextView tvTagText;
        @BindView(R.id.tvNumPosts) TextView tvNumPosts;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindTopic(Activity activity, TravelTag travelTag) {
            tvTagText.setText(travelTag.getTag());
            // The count is joined to the word, so a count of 12 shows "12 posts".
            tvNumPosts.setText(travelTag.getPostCount() + " posts");

            // The listener is reset on every bind so a reused row opens the tag it now shows.
            itemView.setOnClickListener(view -> {
                // open the posts of the topic
                TravelPeersTopicPostsActivity.launch(activity, travelTag.getId());
            });
        }

    }

}
