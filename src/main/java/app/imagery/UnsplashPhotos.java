/*
 * Fetches photos and their photographer credits from the Unsplash API. fetchRandomPhoto asks
 * photos/random for one photo and picks its display size through sized, while fetchPhotoList asks
 * search/photos for a page of results. Both send the query, the orientation word from
 * PhotoSearchSupport.orientation and the ServiceSettings key through JsonHttpClient. Each JSON
 * answer or transport failure then becomes one call on the caller's callback.
 */
package app.imagery;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photos from Unsplash (also named UnsplashClient by callers): a random photo for a query, or a
 * page of search results, each with its photographer for the credit line.
 */
public abstract class UnsplashPhotos {
    /**
     * Base of both endpoints; the request paths are appended to it, so it keeps its trailing
     * slash.
     */
    static final String API = "https://api.unsplash.com/";

    public interface SinglePhotoCallback {
        /**
         * uri is the photo at the requested size and fullUri is always the full rendition;
         * creditName and creditUrl come from the user's name and the html entry of its links.
         */
        void onPhoto(Uri uri, Uri fullUri, String creditName, String creditUrl);

        void onFailure();
    }

    public interface PhotoListCallback {
        void onFailure();

        /**
         * The four lists are parallel: index i of each belongs to the same photo.
         */
        void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls);
    }

    static String sized(JSONObject urls, int size) {
        // Band 0 gives the small rendition, band 1 the regular one, and every other band the full
        // one. optString does not throw on a missing key, so a missing rendition does not fail the
        // request here.
        switch (PhotoSearchSupport.band(size)) {
            case 0: return urls.optString("small");
            case 1: return urls.optString("regular");
            default: return urls.optString("full");
        }
    }

    /** A random photo matching the query, in an orientation (0 any, 1 portrait, 2 landscape, 3 square) and size. */
    public static void fetchRandomPhoto(String query, int orientation, int size, SinglePhotoCallback callback) {
        JsonHttpClient.RequestBuilder b = new JsonHttpClient.RequestBuilder(API + "photos/random")
                .addParam("query", query)
                .addParam("client_id", ServiceSettings.ApiKeys.unsplashKey);
        // Same orientation words as the search call, so both requests filter alike.
        b.addParam("orientation", PhotoSearchSupport.orientation(orientation, "portrait", "landscape", "squarish"));
        b.build().getJsonObject(new JsonHttpClient.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject photo) {
                try {
                    JSONObject urls = photo.getJSONObject("urls");
                    JSONObject user = photo.getJSONObject("user");
                    // The full URL, user and links are read with getString or getJSONObject, so a
                    // photo lacking any of them throws and ends in onFailure; the sized URL does
                    // not.
                    callback.onPhoto(PhotoSearchSupport.uri(sized(urls, size)), PhotoSearchSupport.uri(urls.getString("full")),
                            user.optString("name"), user.getJSONObject("links").optString("html"));
                } catch (JSONException e) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String responseString, int statusCode) {
                callback.onFailure();
            }
        });
    }

    /** Up to count photos matching the query: small ones and full ones, with their credits. */
    public static void fetchPhotoList(String query, int orientation, int count, PhotoListCallback callback) {
        new JsonHttpClient.RequestBuilder(API + "search/photos")
                .addParam("query", query)
                .addParam("per_page", String.valueOf(count))
                .addParam("orientation", PhotoSearchSupport.orientation(orientation, "portrait", "landscape", "squarish"))
                .addParam("client_id", ServiceSettings.ApiKeys.unsplashKey)
                .build().getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray results = response.getJSONArray("results");
                            List<Uri> uris = new ArrayList<>(), full = new ArrayList<>();
                            List<String> names = new ArrayList<>(), links = new ArrayList<>();
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject p = results.getJSONObject(i);
                                JSONObject urls = p.getJSONObject("urls"), user = p.getJSONObject("user");
                                // Search results always use the small rendition, since this call
                                // takes no size argument.
                                uris.add(PhotoSearchSupport.uri(urls.getString("small")));
                                full.add(PhotoSearchSupport.uri(urls.getString("full")));
                                names.add(user.optString("name"));
                                links.add(user.getJSONObject("links").optString("html"));
                            }
                            // An empty result page is reported as failure, so onPhotos only
                            // receives non-empty lists; a JSONException on any one photo drops the
                            // whole page.
                            if (uris.isEmpty()) callback.onFailure();
                            else callback.onPhotos(uris, full, names, links);
                        } catch (JSONException e) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(String responseString, int statusCode) {
                        callback.onFailure();
                    }
                });
    }
}
