/*
 * Shows a list of place reviews, each card with author, relative date, rating and optional HTML
 * review text, using the hash of each review's id as a stable id.
 */
package com.dramevio.travelace.business.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

import app.imagery.PlacesHelper;

public class ReviewItemsAdapter extends RecyclerView.Adapter<ReviewItemsAdapter.ViewHolder> {

    private final List<PlacesHelper.PlaceSearch.Review> reviews;

    public ReviewItemsAdapter(List<PlacesHelper.PlaceSearch.Review> reviews) {
        // The list is kept as passed, not copied, so item count and binding follow later changes
        // to the caller's list once the adapter is notified.
        this.reviews = reviews;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(int position) {
        // Depends only on the review's id, not on its position; a null id throws
        // NullPointerException.
        return reviews.get(position).getId().hashCode();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(reviews.get(position));
    }

    @Override
    public ReviewItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_review_item, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView tvAuthorName;

        @BindView
        TextView tvDate;

        @BindView
        TextView tvRating;

        @BindView
        TextView tvReviewContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PlacesHelper.PlaceSearch.Review review) {
            tvAuthorName.setText(review.getAuthorName());
            tvDate.setText(review.getRelativeTime());
            // Appending an empty string turns the rating into its text, e.g. 4 becomes "4".
            tvRating.setText(review.getRating() + "");
            if (review.hasText()) {
                // Visibility is set in both branches because a recycled holder may still be hidden
                // from a review without text.
                tvReviewContent.setVisibility(View.VISIBLE);
                tvReviewContent.setText(Html.fromHtml(review.getText()));
            } else {
                tvReviewContent.setVisibility(View.GONE);
            }
        }
    }
}
