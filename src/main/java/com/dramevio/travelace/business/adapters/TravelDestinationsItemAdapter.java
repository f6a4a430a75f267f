/*
 * Shows a list of destination entries in a RecyclerView, each entry a ";"-separated string whose
 * first field is the place and whose optional second field is the country. When the header is
 * enabled and nothing is filtered out, position 0 shows a top container; every other position
 * shows a place card. The top container runs a five-page auto-advancing slideshow and a
 * destination of the week chosen once per calendar week number. A Filter rebuilds the visible list
 * from the full list using a text query plus either region filters or place filters. Each place
 * card resolves its country, loads and caches a photo, reads its pinned count on a worker thread,
 * and offers a long-press menu.
 */
package com.dramevio.travelace.business.adapters;

import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.logging.Logger;

import imaging.ImageTransforms;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.MyTravelNotebookActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationsActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.google.android.gms.maps.model.LatLng;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.util.CountryFlags;
import utils.CountryList;
import utils.DestinationNames;
import utils.ListAnimator;
import org.modeshape.common.text.Inflector;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import app.util.AppUtils;

import targets.DrawableTarget;
import targets.PlaceImageTarget;

import transitions.ResourceTransition;

import app.database.AppDatabase;

import popup.PopupMenuHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import places.ImageLoader;
import places.ImageRequest;
import places.PhotoSearch;
import places.PlaceLookup;
import app.imagery.PlacesHelper;

public class TravelDestinationsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * destinations is the caller's list, kept by reference, so addDestination also changes the
     * caller's list. visibleDestinations is the adapter's own copy and holds what is on screen.
     * Positions, ids and view types all refer to visibleDestinations.
     */
    private final List<String> destinations, visibleDestinations;
    /**
     * Filters compare lowercased regions or lowercased entries against these lists, so values must
     * be stored in lowercase to ever match. The public setters clear one list before filling the
     * other, so through them at most one list is non-empty.
     */
    private final List<String> countryFilters, placeFilters;
    private final boolean hasHeader;
    private final OnCreateTripListener actionListener;
    private final Activity activity;
    private final RequestManager glideRequests;
    private final CountryList countryResolver;
    /**
     * The single header holder. onCreateViewHolder reuses it, so the slideshow and its timers are
     * not rebuilt.
     */
    private @Nullable TopContainerViewHolder topContainer;

    public TravelDestinationsItemAdapter(Activity activity, RequestManager glideRequests, List<String> destinations, boolean hasHeader, OnCreateTripListener actionListener) {
        this.activity = activity;
        this.destinations = destinations;
        visibleDestinations = new ArrayList<>(destinations);
        countryFilters = new ArrayList<>();
        placeFilters = new ArrayList<>();
        this.hasHeader = hasHeader;
        this.actionListener = actionListener;
        this.glideRequests = glideRequests;
        // Only the header layout shows country flags in detail mode, so the resolver is built only
        // then. Place cards get null otherwise.
        countryResolver = hasHeader ? new CountryList(activity) : null;

        // Stable ids come from getItemId's string hash, so equal entries share an id.
        setHasStableIds(true);
    }

    @Override
    public Filter getFilter() {
        // Every call builds a fresh Filter with its own empty matches list. Because of this, each
        // filter() run starts from nothing instead of adding to the previous result.
        return new Filter() {
            private final List<String> matches = new ArrayList<>();

            // With a null constraint, the whole destination list is scanned against the active
            // filter. With an entry as the constraint, only that one entry is tested. Region
            // filters win over place filters because of the else-if.
            private void filterSingle(String constraint) {
                if (constraint == null) {
                    //filter all destinations
                    if (!countryFilters.isEmpty()) {
                        for (String d : destinations) {
                            // The country is the second ";"-separated field; an entry without one
                            // is skipped.
                            String[] fields = d.split(";");
                            // For example, "Rome;Italy" gives country "Italy", while a bare "Rome"
                            // has one field and is passed over.
                            if (fields.length < 2) continue;
                            String destinationCountry = fields[1];

                            // Only the text after the first comma counts as the country. For
                            // example, "Kyoto, Japan" becomes "Japan".
                            if (destinationCountry.contains(",")) {
                                destinationCountry = destinationCountry.substring(destinationCountry.indexOf(",") + 1).trim();
                            }

                            // The country is mapped to a region. A country missing from
                            // countryRegions never matches, whatever region filters are set.
                            String destinationRegion = CountryFlags.countryRegions.get(destinationCountry);
                            if (destinationRegion != null) {
                                if (countryFilters.contains(destinationRegion.toLowerCase())) {
                                    matches.add(d);
                                }
                            }
                        }
                    } else if (!placeFilters.isEmpty()) {
                        for (String d : destinations) {
                            // Place filters match whole entries. For example, "Rome;Italy" is kept
                            // only if "rome;italy" is in placeFilters.
                            if (placeFilters.contains(d.toLowerCase())) {
                                matches.add(d);
                            }
                        }
                    }
                } else {
                    String city = constraint.toString();
                    if (!countryFilters.isEmpty()) {
                        // The region is looked up with the place part of the entry.
                        String region = CountryFlags.placeRegions.get(city.split(";")[0]);

                        if (region != null) {
                            if (countryFilters.contains(region.toLowerCase())) {
                                matches.add(city);
                            }
                        }


                    } else if (!placeFilters.isEmpty()) {
                        // The entry here is the full original string, so the comparison is against
                        // the whole lowercased entry, as in the null branch.
                        if (placeFilters.contains(city.toLowerCase())) {
                            matches.add(city);
                        }
                    }
                }
            }

            @WorkerThread
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty or null query with no filters shows everything. With a filter active,
                // the full list goes through filterSingle(null).
                if (constraint == null || constraint.length() == 0) {
                    if (countryFilters.isEmpty() && placeFilters.isEmpty()) {
                        //show all views
                        matches.addAll(destinations);
                    } else {
                        //filter all destinations
                        filterSingle(null);
                    }
                } else {
                    // The query is lowercased and trimmed, and each entry's display name is
                    // searched for it as a substring. For example, " par " becomes "par" and
                    // matches "Paris". When filters are set, a name match must also pass
                    // filterSingle.
                    String query = constraint.toString().toLowerCase().trim();
                    for (String d : destinations) {
                        String dest = DestinationNames.displayName(d).toLowerCase();
                        if (dest.contains(query)) {
                            if (countryFilters.isEmpty() && placeFilters.isEmpty()) {
                                matches.add(d);
                            } else {
                                filterSingle(d);
                            }
                        }
                    }
                }

                // Matches are sorted in natural string order. The visible list therefore ends up
                // sorted even when the full list is not.
                Collections.sort(matches);

                FilterResults results = new FilterResults();
                results.values = matches;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleDestinations.clear();
                // Filter delivers results on the main thread. The visible list is replaced in
                // place and the whole adapter is refreshed.
                visibleDestinations.addAll((List<String>) results.values);

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleDestinations.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses String.hashCode. Equal strings always get the same id, and distinct strings can
        // share one.
        return visibleDestinations.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is used only at position 0, when the header is enabled and the visible list
        // is as long as the full list. In that case the entry at index 0 is bound as the top
        // container instead of as a place card. Every other case is type 1.
        return destinations.size() == visibleDestinations.size() &&
                hasHeader && position == 0 ? 0 : 1;
    }

    /**
     * Switches to region mode by dropping any place filters, then adds this region and refilters
     * everything. A region added twice stays in the list twice, and removeCountryFilter takes out
     * one copy per call.
     */
    public void addCountryFilter(String region) {
        if (!placeFilters.isEmpty()) {
            placeFilters.clear();
        }

        countryFilters.add(region);

        getFilter().filter(null);
    }

    /**
     * Switches to place mode by dropping region filters. The names are appended to any earlier
     * place filters rather than replacing them; clearPlaceFilters empties the list.
     */
    public void setPlaceFilters(List<String> placeNames) {
        if (!countryFilters.isEmpty()) {
            countryFilters.clear();
        }

        if (placeFilters != null) {
            placeFilters.addAll(placeNames);
        }

        getFilter().filter(null);
    }

    public void addDestination(String name) {
        // Entries already present are ignored, so the full list holds no duplicates added through
        // this method.
        if (!destinations.contains(name)) {
            destinations.add(name);

            // It is appended to the visible list and notified there. The filter run that follows
            // replaces the visible list and notifies a full change.
            visibleDestinations.add(name);
            notifyItemInserted(visibleDestinations.size() - 1);

            getFilter().filter(null);
        }
    }

    public void clearPlaceFilters() {
        placeFilters.clear();

        getFilter().filter(null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which was fixed when the holder was created
        // for getItemViewType's value.
        switch (holder.getItemViewType()) {
            case 0: {
                //bind top container
                TopContainerViewHolder vh = (TopContainerViewHolder) holder;
                // The top container binds itself in its constructor. Here it only rebinds while no
                // destination-of-the-week image has been found yet.
                vh.rebindIfNeeded();

                break;
            }
            case 1: {
                //bind place photo item
                String destinationName = visibleDestinations.get(position);
                TravelDestinationViewHolder vh = (TravelDestinationViewHolder) holder;
                // The position is passed along so the card can choose its title size from it.
                vh.bind(glideRequests, destinationName, position, countryResolver);
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Without a header, every holder is a plain list card with details off, whatever the view
        // type.
        if (!hasHeader) {
            return new TravelDestinationViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_travel_destination_photo_item, parent, false),
                    activity, false, actionListener);
        }

        switch (viewType) {
            case 0: {
                // The header is inflated once. Later requests for type 0 get the same holder back,
                // so its slideshow state and timers carry over.
                if (topContainer == null) {
                    //inflate top container
                    TopContainerViewHolder vh = new TopContainerViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.layout_travel_destinations_top_container, parent, false),
                            activity, glideRequests);
                    topContainer = vh;
                    return vh;
                } else {
                    return topContainer;
                }
            }

            case 1: {
                //inflate grid view item
                return new TravelDestinationViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_travel_destination_photo_grid_item, parent, false),
                        activity, true, actionListener);
            }

            default:
                //inflate regular view item
                return new TravelDestinationViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_travel_destination_photo_item, parent, false),
                        activity, true, actionListener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 1) {
            //clear glide image resources
            TravelDestinationViewHolder vh = (TravelDestinationViewHolder) holder;
            // Clears the image view's pending Glide request, so a photo that arrives late is not
            // shown in a recycled card.
            glideRequests.clear(vh.ivPlaceImage);
        }
    }

    public void releaseTopContainer() {
        // Stops the slideshow timers and releases the slide player. The shared week image is then
        // reset, so the next top container searches for a photo again.
        topContainer.release();
        TopContainerViewHolder.weekImageUri = null;
    }

    public void updateVideoPlayback() {
        topContainer.updateVideoPlayback();
    }

    public void removeCountryFilter(String region) {
        // Removes one matching region and refilters. If no region filters remain and no place
        // filters are set, every destination is shown again.
        countryFilters.remove(region);

        getFilter().filter(null);
    }

    public interface OnCreateTripListener {
        void onCreateTrip(View anchor, String destinationName);
    }

    /**
     * Holds the header: a slideshow pager with dots and a progress bar that fills over each
     * 15-second slide, the destination-of-the-week card, and a horizontal list of that
     * destination's points of interest.
     */
    public static class TopContainerViewHolder extends RecyclerView.ViewHolder {
        private final String destinationName;
        private final Activity activity;
        private final RequestManager glideRequests;
        /**
         * Static, so it is shared by every top container and outlives any one holder. While it is
         * non-null, rebindIfNeeded skips rebinding, and bindDestinationOfTheWeek loads this URI
         * instead of searching.
         */
        private static Uri weekImageUri;
        public final DestinationsSlideShowViewPagerAdapter slideShowAdapter;
        private PointsOfInterestItemAdapter poiAdapter;
        /**
         * The last pager scroll state seen in onPageScrolled. It is used to detect the moment a
         * drag begins.
         */
        private int scrollState = ViewPager2.SCROLL_STATE_IDLE;
        private DestinationsSlideShowViewPagerAdapter.ViewHolder currentSlideHolder;
        /**
         * autoAdvanceHandler being non-null means the slideshow is running. nextSlideHandler
         * carries each later tick. stopSlideshow clears both and sets them to null.
         */
        private Handler nextSlideHandler, autoAdvanceHandler;
        @BindView
        FrameLayout fl_slideShow;
        @BindView
        WormDotsIndicator dotsIndicator;
        @BindView
        View vSlideProgress;
        @BindView
        ViewPager2 vpTravelDestinations;
        @BindView
        ImageView ivDestinationOfTheWeek, ivCountryFlag;
        @BindView
        TextView tvDestinationOfTheWeek;
        @BindView
        RecyclerView rvFeaturedDestinationThingsToDo;
        @BindView
        CardView cvDestinationOfTheWeek;

        public TopContainerViewHolder(View itemView, Activity activity, RequestManager glideRequests) {
            super(itemView);

            // The @BindView fields are filled here and must be bound before any of them is used
            // below.
            ButterKnife.bind(this, itemView);
            GroupUtils.setUp(itemView);

            this.activity = activity;
            this.glideRequests = glideRequests;

            //display destination slideshow
            slideShowAdapter = new DestinationsSlideShowViewPagerAdapter(new DestinationsSlideShowViewPagerAdapter.DestinationClickListener() {
                @Override
                public void onPlaybackReady() {
                    startSlideshow();
                }

                @Override
                public void onDestinationClick(DestinationsSlideShowViewPagerAdapter.Destination destination, ImageView imageView) {
                    //open destination
                    TravelDestinationActivity.launch(activity, destination.toDestinationItem(), !imageView.isShown() ? null : imageView, 0);
                }
            });
            vpTravelDestinations.setAdapter(slideShowAdapter);
            vpTravelDestinations.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
            dotsIndicator.setViewPager2(vpTravelDestinations);

            vpTravelDestinations.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                private void startIfIdle() {
                    if (autoAdvanceHandler == null) {
                        startSlideshow();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                    // Stops the slideshow only on the change into dragging, so the many scroll
                    // callbacks during one drag stop it just once.
                    if (scrollState != ViewPager2.SCROLL_STATE_DRAGGING &&
                            vpTravelDestinations.getScrollState() == ViewPager2.SCROLL_STATE_DRAGGING) {
                        stopSlideshow();
                    }

                    scrollState = vpTravelDestinations.getScrollState();

                    // ViewPager2's first child is its internal RecyclerView. The holder found for
                    // the scrolled position becomes currentSlideHolder, which updateVideoPlayback
                    // reads.
                    RecyclerView pager = (RecyclerView) vpTravelDestinations.getChildAt(0);
                    currentSlideHolder = (DestinationsSlideShowViewPagerAdapter.ViewHolder) pager.findViewHolderForAdapterPosition(position);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // Each page change resets the timer, and 3000 ms later the slideshow restarts
                    // unless something else already restarted it. For example, a swipe stops the
                    // slideshow, it starts again 3 s later, and the next auto-advance comes 15 s
                    // after that.
                    stopSlideshow();
                    new Handler().postDelayed(this::startIfIdle, 3000);
                }
            });

            // The stored week number is compared with the current WEEK_OF_YEAR. For example, if 12
            // is stored and the current week is 12, the saved name is reused. If the current week
            // is 13, a new random destination is picked and both values are saved.
            int weekNum = PrefsUtils.getInt("destinationOfTheWeek_weekNum", -1);
            Calendar calendar = Calendar.getInstance();
            if (weekNum == calendar.get(Calendar.WEEK_OF_YEAR)) {
                destinationName = PrefsUtils.getString("destinationOfTheWeek", null);
            } else {
                destinationName = AppUtils.randomElement(CountryFlags.destinationNames);

                PrefsUtils.saveInt("destinationOfTheWeek_weekNum", calendar.get(Calendar.WEEK_OF_YEAR));
                PrefsUtils.saveString("destinationOfTheWeek", destinationName);
            }

            //show featured destination activities
            rvFeaturedDestinationThingsToDo.setHasFixedSize(true);
            rvFeaturedDestinationThingsToDo.setItemViewCacheSize(10);

            // A horizontal linear layout for the points of interest. Its adapter is set later,
            // when the search returns.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rvFeaturedDestinationThingsToDo.setLayoutManager(layoutManager);

            //load destination of the week
            scheduleBind();

            //load slide show destinations
            new Thread(this::loadSlides).start();

            TipHelper.inflateAndShowDelayed("TravelDestinationsItemAdapter", (ViewStub) itemView.findViewById(R.id.vs_cvTip1), 1);
        }

        /**
         * Draws random names until five distinct ones are collected, rejecting repeats by name.
         * The loop can only end if destinationNames holds at least five distinct names. A slide's
         * country is whatever placeCountries gives and may be null.
         */
        private List<DestinationsSlideShowViewPagerAdapter.Destination> createSlides() {
            List<DestinationsSlideShowViewPagerAdapter.Destination> slides = new ArrayList<>();
            while (slides.size() < 5) {
                String d = AppUtils.randomElement(CountryFlags.destinationNames);

                boolean exists = false;
                for (DestinationsSlideShowViewPagerAdapter.Destination s : slides) {
                    if (s.name.equals(d)) {
                        exists = true;

                        break;
                    }
                }

                if (!exists) {
                    String country = CountryFlags.placeCountries.get(d);
                    slides.add(new DestinationsSlideShowViewPagerAdapter.Destination(d, country));
                }
            }

            return slides;
        }

        private void loadPointsOfInterest() {
            PlacesHelper.PlaceSearch.SearchOptions options = new PlacesHelper.PlaceSearch.SearchOptions();
            options.includeDetails = true;

            // The search runs only while no adapter exists, so each holder queries "points of
            // interest in <name>" at most once successfully. A later result creates the adapter
            // and attaches it to the list.
            if (poiAdapter == null) {
                PlacesHelper.PlaceSearch.textSearch(options, "points of interest in " + destinationName, new PlacesHelper.ImageUrlBuilder.PlaceSearchCallback() {
                    @Override
                    public void onResult(List<PlacesHelper.PlaceSearch.PlaceResult> places) {
                        poiAdapter = new PointsOfInterestItemAdapter(activity, glideRequests, places);
                        rvFeaturedDestinationThingsToDo.setAdapter(poiAdapter);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
            }
        }

        private void loadSlides() {
            // Runs on the worker thread started in the constructor, so the slides are built off
            // the main thread.
            slideShowAdapter.setDestinations(createSlides());
        }

        /**
         * Must run on the main thread, since it sets views directly; scheduleBind ensures this by
         * posting it. It shows the title, starts the points-of-interest search, shows a
         * placeholder, then loads either the shared cached URI or the result of a photo search.
         * The country flag is loaded last.
         */
        private void bindDestinationOfTheWeek() {
            String country = CountryFlags.placeCountries.get(destinationName);
            String region = CountryFlags.placeRegions.get(destinationName);

            // Renders as "name • country, region" with the second part in small text. For example,
            // "Kyoto • Japan, Asia".
            tvDestinationOfTheWeek.setText(Html.fromHtml(destinationName + " • <small>" + country + ", " + region + "</small>"));

            //load points Of interest from places api
            loadPointsOfInterest();

            //show placeholder while the destination photo loads
            glideRequests.load(R.drawable.ic_travel_placeholder_generic)
                    .c1(ImageTransforms.defaults())
                    .into(ivDestinationOfTheWeek);

            if (weekImageUri != null) {
                //load cached image
                glideRequests.load(weekImageUri)
                        .into(ivDestinationOfTheWeek);
            } else {
                //search for a destination photo
                PhotoSearch search = new PhotoSearch();
                search.search(destinationName, 2, new PhotoSearch.PhotoCallback<PhotoSearch.Photo>() {
                    @Override
                    public void onNoPhoto() {
                        // With no photo found, the card still opens the destination, just without
                        // an image.
                        cvDestinationOfTheWeek.setOnClickListener(view -> openPlaceless(country, view));
                    }

                    @Override
                    public void onPhoto(PhotoSearch.Photo photo) {
                        // The photo is loaded through a post on the image view, so it happens on
                        // the main thread. Its URI is stored in the shared field, so later binds
                        // and holders skip the search.
                        ivDestinationOfTheWeek.post(() -> loadPhoto(photo));

                        //cache image
                        weekImageUri = photo.url;

                        //open destination on click
                        cvDestinationOfTheWeek.setOnClickListener(view -> openPhoto(country, photo, view));
                    }

                    private void loadPhoto(PhotoSearch.Photo photo) {
                        glideRequests.load(photo.url)
                                .c1(ImageTransforms.defaults())
                                .into(ivDestinationOfTheWeek);
                    }

                    private void openPhoto(String country, PhotoSearch.Photo photo, View v) {
                        TravelDestinationActivity.launch(activity,
                                new DestinationLaunchData(
                                        destinationName,
                                        country,
                                        photo.url),
                                ivDestinationOfTheWeek,
                                1008);
                    }

                    private void openPlaceless(String country, View v) {
                        TravelDestinationActivity.launch(activity,
                                new DestinationLaunchData(
                                        destinationName,
                                        country,
                                        null),
                                ivDestinationOfTheWeek,
                                1008);
                    }
                });
            }

            // The flag is loaded only when a URL exists for the country. Otherwise the flag view
            // is left as it is.
            String countryFlagUrl = CountryFlags.getFlagUrl(activity, country);
            if (countryFlagUrl != null) {
                glideRequests.load(Uri.parse(countryFlagUrl))
                        .c1(ImageTransforms.defaults())
                        .into(ivCountryFlag);
            }
        }

        private void scheduleBind() {
            // Posting the bind to the view runs it on the main thread. This lets the constructor
            // and rebindIfNeeded call it from anywhere.
            ivDestinationOfTheWeek.post(this::bindDestinationOfTheWeek);
        }

        private void startSlideshow() {
            // Returns at once if the slideshow is already running, so repeated ready or idle
            // signals never start a second timer chain.
            if (autoAdvanceHandler != null) {
                return;
            }

            Logger.d("slide show started");

            startProgressAnimation();

            autoAdvanceHandler = new Handler();
            autoAdvanceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPage = vpTravelDestinations.getCurrentItem();
                    // Five slides mean pages 0 to 4. The last page wraps around: for example, 4
                    // goes to 0 and 2 goes to 3. The progress bar then restarts, and the same
                    // runnable is posted again 15 s later through a new nextSlideHandler.
                    vpTravelDestinations.setCurrentItem(currentPage == 4 ? 0 : vpTravelDestinations.getCurrentItem() + 1, true);

                    startProgressAnimation();

                    nextSlideHandler = new Handler();
                    nextSlideHandler.postDelayed(this, 15 * 1000);
                }
            }, 15 * 1000);
        }

        private void startProgressAnimation() {
            // The bar grows from zero width to full over 15 s, the same length as the auto-advance
            // delay, so a full bar lines up with the next page change.
            vSlideProgress.setScaleX(0);
            vSlideProgress.animate()
                    .scaleX(1)
                    .setDuration(15 * 1000)
                    .start();

            vSlideProgress.setVisibility(View.VISIBLE);
        }

        private void stopSlideshow() {
            Logger.d("slide show stopped");
            vSlideProgress.clearAnimation();

            vSlideProgress.setScaleX(0);
            vSlideProgress.setVisibility(View.GONE);

            // Both handlers are cleared and set to null. Pending ticks are dropped, and
            // startSlideshow's running check lets a later start go through.
            if (nextSlideHandler != null) {
                nextSlideHandler.removeCallbacksAndMessages(null);
                nextSlideHandler = null;
            }

            if (autoAdvanceHandler != null) {
                autoAdvanceHandler.removeCallbacksAndMessages(null);
                autoAdvanceHandler = null;
            }
        }

        public void rebindIfNeeded() {
            // Rebinds only while no week image has been found. Once a photo URI is cached, this
            // returns without doing anything.
            if (weekImageUri == null) {
                scheduleBind();
            }
        }

        public void release() {
            stopSlideshow();
            slideShowAdapter.releasePlayer();
        }

        public void updateVideoPlayback() {
            // Plays the current slide's player when more than 65% of its view is visible, and
            // pauses it otherwise. For example, 0.7 plays and 0.5 pauses. A NaN result leaves
            // playback unchanged.
            float percentageVisibility = ListAnimator.visiblePercentage(currentSlideHolder.playerView);
            if (!Float.isNaN(percentageVisibility)) {
                if (percentageVisibility > 0.65F) {
                    currentSlideHolder.getPlayer().play();
                } else {
                    currentSlideHolder.getPlayer().pause();
                }
            }
        }
    }

    /**
     * Pairs a loaded drawable with the URI it came from, so a cached card can still pass the URI
     * on when it opens the destination.
     */
    public static class CachedPlaceImage {
        public Uri imageUri;
        public Drawable drawable;

        public CachedPlaceImage(Uri imageUri, Drawable drawable) {
            this.imageUri = imageUri;
            this.drawable = drawable;
        }
    }

    public static class TravelDestinationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static and shared by every place card, keyed by "place;country". bind looks it up with
         * the whole entry string, so a hit needs the entry to be exactly those two fields. For
         * example, "Rome;Italy" matches its stored key.
         */
        private static final HashMap<String, CachedPlaceImage> imageCache = new HashMap<>();
        private final boolean showDetails;
        private final Activity activity;
        /**
         * Set by bind, or by the country lookup, and read later by async callbacks. A callback
         * therefore sees whatever entry the holder holds when it fires.
         */
        private String placeName, countryName;
        private TravelWishList wishList;
        @BindView
        ImageView ivLoading;
        @BindView
        TextView tvPlaceName;
        @Nullable
        @BindView
        TextView tvPlaceInfo;
        @BindView
        ImageView ivPlaceImage;
        @Nullable
        @BindView
        ImageView ivCountryFlag;
        @BindView
        CardView cvPinnedItems;

        public TravelDestinationViewHolder(View view, Activity activity, boolean showDetails, OnCreateTripListener actionListener) {
            super(view);

            ButterKnife.bind(this, view);
            GroupUtils.setUp(view);

            this.activity = activity;
            this.showDetails = showDetails;

            // A long press opens the context menu with the item view as the view to click for
            // "view destination".
            view.setOnLongClickListener(vv -> showContextMenu(activity, view, actionListener, vv));
        }

        private void loadPlaceImage(RequestManager glideRequests, String[] queries) {
            // Asks the image loader for a photo matching the place and country queries. On success
            // the photo is cached and shown, with a click that carries its URI. On error a generic
            // picture is shown and the click carries no image. Both paths do nothing once the
            // activity is no longer alive.
            ImageRequest ir = new ImageRequest.ImageRequestBuilder()
                    .activity(activity)
                    .imageView(ivPlaceImage)
                    .withDefaults()
                    .count(2)
                    .queries(queries)
                    .listener(new ImageLoader.ImageLoadListener() {
                        private void showPlaceholder(RequestManager glideRequests) {
                            glideRequests.load(R.drawable.people_traveling)
                                    .into(ivPlaceImage);
                        }

                        @Override
                        public void onLoaded(ImageLoader.ImageResult result) {
                            showPlaceImage(activity, glideRequests, result.getUri(), placeName, countryName);
                        }

                        @Override
                        public void onError(ImageLoader.ImageError error) {
                            if (!AppUtils.isActivityAlive(activity)) return;

                            activity.runOnUiThread(() -> showPlaceholder(glideRequests));
                            setItemClick(new DestinationLaunchData(placeName, countryName, null));
                        }
                    }).build();

            new ImageLoader(ir).start();
        }

        private void setItemClick(DestinationLaunchData destinationData) {
            itemView.setOnClickListener(vv -> openDestination(destinationData, vv));
        }

        /**
         * The image load goes onto the main thread through the activity. The click listener is
         * replaced so the opened destination receives the photo's URI.
         */
        private void showPlaceImage(Activity activity, RequestManager glideRequests, Uri imageUri, String placeName, String countryName) {
            if (!AppUtils.isActivityAlive(activity)) return;

            activity.runOnUiThread(() -> loadImageIntoCache(glideRequests, imageUri, placeName, countryName));
            setItemClick(new DestinationLaunchData(placeName, countryName, imageUri));
        }


        private void bindPlaceText(RequestManager glideRequests, CountryList countryResolver, int position) {
            if (showDetails) {
                // In detail mode, every third position gets a larger title: positions 0, 3 and 6
                // are 20 dp and the rest are 14 dp. The country is shown below the name in small
                // text, the region goes in tvPlaceInfo, and the flag is loaded.
                tvPlaceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, position % 3 == 0 ? 20 : 14);

                String region = CountryFlags.placeRegions.get(placeName);
                tvPlaceName.setText(Html.fromHtml(placeName + "<br><small>" + countryName + "</small>"));
                tvPlaceInfo.setText(region);
                loadCountryFlag(glideRequests, countryResolver, countryName);
            } else {
                tvPlaceName.setText(placeName);
            }
        }

        private void loadPinnedCount() {
            // The pin card is hidden before the lookup, so a recycled card does not keep showing
            // the previous entry's count while the new one loads.
            cvPinnedItems.setVisibility(View.GONE);
            new Thread(this::fetchPinnedCount).start();
        }

        private void showPinnedCount(long key, int pinCount) {
            // The card is shown only for a place found in the database with at least one pin. For
            // example, 1 shows "1 pinned item" and 3 shows "3 pinned items", with the noun
            // pluralized by count.
            if (key > -1) {
                if (pinCount > 0) {
                    ((TextView) cvPinnedItems.getChildAt(0)).setText((pinCount + " pinned " + Inflector.getInstance().pluralize("item", pinCount)));
                    cvPinnedItems.setVisibility(View.VISIBLE);
                }
            }
        }

        private void fetchPinnedCount() {
            // Runs on a worker thread. A key of -1 means no stored place matches, and the count
            // then stays 0 without a second query. The result is posted back to the main thread.
            long key = AppDatabase.PlaceDao.findIdByName(countryName, placeName);
            int pinCount = key > -1 ? AppDatabase.ActivityDao.countByTrip(key) : 0;
            cvPinnedItems.post(() -> showPinnedCount(key, pinCount));
        }

        private boolean onMenuItemClicked(Activity activity, View v, OnCreateTripListener actionListener, MenuItem item) {
            // Returns true for every item, so the click always counts as handled.
            switch (item.getItemId()) {
                case R.id.action_toggle_bookmark:
                    //add or remove place from user's TravelWishList of saved destinations
                    if (FirestoreManager.isSignedIn()) {
                        {
                            // The wish list comes from the fetch started in showContextMenu. If
                            // that fetch has not finished yet, the bookmark action does nothing.
                            if (wishList != null) {
                                if (wishList.isInWishList(placeName)) {
                                    // Removes the place if it is already in the list and adds it
                                    // otherwise. Either outcome is reported in a snackbar, and a
                                    // successful add also offers to open the notebook screen.
                                    wishList.removeDestination(placeName, new FirestoreManager.Callback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer integer) {
                                            SnackbarUtils.show(activity, "Travel destination removed from My Travel TravelWishList");
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            SnackbarUtils.show(activity, "Failed to remove travel destination from My Travel TravelWishList");
                                        }
                                    });
                                } else {
                                    wishList.addDestination(placeName, countryName, new FirestoreManager.Callback<Void>() {
                                        private void openWishList(Activity activity, View view) {
                                            activity.startActivity(new Intent(activity, MyTravelNotebookActivity.class));
                                        }

                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            SnackbarUtils.showWithAction(activity, "Travel destination added to My Travel TravelWishList", "Open TravelWishList",
                                                    vv -> openWishList(activity, vv));
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            SnackbarUtils.show(activity, "Failed to add travel destination to My Travel TravelWishList");
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "You need to be signed-in to use this feature");
                    }
                    break;

                case R.id.action_view_destination:
                    // Fires the item view's click listener, which opens the destination just as a
                    // tap would.
                    v.performClick();
                    break;

                case R.id.action_create_trip:
                    actionListener.onCreateTrip(ivPlaceImage, placeName);
                    break;
            }

            return true;
        }

        /**
         * The popup anchors to the flag below it when the card has a flag view, and to the photo
         * above it otherwise. The bookmark icon starts empty. For a signed-in user, an async
         * wish-list fetch then stores the list, sets the icon and title to match, or hides the
         * action if the fetch fails.
         */
        private boolean showContextMenu(Activity activity, View v, OnCreateTripListener actionListener, View view) {
            //show popup menu with actions to bookmark the destination, create a trip or view it
            PopupMenuHelper pmh = new PopupMenuHelper(activity, ivCountryFlag == null ? ivPlaceImage : ivCountryFlag,
                    ivCountryFlag == null ? Gravity.TOP : Gravity.BOTTOM);
            pmh.getMenuInflater().inflate(R.menu.menu_main_menu_travel_destinations_context, pmh.getMenu());

            Menu menu = pmh.getMenu();

            MenuItem bookmarkItem = menu.findItem(R.id.action_toggle_bookmark);
            bookmarkItem.setIcon(R.drawable.bookmark_empty);

            if (FirestoreManager.isSignedIn()) {
                ContentManagement.WishListStore.getWishList(new FirestoreManager.Callback<TravelWishList>() {
                    @Override
                    public void onSuccess(TravelWishList wishList) {
                        TravelDestinationViewHolder.this.wishList = wishList;
                        if (wishList.isInWishList(placeName)) {
                            bookmarkItem.setIcon(R.drawable.bookmark_filled);
                            bookmarkItem.setTitle("Remove from My Travel TravelWishList");
                        } else {
                            bookmarkItem.setIcon(R.drawable.bookmark_empty);
                            bookmarkItem.setTitle("Add to My Travel TravelWishList");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        MenuItem wishListAction = menu.findItem(R.id.action_toggle_bookmark);
                        wishListAction.setVisible(false);
                        wishListAction.setIcon(R.drawable.bookmark_empty);
                    }
                });
            }

            MenuItem createTripAction = menu.findItem(R.id.action_create_trip);
            // For example, the title reads "Create Trip to Rome" for the place "Rome".
            createTripAction.setTitle("Create Trip to " + placeName);

            pmh.show();
            pmh.setOnMenuItemClickListener(item -> onMenuItemClicked(activity, v, actionListener, item));

            return true;
        }

        private void openDestination(DestinationLaunchData destinationData, View vv) {
            TravelDestinationActivity.launch(activity, destinationData, ivPlaceImage,
                    1008);
        }

        /**
         * Loads the URI into a drawable target first, so the raw drawable can be cached. It is
         * stored under the place and country given at call time, not the holder's current fields.
         * The drawable is then loaded into the image view with the default transforms.
         */
        private void loadImageIntoCache(RequestManager glideRequests, Uri imageUri, String placeName, String countryName) {
            ((RequestBuilder) glideRequests.load(imageUri)
                    .p(R.drawable.people_traveling))
                    .into(new DrawableTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, ResourceTransition<? super Drawable> transition) {
                            //cache glide drawable
                            imageCache.put(placeName + ";" + countryName, new CachedPlaceImage(imageUri, resource));

                            //load image into image view
                            ((RequestBuilder) ((RequestBuilder) glideRequests.load(resource)
                                    .c1(ImageTransforms.defaults())
                                    .p(R.drawable.people_traveling))
                                    .c())
                                    .into(new PlaceImageTarget(ivPlaceImage, true));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }

        private void loadCountryFlag(RequestManager glideRequests, CountryList countryResolver, String countryName) {
            // Does nothing on cards without a flag view. With no country, or no flag URL for it,
            // the flag view is cleared so a recycled card does not keep an old flag.
            if (ivCountryFlag != null) {
                if (countryName != null) {
                    // Only the text after the first comma is used. For example, "Kyoto, Japan"
                    // resolves as "Japan".
                    String cn = countryName.contains(",") ? countryName.substring(countryName.indexOf(",") + 1).trim() : countryName;
                    String flagImage = CountryFlags.findFlagUrl(countryResolver, cn);
                    if (flagImage == null) {
                        glideRequests.clear(ivCountryFlag);
                    } else {
                        glideRequests.load(Uri.parse(flagImage))
                                .into(ivCountryFlag)
                                .g();
                    }
                } else {
                    glideRequests.clear(ivCountryFlag);
                }
            }
        }

        public void bind(RequestManager glideRequests, String name, int position, CountryList countryResolver) {
            glideRequests.load(R.drawable.loading_gif)
                    .into(ivLoading);

            // For example, "Rome;Italy" gives the place "Rome" and the country "Italy". A bare
            // "Rome" gives a null country and goes through the place lookup.
            String[] fields = name.split(";");

            placeName = fields[0];
            countryName = fields.length > 1 ? fields[1] : null;

            if (countryName == null) {
                //country is not part of the entry, look it up
                PlaceLookup.lookup(placeName, new PlaceLookup.PlaceLookupCallback() {
                    private void openPlaces(View v) {
                        activity.startActivity(new Intent(activity, TravelDestinationsActivity.class));
                    }

                    @Override
                    public void onFound(LatLng location, String countryName) {
                        // Once the country is known, the card is bound just like an entry that
                        // carried its country: text, photo search, click and pin count.
                        TravelDestinationViewHolder.this.countryName = countryName;
                        bindPlaceText(glideRequests, countryResolver, position);

                        loadPlaceImage(glideRequests, new String[]{placeName, TravelDestinationViewHolder.this.countryName});

                        setItemClick(new DestinationLaunchData(placeName, TravelDestinationViewHolder.this.countryName, null));

                        loadPinnedCount();
                    }

                    @Override
                    public void onFailure(String error) {
                        // If the lookup fails, a tap opens the destinations screen instead. The
                        // card shows the raw entry text, empties the info and flag, shows a
                        // generic picture and hides the pin card.
                        itemView.setOnClickListener(this::openPlaces);
                        tvPlaceName.setText(name);
                        if (tvPlaceInfo != null) tvPlaceInfo.setText("");
                        if (ivCountryFlag != null) glideRequests.clear(ivCountryFlag);

                        ((RequestBuilder) glideRequests.load(R.drawable.travel_destinations)
                                .c())
                                .into(ivPlaceImage);

                        cvPinnedItems.setVisibility(View.GONE);
                    }
                });
            } else {
                // A click without an image is set first, so the card opens even before any photo
                // arrives. A cache hit, or a later photo load, replaces it with one that carries
                // the URI.
                setItemClick(new DestinationLaunchData(placeName, countryName, null));
                CachedPlaceImage cachedImage = imageCache.get(name);
                if (cachedImage != null) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) glideRequests
                            .load(cachedImage.drawable)
                            .p(R.drawable.people_traveling))
                            .m())
                            .c())
                            .into(new PlaceImageTarget(ivPlaceImage, true));
                    setItemClick(new DestinationLaunchData(placeName, countryName, cachedImage.imageUri));
                } else {
                    loadPlaceImage(glideRequests, new String[]{placeName, countryName});
                }

                loadPinnedCount();

                bindPlaceText(glideRequests, countryResolver, position);
            }
        }

    }

    /**
     * Carries the place, country and optional photo URI to the destination screen through a
     * Parcel. The imageUri field can be null.
     */
    public static class DestinationLaunchData implements Parcelable {
        /**
         * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Creator<DestinationLaunchData> CREATOR = new Creator<DestinationLaunchData>() {
            @Override
            public DestinationLaunchData createFromParcel(Parcel in) {
                return new DestinationLaunchData(in);
            }

            @Override
            public DestinationLaunchData[] newArray(int size) {
                return new DestinationLaunchData[size];
            }
        };
        public String placeName, countryName;
        public Uri imageUri;

        public DestinationLaunchData(String placeName, String countryName, Uri imageUri) {
            this.placeName = placeName;
            this.countryName = countryName;
            this.imageUri = imageUri;
        }

        public DestinationLaunchData(Parcel in) {
            // Fields are read in the same order writeToParcel writes them. Both methods must
            // change together, or the values will be read into the wrong fields.
            placeName = in.readString();
            countryName = in.readString();
            imageUri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(placeName);
            parcel.writeString(countryName);
            // A null URI is allowed. writeParcelable records it, and readParcelable returns null
            // for it.
            parcel.writeParcelable(imageUri, i);
        }
    }
}
