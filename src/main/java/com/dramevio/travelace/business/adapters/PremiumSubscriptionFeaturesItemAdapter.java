/*
 * Lists ten premium subscription features as cards, each with an icon, a title and an
 * HTML-formatted description. Two descriptions are null in the array and are filled from string
 * resources in the constructor. highlightItem marks one position and rebinds it. onBindViewHolder
 * then plays a yellow background and a scale-up animation on that card once and clears the mark,
 * so later rebinds show it plainly.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import app.util.FontUtils;
import app.util.GroupUtils;

public class PremiumSubscriptionFeaturesItemAdapter extends RecyclerView.Adapter<PremiumSubscriptionFeaturesItemAdapter.ViewHolder> {

    /**
     * An instance field, so each adapter gets its own array and Feature objects; the constructor
     * writes to indexes 6 and 7, so reordering entries changes which features receive those
     * resource strings.
     */
    private Feature[] features = new Feature[]{
            new Feature(R.drawable.premium_travel_plan_color, "Need More Travel Plans?", "Create up to <b>5 travel plans</b> per month in your travel diary"),
            new Feature(R.drawable.premium_travel_expenses_color, "Track Your Travel Expenses", "Know how much you're spending through an elaborately designed travel expenses manager for all your travel plans"),
            new Feature(R.drawable.premium_traveling_directions, "Directions & Traveling Times", "Get exact travel times and distances with routes shown on the map between places, instead of straight lines"),
            new Feature(R.drawable.premium_travel_destinations, "Travel Destinations Information", "Find information about travel destinations around the world such as Things to Do, Climate Information, Costs and much more.."),
            new Feature(R.drawable.premium_quick_search, "Place Search Tool", "Use the powerful Place Search tool to quickly find places on the go, right where you are without any search limits"),
            new Feature(R.drawable.premium_widget_color, "Widgets? Why Not!*", "View your travel plans information from the convenience of your home screen"),
            new Feature(R.drawable.premium_share_color, "Share Travel Information with You & Your Friends", null),
            new Feature(R.drawable.premium_export_pdf_color, "Export Your Travel Plans in PDF format", null),
            new Feature(R.drawable.currency_24, "Change Currency", "Change the currency symbol to be used throughout the app to your local currency"),
            new Feature(R.drawable.premium_no_ads_color, "Ads Free", "Last but not least: No more ads - Get rid of annoying ads and enjoy a smooth app experience")
    };
    /**
     * -1 means no card is highlighted.
     */
    private int highlightedPosition;


    public PremiumSubscriptionFeaturesItemAdapter(Context context) {
        super();
        // These descriptions come from string resources, so they need the context
        features[6].description = context.getString(R.string.subscription_feature_sharedata);
        features[7].description = context.getString(R.string.subscription_feature_pdfexport);
        // Must run before the adapter is attached, since RecyclerView rejects a change to stable
        // ids once observers are registered.
        setHasStableIds(true);
        this.highlightedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return features.length;
    }

    @Override
    public long getItemId(int position) {
        Feature feature = features[position];
        // The id depends only on the title, so it stays fixed for a feature whatever its position.
        return feature.title.hashCode();
    }

    /**
     * Example: highlightItem(3) sets the mark to 3 and asks for position 3 to be rebound; that
     * bind animates the card and sets the mark back to -1.
     */
    public void highlightItem(int position) {
        highlightedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (highlightedPosition == position) {
            holder.bind(features[position], true);
            // Clearing here makes the highlight one-shot: when the card scrolls away and back, it
            // binds without the yellow or the animation.
            highlightedPosition = -1;
        } else {
            holder.bind(features[position], false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_premium_subscription_feature_item, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView tvFeatureName;
        @BindView
        TextView tvFeatureDescription;
        @BindView
        ImageView ivFeatureIcon;
        private final ColorStateList defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Saved before any highlight changes it so a recycled holder can return to the
            // layout's own color; the cast requires the item layout's root to be a CardView.
            defaultBackground = ((CardView) itemView).getCardBackgroundColor();
        }

        private void resetScale() {
            // Shrinks back to normal size over 500 ms; used as the end action of the highlight
            // zoom.
            itemView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
        }

        public void bind(Feature feature, boolean highlightItem) {
            Glide.with(ivFeatureIcon).load(feature.iconResId).q().into(ivFeatureIcon);
            tvFeatureName.setText(feature.title);
            // Html.fromHtml turns markup such as the <b> tags into styled text, e.g. "5 travel
            // plans" in the first feature shows bold.
            tvFeatureDescription.setText(Html.fromHtml(feature.description));
            // The else branch restores the saved color, because a recycled holder may still carry
            // the yellow from an earlier highlight.
            if (highlightItem) {
                ((CardView) itemView).setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.md_yellow_100));
                // Grows the card to 1.35 times its size over 500 ms, then resetScale shrinks it
                // back over another 500 ms, about one second in all.
                itemView.animate().scaleX(1.35f).scaleY(1.35f).setInterpolator(new AccelerateInterpolator()).setDuration(500).withEndAction(this::resetScale).start();
            } else {
                ((CardView) itemView).setCardBackgroundColor(defaultBackground);
            }
        }
    }

    public static class Feature {
        /**
         * Fields are public and not final; the adapter's constructor overwrites description for
         * two entries.
         */
        public int iconResId;
        public String title;
        public String description;

        public Feature(int iconResId, String title, String description) {
            this.iconResId = iconResId;
            this.title = title;
            this.description = description;
        }
    }
}
