package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;

import app.imagery.ServiceSettings;
import app.util.AppUtils;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.google.maps.FindPlaceFromTextRequest;
import com.google.maps.GeoApiContext;
import com.google.maps.PlacesApi;
import com.google.maps.errors.ApiException;
import com.google.maps.model.PlaceDetails;
import com.google.maps.model.PlacesSearchResult;

import java.io.IOException;

/**
 * Takes the details a place lookup of the AI article screens returned (the lookup runs on a
 * worker thread, so no activity is at hand) and opens the place's details screen for them.
 */
public final class PlaceDetailsHandler {
    private PlaceDetailsHandler() {}

    public static void handle(PlaceDetails details) {
        Context context = MainApplication.getAppContext();
        context.startActivity(new Intent(context, PlaceDetailsActivity.class)
                .putExtra("placeId", details.placeId)
                .putExtra("hideAddToFav", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Finds the place by the name a card or chip shows, fetches its details and opens them. Throws
     * when nothing is found or the lookup fails; the context is shut down either way.
     */
    public static void handleByName(String name) throws ApiException, InterruptedException, IOException {
        GeoApiContext context = new GeoApiContext.Builder().apiKey(AppUtils.ApiKeys.key)
                .baseUrlOverride(ServiceSettings.url("https://maps.googleapis.com")).build();
        try {
            PlacesSearchResult[] candidates = PlacesApi.findPlaceFromText(context, name, FindPlaceFromTextRequest.InputType.TEXT_QUERY).await().candidates;
            if (candidates == null || candidates.length == 0) {
                throw new IOException("No place found");
            }
            handle(PlacesApi.placeDetails(context, candidates[0].placeId).await());
        } finally {
            context.shutdown();
        }
    }
}
