/*
 * Shows trip plans as cards with a country flag, a resolved city or title line, a date range and a
 * photo found by country and city. Photo Uris are kept in a static map keyed by trip id and shared
 * by every adapter instance, so a trip's photo is fetched once and then reused across rebinds.
 * Each holder stores the last shown Uri as the tag of imageThree. Its click, long-press and
 * imageTwo handlers read the bound route and that tag when they fire.
 */
package app.travel.ui;

import app.database.TravelDbHelper.TripPlan;

import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import app.ui.binding.CardItemBinding5;

import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import app.util.TripActions;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.HashMap;
import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {

   private final List<TripPlan> routes;
    /**
     * Static, so entries outlive the adapter. It is filled only from a successful onPhoto while
     * the activity is alive.
     */
    private static final HashMap<Long, Uri> thumbnailCache = new HashMap<>();
    private final ActivityResultLauncher<Intent> helper;
    private final Activity activity;

    public RouteAdapter(Activity activity, ActivityResultLauncher<Intent> helper, List<TripPlan> routes) {
        this.activity = activity;
        this.helper = helper;
        this.routes = routes;
        // Item ids are the TripPlan ids, the same keys used by the thumbnail map.
        setHasStableIds(true);
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemBinding5 binding = CardItemBinding5.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RouteViewHolder(binding, activity, helper);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        holder.bind(routes.get(position));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public long getItemId(int position) {
        return routes.get(position).id;
    }

    public static class RouteViewHolder extends RecyclerView.ViewHolder {

        private final Activity activity;
        private final CardItemBinding5 binding;
        private TripPlan route;

        public RouteViewHolder(CardItemBinding5 binding, Activity activity, ActivityResultLauncher<Intent> helper) {
            super(binding.getRoot());
            FontUtils.applyTypeface(binding.getRoot());
            this.binding = binding;
            this.activity = activity;

            // Listeners are set once in the constructor and read the route field when they fire,
            // so they follow whatever bind set last.
            itemView.setOnClickListener(v -> activity.startActivity(
                    TripActions.tripIntent(activity, route.id)));
            itemView.setOnLongClickListener(v -> {
                // The Uri comes from the view tag, set wherever a trip photo is shown.
                TripActions.onTripActionSelected(activity, helper, route, binding.imageThree,
                        (Uri) binding.imageThree.getTag());
                return true;
            });

            // Tapping imageTwo opens the same trip actions as a long press.
            binding.imageTwo.setOnClickListener(v -> TripActions.onTripActionSelected(activity,
                    helper, route, binding.imageThree, (Uri) binding.imageThree.getTag()));
        }

        public void bind(TripPlan route) {
            this.route = route;
            // The resolved value in phone becomes the subtitle. When it is null, the route title
            // is shown instead and the tag is cleared, so trip actions receive a null Uri.
            String phone = TripActions.resolveCity(itemView.getContext(), route);
            if (phone == null) {
                phone = route.title;
                ImageLoaderHolder.loadImage(R.drawable.placeholder, binding.imageThree);
                binding.imageThree.setTag(null);
            } else {
                // The search terms are only the country when city is null, otherwise the country
                // followed by the city.
                String[] params = route.city == null
                        ? new String[]{route.country} : new String[]{route.country, route.city};
                // On a cache hit the photo is shown and tagged without calling the loader.
                if (getThumbnailCache().containsKey(route.id)) {
                    ImageLoaderHolder.loadImage(getThumbnailCache().get(route.id), binding.imageThree);
                    binding.imageThree.setTag(getThumbnailCache().get(route.id));
                } else {
                    new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                            .setActivity(activity)
                            .setImageView(binding.imageThree)
                            .setOrientation(1)
                            .setSearchTerms(params)
                            .setListener(new RandomPhotoLoader.PhotoListener() {
                                @Override
                                public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                    if (!AppUtils.isActivityAlive(activity)) {
                                        return;
                                    }
                                    // Views change only if this holder still shows the requested
                                    // route, but the Uri is cached in either case.
                                    if (RouteViewHolder.this.route == route) {
                                        ImageLoaderHolder.loadImage(result.getUri(), binding.imageThree);
                                        binding.imageThree.setTag(result.getUri());
                                    }
                                    getThumbnailCache().put(route.id, result.getUri());
                                }

                                @Override
                                public void onFailure(RandomPhotoLoader.PhotoSource source) {
                                    if (!AppUtils.isActivityAlive(activity)) {
                                        return;
                                    }
                                    ImageLoaderHolder.loadImage(R.drawable.placeholder, binding.imageThree);
                                }
                            })
                            .build()).load();
                }
            }
            // The flag loads on every bind, whichever photo path was taken.
            ImageLoaderHolder.loadImage(CountryFlags.getFlagUrl(itemView.getContext(), route.country), binding.imageOne);
            binding.subtitleText.setText(phone);
            binding.titleText.setText(route.getDateRangeText());
        }
    }

    /**
     * Package-private accessor for the shared map, used by the holder's callbacks.
     */
    static HashMap<Long, Uri> getThumbnailCache() {
        return thumbnailCache;
    }
}
