/*
 * Shows a trip's places from a list the caller passes in and keeps. Each row shows its 1-based
 * number, name, an optional rating and a photo from a URL built for the place. Tapping a row
 * reports the place stored in the row's tag together with its image view. Tapping remove tells the
 * listener first and then deletes the place from the shared list.
 */
package com.dramevio.travelace.business.adapters;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c3.i_2;

import com.bumptech.glide.n_2;
import com.dramevio.travelace.R;

import app.util.FontUtils;
import app.util.GroupUtils;

import j3.e_2;

import java.util.List;

import l4.ExpenseData;

import app.imagery.PlacesHelper;

public class CustomTripPOIItemAdapter extends RecyclerView.Adapter<CustomTripPOIItemAdapter.ViewHolder> {
    private final n_2 glide;
    private final List<ExpenseData.PlaceDetails> places;
    private final PlaceActionListener listener;

    public CustomTripPOIItemAdapter(n_2 glide, List<ExpenseData.PlaceDetails> places, PlaceActionListener listener) {
        this.glide = glide;
        this.places = places;
        this.listener = listener;

        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).placeId.hashCode();
    }

    /**
     * Returns the same list the adapter edits, so it reflects every removal.
     */
    public List<ExpenseData.PlaceDetails> getPlaces() {
        return places;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpenseData.PlaceDetails place = places.get(position);
        holder.bind(glide, position, place);
        // Both listeners are set on every bind so a recycled holder acts on the place it now
        // shows.
        holder.itemView.setOnClickListener((view) -> {
            onPlaceClicked(holder, view);
        });

        holder.tvRemove.setOnClickListener((view) -> {
            onRemoveClicked(place, holder, view);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_place_details_item,
                parent, false));
    }

    private void onPlaceClicked(ViewHolder holder, View view) {
        // The place is read from the tag that bind stored, so a click follows the row's latest
        // bind.
        listener.onPlaceSelected((ExpenseData.PlaceDetails) holder.itemView.getTag(), holder.ivPlaceImage);
    }

    private void onRemoveClicked(ExpenseData.PlaceDetails place, ViewHolder holder, View view) {
        // A second tap while the removal animation runs finds no position and does nothing.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // Uses the holder's current position, not the position captured at bind, because earlier
        // removals shift rows: a place bound at 3 sits at 2 after row 1 is removed.
        listener.onPlaceRemoved(place);

        places.remove(position);
        notifyItemRemoved(position);
    }

    public interface PlaceActionListener {
        void onPlaceSelected(ExpenseData.PlaceDetails place, ImageView shared);
        void onPlaceRemoved(ExpenseData.PlaceDetails place);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView ivPlaceImage;

        @BindView
        TextView tvRemove;

        @BindView
        TextView tvPlaceNum;

        @BindView
        TextView tvPlaceRating;

        @BindView
        TextView tvPlaceName;

        private ExpenseData.PlaceDetails place;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            
            FontUtils.applyTypeface(v);
        }

        public void bind(n_2 glide, int num, ExpenseData.PlaceDetails place) {
            this.place = place;

            loadPlaceImage(glide);
            // Shown 1-based, so position 0 displays 1.
            tvPlaceNum.setText(String.valueOf(num + 1));

            if(place.hasRating()) {
                // Shows the rating in bold, then the count in brackets: a rating of 4.5 with 120
                // ratings shows 4.5 (120), with 4.5 in bold.
                tvPlaceRating.setText(Html.fromHtml("<b>" + place.rating + "</b> (" + place.ratingCount + ")"));

                tvPlaceRating.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a row without a rating leaves no gap.
                tvPlaceRating.setVisibility(View.GONE);
            }

            tvPlaceName.setText(place.name);

            itemView.setTag(place);
        }

        public void loadPlaceImage(n_2 glide) {
            // The URL is built from the place's photo reference with a size of 300, then parsed
            // into the Uri that the glide chain loads with ivPlaceImage and the generic
            // placeholder drawable.
            String photoUrl = PlacesHelper.PlaceSearch.buildPhotoUrl(place.photoReference, 300);
            glide.m(Uri.parse(photoUrl))
                    .c1(i_2.k())
                    .i0(R.drawable.ic_travel_placeholder_generic)
                    .L0(new e_2(ivPlaceImage, true));
        }
    }
}
