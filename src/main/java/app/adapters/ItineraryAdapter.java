/*
 * Lists saved itineraries as cards showing title, destination, date and length, a photo and a
 * country flag. The list comes from TripDao.findAll() once, in the constructor. Photo URIs go in a
 * static SparseArray keyed by itinerary id. They come from PhotoFetcher, which is asked for the
 * city first and the country if that fails. A tap on a card passes the itinerary to the
 * OnDeleteListener. A tap on imageB asks for confirmation, then deletes the itinerary from the
 * database and removes it from the list.
 */
package app.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.List;

import coil.transform.RoundedCornersTransformation;
import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.PhotoFetcher;
import app.ui.binding.CardTripleBinding;
import app.util.CountryFlags;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;

public class ItineraryAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final List itineraries;
    private final OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDeleteRequested(TravelDbHelper.AiGeneratedItinerary itinerary);
    }

    public ItineraryAdapter(Activity activity, OnDeleteListener deleteListener) {
        this.activity = activity;
        this.deleteListener = deleteListener;
        // Loaded once; after construction, only removals made by this adapter change the list.
        itineraries = AppDatabase.TripDao.findAll();
        setHasStableIds(true);
    }

    public interface ItineraryActionListener {
        void onItineraryClick(TravelDbHelper.AiGeneratedItinerary itinerary);

        void onItineraryLongClick(TravelDbHelper.AiGeneratedItinerary itinerary);
    }

    public static class ItineraryViewHolder extends RecyclerView.ViewHolder {
        private final CardTripleBinding binding;
        /**
         * Static, so it is shared by every holder and outlives the adapter; keyed by the itinerary
         * id cast to int.
         */
        private static final SparseArray uriCache = new SparseArray();
        /**
         * The itinerary currently bound; click listeners read it at click time, and photo
         * callbacks compare against it by reference.
         */
        private TravelDbHelper.AiGeneratedItinerary itinerary;

        public ItineraryViewHolder(CardTripleBinding binding, ItineraryActionListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            // A plain tap on the card goes to onItineraryClick; a tap on imageB goes to
            // onItineraryLongClick.
            binding.getRoot().setOnClickListener(v -> listener.onItineraryClick(itinerary));
            binding.imageB.setOnClickListener(v -> listener.onItineraryLongClick(itinerary));
        }

        public void bind(TravelDbHelper.AiGeneratedItinerary itin) {
            this.itinerary = itin;
            binding.detailText.setText(itinerary.title);
            String destination = "<big>" + itinerary.city + "</big>";
            // The country is appended after a bullet only when it is not empty, for example "Paris
            // • France" with the city enlarged.
            binding.subtitleText.setText(Html.fromHtml(itinerary.country.isEmpty() ? destination : destination + " • " + itinerary.country, Html.FROM_HTML_MODE_LEGACY));
            binding.titleText.setText(itinerary.date + " • " + itinerary.numberOfDays + " days");
            // The launcher icon goes in first, so a reused card never shows the previous
            // itinerary's photo while a request is pending.
            ImageLoaderHolder.loadImage(R.drawable.ic_launcher_round, binding.imageC);
            Uri uri = (Uri) uriCache.get((int) itinerary.id);
            // Id and city are joined without a separator: id 12 and city "Rome" give
            // "itinerary_12Rome".
            String cacheKey = "itinerary_" + itinerary.id + itinerary.city;
            if (uri == null) {
                PhotoFetcher.getInstance().requestPhoto(itinerary.city, 2, new PhotoFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        applyPhoto((PhotoFetcher.PhotoResult) result);
                    }

                    @Override
                    public void onFailed() {
                        // fall back to a photo of the country
                        PhotoFetcher.getInstance().requestPhoto(itin.country, 2, new PhotoFetcher.FetchCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                applyPhoto((PhotoFetcher.PhotoResult) result);
                            }

                            // If the country request also fails, the placeholder icon stays.
                            @Override
                            public void onFailed() {
                            }

                            public void applyPhoto(PhotoFetcher.PhotoResult result) {
                                // The URI is cached even if the holder has been rebound, so later
                                // binds of this itinerary skip the request.
                                uriCache.put((int) itin.id, result.uri);
                                if (ItineraryViewHolder.this.itinerary == itin) {
                                    ImageLoaderHolder.loadWithCacheKey(result.uri, binding.imageC, cacheKey);
                                }
                            }
                        });
                    }

                    public void applyPhoto(PhotoFetcher.PhotoResult result) {
                        uriCache.put((int) itin.id, result.uri);
                        if (ItineraryViewHolder.this.itinerary == itin) {
                            ImageLoaderHolder.loadWithCacheKey(result.uri, binding.imageC, cacheKey);
                        }
                    }
                });
            } else {
                ImageLoaderHolder.loadWithCacheKey(uri, binding.imageC, cacheKey);
            }
            String flagUrl = CountryFlags.getFlagUrl(binding.getRoot().getContext(), itinerary.country);
            ImageLoaderHolder.loadImageWithTransformations(flagUrl, binding.imageA, new RoundedCornersTransformation(10.0F));
        }
    }

    @Override
    public int getItemCount() {
        return itineraries.size();
    }

    @Override
    public long getItemId(int position) {
        return ((TravelDbHelper.AiGeneratedItinerary) itineraries.get(position)).id;
    }

    /**
     * Linear search by id; removes the first match and notifies only that position; does nothing
     * if the id is absent.
     */
    private void removeItemById(TravelDbHelper.AiGeneratedItinerary item) {
        for (int i = 0; i < itineraries.size(); i++) {
            if (((TravelDbHelper.AiGeneratedItinerary) itineraries.get(i)).id == item.id) {
                itineraries.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void bindItinerary(ItineraryViewHolder holder, int position) {
        holder.bind((TravelDbHelper.AiGeneratedItinerary) itineraries.get(position));
    }

    @Override
    public ItineraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItineraryViewHolder(CardTripleBinding.inflate(inflater, parent, false), (new ItineraryActionListener() {
            public void onItineraryClick(TravelDbHelper.AiGeneratedItinerary itin) {
                // A tap forwards straight to the delete listener, with no confirmation at this
                // point.
                deleteListener.onDeleteRequested(itin);
            }

            public void onItineraryLongClick(TravelDbHelper.AiGeneratedItinerary itin) {

                // The database delete runs first, then the list removal and the snackbar, and only
                // after the user confirms.
                AlertHelper.showYesNoConfirm(activity, "Delete Itinerary", "Are you sure you want to delete this itinerary?", () -> {
                    AppDatabase.TripDao.delete(itin.id);
                    removeItemById(itin);
                    SnackbarUtils.showShortSnackbar(activity, "Itinerary deleted");
                });
            }
        }));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItinerary((ItineraryViewHolder) holder, position);
    }
}
