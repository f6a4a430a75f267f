/*
 * Turns a weather forecast result for a timed trip card into a row of small snapshot cards, one
 * per forecast entry, inside the card's scrollable strip. The holder and the trip it showed when
 * the request began are captured at construction. Each UI update is posted to a view of that
 * holder and dropped if the holder now shows another trip. A failure hides the strip instead.
 */
package app.adapters;

import app.adapters.SavedTripsAdapter.TimedTripViewHolder;
import app.imagery.WeatherApi;
import app.util.AppUtils;
import util.ImageLoaderHolder;

import com.dramevio.travelace.R;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ImagesLoadCallback implements WeatherApi.WeatherCallback {
    final TimedTripViewHolder holder;
    // The trip the forecast was asked for: a card rebound to another trip meanwhile is left alone.
    final Object trip;

    ImagesLoadCallback(TimedTripViewHolder timedTripViewHolder) {
        this.holder = timedTripViewHolder;
        this.trip = TimedTripViewHolder.getTrip(timedTripViewHolder);
    }

    /**
     * Replaces rather than appends: old snapshot cards are removed first, so a repeated forecast
     * for the same card does not duplicate rows. An empty list leaves the strip empty but still
     * visible.
     */
    public void showPhotos(List<WeatherApi.WeatherSnapshot> list) {
        if (AppUtils.isContextAlive(this.holder.itemView.getContext())) {
            TimedTripViewHolder.getBinding(this.holder).extraLayout.post(new Runnable() {
                public void run() {
                    if (TimedTripViewHolder.getTrip(ImagesLoadCallback.this.holder) != trip) return;
                    TimedTripViewHolder.getBinding(ImagesLoadCallback.this.holder).extraLayout.removeAllViews();
                    for (WeatherApi.WeatherSnapshot snapshot : list) {
                        // Each card is inflated with the strip as parent only for layout
                        // parameters and is attached by the addView below.
                        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(ImagesLoadCallback.this.holder.itemView.getContext()).inflate(R.layout.layout_weather_snapshot_card, TimedTripViewHolder.getBinding(ImagesLoadCallback.this.holder).extraLayout, false);
                        ImageView iconImage = (ImageView) frameLayout.findViewById(R.id.icon_image);
                        ImageLoaderHolder.loadImage(snapshot.iconResId(), iconImage);
                        ((TextView) frameLayout.findViewById(R.id.date_text)).setText(snapshot.dateLabel());
                        ((TextView) frameLayout.findViewById(R.id.temperature_text)).setText(Html.fromHtml(snapshot.tempRangeText(), Html.FROM_HTML_MODE_LEGACY));
                        TimedTripViewHolder.getBinding(ImagesLoadCallback.this.holder).extraLayout.addView(frameLayout);
                    }
                    TimedTripViewHolder.getBinding(ImagesLoadCallback.this.holder).tabScroll.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        TimedTripViewHolder.getBinding(this.holder).tabScroll.post(new Runnable() {
            public void run() {
                if (TimedTripViewHolder.getTrip(ImagesLoadCallback.this.holder) != trip) return;
                TimedTripViewHolder.getBinding(ImagesLoadCallback.this.holder).tabScroll.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccess(Object weather) {
        // Only the List type is checked here; each element is cast to WeatherSnapshot as the loop
        // in showPhotos reads it.
        showPhotos((List<WeatherApi.WeatherSnapshot>) weather);
    }
}
