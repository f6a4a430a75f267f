/*
 * Shows a travel wish list as rows, one per destination, reading the name, country, notes and date
 * added at the same index from the TravelWishList's parallel lists. The adapter holds the list,
 * supplied through setTripData, and hands it to the view holder on every bind; until it is set the
 * adapter reports no rows. Each holder wires its buttons once, at creation, and its click handlers
 * read the fields cached by its latest bind, so a click acts on whatever row the holder currently
 * shows. Geocoding results and removals go back through DestinationViewListener to the adapter's
 * DestinationActionListener and to notifyItemRemoved. A name-to-photo-URI map, shared by the
 * adapter and every holder, lets a photo found once be reused when the row is bound again and when
 * the detail screen opens.
 */
package app.adapters;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.ui.binding.DestinationItemBinding;

import app.util.CountryFlags;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Date;
import java.util.HashMap;

/**
 * Adapter for displaying travel destinations.
 *
 * <p>This adapter supports both viewing and editing modes and provides
 * functionality for managing destination details including notes, photos,
 * and removal.</p>
 *
 */
public class DestinationAdapter extends RecyclerView.Adapter {

    /**
     * Used by the holders for dialogs, snackbars, the photo loader and launching the detail
     * screen.
     */
    private final Activity activity;
    /**
     * Null until setTripData is called; the same reference is copied into each holder when it is
     * bound.
     */
    private TravelWishList tripData;
    /**
     * Keyed by destination name; this one map instance is passed to every holder, so a URI stored
     * by one bind is found by later binds and by the row click.
     */
    private final HashMap<String, Uri> imageUris;
    /**
     * Read only when a holder is constructed, where it decides whether the edit controls are
     * hidden or wired.
     */
    private final boolean editable;
    private final DestinationActionListener listener;

    /**
     * Listener for destination actions like selection.
     */
    public interface DestinationActionListener {
        /**
         * Called when a destination is selected.
         *
         * @param destination The destination name
         * @param location    The destination coordinates (may be null)
         * @param viewPort    The destination bounds (may be null)
         */
        void onDestinationSelected(String destination, LatLng location, LatLngBounds viewPort);
    }

    /**
     * Stable ids are switched on here, before the adapter can be attached, because RecyclerView
     * rejects that change once observers are registered.
     */
    public DestinationAdapter(Activity activity, boolean editable, DestinationActionListener listener) {
        this.activity = activity;
        this.editable = editable;
        this.listener = listener;
        this.imageUris = new HashMap<>();
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the destination name, not the position, so a row keeps its id when an
        // earlier row is removed; rows with equal names get equal ids.
        return tripData.destinations.get(position).hashCode();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DestinationViewHolder
        // instances.
        this.bindViewHolder((DestinationViewHolder) holder, position);
    }

    public void bindViewHolder(DestinationViewHolder holder, int position) {
        // Refreshed on every bind so that a holder created before a later setTripData call reads
        // the current list and not the one it was constructed with.
        holder.tripData = tripData;
        holder.bind(position);
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DestinationItemBinding binding = DestinationItemBinding.inflate(inflater, parent, false);
        // Each holder gets its own bridge listener: selections are forwarded unchanged to the
        // outer listener, and removals become an item-removed notification.
        return new DestinationViewHolder(binding, activity, tripData, editable, imageUris, new DestinationViewHolder.DestinationViewListener() {
            @Override
            public void onSelected(String destination, LatLng location, LatLngBounds viewport) {
                listener.onDestinationSelected(destination, location, viewport);
            }

            @Override
            public void onRemoved(int position) {
                // The position here is the index returned by removeDestination, not the holder's
                // adapter position.
                notifyRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are created or bound before setTripData.
        return tripData == null ? 0 : tripData.destinations.size();
    }

    public void setTripData(TravelWishList tripData) {
        this.tripData = tripData;
        // A full refresh, because the new list may differ from the old one at any index.
        notifyDataSetChanged();
    }

    private void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }

    /**
     * ViewHolder for destination items in the list.
     */
    public static class DestinationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the views of one row; the button listeners are set once in the constructor and
         * read the fields below, which bind overwrites each time the holder is reused.
         */
        private final DestinationItemBinding binding;
        private final Activity activity;
        private TravelWishList tripData;
        private final HashMap<String, Uri> imageUris;
        /**
         * Index, name, country and notes from the latest bind; the click handlers read these
         * fields when they fire.
         */
        private int position;
        private String destinationName;
        private String country;
        private String notes;

        public DestinationViewHolder(DestinationItemBinding binding,
                                     Activity activity,
                                     TravelWishList tripData,
                                     boolean editable,
                                     HashMap<String, Uri> imageUris,
                                     DestinationViewListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.activity = activity;
            this.tripData = tripData;
            this.imageUris = imageUris;

            // Geocodes the name bound at click time. Both outcomes call onSelected, and a failure
            // passes null for the location and the viewport. The reported name is read when the
            // callback fires, so it belongs to whatever row the holder shows at that moment.
            binding.locateButton.setOnClickListener(v -> {
                GeocodingHelper.geocode(destinationName, new GeocodingHelper.GeocodeCallback() {
                    @Override
                    public void onResult(LatLng location, String formattedAddress, LatLngBounds viewport) {
                        listener.onSelected(getDestinationName(DestinationViewHolder.this), location, viewport);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onSelected(getDestinationName(DestinationViewHolder.this), null, null);
                    }
                });
            });

            // In view-only mode the edit controls are hidden and never given listeners.
            if (!editable) {
                binding.removeButton.setVisibility(View.GONE);
                binding.editNotesButton.setVisibility(View.GONE);
                binding.notesText.setVisibility(View.GONE);
                binding.notesTitle.setVisibility(View.GONE);
                binding.editModeDivider.setVisibility(View.GONE);
            } else {
                binding.editNotesButton.setOnClickListener(v -> {
                    // The current notes prefill the input so the user edits them instead of
                    // retyping.
                    String hint = notes;
                    AlertHelper.showTextInputWithSelection(
                            activity,
                            "Add Notes",
                            "Enter your remarks about this destination",
                            "Enter your remarks here...",
                            hint,
                            250,
                            "Save Notes",
                            input -> {
                                String trimmed = input.trim();
                                // The list and the name are captured before the asynchronous save,
                                // so the notes are stored for the destination that was shown when
                                // the dialog was confirmed, even if the holder is rebound before
                                // Firestore answers.
                                TravelWishList currentData = DestinationViewHolder.this.tripData;
                                String name = destinationName;
                                currentData.editNotes(name, trimmed, new FirestoreManager.Callback<Void>() {
                                    // The guard below skips the view update when the holder has
                                    // since been rebound to another destination, which would
                                    // otherwise get the wrong notes.
                                    @Override
                                    public void onSuccess(Void unused) {
                                        // editNotes has stored the notes at the place's index.
                                        if (!name.equals(destinationName)) return;
                                        // The cached notes are updated so the next edit dialog
                                        // prefills the saved text; an empty string shows the
                                        // italic placeholder instead.
                                        notes = trimmed;
                                        binding.notesText.setText(Html.fromHtml(trimmed.isEmpty() ?
                                                "<i><small>No notes added... Click on 'edit' button to add notes.</small></i>"
                                                :
                                                trimmed));

                                    }
                                    @Override
                                    public void onFailure(String e) {
                                        // On failure the cached notes and the text shown keep
                                        // their old value.
                                        SnackbarUtils.showShortSnackbar(activity, "Failed to edit notes for destination. Make sure you are connected to the internet");
                                    }
                                });
                            }
                    );
                });

                binding.removeButton.setOnClickListener(v -> {
                    // Nothing is removed unless the user answers Yes.
                    AlertHelper.buildYesNoDialog(activity, "Question", "Remove place from My Travel WishList?", "Yes", (dialog, which) -> {
                        // Removes by the name bound when Yes is tapped, not by position.
                        DestinationViewHolder.this.tripData.removeDestination(destinationName, new FirestoreManager.Callback<Integer>() {
                            @Override
                            public void onSuccess(Integer removedIndex) {
                                // The index reported by the callback is the one used for the
                                // removal animation.
                                listener.onRemoved(removedIndex);
                            }
                            @Override
                            public void onFailure(String e) {
                                SnackbarUtils.showShortSnackbar(activity, "Failed to remove destination. Make sure you are connected to the internet");
                            }
                        });
                    }).show();
                });
            }

            // Opens the detail screen with the name, the country and the cached photo URI, which
            // is null if no photo has been stored for this name yet.
            binding.getRoot().setOnClickListener(v -> {
                TravelDestinationActivity.launch(
                        activity,
                        new TravelDestinationAdapter.Destination(destinationName, country, imageUris.get(destinationName)),
                        binding.destinationImage);
            });
        }

        /**
         * Reads index position from four parallel lists, so each of them must have more than
         * position entries.
         */
        public void bind(int position) {
            this.position = position;
            destinationName = tripData.destinations.get(position);
            country = tripData.destinationsCountries.get(position);
            notes = tripData.destinationsNotes.get(position);
            Date dateAdded = tripData.destinationsDateAdded.get(position).toDate();

            // Null on the first bind of a name; after a photo loads, later binds pass the stored
            // URI to the loader.
            Uri preferredUri = imageUris.get(destinationName);
            // The key is captured so the photo is stored under the name it was searched for, even
            // if the holder is rebound before the loader answers.
            String key = destinationName;
            RandomPhotoLoader photoLoader = new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                    .setActivity(activity)
                    .setImageView(binding.destinationImage)
                    .setImageUri(preferredUri)
                    .setSize(1)
                    .setSearchTerms(destinationName)
                    .setListener(new RandomPhotoLoader.PhotoListener() {
                        @Override
                        public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                            // Storing the URI here is what lets the row click and later binds
                            // reuse this photo.
                            getImageUris(DestinationViewHolder.this).put(key, result.getUri());
                        }

                        @Override
                        public void onFailure(RandomPhotoLoader.PhotoSource source) {
                            // When no photo can be found, the row shows the default destination
                            // drawable.
                            ImageLoaderHolder.loadImage(R.drawable.ic_destination_default, getBinding(DestinationViewHolder.this).destinationImage);
                        }
                    })
                    .build());
            photoLoader.load();

            ImageLoaderHolder.loadImage(CountryFlags.getFlagUrl(activity, country), binding.flagImage);

            binding.destinationNameText.setText(destinationName);
            binding.countryText.setText(country);
            // Looks up the local database by name and country. With no matching row the count is
            // zero; otherwise the activities under that row's id are counted, so 3 gives "3 Pinned
            // Places".
            TravelDbHelper.TableEntity dbCity = AppDatabase.PlaceDao.findByLocation(new TravelDestinationAdapter.Destination(destinationName, country, null));
            if (dbCity == null) {
                binding.pinnedCountText.setText("0 Pinned Places");
            } else {
                binding.pinnedCountText.setText(AppDatabase.ActivityDao.countByTrip(dbCity.id) + " Pinned Places");
            }
            // Notes are rendered as HTML; empty notes show the placeholder hint.
            binding.notesText.setText(Html.fromHtml(notes.isEmpty() ? "<i><small>No notes added... Click on 'edit' button to add notes.</small></i>" : notes));
            binding.dateAddedText.setText(TimeFormatter.formatShortDateTime(dateAdded.getTime()));
        }

        public interface DestinationViewListener {
            void onSelected(String destinationName, LatLng location, LatLngBounds viewport);

            void onRemoved(int position);
        }

        /**
         * Used by the anonymous callbacks to read the holder's fields when they fire, so they see
         * the values from the latest bind.
         */
        static HashMap<String, Uri> getImageUris(DestinationViewHolder holder) {
            return holder.imageUris;
        }

        static String getDestinationName(DestinationViewHolder holder) {
            return holder.destinationName;
        }

        static DestinationItemBinding getBinding(DestinationViewHolder holder) {
            return holder.binding;
        }
    }
}
