/*
 * Displays Places reviews in a RecyclerView. Each row shows the author, the relative time, the
 * rating and, when present, the review text rendered from HTML. The adapter reports stable ids
 * derived from each review's place id and author name, which lets the RecyclerView keep a row's
 * view tied to the same review across data changes.
 */
package com.dramevio.travelace.business.adapters;

import app.imagery.PlacesHelper;

import app.util.FontUtils;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

public class GoogleReviewsAdapter extends RecyclerView.Adapter {

    private final List<PlacesHelper.PlaceSearch.Review> reviews;

    public GoogleReviewsAdapter(List<PlacesHelper.PlaceSearch.Review> reviews) {
        this.reviews = reviews;
        // RecyclerView rejects this setting once an observer is registered, so it is made in the
        // constructor; getItemId supplies the ids.
        setHasStableIds(true);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bind(reviews.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_google_review, viewGroup, false);
        FontUtils.applyTypeface(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public long getItemId(int position) {
        PlacesHelper.PlaceSearch.Review review = reviews.get(position);
        // The id is the String hash of the place id joined to the author name, widened to long;
        // for example, "p1" and "Ann" hash as "p1Ann".
        return (review.getPlaceId() + review.getAuthorName()).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_author_name)
        TextView tvAuthorName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_rating)
        TextView tvRating;
        @BindView(R.id.tv_review_content)
        TextView tvReviewContent;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PlacesHelper.PlaceSearch.Review review) {
            tvAuthorName.setText(review.getAuthorName());
            tvDate.setText(review.getRelativeTime());
            // Appending an empty string gives the rating's text form, which setText takes as text.
            tvRating.setText(review.getRating() + "");

            // Visibility is set in both branches so a recycled row never keeps the content state
            // of its previous review.
            if(review.hasText()) {
                tvReviewContent.setVisibility(View.VISIBLE);
                tvReviewContent.setText(Html.fromHtml(review.getText()));
            } else
                tvReviewContent.setVisibility(View.GONE);
        }
    }
}
