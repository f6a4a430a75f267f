package app.imagery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.TripActions;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PatternItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places, routes, maps and the device location, over Google's web services (the Places web
 * service, Directions and Static Maps) and the fused location client. Every service URL goes
 * through {@link ServiceSettings#url}; keys come from {@link ServiceSettings.ApiKeys}.
 */
public abstract class PlacesHelper {

    static final String MAPS_API = "https://maps.googleapis.com/maps/api/";

    private static Location lastLocation;
    private static long lastLocationTime = -1;

    /** A location older than this is fetched again by {@link #requestLocationIfStale}. */
    static final long STALE_LOCATION_MILLIS = 10 * 60 * 1000L;

    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "places-io");
        t.setDaemon(true);
        return t;
    });

    public interface LocationCallback {
        void onLocation(Location location);
    }

    // ------------------------------------------------------------------ location

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    public static long getLastLocationTime() {
        return lastLocationTime;
    }

    public static void setLastLocationTime(long time) {
        lastLocationTime = time;
    }

    /** The last known location as a LatLng, or null when none is known. */
    public static LatLng getLastLatLng() {
        return lastLocation == null ? null : new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the fused location client for one fresh location, stores it as the last location and
     * hands it to the callback. Without a location permission the callback gets the last known
     * location (possibly null) at once.
     */
    public static void fetchLocation(Context context, LocationCallback callback) {
        if (context == null) return;
        if (!hasLocationPermission(context)) {
            if (callback != null) callback.onLocation(lastLocation);
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build();
        try {
            client.requestLocationUpdates(request, new SingleLocationCallback(client, callback), Looper.getMainLooper());
        } catch (SecurityException e) {
            if (callback != null) callback.onLocation(lastLocation);
        }
    }

    /** Refreshes the last location in the background. */
    public static void requestLocation(Context context) {
        fetchLocation(context, null);
    }

    /** Refreshes the last location when none is known or it is older than ten minutes. */
    public static void requestLocationIfStale(Context context) {
        if (lastLocation == null || lastLocationTime < 0
                || System.currentTimeMillis() - lastLocationTime > STALE_LOCATION_MILLIS)
            requestLocation(context);
    }

    public static double distanceMeters(LatLng a, LatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
        return out[0];
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------------ distance units

    public static abstract class DistanceUnits {
        private static boolean imperial;

        public static void setImperial(boolean useImperial) {
            imperial = useImperial;
        }

        public static boolean isImperial() {
            return imperial;
        }

        /** Meters in the preferred unit: kilometres or miles. */
        public static double toPreferredUnits(double meters) {
            return imperial ? meters / 1609.344 : meters / 1000.0;
        }

        /** A value in the preferred unit (kilometres or miles) in meters. */
        public static double toMeters(double value) {
            return imperial ? value * 1609.344 : value * 1000.0;
        }

        public static String getUnitLabel() {
            return imperial ? " mi" : " km";
        }

        /** "850 m" / "1.2 km", or "500 ft" / "3.4 mi". */
        public static String formatDistance(int meters) {
            if (imperial) {
                double feet = meters * 3.28084;
                if (feet < 1000) return Math.round(feet) + " ft";
                return String.format(Locale.getDefault(), "%.1f mi", meters / 1609.344);
            }
            if (meters < 1000) return meters + " m";
            return String.format(Locale.getDefault(), "%.1f km", meters / 1000.0);
        }
    }

    // ------------------------------------------------------------------ places

    public static abstract class PlaceSearch {

        private static boolean allowNextPage = true;

        public static void setAllowNextPage(boolean allow) {
            allowNextPage = allow;
        }

        public static boolean isNextPageEnabled() {
            return allowNextPage;
        }

        public interface SearchCallback {
            void onReady(List<PlaceResult> results);

            void onFailure(String error);
        }

        public interface FindPlaceCallback {
            /** The best match, or null when nothing matched. */
            void onPlace(PlaceResult place);

            void onFailure(String error);
        }

        public interface PlaceDetailsCallback {
            void onPlace(PlaceResult place);

            void onFailure(String error);
        }

        /** Where a search looks: a centre and a radius, kept strictly or only as a bias. */
        public static class SearchOptions {
            public static final int DEFAULT_RADIUS = 50000;

            LatLng location;
            int radius = DEFAULT_RADIUS;
            boolean strictRadius;

            public LatLng getLocation() {
                return location;
            }

            public int getRadius() {
                return radius;
            }

            public boolean isStrictRadius() {
                return strictRadius;
            }

            public static class PlaceSearchRequestBuilder {
                private final SearchOptions options = new SearchOptions();

                public PlaceSearchRequestBuilder setLocation(LatLng location) {
                    options.location = location;
                    return this;
                }

                public PlaceSearchRequestBuilder setRadius(int radius) {
                    options.radius = radius;
                    return this;
                }

                public PlaceSearchRequestBuilder resetRadius() {
                    options.radius = DEFAULT_RADIUS;
                    return this;
                }

                public PlaceSearchRequestBuilder setStrictRadius(boolean strict) {
                    options.strictRadius = strict;
                    return this;
                }

                public SearchOptions build() {
                    SearchOptions o = new SearchOptions();
                    o.location = options.location;
                    o.radius = options.radius;
                    o.strictRadius = options.strictRadius;
                    return o;
                }
            }
        }

        static String key() {
            return ServiceSettings.ApiKeys.key;
        }

        static String latLngString(LatLng l) {
            return l.latitude + "," + l.longitude;
        }

        // ---------------- text search

        /** Places matching a query, the whole result list once every page is read. */
        public static void textSearch(SearchOptions options, String query, SearchCallback callback) {
            textSearch(options, query, null, callback);
        }

        /** Places of one type (e.g. "car_rental") matching a query; a null type matches any. */
        public static void textSearch(SearchOptions options, String query, String type, SearchCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("query", query);
            if (type != null) params.put("type", type);
            params.put("key", key());
            if (options != null && options.location != null) {
                params.put("location", latLngString(options.location));
                params.put("radius", String.valueOf(options.radius));
            }
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/textsearch/json")
                    .addParams(params).build()
                    .getJsonObject(new PlacesPageListener(options, new ArrayList(), allowNextPage, callback, params));
        }

        public static void fetchNextTextPage(List results, String pageToken, SearchOptions options,
                                             boolean fetchAllPages, SearchCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("pagetoken", pageToken);
            params.put("key", key());
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/textsearch/json")
                    .addParams(params).build()
                    .getJsonObject(new PlacesPageListener(options, results, fetchAllPages, callback, params));
        }

        /** The results of a text search page; with a strict radius, only those inside it. */
        public static List parsePlaceList(JSONObject response, SearchOptions options) throws JSONException {
            List list = new ArrayList();
            JSONArray results = response.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                PlaceResult place = PlaceResult.fromJson(results.getJSONObject(i));
                if (options != null && options.strictRadius && options.location != null && place.location != null
                        && distanceMeters(options.location, place.location) > options.radius)
                    continue;
                list.add(place);
            }
            return list;
        }

        // ---------------- nearby search

        /** Places of one type within radius meters of location. */
        public static void searchNearby(LatLng location, String type, int radius, SearchCallback callback) {
            Map<String, String> params = nearbyParams(location, radius);
            if (type != null) params.put("type", type);
            requestNearby(params, null, callback);
        }

        /**
         * One nearby search per type in the list (at most six), merged into one list without
         * repeats. The config's types are left out of the results.
         */
        public static void searchNearbyTypes(LatLng location, List types, TripActions.PlaceSearchConfig config,
                                             int radius, SearchCallback callback) {
            List<Map<String, String>> requests = new ArrayList<>();
            for (Object type : types) {
                if (requests.size() == 6) break;
                Map<String, String> params = nearbyParams(location, radius);
                params.put("type", String.valueOf(type));
                requests.add(params);
            }
            gather(requests, config, callback);
        }

        /**
         * One nearby search per name (a keyword), of the given type or else the config's included
         * type, merged into one list without repeats. Under "transport" each name is a kind of its
         * own ("Car Rental"), searched as its type (car_rental).
         */
        public static void searchNearbyByName(SearchOptions options, String type, List names,
                                              TripActions.PlaceSearchConfig config, SearchCallback callback) {
            String includedType = type;
            if (includedType == null && config != null) {
                for (String t : new String[]{"airport", "lodging", "store", "transport", "restaurant", "car_rental"})
                    if (config.hasIncludedType(t)) includedType = t;
            }
            boolean transport = "transport".equals(includedType);
            if (transport) includedType = "transit_station";
            List<Map<String, String>> requests = new ArrayList<>();
            List list = names == null || names.isEmpty() ? Arrays.asList((Object) null) : names;
            for (Object name : list) {
                Map<String, String> params = nearbyParams(options.location, options.radius);
                if (transport && name != null) params.put("type", String.valueOf(name).toLowerCase(Locale.ROOT).replace(' ', '_'));
                else if (includedType != null) params.put("type", includedType);
                if (name != null) params.put("keyword", String.valueOf(name));
                requests.add(params);
            }
            gather(requests, config, callback);
        }

        static Map<String, String> nearbyParams(LatLng location, int radius) {
            Map<String, String> params = new HashMap<>();
            params.put("location", latLngString(location));
            params.put("radius", String.valueOf(radius));
            params.put("key", key());
            return params;
        }

        static void requestNearby(Map<String, String> params, TripActions.PlaceSearchConfig config, SearchCallback callback) {
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/nearbysearch/json")
                    .addParams(params).build()
                    .getJsonObject(new NextPlacesPageListener(params.get("location"), config, new ArrayList(),
                            allowNextPage, callback, params));
        }

        /** Runs the requests side by side and answers once, when the last one is done. */
        static void gather(List<Map<String, String>> requests, TripActions.PlaceSearchConfig config, SearchCallback callback) {
            if (requests.isEmpty()) {
                callback.onReady(new ArrayList());
                return;
            }
            final List merged = new ArrayList();
            final Set<String> ids = new HashSet<>();
            final int[] pending = {requests.size()};
            final String[] error = {null};
            for (Map<String, String> params : requests) {
                requestNearby(params, config, new SearchCallback() {
                    @Override
                    public void onReady(List results) {
                        synchronized (merged) {
                            for (Object o : results)
                                if (ids.add(((PlaceResult) o).getId())) merged.add(o);
                        }
                        done();
                    }

                    @Override
                    public void onFailure(String e) {
                        error[0] = e;
                        done();
                    }

                    void done() {
                        boolean last;
                        synchronized (pending) {
                            last = --pending[0] == 0;
                        }
                        if (!last) return;
                        if (merged.isEmpty() && error[0] != null) callback.onFailure(error[0]);
                        else callback.onReady(merged);
                    }
                });
            }
        }

        public static void fetchNextNearbyPage(List results, String pageToken, String locationString,
                                               TripActions.PlaceSearchConfig config, boolean fetchAllPages,
                                               SearchCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("pagetoken", pageToken);
            params.put("key", key());
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/nearbysearch/json")
                    .addParams(params).build()
                    .getJsonObject(new NextPlacesPageListener(locationString, config, results, fetchAllPages, callback, params));
        }

        /**
         * The results of a nearby search page, each with its distance from the search centre
         * ("lat,lng"); places of a type the config lists are left out.
         */
        public static List parseNearbyList(JSONObject response, String locationString,
                                           TripActions.PlaceSearchConfig config) throws JSONException {
            LatLng centre = null;
            if (locationString != null) {
                String[] p = locationString.split(",");
                if (p.length == 2) centre = new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
            }
            List excluded = config == null ? null : config.getTypes();
            List list = new ArrayList();
            JSONArray results = response.getJSONArray("results");
            outer:
            for (int i = 0; i < results.length(); i++) {
                PlaceResult place = PlaceResult.fromJson(results.getJSONObject(i));
                if (excluded != null) {
                    for (Object t : excluded) if (place.types.contains(String.valueOf(t))) continue outer;
                }
                if (centre != null && place.location != null) place.distance = (int) Math.round(distanceMeters(centre, place.location));
                list.add(place);
            }
            return list;
        }

        // ---------------- single places

        public static void findPlaceByName(SearchOptions options, String name, FindPlaceCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("input", name);
            params.put("inputtype", "textquery");
            params.put("fields", "place_id,name,formatted_address,geometry,types,rating,user_ratings_total,photos,icon,price_level");
            if (options != null && options.location != null)
                params.put("locationbias", "circle:" + options.radius + "@" + latLngString(options.location));
            params.put("key", key());
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/findplacefromtext/json")
                    .addParams(params).build()
                    .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                String status = response.getString("status");
                                if (status.equals("ZERO_RESULTS")) {
                                    callback.onPlace(null);
                                } else if (!status.equals("OK")) {
                                    callback.onFailure(status);
                                } else {
                                    JSONArray candidates = response.getJSONArray("candidates");
                                    callback.onPlace(candidates.length() == 0 ? null : PlaceResult.fromJson(candidates.getJSONObject(0)));
                                }
                            } catch (JSONException e) {
                                callback.onFailure(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String responseString, int statusCode) {
                            callback.onFailure(responseString);
                        }
                    });
        }

        public static void requestPlaceDetails(String placeId, PlaceDetailsCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("place_id", placeId);
            params.put("key", key());
            new JsonHttpClient.RequestBuilder(MAPS_API + "place/details/json")
                    .addParams(params).build()
                    .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                String status = response.getString("status");
                                if (!status.equals("OK")) callback.onFailure(status);
                                else callback.onPlace(PlaceResult.fromJson(response.getJSONObject("result")));
                            } catch (JSONException e) {
                                callback.onFailure(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String responseString, int statusCode) {
                            callback.onFailure(responseString);
                        }
                    });
        }

        /** The address of a place photo at most maxWidth pixels wide. */
        public static String buildPhotoUrl(String photoReference, int maxWidth) {
            return ServiceSettings.url(MAPS_API + "place/photo?maxwidth=" + maxWidth
                    + "&photo_reference=" + Uri.encode(photoReference) + "&key=" + Uri.encode(key()));
        }

        public static abstract class PhotoRefFetcher {
            public interface PhotoRefsCallback {
                void onPhotoRefs(List list);

                default void onFailure(String error) {
                }
            }

            /** Every photo reference of a place, from its details. */
            public static void fetchPhotoRefs(String placeId, PhotoRefsCallback callback) {
                requestPlaceDetails(placeId, new PlaceDetailsCallback() {
                    @Override
                    public void onPlace(PlaceResult place) {
                        callback.onPhotoRefs(place.getPhotoReferences());
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);
                    }
                });
            }
        }

        static Bitmap downloadBitmap(String url) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != 200) throw new IOException("HTTP " + conn.getResponseCode());
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) throw new IOException("not an image");
                    return bitmap;
                }
            } finally {
                conn.disconnect();
            }
        }

        /** A Google review of a place. */
        public static class Review implements Parcelable {
            String placeId;
            String authorName;
            String profilePhotoUrl;
            int rating;
            String text;
            String relativeTime;
            long time;

            public Review() {
            }

            static Review fromJson(String placeId, JSONObject o) {
                Review r = new Review();
                r.placeId = placeId;
                r.authorName = o.optString("author_name", null);
                r.profilePhotoUrl = o.optString("profile_photo_url", null);
                r.rating = o.optInt("rating");
                r.text = o.optString("text", "");
                r.relativeTime = o.optString("relative_time_description", null);
                r.time = o.optLong("time");
                return r;
            }

            public String getPlaceId() { return placeId; }
            public String getAuthorName() { return authorName; }
            public String getProfilePhotoUrl() { return profilePhotoUrl; }
            public int getRating() { return rating; }
            public String getText() { return text; }
            /** The text with HTML's special characters escaped, for use inside HTML. */
            public String getEscapedText() { return text == null ? null : TextUtils.htmlEncode(text); }
            public String getRelativeTime() { return relativeTime; }
            public boolean hasText() { return text != null && !text.isEmpty(); }
            public long getTime() { return time; }

            protected Review(Parcel in) {
                placeId = in.readString();
                authorName = in.readString();
                profilePhotoUrl = in.readString();
                rating = in.readInt();
                text = in.readString();
                relativeTime = in.readString();
                time = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(placeId);
                dest.writeString(authorName);
                dest.writeString(profilePhotoUrl);
                dest.writeInt(rating);
                dest.writeString(text);
                dest.writeString(relativeTime);
                dest.writeLong(time);
            }

            @Override
            public int describeContents() { return 0; }

            public static final Creator<Review> CREATOR = new Creator<Review>() {
                @Override public Review createFromParcel(Parcel in) { return new Review(in); }
                @Override public Review[] newArray(int size) { return new Review[size]; }
            };
        }

        /** A place as the searches and details give it; the one place model of the app. */
        public static class PlaceResult implements Parcelable {
            String id;
            String name;
            String address;
            LatLng location;
            LatLngBounds viewport;
            List<String> types = new ArrayList<>();
            Double rating;
            Integer userRatingCount;
            Integer priceLevel;
            String phoneNumber;
            String website;
            String editorialSummary;
            Boolean openNow;
            List<String> openingHours;
            Boolean reservable;
            Boolean dineIn;
            Boolean servesVegetarian;
            String iconUrl;
            String businessStatus;
            int distance = -1;
            /** Null until the place's details are read. */
            List<Review> reviews;
            PhotoSet photoSet;

            PlaceResult() {
                photoSet = new PhotoSet(this);
            }

            /** The fields fromPlace reads, to ask the Places SDK for. */
            public static final List<com.google.android.libraries.places.api.model.Place.Field> placeFields = Arrays.asList(
                    com.google.android.libraries.places.api.model.Place.Field.ID,
                    com.google.android.libraries.places.api.model.Place.Field.NAME,
                    com.google.android.libraries.places.api.model.Place.Field.ADDRESS,
                    com.google.android.libraries.places.api.model.Place.Field.LAT_LNG,
                    com.google.android.libraries.places.api.model.Place.Field.VIEWPORT,
                    com.google.android.libraries.places.api.model.Place.Field.TYPES);

            /** A place picked through the Places SDK: its id, name, address, location, viewport and types. */
            public static PlaceResult fromPlace(com.google.android.libraries.places.api.model.Place place) {
                PlaceResult p = new PlaceResult();
                p.id = place.getId();
                p.name = place.getName();
                p.address = place.getAddress();
                p.location = place.getLatLng();
                p.viewport = place.getViewport();
                if (place.getPlaceTypes() != null) p.types.addAll(place.getPlaceTypes());
                return p;
            }

            static PlaceResult fromJson(JSONObject o) throws JSONException {
                PlaceResult p = new PlaceResult();
                p.id = o.getString("place_id");
                p.name = o.optString("name", null);
                p.address = o.has("formatted_address") ? o.getString("formatted_address") : o.optString("vicinity", null);
                JSONObject geometry = o.optJSONObject("geometry");
                if (geometry != null) {
                    JSONObject loc = geometry.getJSONObject("location");
                    p.location = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                    JSONObject vp = geometry.optJSONObject("viewport");
                    if (vp != null) {
                        JSONObject sw = vp.getJSONObject("southwest"), ne = vp.getJSONObject("northeast");
                        p.viewport = new LatLngBounds(new LatLng(sw.getDouble("lat"), sw.getDouble("lng")),
                                new LatLng(ne.getDouble("lat"), ne.getDouble("lng")));
                    }
                }
                JSONArray types = o.optJSONArray("types");
                if (types != null) for (int i = 0; i < types.length(); i++) p.types.add(types.getString(i));
                if (o.has("rating")) p.rating = o.getDouble("rating");
                if (o.has("user_ratings_total")) p.userRatingCount = o.getInt("user_ratings_total");
                if (o.has("price_level")) p.priceLevel = o.getInt("price_level");
                p.phoneNumber = o.optString("formatted_phone_number", null);
                p.website = o.optString("website", null);
                JSONObject summary = o.optJSONObject("editorial_summary");
                if (summary != null) p.editorialSummary = summary.optString("overview", null);
                JSONObject hours = o.optJSONObject("opening_hours");
                if (hours != null) {
                    if (hours.has("open_now")) p.openNow = hours.getBoolean("open_now");
                    JSONArray text = hours.optJSONArray("weekday_text");
                    if (text != null) {
                        p.openingHours = new ArrayList<>();
                        for (int i = 0; i < text.length(); i++) p.openingHours.add(text.getString(i));
                    }
                }
                if (o.has("reservable")) p.reservable = o.getBoolean("reservable");
                if (o.has("dine_in")) p.dineIn = o.getBoolean("dine_in");
                if (o.has("serves_vegetarian_food")) p.servesVegetarian = o.getBoolean("serves_vegetarian_food");
                p.iconUrl = o.optString("icon", null);
                p.businessStatus = o.optString("business_status", null);
                JSONArray photos = o.optJSONArray("photos");
                if (photos != null) {
                    for (int i = 0; i < photos.length(); i++)
                        p.photoSet.references.add(photos.getJSONObject(i).getString("photo_reference"));
                }
                p.photoSet.loaded = o.has("reviews") || o.has("address_components");
                JSONArray reviews = o.optJSONArray("reviews");
                if (reviews != null || p.photoSet.loaded) p.reviews = new ArrayList<>();
                if (reviews != null)
                    for (int i = 0; i < reviews.length(); i++) p.reviews.add(Review.fromJson(p.id, reviews.getJSONObject(i)));
                return p;
            }

            public String getId() { return id; }
            public String getName() { return name; }
            public String getAddress() { return address; }
            public boolean hasAddress() { return address != null && !address.isEmpty(); }
            public LatLng getLocation() { return location; }
            public LatLng getLatLng() { return location; }
            public LatLngBounds getViewport() { return viewport; }
            public List<String> getTypes() { return types; }
            public boolean hasRating() { return rating != null; }
            public double getRating() { return rating == null ? 0 : rating; }
            public boolean hasUserRatingCount() { return userRatingCount != null; }
            public Integer getUserRatingCount() { return userRatingCount; }
            public boolean hasPriceLevel() { return priceLevel != null; }
            public Integer getPriceLevel() { return priceLevel; }
            public boolean hasPhoneNumber() { return phoneNumber != null; }
            public String getPhoneNumber() { return phoneNumber; }
            public boolean hasWebsite() { return website != null; }
            public String getWebsite() { return website; }
            public boolean hasEditorialSummary() { return editorialSummary != null; }
            public String getEditorialSummary() { return editorialSummary; }
            public boolean hasOpenNow() { return openNow != null; }
            public boolean isOpenNow() { return openNow != null && openNow; }
            public boolean hasOpeningHours() { return openingHours != null && !openingHours.isEmpty(); }
            public List<String> getOpeningHours() { return openingHours; }
            public boolean hasReservable() { return reservable != null; }
            public boolean isReservable() { return reservable != null && reservable; }
            public boolean hasDineIn() { return dineIn != null; }
            public boolean isDineIn() { return dineIn != null && dineIn; }
            public boolean hasServesVegetarian() { return servesVegetarian != null; }
            public boolean servesVegetarian() { return servesVegetarian != null && servesVegetarian; }
            public boolean hasViewport() { return viewport != null; }

            /** Rating times number of ratings (1 when unknown), or null without a rating. */
            public Double getTotalRatingScore() {
                return rating == null ? null : rating * (userRatingCount == null ? 1 : userRatingCount);
            }

            /** The place's kinds for people: "Museum, Tourist attraction"; generic kinds left out. */
            public String getTypesLabel() {
                StringBuilder sb = new StringBuilder();
                for (String t : types) {
                    if (t.equals("point_of_interest") || t.equals("establishment") || t.equals("political")) continue;
                    if (sb.length() > 0) sb.append(", ");
                    String words = t.replace('_', ' ');
                    sb.append(sb.length() == 0 ? Character.toUpperCase(words.charAt(0)) + words.substring(1) : words);
                }
                return sb.toString();
            }

            /** The town the place is in, from the device's geocoder; null when unknown. */
            public String getRegionName(Context context) {
                return location == null ? null : GeocodingHelper.getLocality(context, location);
            }

            /** The place as an activity of a trip's day plan. */
            public app.itinerary.Itinerary.Activity2 toPlaceInfo() {
                return new app.itinerary.Itinerary.Activity2(id, location, name, address, getPhotoReference(),
                        new ArrayList<>(types), iconUrl, rating, userRatingCount, priceLevel);
            }

            public interface PhotosCallback {
                void onPhotosLoaded();
            }
            public boolean isClosedTemporarily() { return "CLOSED_TEMPORARILY".equals(businessStatus); }
            public String getIconUrl() { return iconUrl; }
            public Uri getIconUri() { return iconUrl == null ? null : Uri.parse(ServiceSettings.url(iconUrl)); }
            /** Meters from the search centre, or -1 when not known. */
            public int getDistance() { return distance; }
            /** The Google reviews, or null while the details are not read: see {@link #loadReviews}. */
            public List<Review> getReviews() { return reviews; }

            /** Reads the place's details for its reviews (an empty list on failure), then runs the action. */
            public void loadReviews(Runnable onLoaded) {
                PlaceSearch.requestPlaceDetails(id, new PlaceDetailsCallback() {
                    @Override
                    public void onPlace(PlaceResult place) {
                        reviews = place.reviews != null ? place.reviews : new ArrayList<>();
                        onLoaded.run();
                    }

                    @Override
                    public void onFailure(String error) {
                        reviews = new ArrayList<>();
                        onLoaded.run();
                    }
                });
            }
            public PhotoSet getPhotoSet() { return photoSet; }
            public List<String> getPhotoReferences() { return photoSet.references; }
            public String getPhotoReference() { return photoSet.references.isEmpty() ? null : photoSet.references.get(0); }

            @Override
            public boolean equals(Object o) {
                return o instanceof PlaceResult && id != null && id.equals(((PlaceResult) o).id);
            }

            @Override
            public int hashCode() {
                return id == null ? 0 : id.hashCode();
            }

            @Override
            public String toString() {
                return "PlaceResult{" + id + ", " + name + "}";
            }

            // ---------------- parcel

            protected PlaceResult(Parcel in) {
                id = in.readString();
                name = in.readString();
                address = in.readString();
                location = in.readParcelable(LatLng.class.getClassLoader());
                viewport = in.readParcelable(LatLngBounds.class.getClassLoader());
                in.readStringList(types);
                rating = (Double) in.readValue(Double.class.getClassLoader());
                userRatingCount = (Integer) in.readValue(Integer.class.getClassLoader());
                priceLevel = (Integer) in.readValue(Integer.class.getClassLoader());
                phoneNumber = in.readString();
                website = in.readString();
                editorialSummary = in.readString();
                openNow = (Boolean) in.readValue(Boolean.class.getClassLoader());
                openingHours = in.createStringArrayList();
                reservable = (Boolean) in.readValue(Boolean.class.getClassLoader());
                dineIn = (Boolean) in.readValue(Boolean.class.getClassLoader());
                servesVegetarian = (Boolean) in.readValue(Boolean.class.getClassLoader());
                iconUrl = in.readString();
                businessStatus = in.readString();
                distance = in.readInt();
                reviews = in.createTypedArrayList(Review.CREATOR);
                photoSet = new PhotoSet(this);
                in.readStringList(photoSet.references);
                photoSet.loaded = in.readInt() == 1;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(address);
                dest.writeParcelable(location, flags);
                dest.writeParcelable(viewport, flags);
                dest.writeStringList(types);
                dest.writeValue(rating);
                dest.writeValue(userRatingCount);
                dest.writeValue(priceLevel);
                dest.writeString(phoneNumber);
                dest.writeString(website);
                dest.writeString(editorialSummary);
                dest.writeValue(openNow);
                dest.writeStringList(openingHours);
                dest.writeValue(reservable);
                dest.writeValue(dineIn);
                dest.writeValue(servesVegetarian);
                dest.writeString(iconUrl);
                dest.writeString(businessStatus);
                dest.writeInt(distance);
                dest.writeTypedList(reviews);
                dest.writeStringList(photoSet.references);
                dest.writeInt(photoSet.loaded ? 1 : 0);
            }

            @Override
            public int describeContents() { return 0; }

            public static final Creator<PlaceResult> CREATOR = new Creator<PlaceResult>() {
                @Override public PlaceResult createFromParcel(Parcel in) { return new PlaceResult(in); }
                @Override public PlaceResult[] newArray(int size) { return new PlaceResult[size]; }
            };

            /** A place built from what the app stored of it. */
            public static class Builder {
                private final PlaceResult place = new PlaceResult();

                public Builder(String placeId) {
                    place.id = placeId;
                }

                public Builder setName(String name) { place.name = name; return this; }
                public Builder setAddress(String address) { place.address = address; return this; }
                public Builder setIconUrl(String iconUrl) { place.iconUrl = iconUrl; return this; }
                public Builder setLocation(LatLng location) { place.location = location; return this; }
                public Builder setRating(Double rating) { place.rating = rating; return this; }
                public Builder setUserRatingCount(Integer count) { place.userRatingCount = count; return this; }
                public Builder setPriceLevel(Integer priceLevel) { place.priceLevel = priceLevel; return this; }

                public Builder setTypes(List types) {
                    place.types.clear();
                    if (types != null) for (Object t : types) place.types.add(String.valueOf(t));
                    return this;
                }

                public Builder setPhotoRef(String photoRef) {
                    place.photoSet.references.clear();
                    if (photoRef != null) place.photoSet.references.add(photoRef);
                    return this;
                }

                public Builder setPhotoRefs(List photoRefs) {
                    place.photoSet.references.clear();
                    if (photoRefs != null)
                        for (Object r : photoRefs) if (r != null) place.photoSet.references.add(String.valueOf(r));
                    return this;
                }

                public PlaceResult build() {
                    return place;
                }
            }

            /**
             * The photos of a place: the references it came with, and all of them once
             * {@link #loadPhotos} has read its details.
             */
            public static class PhotoSet {
                public interface BitmapCallback {
                    void onBitmap(Bitmap bitmap);

                    default void onFailure(String message) {
                    }
                }

                final PlaceResult place;
                final List<String> references = new ArrayList<>();
                boolean loaded;
                private final List<Runnable> waiting = new ArrayList<>();
                private boolean loading;

                PhotoSet(PlaceResult place) {
                    this.place = place;
                }

                public int size() { return references.size(); }
                public int getPhotoCount() { return references.size(); }
                public boolean isEmpty() { return references.isEmpty(); }
                public boolean hasPhotos() { return !references.isEmpty(); }
                /** Whether the place's details may still hold photos this set lacks. */
                public boolean hasPhotosToLoad() { return !loaded && place.id != null; }

                public String getUrl(int index, int maxWidth) {
                    return index < references.size() ? buildPhotoUrl(references.get(index), maxWidth) : null;
                }

                public String getPhotoUrl(int index, int maxWidth) { return getUrl(index, maxWidth); }
                public String getPhotoUrl(int maxWidth) { return getUrl(0, maxWidth); }
                public String getFirstPhotoUrl() { return getUrl(0, 400); }

                public Uri buildPhotoUri(int index, int maxWidth) {
                    String url = getUrl(index, maxWidth);
                    return url == null ? null : Uri.parse(url);
                }

                public Uri getPhotoUri(int maxWidth) { return buildPhotoUri(0, maxWidth); }
                public Uri getThumbnailUri(int index) { return buildPhotoUri(index, 200); }

                /** Runs the action once the place's full photo list is read (at once when it is). */
                public void loadPhotos(Runnable onLoaded) {
                    if (!hasPhotosToLoad()) {
                        onLoaded.run();
                        return;
                    }
                    synchronized (waiting) {
                        waiting.add(onLoaded);
                        if (loading) return;
                        loading = true;
                    }
                    PhotoRefFetcher.fetchPhotoRefs(place.id, new PhotoRefFetcher.PhotoRefsCallback() {
                        @Override
                        public void onPhotoRefs(List list) {
                            for (Object r : list) if (!references.contains(r)) references.add((String) r);
                            finish();
                        }

                        @Override
                        public void onFailure(String error) {
                            finish();
                        }

                        void finish() {
                            List<Runnable> toRun;
                            synchronized (waiting) {
                                loaded = true;
                                loading = false;
                                toRun = new ArrayList<>(waiting);
                                waiting.clear();
                            }
                            for (Runnable r : toRun) r.run();
                        }
                    });
                }

                public void whenReady(Runnable action) {
                    loadPhotos(action);
                }

                public void loadPhotoBitmap(int maxWidth, BitmapCallback callback) {
                    requestPhotoBitmap(maxWidth, 0, callback);
                }

                public void loadRandomPhotoBitmap(int maxWidth, BitmapCallback callback) {
                    requestPhotoBitmap(maxWidth, references.isEmpty() ? 0 : new Random().nextInt(references.size()), callback);
                }

                /** Downloads the index-th photo; the callback gets the bitmap, or null on failure. */
                public void requestPhotoBitmap(int maxWidth, int index, BitmapCallback callback) {
                    if (index >= references.size()) {
                        callback.onFailure("no photo " + index);
                        return;
                    }
                    final String url = getUrl(index, maxWidth);
                    IO.execute(() -> {
                        try {
                            Bitmap b = downloadBitmap(url);
                            runOnMain(() -> callback.onBitmap(b));
                        } catch (IOException e) {
                            runOnMain(() -> callback.onFailure(e.getMessage()));
                        }
                    });
                }

                /** The photo with that reference. */
                public static void fetchPlaceBitmap(String photoReference, int maxWidth, BitmapCallback callback) {
                    new Builder(null).setPhotoRef(photoReference).build().photoSet.requestPhotoBitmap(maxWidth, 0, callback);
                }

                /** The index-th photo of the place with that id. */
                public static void fetchPhotoByIndex(String placeId, int index, int maxWidth, BitmapCallback callback) {
                    PhotoRefFetcher.fetchPhotoRefs(placeId, new PhotoRefFetcher.PhotoRefsCallback() {
                        @Override
                        public void onPhotoRefs(List list) {
                            PlaceResult p = new Builder(placeId).setPhotoRefs(list).build();
                            p.photoSet.requestPhotoBitmap(maxWidth, index, callback);
                        }

                        @Override
                        public void onFailure(String error) {
                            callback.onFailure(error);
                        }
                    });
                }

                /** A photo picked at random among those of the place with that id. */
                public static void fetchRandomPhotoBitmap(String placeId, int maxWidth, BitmapCallback callback) {
                    PhotoRefFetcher.fetchPhotoRefs(placeId, new PhotoRefFetcher.PhotoRefsCallback() {
                        @Override
                        public void onPhotoRefs(List list) {
                            PlaceResult p = new Builder(placeId).setPhotoRefs(list).build();
                            p.photoSet.loadRandomPhotoBitmap(maxWidth, callback);
                        }

                        @Override
                        public void onFailure(String error) {
                            callback.onFailure(error);
                        }
                    });
                }
            }
        }
    }

    // ------------------------------------------------------------------ directions

    public static abstract class Directions {
        public enum TravelMode {
            DRIVING, WALKING, BICYCLING, TRANSIT, AUTO;

            /** The mode parameter of the Directions service: AUTO drives. */
            public String apiName() {
                return this == AUTO ? "driving" : name().toLowerCase(Locale.ROOT);
            }
        }

        public interface RouteCallback {
            /**
             * The steps' instructions in order, one line per leg (null when the route had no
             * legs), and the total duration (seconds) and distance (meters).
             */
            void onRoute(List instructions, List lines, int duration, int distance);

            void onFailure(String error);
        }

        /** Distance and duration to a place, null in the callback when unknown. */
        public static class TravelDistance {
            public final int distanceMeters;
            public final int durationSeconds;
            public final String distanceText;
            public final String durationText;

            public TravelDistance(int distanceMeters, int durationSeconds, String distanceText, String durationText) {
                this.distanceMeters = distanceMeters;
                this.durationSeconds = durationSeconds;
                this.distanceText = distanceText;
                this.durationText = durationText;
            }
        }

        public interface TravelDistanceCallback {
            void onResult(TravelDistance result);
        }

        /** How a route's lines are drawn. */
        public static class RouteStyle {
            public float width = 12f;
            public int color = Color.rgb(0x1e, 0x88, 0xe5);
            public boolean visible = true;
            public boolean dashed;

            public RouteStyle() {}

            public RouteStyle(int color, boolean visible, float width, boolean dashed) {
                this.color = color;
                this.visible = visible;
                this.width = width;
                this.dashed = dashed;
            }

            public static float getWidth(RouteStyle style) { return style.width; }
            public static int getColor(RouteStyle style) { return style.color; }
            public static boolean isVisible(RouteStyle style) { return style.visible; }
            public static boolean isDashed(RouteStyle style) { return style.dashed; }
        }

        static final Object lock = new Object();
        private static RouteStyle style;
        private static boolean throttled;

        public static RouteStyle getStyle() {
            return style;
        }

        public static void setDefaultStyle(RouteStyle routeStyle) {
            style = routeStyle;
        }

        public static boolean isThrottled() {
            return throttled;
        }

        public static void setThrottled(boolean value) {
            throttled = value;
        }

        public static List<PatternItem> getPattern() {
            return Arrays.asList(new Dash(30f), new Gap(20f));
        }

        public static void requestRoute(LatLng from, LatLng to, TravelMode mode, RouteCallback callback) {
            Map<String, String> params = new HashMap<>();
            params.put("origin", PlaceSearch.latLngString(from));
            params.put("destination", PlaceSearch.latLngString(to));
            params.put("mode", mode.apiName());
            params.put("key", ServiceSettings.ApiKeys.mapsApiKey);
            setThrottled(true);
            new JsonHttpClient.RequestBuilder(MAPS_API + "directions/json")
                    .addParams(params).build()
                    .getJsonObject(new DirectionsResponseListener(callback));
        }

        /**
         * Distance and duration from the last known location to a place, by mode ("walking",
         * "driving", ...); null to the callback when no location is known or no route is found.
         */
        public static void calculateTravelDistance(Context context, String placeId, String mode, TravelDistanceCallback callback) {
            LatLng from = getLastLatLng();
            if (from == null || placeId == null) {
                callback.onResult(null);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("origin", PlaceSearch.latLngString(from));
            params.put("destination", "place_id:" + placeId);
            params.put("mode", "auto".equals(mode) ? "driving" : mode);
            if ("driving".equals(params.get("mode"))) params.put("departure_time", "now");
            params.put("key", ServiceSettings.ApiKeys.mapsApiKey);
            new JsonHttpClient.RequestBuilder(MAPS_API + "directions/json")
                    .addParams(params).build()
                    .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (!response.getString("status").equals("OK")) {
                                    callback.onResult(null);
                                    return;
                                }
                                JSONObject leg = response.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                                JSONObject distance = leg.getJSONObject("distance");
                                JSONObject duration = leg.has("duration_in_traffic") ? leg.getJSONObject("duration_in_traffic") : leg.getJSONObject("duration");
                                callback.onResult(new TravelDistance(distance.getInt("value"), duration.getInt("value"),
                                        distance.getString("text"), duration.getString("text")));
                            } catch (JSONException e) {
                                callback.onResult(null);
                            }
                        }

                        @Override
                        public void onFailure(String responseString, int statusCode) {
                            callback.onResult(null);
                        }
                    });
        }
    }

    // ------------------------------------------------------------------ map intents

    public static abstract class MapsIntents {
        static void start(Context context, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public static void openDirectionsTo(Context context, LatLng destination, String name) {
            start(context, Uri.parse("https://www.google.com/maps/dir/?api=1&destination="
                    + PlaceSearch.latLngString(destination)));
        }

        public static void openDirectionsBetween(Context context, LatLng from, String fromName, LatLng to, String toName,
                                                 Directions.TravelMode mode) {
            start(context, Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + PlaceSearch.latLngString(from)
                    + "&destination=" + PlaceSearch.latLngString(to) + "&travelmode=" + mode.apiName()));
        }

        public static void openNavigation(android.app.Activity activity, LatLng destination, Directions.TravelMode mode) {
            start(activity, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + PlaceSearch.latLngString(destination)
                    + "&travelmode=" + mode.apiName() + "&dir_action=navigate"));
        }

        public static void openStreetView(Context context, LatLng location) {
            start(context, Uri.parse("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint="
                    + PlaceSearch.latLngString(location)));
        }

        public static void openPlaceInMaps(Context context, String address) {
            start(context, Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(address)));
        }

        public static void openMap(Context context, LatLng location) {
            start(context, Uri.parse("https://www.google.com/maps/@?api=1&map_action=map&center="
                    + PlaceSearch.latLngString(location)));
        }
    }

    // ------------------------------------------------------------------ static maps

    public static abstract class StaticMaps {
        public interface ImageCallback {
            void onBitmap(Bitmap bitmap);

            void onFailure(String errorMsg);
        }

        /** The Static Maps name of a GoogleMap map type (MAP_TYPE_...); "roadmap" for any other. */
        public static String getMapTypeName(int mapType) {
            switch (mapType) {
                case com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE:
                    return "satellite";
                case com.google.android.gms.maps.GoogleMap.MAP_TYPE_HYBRID:
                    return "hybrid";
                case com.google.android.gms.maps.GoogleMap.MAP_TYPE_TERRAIN:
                    return "terrain";
                default:
                    return "roadmap";
            }
        }

        /** The address of a map picture centred on a point, with a marker there. */
        public static String buildStaticMapUrl(LatLng center, int width, int height, int zoom, String mapType) {
            String c = PlaceSearch.latLngString(center);
            return ServiceSettings.url(MAPS_API + "staticmap?center=" + c + "&zoom=" + zoom + "&size=" + width + "x" + height
                    + "&maptype=" + (mapType == null ? "roadmap" : mapType) + "&markers=" + Uri.encode(c)
                    + "&key=" + Uri.encode(ServiceSettings.ApiKeys.mapsApiKey));
        }

        /** Downloads a map picture of a path through the points, drawn weight pixels wide. */
        public static void fetchPathMap(List points, int width, int height, int weight, ImageCallback callback) {
            StringBuilder path = new StringBuilder("weight:" + weight);
            for (Object p : points) path.append('|').append(PlaceSearch.latLngString((LatLng) p));
            final String url = ServiceSettings.url(MAPS_API + "staticmap?size=" + width + "x" + height
                    + "&path=" + Uri.encode(path.toString()) + "&key=" + Uri.encode(ServiceSettings.ApiKeys.mapsApiKey));
            download(url, callback);
        }

        static void download(String url, ImageCallback callback) {
            IO.execute(() -> {
                try {
                    Bitmap b = PlaceSearch.downloadBitmap(url);
                    runOnMain(() -> callback.onBitmap(b));
                } catch (IOException e) {
                    runOnMain(() -> callback.onFailure(e.getMessage()));
                }
            });
        }

        /** Downloads a map picture; the callbacks run on the main thread. */
        public static void fetchStaticMap(LatLng center, int width, int height, int zoom, ImageCallback callback) {
            final String url = buildStaticMapUrl(center, width, height, zoom, null);
            IO.execute(() -> {
                try {
                    Bitmap b = PlaceSearch.downloadBitmap(url);
                    runOnMain(() -> callback.onBitmap(b));
                } catch (IOException e) {
                    runOnMain(() -> callback.onFailure(e.getMessage()));
                }
            });
        }
    }
}
