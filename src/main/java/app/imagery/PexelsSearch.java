package app.imagery;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photos and videos from Pexels (also named PexelsClient by callers), built with
 * {@code new Builder(query).setOrientation(o).setSize(s).build()}.
 */
public class PexelsSearch {
    static final String API = "https://api.pexels.com/";

    public interface PhotoCallback {
        void onPhoto(Uri uri, Uri fullUri, String creditName, String creditUrl);

        void onFailure();
    }

    public interface PhotoListCallback {
        void onFailure();

        void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls);
    }

    final String query;
    final int orientation, size;

    PexelsSearch(String query, int orientation, int size) {
        this.query = query;
        this.orientation = orientation;
        this.size = size;
    }

    public static class Builder {
        private final String query;
        private int orientation, size = 2;

        public Builder(String query) { this.query = query; }
        public Builder setOrientation(int orientation) { this.orientation = orientation; return this; }
        public Builder setSize(int size) { this.size = size; return this; }
        public PexelsSearch build() { return new PexelsSearch(query, orientation, size); }
    }

    private JsonHttpClient request(String path, int count) {
        return new JsonHttpClient.RequestBuilder(API + path)
                .addParam("query", query)
                .addParam("per_page", String.valueOf(count))
                .addParam("orientation", PhotoSearchSupport.orientation(orientation, "portrait", "landscape", "square"))
                .addHeader("Authorization", ServiceSettings.ApiKeys.pexelsKey)
                .build();
    }

    private String sized(JSONObject src) {
        switch (PhotoSearchSupport.band(size)) {
            case 0: return src.optString("small");
            case 1: return src.optString("medium");
            default: return src.optString("large");
        }
    }

    public void searchPhotos(int count, PhotoListCallback callback) {
        request("v1/search", count).getJsonObject(new JsonHttpClient.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray photos = response.getJSONArray("photos");
                    List<Uri> uris = new ArrayList<>(), full = new ArrayList<>();
                    List<String> names = new ArrayList<>(), links = new ArrayList<>();
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject p = photos.getJSONObject(i), src = p.getJSONObject("src");
                        uris.add(PhotoSearchSupport.uri(sized(src)));
                        full.add(PhotoSearchSupport.uri(src.getString("original")));
                        names.add(p.optString("photographer"));
                        links.add(p.optString("photographer_url"));
                    }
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

    /** One photo picked at random among the first results. */
    public void getRandomPhoto(PhotoCallback callback) {
        searchPhotos(15, new PhotoListCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls) {
                int i = new Random().nextInt(uris.size());
                callback.onPhoto(uris.get(i), fullUris.get(i), names.get(i), urls.get(i));
            }
        });
    }

    /** Up to count videos: a list of PhotoFetcher.VideoResult. */
    public void searchVideos(int count, PhotoFetcher.FetchCallback callback) {
        request("videos/search", count).getJsonObject(new JsonHttpClient.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray videos = response.getJSONArray("videos");
                    List<PhotoFetcher.VideoResult> list = new ArrayList<>();
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject v = videos.getJSONObject(i);
                        JSONArray files = v.getJSONArray("video_files");
                        if (files.length() == 0) continue;
                        list.add(new PhotoFetcher.VideoResult(PhotoSearchSupport.uri(files.getJSONObject(0).getString("link")),
                                PhotoSearchSupport.uri(v.optString("image"))));
                    }
                    if (list.isEmpty()) callback.onFailed();
                    else callback.onSuccess(list);
                } catch (JSONException e) {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(String responseString, int statusCode) {
                callback.onFailed();
            }
        });
    }

    /** One video picked at random among the first results: a PhotoFetcher.VideoResult. */
    public void getRandomVideo(PhotoFetcher.FetchCallback callback) {
        searchVideos(15, new PhotoFetcher.FetchCallback() {
            @Override
            public void onSuccess(Object result) {
                List list = (List) result;
                callback.onSuccess(list.get(new Random().nextInt(list.size())));
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}
