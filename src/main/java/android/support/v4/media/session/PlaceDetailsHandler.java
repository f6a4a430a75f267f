package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.google.maps.model.PlaceDetails;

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
}
