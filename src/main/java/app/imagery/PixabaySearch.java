package app.imagery;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photos and videos from Pixabay (also named PixabayClient by callers). Results arrive as
 * PhotoFetcher.PhotoResult / VideoResult through PhotoFetcher.FetchCallback.
 */
public abstract class PixabaySearch {
    static final String API = "https://pixabay.com/api/";

    static JsonHttpClient request(String path, String query, int count, int orientation) {
        return new JsonHttpClient.RequestBuilder(API + path)
                .addParam("q", query)
                .addParam("per_page", String.valueOf(Math.max(3, count)))
                .addParam("orientation", PhotoSearchSupport.orientation(orientation, "vertical", "horizontal", null))
                .addParam("key", ServiceSettings.ApiKeys.pixabayKey)
                .build();
    }

    static List<PhotoFetcher.PhotoResult> photos(JSONObject response, int size) throws JSONException {
        JSONArray hits = response.getJSONArray("hits");
        List<PhotoFetcher.PhotoResult> list = new ArrayList<>();
        for (int i = 0; i < hits.length(); i++) {
            JSONObject h = hits.getJSONObject(i);
            String main = PhotoSearchSupport.band(size) == 2 ? h.getString("largeImageURL") : h.getString("webformatURL");
            list.add(new PhotoFetcher.PhotoResult(PhotoSearchSupport.uri(main), PhotoSearchSupport.uri(h.optString("previewURL")),
                    h.optString("user"), h.optString("pageURL")));
        }
        return list;
    }

    static JsonHttpClient.JsonObjectCallback each(PhotoFetcher.FetchCallback callback, Parser parser) {
        return new JsonHttpClient.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Object result;
                try {
                    result = parser.parse(response);
                } catch (JSONException e) {
                    result = null;
                }
                if (result == null || (result instanceof List && ((List) result).isEmpty())) callback.onFailed();
                else callback.onSuccess(result);
            }

            @Override
            public void onFailure(String responseString, int statusCode) {
                callback.onFailed();
            }
        };
    }

    interface Parser {
        Object parse(JSONObject response) throws JSONException;
    }

    static Object pick(List list) {
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    /** One photo (a PhotoResult) among the results, in an orientation and size. */
    public static void searchPhotos(String query, int orientation, int size, PhotoFetcher.FetchCallback callback) {
        request("", query, 20, orientation).getJsonObject(each(callback, r -> pick(photos(r, size))));
    }

    /** One photo of the default orientation. */
    public static void searchPhotosDefault(String query, int size, PhotoFetcher.FetchCallback callback) {
        searchPhotos(query, 0, size, callback);
    }

    /** Up to count photos (a List of PhotoResult). */
    public static void searchPhotoList(String query, int count, int size, PhotoFetcher.FetchCallback callback) {
        request("", query, count, 0).getJsonObject(each(callback, r -> {
            List<PhotoFetcher.PhotoResult> list = photos(r, size);
            return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
        }));
    }

    static List<PhotoFetcher.VideoResult> videos(JSONObject response) throws JSONException {
        JSONArray hits = response.getJSONArray("hits");
        List<PhotoFetcher.VideoResult> list = new ArrayList<>();
        for (int i = 0; i < hits.length(); i++) {
            JSONObject medium = hits.getJSONObject(i).getJSONObject("videos").getJSONObject("medium");
            list.add(new PhotoFetcher.VideoResult(PhotoSearchSupport.uri(medium.getString("url")),
                    PhotoSearchSupport.uri(medium.optString("thumbnail"))));
        }
        return list;
    }

    /** Up to count videos (a List of VideoResult); the activity and orientation are as the callers pass them. */
    public static void fetchVideos(Activity activity, String query, int count, int orientation, PhotoFetcher.FetchCallback callback) {
        request("videos/", query, count, orientation).getJsonObject(each(callback, r -> {
            List<PhotoFetcher.VideoResult> list = videos(r);
            return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
        }));
    }

    /** One video (a VideoResult) among the results. */
    public static void searchRandomVideo(String query, PhotoFetcher.FetchCallback callback) {
        request("videos/", query, 20, 0).getJsonObject(each(callback, r -> pick(videos(r))));
    }
}
