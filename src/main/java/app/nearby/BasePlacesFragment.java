/*
 * Shared logic for the nearby-place tabs: each subclass supplies search types and singular and
 * plural labels, and NearbyFragment drives searches through searchNearby. Results go to a
 * PlaceResultCallback or a TopPlaceResultCallback. These call back into showTopPlace to fill the
 * highlight card with the top rated place, and into indexOfPlace to drop that place from the grid
 * list. The callbacks set adapter and loaded, which NearbyFragment later reads for counts,
 * filtering and sorting.
 */
package app.nearby;

import app.adapters.ItemListAdapter;

import app.dialog.LocationPickerFragment;
import app.dialog.MediaResourceDialog;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.DistanceUnits;
import app.imagery.PlacesHelper.PlaceSearch;

import app.ui.binding.DashboardBinding2;

import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
Base for the nearby places tabs: shows the top rated place in a card and the
remaining places in a two column list.
 */
public abstract class BasePlacesFragment extends Fragment {
    /**
     * Built by configureSearch in onCreate: nearby-search mode with the lodging and spa types. It
     * is passed along with searchTypes() on every non-attraction search, so it must exist before
     * searchNearby runs.
     */
    protected TripActions.PlaceSearchConfig searchRequest;

    /**
     * Receives true when a search returned a list, even an empty one. It receives false when the
     * fragment is not added, the search failed or the list was null.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    protected DashboardBinding2 binding;
    /**
     * Set to true by a result callback once any non-null list arrives and never reset here, so
     * after the first success NearbyFragment only checks for movement on tab changes.
     */
    protected boolean loaded = false;
    /**
     * Set on the UI thread by a result callback; stays null until a search succeeds with a list,
     * and for attractions only a non-empty list sets it.
     */
    protected ItemListAdapter adapter;

    // Used by the search callbacks.
    static String topPlaceId(BasePlacesFragment fragment, List list) {
        return fragment.showTopPlace(list);
    }

    /**
     * Returns -1 when id is null or absent, which the callbacks treat as nothing to remove.
     */
    static int findPlaceIndex(BasePlacesFragment fragment, List list, String id) {
        return fragment.indexOfPlace(list, id);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports false at once, with no search, if the fragment is not added. Attractions use
     * searchNearby with a fixed type; every other tab uses searchTypes() together with
     * searchRequest. Both pass the same 1500 radius.
     */
    public void searchNearby(LatLng location, ResultCallback callback) {
        if (!isAdded()) {
            callback.onResult(false);
            return;
        }

        // Hides the top-place card before new results arrive; showTopPlace animates it in again
        // only when a rated top place is found.
        binding.card.post(() -> {
            binding.card.setVisibility(View.GONE);
        });

        if (this instanceof AttractionsFragment) {
            PlaceSearch.searchNearby(location, "tourist_attraction", 1500,
                    new TopPlaceResultCallback(this, callback));
        } else {
            PlaceSearch.searchNearbyTypes(location, searchTypes(), searchRequest, 1500,
                    new PlaceResultCallback(this, callback));
        }
    }

    /**
     * Linear scan by place id; with a null id (no rated top place) equals never matches, so the
     * result is -1.
     */
    private int indexOfPlace(List list, String id) {
        for (int i = 0; i < list.size(); i++) {
            PlaceSearch.PlaceResult place = (PlaceSearch.PlaceResult) list.get(i);

            if (place.getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the id of the first place after TripActions.sortByScore if that place has a rating,
     * else null, and null for an empty list. The list is copied before sorting, so the caller's
     * order stays intact for the later index lookup and removal. Example: if sorting puts B first
     * and B is rated, the card shows B and B's id is returned; if B has no rating, null is
     * returned and the card stays hidden.
     */
    private String showTopPlace(List list) {
        if (list.isEmpty()) {
            return null;
        }

        List results = new ArrayList(list);

        TripActions.sortByScore(results);

        PlaceSearch.PlaceResult top = (PlaceSearch.PlaceResult) results.get(0);

        if (top.hasRating()) {
            // The label first reads just Top plus the label. Once the walking directions lookup
            // returns a non-null result, it is replaced with the distance, rounded to two decimals
            // in the preferred units, and the duration. durationSeconds times 1000L gives
            // milliseconds, so 600 seconds becomes 600000.
            binding.labelFirst.setText(Html.fromHtml("Top " + placeLabel(), Html.FROM_HTML_MODE_LEGACY));

            // Try resolve distance for top spot.

            PlacesHelper.Directions.calculateTravelDistance(getContext(),
                    top.getId(), "walking", result -> {
                        if (result != null) {
                            binding.labelFirst.post(() -> {
                                binding.labelFirst.setText(Html.fromHtml("Top " + placeLabel() +
                                        "<small>" + " \u2022 " +
                                        AppUtils.roundDouble(DistanceUnits.toPreferredUnits(
                                                result.distanceMeters), 2) +
                                        DistanceUnits.getUnitLabel() +
                                                " in " + TimeFormatter.formatDurationLong(result.
                                                durationSeconds * 1000L) + "</small>",
                                        Html.FROM_HTML_MODE_LEGACY));

                                binding.labelFirst.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.flag_card_white, 0);

                            });
                        }
                    });

            // The card content is filled 1500 ms later. The icon goes to imageFirst at once, but
            // the photos load only after the photo set reports ready.
            binding.card.postDelayed(() -> {
                ImageLoaderHolder.loadImage(top.getIconUri(), binding.imageFirst);

                top.getPhotoSet().whenReady(() -> {
                    binding.card.post(() -> {
                        ImageLoaderHolder.loadTransformedNoCache(top.getPhotoSet().getUrl(
                                0, 340), binding.imageSecond);
                        binding.imageSecond.setVisibility(View.VISIBLE);

                        // Photo slots follow the photo count: one photo fills only imageSecond,
                        // two add imageThird, three add imageFourth, and four or more fill
                        // imageFifth too. At most the first four photos appear, and each visible
                        // extra photo opens the reviews photo dialog on tap.
                        if (top.getPhotoSet().size() == 1) {
                            binding.imageThird.setVisibility(View.GONE);
                            binding.imageFourth.setVisibility(View.GONE);
                            binding.imageFifth.setVisibility(View.GONE);
                        } else {
                            ImageLoaderHolder.loadTransformedNoCache(top.getPhotoSet().getUrl(
                                    1, 280), binding.imageThird);
                            binding.imageThird.setVisibility(View.VISIBLE);

                            binding.imageThird.setOnClickListener(v -> {
                                MediaResourceDialog.showPhotoRefs(getActivity(),
                                        null, top.getReviews());
                            });

                            if (top.getPhotoSet().size() == 2) {
                                binding.imageFourth.setVisibility(View.GONE);
                                binding.imageFifth.setVisibility(View.GONE);
                            } else {
                                ImageLoaderHolder.loadTransformedNoCache(top.getPhotoSet().getUrl(
                                        2, 280), binding.imageFourth);
                                binding.imageFourth.setVisibility(View.VISIBLE);

                                binding.imageFourth.setOnClickListener(v -> {
                                    MediaResourceDialog.showPhotoRefs(getActivity(),
                                            null, top.getReviews());
                                });

                                if (top.getPhotoSet().size() == 3) {
                                    binding.imageFifth.setVisibility(View.GONE);
                                } else {
                                    ImageLoaderHolder.loadTransformedNoCache(top.
                                            getPhotoSet().getUrl(3, 280), binding.imageFifth);
                                    binding.imageFifth.setVisibility(View.VISIBLE);

                                    binding.imageFifth.setOnClickListener(v -> {
                                        MediaResourceDialog.showPhotoRefs(getActivity(),
                                                null, top.getReviews());
                                    });
                                }
                            }
                        }

                        binding.primaryButton.setOnClickListener(v -> {
                            MediaResourceDialog.showPhotoRefs(getActivity(),
                                    null, top.getReviews());
                        });
                    });
                });

                binding.labelSecond.setText(top.getName());
                binding.labelThird.setText(Html.fromHtml("<b>" + top.getRating() + "</b>" +
                        " (" + top.getUserRatingCount() + ")", Html.FROM_HTML_MODE_LEGACY));

                binding.secondaryButton.setOnClickListener(v -> {
                    LocationPickerFragment.newInstanceWithTitle(top.getLocation(),
                            top.getName()).show(getChildFragmentManager(), "Location Viewer");
                });

                // Tapping the card's first child opens the place details, with imageSecond as the
                // shared transition view.
                binding.card.getChildAt(0).setOnClickListener(v -> {
                    PlaceDetailsActivity.launchWithPlaceIdTransition(getActivity(),
                            top.getId(), binding.imageSecond);
                });

                TransitionManager.beginDelayedTransition(binding.getRoot());
                GroupUtils.animateIn(binding.card);
            }, 1500L);
            return top.getId();
        }
        return null;
    }

    /**
     * Two-column grid with zero spacing; fixed size tells the RecyclerView that item changes do
     * not alter its own size.
     */
    protected void setupRecycler() {
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.addItemDecoration(new GroupUtils.SpacingItemDecoration(0));
        binding.recyclerView.setHasFixedSize(true);
    }

    protected abstract List searchTypes();
    protected abstract String placeLabel();
    protected abstract String placesLabel();

    /**
     * Subclasses pass their freshly inflated binding here so the typeface is applied across the
     * whole layout.
     */
    protected void bindLayout(DashboardBinding2 layout) {
        this.binding = layout;
        FontUtils.applyTypeface(layout.getRoot());
    }

    /**
     * Called when radioFirst is checked; assumes a search has already set adapter.
     */
    public void expandAll() {
        adapter.sortByOrder();
    }

    public void collapseAll() {
        adapter.sortByDate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureSearch();
    }

    private void configureSearch() {
        this.searchRequest = new TripActions.PlaceSearchConfig();
        this.searchRequest.setMode(TripActions.PlaceSearchConfig.SearchMode.NEARBY_SEARCH);
        this.searchRequest.addTypes("lodging", "spa");
    }
}
