/*
 * Lists a year's trending destinations as cards, each with a photo, a country flag, a tourist
 * count and, when the place has saved activities, a pinned-item count. Photos come from
 * RandomPhotoLoader, searched by the place name. Their URIs go into one SparseArray keyed by
 * adapter position, which the adapter, every holder and PlaceImageCallback share, so a row
 * scrolled back into view loads from the cache instead of searching again. The pinned count is
 * read from the database on a background thread and posted back only if the holder still shows the
 * same place. Clicks hand the place, the photo view and the cached URI to the caller's
 * OnPlaceImageListener.
 */
package app.adapters;

import app.ai.TrendingDestinationsOfTheYearRecommender.YearDestination;
import app.database.AppDatabase.ActivityDao;
import app.database.AppDatabase.PlaceDao;
import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;
import app.ui.binding.CardItemBinding2;
import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import org.modeshape.common.text.Inflector;

import coil.request.ImageRequest;

import coil.util.CoilUtils;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaceListAdapter extends
        RecyclerView.Adapter {

    private final Activity activity;
    private final List<YearDestination> items;
    private final CountryFlags imageLoader;
    /**
     * Maps position to photo URI. A missing key means no photo has been found yet for that row.
     */
    private final SparseArray<Uri> uriCache;
    private final OnPlaceImageListener listener;

    public static class PlaceImageViewHolder
            extends RecyclerView.ViewHolder {
        private final CardItemBinding2 binding;
        private final Activity activity;
        private final SparseArray<Uri> uriCache;
        private final OnPlaceImageListener listener;
        /**
         * Set by bind. The click lambdas and the pinned-count check read this field when they run,
         * rather than capturing its value.
         */
        private YearDestination place;

        public PlaceImageViewHolder(
                @NonNull CardItemBinding2 binding,
                Activity activity,
                SparseArray<Uri> uriCache,
                OnPlaceImageListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.activity = activity;
            this.uriCache = uriCache;
            this.listener = listener;
        }

        Activity getActivity() {
            return activity;
        }

        CardItemBinding2 getBinding() {
            return binding;
        }

        SparseArray<Uri> getUriCache() {
            return uriCache;
        }

        /**
         * These package-level methods let PlaceImageCallback reach the private loaders.
         */
        void loadCachedImage(Activity activity, Uri uri) {
            loadImage(activity, uri);
        }

        void refreshClicks() {
            setClickListeners();
        }

        /**
         * Does nothing once the activity is gone. Coil shows the placeholder while loading and
         * crossfades to the photo, and the click listeners are set again afterwards.
         */
        private void loadImage(Activity activity, Uri uri) {
            if (!AppUtils.isActivityAlive(activity)) return;
            binding.badge.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(
                    new ImageRequest.Builder(activity)
                            .data(uri)
                            .crossfade(true)
                            .placeholder(R.drawable.ezoicliger)
                            .target(binding.badge)
                            .build());
            setClickListeners();
        }

        private void setClickListeners() {
            // The URI is looked up at click time, so it is null when no photo has been cached yet
            // for the row's current position.
            itemView.setOnClickListener(v
                    -> listener.onImageClick(
                    place, binding.badge,
                    uriCache.get(getAbsoluteAdapterPosition())));

            itemView.setOnLongClickListener(v -> {
                listener.onImageLongClick(
                        place, binding.badge,
                        uriCache.get(getAbsoluteAdapterPosition()));
                return true;
            });
        }

        /**
         * Hides the count frame first, so a recycled holder does not keep the previous place's
         * count. The place is copied into boundPlace, and the posted update is dropped if the
         * holder has been bound to another place meanwhile. Each call makes its own one-thread
         * executor and shuts it down at once; the submitted task still finishes, and then the
         * thread ends.
         */
        private void loadPinnedCount() {
            binding.cardFrame.setVisibility(View.GONE);
            final YearDestination boundPlace = place;

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                long placeId = PlaceDao.findIdByName(
                        boundPlace.getLocation(), boundPlace.getName());

                // A negative id means no saved place matches that location and name. A zero count
                // leaves the frame hidden.
                if (placeId > -1) {
                    int count = ActivityDao.countByTrip(placeId);
                    if (count > 0) {
                        binding.cardFrame.post(() -> {
                            if (place != boundPlace) return;
                            TextView view = (TextView)
                                    binding.cardFrame.getChildAt(0);
                            // A count of 1 gives "1 pinned item" and a count of 3 gives "3 pinned
                            // items", through Inflector pluralization.
                            view.setText(count + " pinned "
                                    + Inflector.getInstance().pluralize("item", count));
                            binding.cardFrame.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
            executor.shutdown();
        }

        private void bindImage(CountryFlags imageLoader,
                               String location) {
            // The country is the text after the first comma, trimmed. "Lyon, France" gives
            // "France", "Lyon, Auvergne, France" gives "Auvergne, France", and a location without
            // a comma is used whole. A null location or a missing flag URL clears the icon, so an
            // old flag is not left behind.
            if (location == null) {
                binding.icon.setImageDrawable(null);
                return;
            }

            String country = location.contains(",")
                    ? location.substring(location.indexOf(",") + 1).trim()
                    : location;
            String flagUrl = imageLoader
                    .getFlagUrlForName(country);

            if (flagUrl == null) {
                binding.icon.setImageDrawable(null);
                return;
            }

            ImageLoaderHolder.loadImage(Uri.parse(flagUrl),
                    binding.icon);
        }

        /**
         * Uses the cached URI for this position if there is one. Otherwise it starts a photo
         * search with the given terms and lets PlaceImageCallback apply the result later.
         */
        private void resolveImage(String[] tags, int position) {
            Uri uri = uriCache.get(position);
            if (uri == null) {
                new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                        .setActivity(activity).setSize(2)
                        .setSearchTerms(tags)
                        .setListener(new PlaceImageCallback(this, position))
                        .build())
                        .load();
            } else {
                loadImage(activity, uri);
            }
        }

        /**
         * The place is stored first because the listeners and the pinned-count check read it.
         * Listeners are set right away, so the card is clickable before any photo arrives.
         */
        public void bind(YearDestination place,
                         CountryFlags imageLoader) {
            this.place = place;
            ImageLoaderHolder.loadImage(
                    2131231660,
                    binding.thumbnail);
            setClickListeners();
            resolveImage(new String[]{place.getName(), place.getName()},
                    getAbsoluteAdapterPosition());
            loadPinnedCount();
            bindImage(imageLoader, place.getLocation());
            // Shows the name large and bold, followed by the location, in one TextView.
            binding.subtitleText.setText(Html.fromHtml(
                    "<big><b>" + place.getName() + "</b></big> " +
                            place.getLocation(), Html.FROM_HTML_MODE_LEGACY));
            binding.dateText.setText(place.getDescription());
            binding.titleText.setText(place.getTouristCount() + " tourists");
        }
    }

    public interface OnPlaceImageListener {
        void onImageClick(YearDestination item,
                          View transitionView,
                          Uri uri);
        void onImageLongClick(YearDestination item,
                              View transitionView,
                              Uri uri);
    }

    public PlaceListAdapter(Activity activity,
                             List<YearDestination> items,
                             OnPlaceImageListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.imageLoader = new CountryFlags(activity);
        this.uriCache = new SparseArray<>();
        // The stable ids come from getItemId below.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding2 binding = CardItemBinding2
                .inflate(inflater, parent, false);
        return new PlaceImageViewHolder(
                binding, activity, uriCache, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // onCreateViewHolder only ever builds PlaceImageViewHolder, so this cast holds.
        PlaceImageViewHolder placeHolder = (PlaceImageViewHolder) holder;
        placeHolder.bind(items.get(position), imageLoader);
    }

    @Override
    public long getItemId(int position) {
        YearDestination place = items.get(position);
        // The id is the String hash of location followed by name, widened to long. For example,
        // location "France" and name "Lyon" hash the string "FranceLyon".
        return (place.getLocation() + place.getName()).hashCode();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PlaceImageViewHolder viewHolder = (PlaceImageViewHolder) holder;
        CoilUtils.dispose(viewHolder.binding.badge);
        viewHolder.binding.badge.setImageDrawable(null);
    }
}
