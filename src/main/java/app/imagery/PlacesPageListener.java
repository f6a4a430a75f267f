/*
 * Handles one page of a text places search and chains further pages into one shared results list.
 * An OK page is parsed with parsePlaceList using the search options and appended. If fetchAllPages
 * is set and a next_page_token exists, fetchNextTextPage loads the next page with the same list
 * and callback; otherwise onReady delivers the list.
 */
package app.imagery;

import app.logging.Logger;
import timber.log.Timber;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PlacesPageListener implements JsonHttpClient.JsonObjectCallback {

    final PlacesHelper.PlaceSearch.SearchOptions options;
    final List results;
    final boolean fetchAllPages;
    final PlacesHelper.PlaceSearch.SearchCallback callback;
    final Map requestParams;

    PlacesPageListener(PlacesHelper.PlaceSearch.SearchOptions options, List results,
                           boolean fetchAllPages, PlacesHelper.PlaceSearch.SearchCallback callback,
                           Map requestParams) {
        this.options = options;
        this.results = results;
        this.fetchAllPages = fetchAllPages;
        this.callback = callback;
        this.requestParams = requestParams;
    }

    @Override
    public void onFailure(String responseString, int statusCode) {
        Timber.d("requestNextPageResults onFailure: %s", responseString);
        // An HTTP failure or JSON error reports onFailure only while results is empty; once any
        // page has added places, the partial list goes to onReady.
        if (results.isEmpty()) callback.onFailure(responseString);
        else callback.onReady(results);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Timber.d("searchPlaces (requestNextPageResults) onSuccess");
        try {
            if (response.get("status").equals("OK")) {
                List placeList = PlacesHelper.PlaceSearch.parsePlaceList(response, options);
                if (placeList != null) results.addAll(placeList);
                Timber.d("onSuccess: %s", results.size());

                if (fetchAllPages && response.has("next_page_token")) {
                    PlacesHelper.PlaceSearch.fetchNextTextPage(results, response.getString("next_page_token"), options, true, callback);
                } else {
                    callback.onReady(results);
                }
            } else {
                // A status other than OK ends paging through onReady, so an empty list can arrive
                // as a success.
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
