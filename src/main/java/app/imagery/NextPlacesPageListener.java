/*
 * Handles one page of a nearby places search and chains further pages. On status OK it parses the
 * page with parseNearbyList and appends it to the shared results list. When fetchAllPages is set
 * and the response has a next_page_token, it asks fetchNextNearbyPage for the next page with the
 * same list and callback; otherwise it delivers the list through onReady.
 */
package app.imagery;

import app.logging.Logger;
import timber.log.Timber;

import app.util.TripActions;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NextPlacesPageListener implements JsonHttpClient.JsonObjectCallback {

    final String locationString;
    final TripActions.PlaceSearchConfig config;
    /**
     * Shared by every page of one search; each page appends to it, so the callback receives all
     * places gathered so far.
     */
    final List results;
    final boolean fetchAllPages;
    final PlacesHelper.PlaceSearch.SearchCallback callback;
    final Map requestParams;

    NextPlacesPageListener(String locationString, TripActions.PlaceSearchConfig config, List results,
                             boolean fetchAllPages, PlacesHelper.PlaceSearch.SearchCallback callback,
                             Map requestParams) {
        this.locationString = locationString;
        this.config = config;
        this.results = results;
        this.fetchAllPages = fetchAllPages;
        this.callback = callback;
        this.requestParams = requestParams;
    }

    @Override
    public void onFailure(String responseString, int statusCode) {
        Timber.d("requestNextPageResults onFailure: %s", responseString);
        // An error becomes onFailure only while no page has produced results yet; after that the
        // partial list is delivered through onReady instead.
        if (results.isEmpty()) callback.onFailure(responseString.toString());
        else callback.onReady(results);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Timber.d("searchPlaces (requestNextPageResults) onSuccess");
        try {
            if (response.get("status").equals("OK")) {
                List placeList = PlacesHelper.PlaceSearch.parseNearbyList(response, locationString, config);
                if (placeList != null) results.addAll(placeList);
                Timber.d("onSuccess: %s", results.size());

                if (fetchAllPages && response.has("next_page_token")) {
                    PlacesHelper.PlaceSearch.fetchNextNearbyPage(results, response.getString("next_page_token"), locationString, config, true, callback);
                } else callback.onReady(results);
            } else {
                // A status other than OK stops paging but still delivers the places collected so
                // far through onReady, even if that list is empty.
                Timber.d("error requestNextPageResults: invalid request, RP => %s", requestParams);
                callback.onReady(results);
            }

        } catch (JSONException e) {
            Timber.e(e);
            if (results.isEmpty()) callback.onFailure(e.getMessage());
            else callback.onReady(results);
        }
    }

}
