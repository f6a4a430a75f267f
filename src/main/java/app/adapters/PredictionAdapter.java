/*
 * Shows Places autocomplete predictions in a RecyclerView, two lines of text each, and hands the
 * tapped prediction to OnPredictionClickListener. The list is the caller's own, and no stable ids
 * are set.
 */
package app.adapters;

import app.ui.binding.TwoTextBinding;
import app.util.FontUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public class PredictionAdapter extends RecyclerView.Adapter {

   private final List predictions;
   private final OnPredictionClickListener listener;

   public PredictionAdapter(List predictions, OnPredictionClickListener listener) {

      this.predictions = predictions;
      this.listener = listener;
   }

   public void bindPrediction(PredictionViewHolder holder, int position) {

      AutocompletePrediction prediction = (AutocompletePrediction) this.predictions.get(position);

      holder.bind(prediction);
   }

   @Override
   public PredictionViewHolder onCreateViewHolder(ViewGroup parent, int type) {

      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);

      return new PredictionAdapter.PredictionViewHolder(TwoTextBinding.inflate(inflater, parent, false));
   }

   public int getItemCount() {
      return this.predictions.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindPrediction((PredictionAdapter.PredictionViewHolder) holder, position);
   }

   public interface OnPredictionClickListener {

      void onPredictionClick(AutocompletePrediction prediction);
   }

   /**
    * An inner class, so bind can reach the adapter's listener.
    */
   public class PredictionViewHolder extends RecyclerView.ViewHolder {

      private final TwoTextBinding binding;

      public PredictionViewHolder(TwoTextBinding binding) {
         super(binding.getRoot());

         this.binding = binding;

         FontUtils.applyTypeface(this.itemView);
      }

      public void bind(AutocompletePrediction prediction) {

         // Passing null asks for the primary and secondary text without a highlight style.
         this.binding.firstText.setText(prediction.getPrimaryText(null).toString());
         this.binding.secondText.setText(prediction.getSecondaryText(null).toString());

         // The click listener is replaced on every bind so it captures the prediction shown now.
         this.itemView.setOnClickListener(view -> {
            PredictionAdapter.this.listener.onPredictionClick(prediction);
         });
      }
   }
}
