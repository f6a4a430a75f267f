/*
 * Lists place autocomplete predictions as two-line rows and reports a tapped prediction to a
 * PredictionClickListener. The adapter keeps the caller's list as given: the row count and the
 * bound data are read from it on each call, so the caller must notify the adapter after changing
 * the list. The typeface is applied when a row is inflated, and each bind sets the texts and a
 * click listener for that row's prediction.
 */
package com.dramevio.travelace.business.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} Implementation for showing place predictions
 */
public class TravelDestinationsPredictionsAdapter extends RecyclerView.Adapter<TravelDestinationsPredictionsAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes appear
     * here.
     */
    private final List<AutocompletePrediction> predictions;
    private final PredictionClickListener clickListener;

    public TravelDestinationsPredictionsAdapter(List<AutocompletePrediction> predictions,
                                                PredictionClickListener clickListener) {
        this.predictions = predictions;
        this.clickListener = clickListener;
    }

    public interface PredictionClickListener {
        void onPredictionSelected(final AutocompletePrediction place);
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(predictions.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_travel_destinations_prediction_item, parent, false);
        // The typeface is applied once per inflated row, not on every bind.
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    /**
     * This is an inner, non-static class, so the holder can reach the adapter's clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tvPrimaryText)
        TextView tvPrimaryText;
        @BindView(R.id.tvSecondaryText)
        TextView tvSecondaryText;

        private void onPredictionClicked(final AutocompletePrediction prediction, final View itemView) {
            clickListener.onPredictionSelected(prediction);
        }

        public void bind(final AutocompletePrediction prediction) {
            // A null style requests the text without highlight spans, and toString turns the
            // result into plain text.
            tvPrimaryText.setText(prediction.getPrimaryText(null).toString());
            tvSecondaryText.setText(prediction.getSecondaryText(null).toString());
            // The listener is set again on each bind so that a recycled row reports the prediction
            // it shows now.
            itemView.setOnClickListener((v) -> onPredictionClicked(prediction, v));
        }
    }
}
