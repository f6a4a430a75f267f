/*
 * Shows a list of reviews from the caller's list, one row each with author, date, rating, title,
 * text, visit date and an optional trip type. Item ids come from each review's own id and are
 * declared stable, letting RecyclerView match rows to reviews across data changes.
 */
package com.dramevio.travelace.business.adapters;

import app.util.FontUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.apis.tripadvisorapi.TAReview;

import java.util.List;

public class TripAdvisorReviewsAdapter extends RecyclerView.Adapter<TripAdvisorReviewsAdapter.ViewHolder> {

    private final List reviews;

    public TripAdvisorReviewsAdapter(List reviews) {
        this.reviews = reviews;

        // Called in the constructor because RecyclerView rejects changing this once the adapter
        // has observers, that is, once it is attached.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return ((TAReview)reviews.get(position)).getId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131624387, parent, false);

        // Apply typeface changes
        FontUtils.applyTypeface(v);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TripAdvisorReviewsAdapter.ViewHolder holder, int position) {
        holder.bindReview((TAReview)reviews.get(position));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAuthorName) TextView tvAuthorName;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.tvRating) TextView tvRating;
        @BindView(R.id.tvReviewContent) TextView tvReviewContent;
        @BindView(R.id.tvReviewTitle) TextView tvReviewTitle;
        @BindView(R.id.tvVisited) TextView tvVisited;
        @BindView(R.id.tvTravelCompanyType) TextView tvTravelCompanyType;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindReview(TAReview review) {
            // A review without a user shows the fixed label Anonymous User instead of a username.
            tvAuthorName.setText(review.getUser() == null ? "Anonymous User" : review.getUser().getUsername());
            tvDate.setText(review.getPublishedDate());
            // Concatenating with the empty string turns the rating into its text form.
            tvRating.setText("" + review.getRating());
            tvReviewTitle.setText(review.getTitle());
            tvReviewContent.setText(review.getText());
            tvVisited.setText(review.getTravelDate());

            // The value NONE hides the trip type row; any other value is shown. Both branches set
            // visibility because a reused holder may have been hidden by an earlier review.
            if (review.getTripType().equals("NONE")) {
                tvTravelCompanyType.setVisibility(View.GONE);
            } else {
                tvTravelCompanyType.setText(review.getTripType());
                tvTravelCompanyType.setVisibility(View.VISIBLE);
            }

        }
    }

}
