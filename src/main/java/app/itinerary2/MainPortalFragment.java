package app.itinerary2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapters.TravelDestinationAdapter;
import app.imagery.GeocodingHelper;
import app.imagery.RandomPhotoLoader;
import app.util.SnackbarUtils;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.AIDestinationsRecommenderActivity;
import com.dramevio.travelace.activities.AIItineraryGeneratorActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.activities.SavedPlacesActivity;
import com.dramevio.travelace.activities.TravelDestinationsActivity;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;

import trip.planner.ui.NewTripBottomSheet;

/**
 * Page 0 of the main screen: the header picture with its tagline, the destination search bar,
 * the recommender button and the new-trip buttons. MainActivity, QuadPageAdapter and the
 * first-run tutorial reach it through the members below.
 */
public class MainPortalFragment extends Fragment {
    private NestedScrollView scrollView;
    private ImageView mainImage;
    private TextView tagline;
    private View searchBar;
    private View recommenderButton;
    private ViewGroup newTripButtons;
    private Place selectedPlace;
    private SelectedPlace selectedLocation;
    private LatLngBounds viewport;
    private String pendingTagline;
    private ActivityResultLauncher<Intent> destinationLauncher;

    public MainPortalFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragment is started, as the activity result API requires.
        // The destination search answers with the trip kind picked on its sheet: open it there.
        destinationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("destination")) {
                openNewTrip(requireActivity(), data.getBooleanExtra("isTripWizard", false) ? 0 : data.getBooleanExtra("isBlankTrip", false) ? 1
                        : data.getBooleanExtra("isDayTrip", false) ? 2 : 3, data.getStringExtra("destination"), data.getParcelableExtra("location"));
            }
            refresh();
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_portal, container, false);
        scrollView = view.findViewById(R.id.portalScroll);
        mainImage = view.findViewById(R.id.portalMainImage);
        tagline = view.findViewById(R.id.portalTagline);
        searchBar = view.findViewById(R.id.portalSearchBar);
        recommenderButton = view.findViewById(R.id.portalRecommenderButton);
        newTripButtons = view.findViewById(R.id.portalNewTripButtons);
        if (pendingTagline != null) {
            tagline.setText(pendingTagline);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar follows the scroll while the portal is the current page.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateToolbarAlpha(getScrollFraction(), 0);
            }
        });
        setupPortal();
    }

    /** Wires the portal's buttons and the FAB; called as the view is created and once the start is over. */
    public void setupPortal() {
        if (getView() == null) return;
        searchBar.setOnClickListener(v -> startActivity(new Intent(requireContext(), PlaceSearchActivity.class)));
        recommenderButton.setOnClickListener(v -> startActivity(new Intent(requireContext(), AIDestinationsRecommenderActivity.class)));
        newTripButtons.getChildAt(0).setOnClickListener(v -> startNewTrip());
        newTripButtons.getChildAt(1).setOnClickListener(v -> destinationLauncher.launch(new Intent(requireContext(), MyTripsActivity.class)));
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setFabClickListener(this::startNewTrip);
        }
    }

    public void loadPortalContent() {
        refresh();
    }

    /** Re-reads what the portal shows after a trip or journal entry changed. */
    public void refresh() {
        if (getView() == null) return;
        newTripButtons.setVisibility(View.VISIBLE);
    }

    public void setMainImage(Drawable drawable) {
        if (mainImage != null) {
            mainImage.setImageDrawable(drawable);
        }
    }

    public void setBackgroundUri(Uri uri) {
        if (mainImage != null && uri != null) {
            mainImage.setImageURI(uri);
        }
    }

    public void clearMainImage() {
        if (mainImage != null) {
            mainImage.setImageResource(R.drawable.bkgd_general);
        }
    }

    public void setTagline(String text) {
        pendingTagline = text;
        if (tagline != null) {
            tagline.setText(text);
        }
    }

    /** 0 at the top of the portal, 1 once the header picture has scrolled out of sight. */
    public float getScrollFraction() {
        if (scrollView == null || mainImage == null || mainImage.getHeight() == 0) {
            return 0f;
        }
        return Math.min(1f, scrollView.getScrollY() / (float) mainImage.getHeight());
    }

    public void openSavedPlaces() {
        destinationLauncher.launch(new Intent(requireContext(), SavedPlacesActivity.class));
    }

    public Place getSelectedPlace() {
        return selectedPlace;
    }

    public SelectedPlace getSelectedLocation() {
        return selectedLocation;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }

    public ActivityResultLauncher<Intent> getDestinationLauncher() {
        return destinationLauncher;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public View getRecommenderButton() {
        return recommenderButton;
    }

    public ViewGroup getNewTripButtons() {
        return newTripButtons;
    }

    /** Offers the trip types for the destination chosen on the portal, if any. */
    public void startNewTrip() {
        String name = selectedPlace != null ? selectedPlace.getDisplayName()
                : selectedLocation != null ? selectedLocation.getName() : null;
        LatLng location = selectedPlace != null ? selectedPlace.getLocation()
                : selectedLocation != null ? selectedLocation.getLocation() : null;
        NewTripBottomSheet.showDestinationSheet(getParentFragmentManager(), name, location, viewport);
    }

    /**
     * Opens NewTripActivity for the trip type picked in the sheet, coded as NewTripBottomSheet's
     * other listeners read it: 0 step-by-step wizard, 1 blank, 2 day trip; 3 opens the AI itinerary
     * generator instead (on the sheet's destination, its country found as they find it, or on its
     * name alone when it has no location); with no destination name (the sheet's "Trip Location"),
     * whose form needs one, it opens the destination search, whose sheet's pick comes back to the
     * launcher and opens here on the destination chosen.
     */
    public void openNewTrip(Activity activity, int optionId, String cityName, LatLng latLng) {
        if (optionId == 3) {
            if (cityName == null || cityName.equals("Trip Location")) destinationLauncher.launch(new Intent(activity, TravelDestinationsActivity.class));
            else if (latLng == null) {
                // No location to find its country by: the name alone, with an empty country (the generator's prompt refuses null).
                TravelDestinationAdapter.Destination named = new TravelDestinationAdapter.Destination(cityName, null, null);
                named.country = "";
                AIItineraryGeneratorActivity.startWithDestination(activity, named, null);
            } else GeocodingHelper.reverseGeocode(latLng, new GeocodingHelper.ReverseGeocodeCallback() {
                @Override
                public void onResult(String address, String country, String locality) {
                    AIItineraryGeneratorActivity.startWithDestination(activity, new TravelDestinationAdapter.Destination(cityName, country, null), null);
                }

                @Override
                public void onFailure(String message) {
                    activity.runOnUiThread(() -> SnackbarUtils.showShortSnackbar(activity, "Failed to acquire location details"));
                }
            });
            return;
        }
        Intent planTrip = new Intent(activity, NewTripActivity.class);
        if (optionId == 0) {
            planTrip.putExtra("isStepByStepWizardTrip", true);
        } else if (optionId == 1) {
            planTrip.putExtra("isBlankTrip", true);
        } else if (optionId == 2) {
            planTrip.putExtra("isDayTrip", true);
        }
        if (latLng != null) {
            planTrip.putExtra("placeName", cityName);
            planTrip.putExtra("placeLocationBounds", viewport != null ? viewport : new LatLngBounds(latLng, latLng));
        }
        destinationLauncher.launch(planTrip);
    }

    /**
     * Resolves a destination card's city to a location and hands it to the listener, then offers
     * the new-trip sheet for it.
     */
    public static void showDestinationBottomSheet(FragmentActivity activity, Place place, View anchor,
                                                  TravelDestinationAdapter.Destination item,
                                                  DestinationResolvedListener listener) {
        if (place != null) {
            listener.onResolved(place.getLocation(), place.getDisplayName(), place.getViewport());
            NewTripBottomSheet.showDestinationSheet(activity.getSupportFragmentManager(), place.getDisplayName(), place.getLocation(), place.getViewport());
            return;
        }
        GeocodingHelper.geocode(item.cityName + ", " + item.country, new GeocodingHelper.GeocodeCallback() {
            @Override
            public void onResult(LatLng latLng, String address, LatLngBounds bounds) {
                listener.onResolved(latLng, item.cityName, bounds);
                NewTripBottomSheet.showDestinationSheet(activity.getSupportFragmentManager(), item.cityName, latLng, bounds);
            }

            @Override
            public void onFailure(String error) {
                activity.runOnUiThread(() -> SnackbarUtils.showShortSnackbar(activity, "Failed to acquire location details"));
            }
        });
    }

    public interface DestinationResolvedListener {
        void onResolved(LatLng location, String name, LatLngBounds viewport);
    }

    /** The header picture with the credit of its photographer, when it has one. */
    public static class MediaBackground {
        public final Drawable drawable;
        public final RandomPhotoLoader.PhotoSource source;
        public final String userName;
        public final String userUrl;

        public MediaBackground(Drawable drawable) {
            this(drawable, null, null, null);
        }

        public MediaBackground(Drawable drawable, RandomPhotoLoader.PhotoSource source, String userName, String userUrl) {
            this.drawable = drawable;
            this.source = source;
            this.userName = userName;
            this.userUrl = userUrl;
        }
    }

    /** A destination chosen on the portal by name rather than as a Place. */
    public static class SelectedPlace {
        private final String name;
        private final String country;
        private final LatLng location;
        private final LatLngBounds viewport;

        public SelectedPlace(String name, String country, LatLng location, LatLngBounds viewport) {
            this.name = name;
            this.country = country;
            this.location = location;
            this.viewport = viewport;
        }

        public String getName() { return name; }

        public String getCountry() { return country; }

        public LatLng getLocation() { return location; }

        public LatLngBounds getViewport() { return viewport; }
    }
}
