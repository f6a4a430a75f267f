/*
 * Lists saved flight search results as cards showing title, summary, route and result count. The
 * list is loaded from FlightSearch when the adapter is built. Each holder gets a
 * RecommendationActionRelay bound to this adapter, and the relay calls back into getActivity,
 * getListener and removeRecommendation.
 */
package app.adapters;

import app.ai.FlightSearch;
import app.ai.FlightSearch.SavedFlightSummary;
import app.ui.binding.CardItemBinding3;
import util.ImageLoaderHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.Collections;
import java.util.List;

public class RecommendationListAdapter extends
        RecyclerView.Adapter<RecommendationListAdapter.RecommendationViewHolder> {

    private final Activity activity;

    private final List<SavedFlightSummary> items;

    private final OnRecommendationRemovedListener listener;

    public interface OnRecommendationRemovedListener {
        void onItemRemoved(SavedFlightSummary item);
    }

    public static class RecommendationViewHolder
            extends RecyclerView.ViewHolder {
        private final CardItemBinding3 binding;
        /**
         * Updated on each bind. The click listeners, set once in the constructor, read this field
         * when tapped, so they always act on the item last shown.
         */
        private SavedFlightSummary recommendation;

        public RecommendationViewHolder(
                @NonNull CardItemBinding3 binding,
                RecommendationActionListener listener) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v
                    -> listener.onItemClick(recommendation));
            binding.leftImage.setOnClickListener(v
                    -> listener.onItemDelete(recommendation));
        }

        public void bind(SavedFlightSummary recommendation) {
            this.recommendation = recommendation;
            binding.countText.setText(recommendation.getTitle());
            binding.dateText.setText(recommendation.getSummary());
            // A route containing " - " is treated as a round trip and shown as is. Otherwise "
            // (One Way)" is appended: "LIS - NYC" stays unchanged, while "LIS" becomes "LIS (One
            // Way)".
            boolean isRoundTrip = recommendation.getRoute().contains(" - ");
            binding.nameText.setText(
                    recommendation.getRoute() + (isRoundTrip ? "" : " (One Way)"));
            // A count of 1 gives "1 result"; counts of 0 or 2 give "0 results" and "2 results".
            String suffix = recommendation.getFlightCount() == 1 ? "" : "s";
            binding.priceText.setText(recommendation.getFlightCount() + " result" + suffix);
            ImageLoaderHolder.loadImage(R.drawable.ic_bookmark_remove, binding.rightImage);
        }
    }

    public interface RecommendationActionListener {
        void onItemClick(SavedFlightSummary item);
        void onItemDelete(SavedFlightSummary item);
    }

    Activity getActivity() {
        return activity;
    }

    OnRecommendationRemovedListener getListener() {
        return listener;
    }

    /**
     * Package-level so RecommendationActionRelay can remove a row after the saved file has been
     * deleted.
     */
    void removeRecommendation(SavedFlightSummary summary) {
        removeItem(summary);
    }

    /**
     * Removes only the first equal entry and notifies its position. Nothing changes if no entry
     * matches.
     */
    private void removeItem(SavedFlightSummary summary) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(summary)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public RecommendationListAdapter(Activity activity,
                                     OnRecommendationRemovedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = FlightSearch.loadSavedResults(activity);
        // Reverses the returned list in place, so rows appear in the opposite of the loaded order.
        Collections.reverse(this.items);
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecommendationViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding3 binding = CardItemBinding3
                .inflate(inflater, parent, false);

        // Each holder gets a new relay, and every relay points at this same adapter.
        RecommendationActionListener listener = new RecommendationActionRelay(this);

        return new RecommendationViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendationViewHolder holder,
                                 int position) {
        SavedFlightSummary currentItem = items.get(position);
        holder.bind(currentItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        SavedFlightSummary item = items.get(position);
        // The stable id is the summary's hashCode, widened to long.
        return item.hashCode();
    }

}
