/*
 * Shared base for destination tabs: it holds the root view and the destination, keeps the
 * destination across state saves, and offers deferred bottom padding and location lookup.
 * Subclasses assign container when their view is built, and it is cleared in onDestroyView, so
 * later code must check it for null. loadLocation either reports a given point at once or geocodes
 * the destination's city and country and reports through the callback.
 */
package trip.planner.ui;

import app.adapters.TravelDestinationAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.imagery.GeocodingHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Base fragment for a tab bound to a travel destination.
 */
public abstract class BaseDestinationFragment extends Fragment {
    /**
     * Root view of the tab; set by subclasses in onCreateView and nulled when the view is
     * destroyed.
     */
    protected ViewGroup container;

    protected TravelDestinationAdapter.Destination travelDestination;

    /**
     * Padding asked for before the view existed; a subclass passes it back to addBottomPadding
     * once its view is built.
     */
    protected int pendingBottomPadding = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        travelDestination = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (travelDestination != null) {
            outState.putParcelable("travelDestination", travelDestination);
        }
    }

    /**
     * Waits 2000 ms on the main thread, then pads the bottom by pxHeight plus the sneak-peek
     * dimension: 48 px with a dimension that resolves to 56 px gives 104 px. Clipping is turned
     * off so content can scroll into the padding. Zero or negative heights do nothing.
     */
    public void addBottomPadding(final int pxHeight) {
        if (pxHeight > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> {
                    if (container != null) {
                        int paddingToBeApplied = pxHeight + getResources().getDimensionPixelSize(R.dimen.sneakpeek_height);
                        container.setPadding(0, 0, 0, paddingToBeApplied);
                        container.setClipToPadding(false);
                    } else {
                        // View not created yet; keep the padding to apply it later
                        pendingBottomPadding = pxHeight;
                    }
                }, 2000);
        }
    }

    protected TravelDestinationActivity getTravelActivity() {
        return (TravelDestinationActivity) getActivity();
    }

    protected void loadLocation(PlaceLocationCallback callback, LatLng target) {
        // With no target the destination must be set, because its city and country form the
        // geocoding query, e.g. "Paris France"; a failed lookup reaches onLocationUnavailable.
        if (target == null) {
            GeocodingHelper.geocode(travelDestination.cityName + " " + travelDestination.country, new GeocodingHelper.GeocodeCallback() {
                @Override
                public void onResult(LatLng location, String formattedAddress, LatLngBounds bounds) {
                    callback.onLocationFound(location, formattedAddress);
                }

                @Override
                public void onFailure(String error) {
                    callback.onLocationUnavailable();
                }
            });
        } else {
            // A known point is reported synchronously, with no formatted address.
            callback.onLocationFound(target, null);
        }
    }

    protected interface PlaceLocationCallback {
        void onLocationFound(LatLng location, String formattedAddress);

        void onLocationUnavailable();
    }
}
