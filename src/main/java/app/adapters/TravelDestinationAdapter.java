/*
 * Feeds a RecyclerView of destination entries stored as "city;country" strings, optionally topped
 * by a featured header with a slideshow and a weekly city pick. Rows come from visibleItems, which
 * the Filter rebuilds from sourceItems using either continent filters or city filters; every
 * filter change calls getFilter().filter(null) to republish the whole list. Card holders split
 * each entry, geocode the country when it is absent, fetch a photo through a URI cache shared
 * across holders and keyed by the entry's hash, and count pinned items on a worker thread.
 * Destination carries the clicked city, country and photo through click callbacks and parcels.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.database.AppDatabase;
import app.imagery.GeocodingHelper;
import app.imagery.ImagePickerOptions;
import app.imagery.PhotoFetcher;
import app.imagery.PlacesHelper;
import app.imagery.RandomPhotoLoader;
import app.travel.PrefsUtils;
import app.ui.binding.FeaturedBinding;
import app.ui.binding.PhotoItemBinding;
import app.ui.binding.SummaryCardBinding;
import app.util.AppUtils;
import app.util.CityData;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import org.modeshape.common.text.Inflector;
import app.util.StringUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import coil.request.ImageRequest;
import coil.util.CoilUtils;
import app.logging.Logger;

import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationsActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Adapter for displaying a list of predefined traveler destinations.
 */
public class TravelDestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                         implements Filterable {
    /**
     * Kept by reference, so addItem also appends to the caller's list. Entries are "city;country"
     * strings. Binding accepts a missing country part, and the continent filter skips entries
     * without a second segment.
     */
    private final List<String> sourceItems;
    /**
     * Rows actually shown, in order; getItemCount, getItemId and getItemViewType all index this
     * list. It starts as a copy of sourceItems and is refilled in full by each publishResults.
     */
    private final List<String> visibleItems;
    /**
     * Continent names compared against continent.toLowerCase(), so only lowercase names can match.
     * After any of the adapter's setters at most one of countryFilters and cityFilters is
     * non-empty, since adding to one clears the other.
     */
    private final List<String> countryFilters;
    /**
     * Whole entries in lowercase, for example "lima;peru", matched against the lowercased entry
     * rather than against the city alone.
     */
    private final List<String> cityFilters;
    private final CountryFlags countryFlags;
    private final Activity activity;
    /**
     * Photo URIs keyed by entry hash and shared by every card holder. A hit skips the photo
     * request entirely.
     */
    private final SparseArray uriCache;
    private final boolean showHeader;
    /**
     * Created by the first onCreateViewHolder for view type 0 and returned again for later
     * requests, so the header and its slideshow exist once per adapter; it stays null until then.
     */
    private FeaturedViewHolder headerHolder;
    private final ItemClickListener listener;

    /**
     * Constructs the adapter.
     *
     * @param activity the hosting activity
     * @param items the initial list of destination strings
     * @param showHeader {@code true} (destination of the week) to enable a full sized header
     */
    public TravelDestinationAdapter(Activity activity, List<String> items, boolean showHeader, ItemClickListener listener) {
        this.activity = activity;
        this.sourceItems = items;
        this.visibleItems = new ArrayList<>(sourceItems);
        this.countryFilters = new ArrayList<>();
        this.cityFilters = new ArrayList<>();
        this.showHeader = showHeader;
        this.listener = listener;
        this.countryFlags = new CountryFlags(activity);
        this.uriCache = new SparseArray<>();
        // Ids come from the entry string's hash in getItemId, and addItem's duplicate check keeps
        // the same string from appearing twice.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return visibleItems.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header: only with showHeader, only at row 0, and only while
        // visibleItems is as long as sourceItems. For example, 10 source entries with 4 visible
        // gives type 1 for every row.
        return sourceItems.size() == visibleItems.size() && showHeader && position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Without a header every row is a PhotoViewHolder, although getItemViewType reports 1 for
        // it; onBindViewHolder and onViewRecycled tell the two card holders apart with instanceof.
        if (!showHeader) {
            return new PhotoViewHolder(PhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), activity, uriCache, listener);
        }
        switch (viewType) {
            case 0: {
                if (headerHolder == null) {
                    headerHolder = new FeaturedViewHolder(FeaturedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), activity);
                }
                return headerHolder;
            }
            case 1: return new DestinationViewHolder(SummaryCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), activity, uriCache, listener);
            // getItemViewType yields only 0 or 1, so this branch is not reached from the adapter's
            // own view types.
            default: return new PhotoViewHolder(PhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), activity, uriCache, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header binds without its row's entry and shows its own weekly city instead.
        switch (holder.getItemViewType()) {
            case 0: {
                ((FeaturedViewHolder) holder).bindHeader();
                break;
            }
            case 1: {
                // Both card holders take the raw entry and split it themselves.
                String text = visibleItems.get(position);
                if (holder instanceof PhotoViewHolder) {
                    ((PhotoViewHolder) holder).bind(text, countryFlags);
                } else {
                    ((DestinationViewHolder) holder).bind(text, countryFlags);
                }
                break;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case 0: {
                break;
            }
            case 1: {
                if (holder instanceof PhotoViewHolder) {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    // Disposing the Coil request keeps an image still loading for the old entry
                    // from landing in the reused view; clearing the drawable keeps the previous
                    // photo from showing during the next bind.
                    CoilUtils.dispose(photoViewHolder.binding.photoImage);
                    photoViewHolder.binding.photoImage.setImageDrawable(null);
                } else {
                    DestinationViewHolder destinationViewHolder = (DestinationViewHolder) holder;
                    CoilUtils.dispose(destinationViewHolder.binding.imageThree);
                    destinationViewHolder.binding.imageThree.setImageDrawable(null);
                }
                break;
            }
        }
    }

    /**
     * Plays or pauses the header slideshow depending on its visibility.
     */
    public void resumeHeader() {
        // Requires the header row to have been created, since headerHolder is assigned only in
        // onCreateViewHolder.
        headerHolder.updateSlideshowState();
    }

    /**
     * Applies a continent filter using the supplied name.
     *
     * @param continentName the continent to include
     */
    public void addCountryFilter(String continentName) {
        // Switching to continent filtering drops any city filters, so the two modes never combine.
        if(!cityFilters.isEmpty()) {
            cityFilters.clear();
        }
        // Repeated calls accumulate so several continents show together; a name added twice needs
        // two removeCountryFilter calls, as List.remove drops one occurrence.
        countryFilters.add(continentName);
        getFilter().filter(null); // reapply
    }

    /**
     * Applies a filter for the supplied items.
     *
     * @param items list of items to include; must not be {@code null}
     */
    public void setCityFilters(List<String> items) {
        // City filtering likewise clears continent filters. New items are added to those already
        // present, so a second call widens the set instead of replacing it.
        if(!countryFilters.isEmpty()) {
            countryFilters.clear();
        }
        if(cityFilters != null) {
            cityFilters.addAll(items);
        }
        getFilter().filter(null); // reapply
    }

    /**
     * Inserts a new item into the list.
     *
     * @param text the destination string to add
     */
    public void addItem(String text) {
        // Duplicates are ignored. The item is appended to the visible rows and notified there, and
        // the filter pass that follows republishes the visible list in full.
        if (!sourceItems.contains(text)) {
            sourceItems.add(text);
            visibleItems.add(text);
            notifyItemInserted(visibleItems.size() - 1);
            // Because the republished list is sorted, the new entry ends up at its alphabetical
            // position, and under an active filter it stays visible only if it matches.
            getFilter().filter(null); // reapply
        }
    }

    /**
     * Removes a previously applied continent filter.
     *
     * @param continentName the continent to remove
     */
    public void removeCountryFilter(String continentName) {
        // When the last continent is removed, the next pass falls back to showing every source
        // entry.
        countryFilters.remove(continentName);
        getFilter().filter(null); // reapply
    }

    /**
     * Clears the city filters.
     */
    public void clearCityFilters() {
        cityFilters.clear();
        getFilter().filter(null); // reapply
    }

    /**
     * Releases the header and clears its cached image.
     */
    public void resetHeader() {
        // Also requires the header to exist. Clearing the static URI makes the next bindHeader, in
        // this or any later header, fetch a fresh hero photo.
        headerHolder.releaseHeader();
        FeaturedViewHolder.setImageUri(null);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter with its own empty result list, so passes never share
        // results. android.widget.Filter runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            private final List<String> filtered = new ArrayList<>();

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // With no search text the pass returns every entry when no filter is set,
                // otherwise only those addMatching(null) accepts. The adapter's own methods always
                // pass null.
                if (constraint == null || constraint.length() == 0) {
                    if (countryFilters.isEmpty() && cityFilters.isEmpty()) {
                        filtered.addAll(sourceItems);
                    } else {
                        addMatching(null);
                    }
                } else {
                    // With search text, the text is lowercased and trimmed and each entry is
                    // compared after StringUtils.removeAccents and lowercasing; entries containing
                    // it then go through the active filter one at a time.
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (String item : sourceItems) {
                        String normalizedItem = StringUtils.removeAccents(item).toLowerCase();
                        if (normalizedItem.contains(filterPattern)) {
                            if (countryFilters.isEmpty() && cityFilters.isEmpty()) {
                                filtered.add(item);
                            } else {
                                addMatching(item);
                            }
                        }
                    }
                }
                // Sorting in natural, case-sensitive String order makes the visible order
                // alphabetical by full entry after every pass, whatever the order of sourceItems.
                Collections.sort(filtered);
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                visibleItems.clear();
                // visibleItems is final and read by getItemCount and getItemId, so it is refilled
                // in place; notifyDataSetChanged then redraws every row and re-evaluates whether
                // row 0 is the header.
                visibleItems.addAll((List<String>) filterResults.values);
                notifyDataSetChanged();
            }

            // Called with null to scan all of sourceItems at once, or with one entry that already
            // contains the search text. Continent filters win whenever present; city filters apply
            // only when no continent is selected.
            private void addMatching(String item) {
                if (item == null) {
                    if (!countryFilters.isEmpty()) {
                        for (String entry : sourceItems) {
                            String[] parts = entry.split(";");
                            if (parts.length < 2) {
                                continue;
                            }
                            String country = parts[1];
                            // For a country part such as "Bavaria, Germany" only the text after
                            // the first comma, "Germany", is looked up.
                            if(country.contains(",")) {
                                country = country.substring(country.indexOf(",") + 1).trim();
                            }
                            // A country missing from CityData.continentByCountry gives null and
                            // the entry is left out.
                            String continent = CityData.continentByCountry.get(country);
                            if (continent != null && countryFilters.contains(continent.toLowerCase())) {
                                filtered.add(entry);
                            }
                        }
                    } else {
                        if (!cityFilters.isEmpty()) {
                            for (String entry : sourceItems) {
                                if (cityFilters.contains(entry.toLowerCase())) {
                                    filtered.add(entry);
                                }
                            }
                        }
                    }
                } else {
                    if (!countryFilters.isEmpty()) {
                        // The lookup key here is the city part of the entry.
                        String continent = CityData.continentByCity.get(item.split(";")[0]);
                        // On this path an entry whose city is missing from continentByCity is
                        // dropped even when its country has a known continent.
                        if (continent != null && countryFilters.contains(continent.toLowerCase())) {
                            filtered.add(item);
                        }
                    } else {
                        if (!cityFilters.isEmpty()) {
                            // The entry is lowercased here too, as in the pass without search text.
                            if (cityFilters.contains(item.toLowerCase())) {
                                filtered.add(item);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * RecyclerView.Adapter has been clicked.
     */
    public interface ItemClickListener {
        /**
         * Both callbacks get the card's photo view, usable as a transition view, and the
         * Destination captured when the listeners were last set.
         */
        void onItemClick(View view, Destination destination);

        void onItemLongClick(View view, Destination destination);
    }

    /**
     * ViewHolder for generic photo display.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final PhotoItemBinding binding;
        private final Activity activity;
        private final SparseArray uriCache;
        private final ItemClickListener listener;
        /**
         * Set from the entry at each bind and overwritten by the geocoder's country when the entry
         * has none; the photo, pin and click callbacks read these fields when they run.
         */
        private String name;
        private String country;

        public PhotoViewHolder(@NonNull PhotoItemBinding binding, Activity activity, SparseArray uriCache, ItemClickListener listener) {
            super(binding.getRoot());
            FontUtils.applyTypeface(binding.getRoot());
            this.binding = binding;
            this.activity = activity;
            this.uriCache = uriCache;
            this.listener = listener;
        }

        public void bind(String text, CountryFlags countryFlags) {
            // The placeholder covers the photo area until loadImage, a photo failure or a
            // geocoding failure hides it.
            ImageLoaderHolder.loadImage(2131231660, binding.placeholderImage);
            binding.placeholderImage.setVisibility(View.VISIBLE);
            String[] segments = text.split(";");
            String cityName = segments[0];
            // An entry without ";" gives one segment and a null country, for example "Lima"
            // becomes city "Lima" with no country, which sends the row through geocoding.
            String countryName = segments.length > 1 ? segments[1] : null;
            name = cityName;
            country = countryName;
            if (countryName == null) {
                // View work from both geocoder callbacks is posted so it runs on the main thread,
                // whatever thread the geocoder calls back on.
                GeocodingHelper.geocode(cityName, new GeocodingHelper.GeocodeCallback() {
                    @Override
                    public void onResult(LatLng coordinates, String country, LatLngBounds bounds) {
                        PhotoViewHolder.this.country = country;

                        binding.nameText.post(() -> {
                            bindThumbnail(countryFlags, PhotoViewHolder.this.country);

                            binding.nameText.setText(name);
                            // The cache key is the entry's hash, so it does not depend on the
                            // position.
                            showPhotoPicker(new String[] {name, PhotoViewHolder.this.country}, text.hashCode());
                            setClickListeners(new Destination(name, PhotoViewHolder.this.country, null));
                        });
                        // loadPinCount reads the country field assigned at the top of this
                        // callback.
                        loadPinCount();
                    }

                    @Override
                    public void onFailure(String reason) {
                        itemView.post(() -> {
                            // Without a location no Destination is built, so a tap opens
                            // TravelDestinationsActivity, the raw entry text is shown, and the pin
                            // label and placeholder are hidden.
                            itemView.setOnClickListener(v -> {
                                activity.startActivity(new Intent(activity, TravelDestinationsActivity.class));
                            });
                            binding.nameText.setText(text);
                            ImageLoaderHolder.loadTransformedNoCache(2131232258, binding.photoImage);
                            binding.pinContainer.setVisibility(View.GONE);
                            binding.placeholderImage.setVisibility(View.GONE);
                        });
                    }

                });
            } else {
                // Listeners are set first without a photo so the row is clickable before any image
                // arrives; loadImage later replaces them with a Destination carrying the URI.
                setClickListeners(new Destination(name, country, null));
                showPhotoPicker(new String[] {name, country}, text.hashCode());
                loadPinCount();
                bindThumbnail(countryFlags, countryName);
                binding.nameText.setText(name);
            }
        }

        private void bindThumbnail(CountryFlags countryFlags, String country) {
            // A null country or an unknown flag clears the flag view, so a recycled row never
            // keeps the previous entry's flag. For "Bavaria, Germany" the flag is looked up for
            // "Germany".
            if(country != null) {
                String flagUrl = countryFlags.getFlagUrlForName(
                        country.contains(",")
                                ? country.substring(country.indexOf(",") + 1).trim()
                                : country
                );
                if(flagUrl == null) {
                    binding.flagImage.setImageDrawable(null);
                } else {
                    ImageLoaderHolder.loadImage(Uri.parse(flagUrl), binding.flagImage);
                }
            } else {
                binding.flagImage.setImageDrawable(null);
            }
        }

        private void loadPinCount() {
            binding.pinContainer.setVisibility(View.GONE);
            // Each call makes a one-shot single-thread executor; shutdown right after execute lets
            // the queued task finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                countRecord: {
                    // look up the stored place id
                    long countryRecordId = AppDatabase.PlaceDao.findIdByName(country, name);
                    // A result of -1 or below means no stored place. A count of 0 or less keeps
                    // the pin label hidden. For example, a count of 3 shows "3 pinned " followed
                    // by the plural of "item".
                    if (countryRecordId <= -1) { // stop if no record found
                        break countRecord;
                    }
                    int count = AppDatabase.ActivityDao.countByTrip(countryRecordId);
                    if (count <= 0) { // stop if no activity items found
                        break countRecord;
                    }
                    // Only the view change is posted to the main thread; both database reads stay
                    // on the worker.
                    binding.pinContainer.post(() -> {
                        ((TextView) binding.pinContainer.getChildAt(0)).setText(count + " pinned " + Inflector.getInstance().pluralize("item", count));
                        binding.pinContainer.setVisibility(View.VISIBLE);
                    });
                }
            });
            executor.shutdown();
        }

        private void showPhotoPicker(String[] suggestions, int position) {
            // check the cache
            Uri photoUri = (Uri) uriCache.get(position);
            // On a miss, RandomPhotoLoader searches with the city and country as terms; the URI is
            // cached before the post, so any holder binding the same entry later reuses it.
            if (photoUri == null) {
                // request a photo
                new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(activity)
                        .setSize(2)
                        .setSearchTerms(suggestions)
                        .setListener(new RandomPhotoLoader.PhotoListener() {
                            @Override
                            public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                // When AppUtils.isActivityAlive reports false the callback does
                                // nothing, not even caching.
                                if (!AppUtils.isActivityAlive(activity)) {
                                    return;
                                }
                                uriCache.put(position, result.getUri());

                                // start a transition
                                binding.photoImage.post(() -> loadImage(activity, result.getUri(), name, country));
                            }

                            @Override
                            public void onFailure(RandomPhotoLoader.PhotoSource photoSource) {
                                if (!AppUtils.isActivityAlive(activity)) {
                                    return;
                                }

                                // On failure a fixed fallback image replaces the photo, the
                                // placeholder is hidden as loadImage would, and the row stays
                                // clickable without a photo URI.
                                ImageLoaderHolder.loadImage(2131231927, binding.photoImage);
                                binding.placeholderImage.setVisibility(View.GONE);

                                // make clickable
                                setClickListeners(new Destination(name, country, null));
                            }
                        })
                        .build())
                        .load();
            } else {
                // start a transition
                loadImage(activity, photoUri, name, country);
            }
        }

        private void loadImage(Activity activity, Uri photoUri, String name, String country) {
            // The Coil request crossfades into the photo view from the same drawable used on
            // failure, and the URI then goes into the click Destination so the next screen gets
            // this photo.
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            binding.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                    .data(photoUri)
                    .crossfade(true)
                    .placeholder(2131231927)
                    .target(binding.photoImage)
                    .build());
            setClickListeners(new Destination(name, country, photoUri));
            binding.placeholderImage.setVisibility(View.GONE);
        }

        private void setClickListeners(Destination destination) {
            // Both listeners pass photoImage as the view for the click handler; returning true
            // from the long click consumes it so no normal click follows.
            itemView.setOnClickListener(v -> listener.onItemClick(binding.photoImage, destination));
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(binding.photoImage, destination);
                return true;
            });
        }

    }

    /**
     * ViewHolder for generic destination display.
     */
    public static class DestinationViewHolder extends RecyclerView.ViewHolder {
        private final SummaryCardBinding binding;
        private final Activity activity;
        private final SparseArray uriCache;
        private final ItemClickListener listener;
        private String name;
        private String country;

        public DestinationViewHolder(@NonNull SummaryCardBinding binding, Activity activity, SparseArray uriCache, ItemClickListener listener) {
            super(binding.getRoot());
            FontUtils.applyTypeface(itemView);
            this.binding = binding;
            this.activity = activity;
            this.uriCache = uriCache;
            this.listener = listener;
        }

        public void bind(String text, CountryFlags countryFlags) {
            // imageTwo gets the same placeholder at every bind and nothing in this holder changes
            // it afterwards.
            ImageLoaderHolder.loadImage(2131231660, binding.imageTwo);
            String[] segments = text.split(";");
            String cityName = segments[0];
            String countryName = segments.length > 1 ? segments[1] : null;
            name = cityName;
            country = countryName;
            if (countryName == null) {
                GeocodingHelper.geocode(cityName, new GeocodingHelper.GeocodeCallback() {
                    @Override
                    public void onResult(LatLng coordinates, String country, LatLngBounds bounds) {
                        DestinationViewHolder.this.country = country;
                        itemView.post(()-> {
                            // getAbsoluteAdapterPosition is read when the post runs, so the
                            // caption size follows the row's position at that moment.
                            showDetails(countryFlags, getAbsoluteAdapterPosition());
                            showPhotoPicker(new String[] {name, DestinationViewHolder.this.country}, text.hashCode());
                            setClickListeners(new Destination(name, DestinationViewHolder.this.country, null));
                            loadPinCount();
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        itemView.post(() -> {
                            itemView.setOnClickListener(v -> {
                                activity.startActivity(new Intent(activity, TravelDestinationsActivity.class));
                            });
                            binding.captionLabel.setText(text);
                            // On geocoding failure the caption shows the raw entry, the continent
                            // and flag are blanked, the pin card is hidden, and a tap opens
                            // TravelDestinationsActivity.
                            binding.valueLabel.setText("");

                            binding.imageOne.setImageDrawable(null);
                            ImageLoaderHolder.loadTransformedNoCache(2131232258, binding.imageThree);
                            binding.innerCard.setVisibility(View.GONE);
                        });
                    }
                });
            } else {
                setClickListeners(new Destination(name, country, null));
                showPhotoPicker(new String[] {name, country}, text.hashCode());
                loadPinCount();
                showDetails(countryFlags, getAbsoluteAdapterPosition());
            }
        }

        private void showDetails(CountryFlags countryFlags, int position) {
            // Every third position (0, 3, 6 and so on) gets a 20 dip caption and the rest 14 dip;
            // a position of -1 gives -1 % 3 = -1 in Java and so 14.
            binding.captionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, position % 3 == 0 ? 20 : 14);
            // The continent is looked up by the city part alone; an unknown city gives null for
            // valueLabel.
            String continentName = CityData.continentByCity.get(name);
            // The caption renders as two lines, city then a smaller country, for example "Lima"
            // over "Peru".
            binding.captionLabel.setText(Html.fromHtml(name + "<br>" + "<small>" + country + "</small>", Html.FROM_HTML_MODE_LEGACY));
            binding.valueLabel.setText(continentName);
            bindThumbnail(countryFlags, country);
        }

        private void loadPinCount() {
            // Both queries run on the worker thread; only the view update is posted to the main
            // thread.
            binding.innerCard.setVisibility(View.GONE);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                // look up the stored place id
                long countryRecordId = AppDatabase.PlaceDao.findIdByName(country, name);
                // A missing record counts as 0 and skips the count query; the posted block then
                // checks both values again before showing the card.
                int count = countryRecordId <= -1 ? 0 : AppDatabase.ActivityDao.countByTrip(countryRecordId);
                binding.innerCard.post(() -> {
                            countRecord:
                            {
                                if (countryRecordId <= -1) { // stop if no record found
                                    break countRecord;
                                }
                                if (count <= 0) { // stop if no activity items found
                                    break countRecord;
                                }
                                ((TextView) binding.innerCard.getChildAt(0)).setText(count + " pinned " + Inflector.getInstance().pluralize("item", count));
                                binding.innerCard.setVisibility(View.VISIBLE);
                            }
                        }
                );
            });
            executor.shutdown();
        }

        private void bindThumbnail(CountryFlags countryFlags, String country) {
            if(country != null) {
                String flagUrl = countryFlags.getFlagUrlForName(
                        country.contains(",")
                                ? country.substring(country.indexOf(",") + 1).trim()
                                : country
                );
                if(flagUrl == null) {
                    binding.imageOne.setImageDrawable(null);
                } else {
                    ImageLoaderHolder.loadImage(Uri.parse(flagUrl), binding.imageOne);
                }
            } else {
                binding.imageOne.setImageDrawable(null);
            }
        }

        /**
         * Keyed by entry hash in the shared cache; a hit reuses the URI without a new
         * request.
         */
        private void showPhotoPicker(String[] suggestions, int position) {
            // check the cache
            Uri photoUri = (Uri) uriCache.get(position);
            if (photoUri == null) {
                // request a photo
                new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(activity)
                        .setSize(2)
                        .setSearchTerms(suggestions)
                        .setListener(new RandomPhotoLoader.PhotoListener() {
                            @Override
                            public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                if (!AppUtils.isActivityAlive(activity)) {
                                    return;
                                }
                                // Cached before posting, so a later bind of this entry skips
                                // the request.
                                uriCache.put(position, result.getUri());

                                // start a transition
                                binding.imageThree.post(() -> loadImage(activity, result.getUri(), name, country));
                            }

                            @Override
                            public void onFailure(RandomPhotoLoader.PhotoSource photoSource) {
                                if (!AppUtils.isActivityAlive(activity)) {
                                    return;
                                }

                                // Unlike the photo card nothing is hidden on failure; only the
                                // fallback image and a photo-less Destination are applied.
                                ImageLoaderHolder.loadImage(2131231927, binding.imageThree);

                                // make clickable
                                setClickListeners(new Destination(name, country, null));
                            }
                        })
                        .build())
                        .load();
            } else {
                // start a transition
                loadImage(activity, photoUri, name, country);
            }
        }

        private void loadImage(Activity activity, Uri photoUri, String name, String country) {
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            binding.imageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                    .data(photoUri)
                    .crossfade(true)
                    .placeholder(2131231927)
                    .target(binding.imageThree)
                    .build());
            // This Destination with the photo URI replaces the listeners set earlier without one.
            setClickListeners(new Destination(name, country, photoUri));
        }

        private void setClickListeners(Destination destination) {
            itemView.setOnClickListener(v -> listener.onItemClick(binding.imageThree, destination));
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(binding.imageThree, destination);
                return true;
            });
        }

    }

    /**
     * ViewHolder for the top ingress slideshow.
     */
    public static class FeaturedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last pager scroll state seen by SlideshowPageListener, compared with the current one to
         * spot the start of a drag.
         */
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        private final FeaturedBinding binding;
        private PlaceImageAdapter poiAdapter;
        public final SlideshowAdapter slides;
        /**
         * Holder of the page last scrolled to; it can be null when that page is not laid out, and
         * updateSlideshowState then does nothing.
         */
        private SlideshowAdapter.MediaViewHolder currentSlide;
        /**
         * Non-null while the auto-advance is running: startSlideshow returns early when it is set,
         * stopSlideshow clears it, and SlideshowPageListener restarts only when it is null.
         */
        private Handler autoPlayHandler;
        /**
         * Handler of the most recent re-posted tick, kept so stopSlideshow can cancel the next
         * queued advance as well.
         */
        private Handler nextHandler;
        /**
         * Static, so the hero photo URI is shared by every header instance and outlives the
         * adapter until resetHeader sets it to null.
         */
        private static Uri sharedImageUri;
        private final Activity activity;
        /**
         * The destination of the week, fixed for this holder's lifetime once the constructor picks
         * it.
         */
        private final String cityName;

        public FeaturedViewHolder(FeaturedBinding binding, Activity activity) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            this.activity = activity;

            // setup slideshow
            slides = new SlideshowAdapter(new SlideshowAdapter.MediaClickListener() {
                @Override
                public void onVideoReady() {
                    // Auto-advance begins when a video slide reports ready; otherwise it waits for
                    // updateSlideshowState or a page selection.
                    startSlideshow();
                }

                @Override
                public void onPhotoClicked(
                        SlideshowAdapter.MediaItem item,
                        ImageView shared
                ) {
                    // The slide's image is passed as a transition view only while it is shown on
                    // screen, otherwise null.
                    TravelDestinationActivity.launch(
                            activity,
                            item.createPreview(),
                            !shared.isShown() ? null : shared
                    );
                }
            });
            binding.pager.setAdapter(slides);
            binding.pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
            binding.indicator.setViewPager2(binding.pager);
            // The callback holds this holder and binding and reports scroll state and the current
            // slide back here.
            binding.pager.registerOnPageChangeCallback(new SlideshowPageListener(this, binding, activity));

            // setup featured destination
            int now = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
            // The pick persists per week number: a stored week equal to the current WEEK_OF_YEAR
            // reuses the saved city, and any other value, including the -1 default on first run,
            // picks and saves a new random city.
            int savedWeek = PrefsUtils.getInt("destinationOfTheWeek_weekNum", -1);
            if (savedWeek == now) {
                cityName = PrefsUtils.getString("destinationOfTheWeek", null);
            } else {
                String newCityName = AppUtils.randomElement(CityData.cities);
                PrefsUtils.saveInt("destinationOfTheWeek_weekNum", now);
                PrefsUtils.saveString("destinationOfTheWeek", newCityName);
                cityName = newCityName;
            }

            binding.poiList.setHasFixedSize(true);
            binding.poiList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

            // set the header title, image and flag
            loadHeaderDetails();

            // load random destinations
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The worker only posts back, so loadRandomDestinations and setItems both run on the
            // main thread.
            executor.execute(() -> {
                binding.getRoot().post(() -> {
                    slides.setItems(loadRandomDestinations());
                });
            });
            executor.shutdown();

            TipHelper.inflateCard("TravelDestinationsItemAdapter", binding.tipStub, 1);
        }

        /**
         * Generates random destinations.
         *
         * @return a list of destinations
         */
        private List<SlideshowAdapter.MediaItem> loadRandomDestinations() {
            List<SlideshowAdapter.MediaItem> results = new ArrayList<>();
            // Draws random cities until five distinct titles are collected; continue in a do-while
            // jumps to the size check, so a repeat just causes another draw. CityData.cities needs
            // at least five distinct names for the loop to end.
            do {
                String city = AppUtils.randomElement(CityData.cities);
                // fetch new value if duplicated
                if (results.stream().anyMatch(mediaItem -> mediaItem.title.equals(city))) {
                    continue;
                }
                // The country comes from countryByCity and is null for a city missing from that
                // map.
                String country = CityData.countryByCity.get(city);
                results.add(new SlideshowAdapter.MediaItem(city, country));

            } while (results.size() < 5);
            return results;
        }

        private void loadPoi() {
            // prevent future calls by checking for existing adapter
            if (poiAdapter == null) {
                // The query reads, for example, "points of interest in Lima". poiAdapter is
                // assigned only in the posted success callback, so after a failure it stays null
                // and the next loadHeaderDetails searches again.
                String query = "points of interest in " + cityName;
                PlacesHelper.PlaceSearch.textSearch(
                        new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder().build(),
                        query,
                        new PlacesHelper.PlaceSearch.SearchCallback() {
                            @Override
                            public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> results) {
                                binding.poiList.post(() -> {
                                    RecyclerView poiList = binding.poiList;
                                    poiAdapter = new PlaceImageAdapter(activity, results);
                                    poiList.setAdapter(poiAdapter);
                                });
                            }

                            @Override
                            public void onFailure(String reason) {

                            }
                        }
                );
            }
        }

        /**
         * Loads text for the literal header and flag.
         */
        private void loadHeaderDetails() {
            // All header work is posted to heroImage, so it runs later on the main thread. The
            // title shows, for example, "Lima •" followed by "Peru, South America" in small text.
            binding.heroImage.post(() -> {
                String countryName = CityData.countryByCity.get(cityName);
                String continent = CityData.continentByCity.get(cityName);
                binding.titleText.setText(Html.fromHtml(cityName + " • <small>" + countryName + ", " + continent + "</small>", Html.FROM_HTML_MODE_LEGACY));

                loadPoi(); // load places of interest

                // reuse the cached image if present
                if (sharedImageUri != null) {
                    ImageLoaderHolder.loadImage(sharedImageUri, binding.heroImage);
                } else {
                    PhotoFetcher.getInstance().requestPhoto(cityName, 2, new PhotoFetcher.FetchCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            showPhoto((PhotoFetcher.PhotoResult) result);
                        }

                        @Override
                        public void onFailed() {
                            // set a click handler
                            binding.heroCard.post(() -> {
                                // On failure the hero card still opens the destination screen,
                                // only without a photo URI.
                                binding.heroCard.setOnClickListener(v -> TravelDestinationActivity.launch(
                                        activity,
                                        new Destination(cityName, countryName, null),
                                        binding.heroImage
                                ));
                            });
                        }

                        public void showPhoto(PhotoFetcher.PhotoResult result) {
                            // The photo is shown, stored in the static URI so later binds skip the
                            // request, and attached to the click Destination.
                            ImageLoaderHolder.loadTransformedNoCache(result.uri, binding.heroImage);

                            // cache it for later binds
                            FeaturedViewHolder.setImageUri(result.uri);

                            // launch the detailed image screen when clicked
                            binding.heroCard.post(() -> {
                                binding.heroCard.setOnClickListener(v -> TravelDestinationActivity.launch(
                                        activity,
                                        new Destination(cityName, countryName, result.uri),
                                        binding.heroImage
                                ));
                            });
                        }
                    });
                }

                // set flag
                String flagUri = CountryFlags.getFlagUrl(activity, countryName);
                // A country without a known flag leaves the flag view unchanged.
                if (flagUri != null) {
                    ImageLoaderHolder.loadTransformedNoCache(Uri.parse(flagUri), binding.flagImage);
                }
            });
        }

        /**
         * Starts the automatic slideshow.
         */
        private void startSlideshow() {
            // prevent duplicate resume calls
            if (autoPlayHandler != null) {
                return;
            }

            Logger.debug("slide show started");

            // init
            animateSlideProgress();

            autoPlayHandler = new Handler(Looper.getMainLooper());
            // The first advance comes 15000 ms after start, matching the progress animation
            // started just before.
            autoPlayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // maxIdx 4 matches the five slides from loadRandomDestinations: from index 4
                    // the pager wraps to 0, otherwise it moves one forward, for example 2 to 3.
                    int maxIdx = 4; // index of the last slide
                    int current = binding.pager.getCurrentItem();
                    int nextIdx = current == maxIdx ? 0 : binding.pager.getCurrentItem() + 1;
                    binding.pager.setCurrentItem(nextIdx, true);
                    animateSlideProgress();

                    // let's keep it movin'
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Each tick re-posts itself through a fresh Handler saved in nextHandler, so
                    // stopSlideshow can remove the pending tick.
                    nextHandler = handler;
                    handler.postDelayed(this, 15000);
                }
            }, 15000);
        }

        private void animateSlideProgress() {
            // The bar grows from scale 0 to 1 over 15000 ms, the length of one slide, acting as a
            // countdown.
            binding.progressBar.setScaleX(0);
            binding.progressBar.animate().scaleX(1f).setDuration(15000).start();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Binds this view holder's contents.
         */
        public void bindHeader() {
            // make sure the header has an image
            if (sharedImageUri == null) {
                // Runs only when no hero photo is cached; otherwise the header keeps what it
                // already shows.
                loadHeaderDetails();
            }
        }

        /**
         * Stops the slideshow and releases the current player.
         */
        public void releaseHeader() {
            stopSlideshow();
            slides.releaseCurrentPlayer();
        }

        /**
         * Plays or pauses the slideshow depending on how much of the current slide is visible.
         */
        public void updateSlideshowState() {
            // slideshow autoplay
            if (currentSlide != null) {
                // Above 0.65 of the player view visible, the video plays and auto-advance runs; at
                // 0.65 or below both stop; a NaN ratio leaves everything as it is.
                float imageShown = GroupUtils.getVisibleHeightRatio(currentSlide.getPlayerView());
                if (!Float.isNaN(imageShown)) {
                    // A photo slide (the fallback when no video is found) has no player.
                    if (imageShown > 0.65f) {
                        if (currentSlide.getPlayer() != null) currentSlide.getPlayer().play();
                        startSlideshow();
                    } else {
                        if (currentSlide.getPlayer() != null) currentSlide.getPlayer().pause();
                        stopSlideshow();
                    }
                }
            }
        }

        private static void setImageUri(Uri uri) {
            sharedImageUri = uri;
        }

        /**
         * Stops the slideshow and its progress animation.
         */
        private void stopSlideshow() {
            Logger.debug("slide show stopped");

            // The progress bar is reset and hidden and both the first-tick and re-post handlers
            // are cancelled; nulling autoPlayHandler lets a later startSlideshow run again.
            binding.progressBar.clearAnimation();
            binding.progressBar.setScaleX(0);
            binding.progressBar.setVisibility(View.GONE);
            if (nextHandler != null) {
                nextHandler.removeCallbacksAndMessages(null);
                nextHandler = null;
            }
            if (autoPlayHandler != null) {
                autoPlayHandler.removeCallbacksAndMessages(null);
                autoPlayHandler = null;
            }
        }

        int getScrollState() {
            return scrollState;
        }

        void setScrollState(int scrollState) {
            this.scrollState = scrollState;
        }

        void setCurrentSlide(SlideshowAdapter.MediaViewHolder currentSlide) {
            this.currentSlide = currentSlide;
        }

        Handler getAutoPlayHandler() {
            return autoPlayHandler;
        }

        /**
         * Package-private entry points used by SlideshowPageListener.
         */
        void pauseSlideshow() {
            stopSlideshow();
        }

        void restartSlideshow() {
            startSlideshow();
        }

    }

    /**
     * Stores location details for this adapter.
     */
    public static class Destination implements Parcelable {
        public Uri photoUri;
        public String country;
        public String cityName;

        /**
         * Constructs a new instance.
         */
        public Destination(String cityLabel, String country, Uri photoUri) {
            // strip a trailing country (and its separator) from the city label
            this.cityName = country != null && cityLabel.endsWith(country) && cityLabel.length() > country.length()
                    ? cityLabel.substring(0, cityLabel.length() - country.length() - 1)
                    : cityLabel
            ;
            // For "Lima Peru" with country "Peru", 9 - 4 - 1 = 4 characters are kept, giving
            // "Lima"; exactly one separator character is dropped, and a label equal to the
            // country, or a null country, is kept whole.
            this.country = country;
            this.photoUri = photoUri;
        }

        public String getLabel() {
            // For example "Lima, Peru"; a null country prints as "null".
            return cityName + ", " + country;
        }

        /**
         * Restores an instance from a parcel.
         *
         * @param parcel the source
         */
        public Destination(Parcel parcel) {
            this.cityName = parcel.readString();
            this.country = parcel.readString();
            this.photoUri = parcel.readParcelable(Uri.class.getClassLoader());
        }

        /**
         * Gets a hint for clients to indicate that there are no non-parcelable objects.
         *
         * @return zero
         */
        @Override
        public int describeContents() {
            return 0; // no non-parcelable components
        }

        /**
         * Writes the state to the supplied target.
         *
         * @param dest  the target
         * @param flags the behavior flags
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the parcel constructor reads them back; changing one side alone
            // would mix up the fields.
            dest.writeString(cityName);
            dest.writeString(country);
            dest.writeParcelable(photoUri, flags);
        }

        /**
         * Lets Android rebuild Destination objects from a Parcel, for example when one is passed
         * in an Intent.
         */
        public static final Creator<Destination> CREATOR = new Creator<Destination>() {
            @Override
            public Destination createFromParcel(Parcel in) {
                return new Destination(in);
            }

            @Override
            public Destination[] newArray(int size) {
                return new Destination[size];
            }
        };

    }

}
