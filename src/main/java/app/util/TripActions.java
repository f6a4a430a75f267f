/*
 * Static helpers around a stored trip plan: opening its screens, sharing it, geocoding and caching
 * its city and country, opening a tours search, showing its journal photos, and shaping place
 * searches. The place side combines fixed type lists and child-to-parent type maps with
 * PlaceSearchConfig, which records the types a search asks for. shouldDropPlace filters results
 * against that config, the query builders join types and their display labels with OR, and two
 * in-place sorts move rated results to the front. resolveCity and resolveCountry write what they
 * find into both the TripPlan object and TripPlanDao, so later calls skip geocoding.
 */
package app.util;

import androidx.activity.result.ActivityResultLauncher;

import util.ImageLoaderHolder;

import util.TripFileIo;

import app.imagery.GeocodingHelper;

import app.imagery.PlacesHelper.PlaceSearch;

import coil.request.CachePolicy;

import coil.request.ImageRequest;

import coil.size.Scale;

import app.travel.PrefsUtils;

import app.adapters.TravelDestinationAdapter;

import coil.transform.RoundedCornersTransformation;

import app.database.AppDatabase.PhotoDao;

import app.database.AppDatabase.TripPlanDao;

import app.database.TravelDbHelper.JournalEntry;

import app.database.TravelDbHelper.TripPlan;

import app.dialog.MediaResourceDialog;

import app.dialog.TripOptionsDialog;
import util.TypeLabels;

import app.itinerary.Itinerary.Activity2;

import com.dramevio.travelace.R;

import com.dramevio.travelace.business.firestore.FirestoreManager;


import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripDefaultViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.ShareTripActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationAskAnythingAIChatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members and nested types; being abstract, it cannot be instantiated directly.
 */
public abstract class TripActions {
    // Place type lists used for filtering and searching places
    public static final String[] placeTypesAll = {
            "amusement_park", "aquarium", "art_gallery", "bakery", "bar", "bowling_alley", "cafe",
            "casino", "church", "city_hall", "department_store", "gym", "hindu_temple", "meal_delivery",
            "meal_takeaway", "mosque", "movie_theater", "museum", "night_club", "park", "restaurant",
            "shopping_mall", "spa", "stadium", "synagogue", "zoo", "tourist_attraction", "bar", "cafe",
            "restaurant"
    };
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove on it throws
     * while set writes through to placeTypesAll.
     */
    public static final List placeTypesAllList = Arrays.asList(placeTypesAll);
    public static final String[] foodTypes = {
            "food", "bakery", "bar", "cafe", "meal_delivery", "meal_takeaway", "restaurant", "liquor_store"
    };
    public static final String[] naturalTypes = {
            "natural_feature", "place_of_worship"
    };
    public static final List naturalTypesList = Arrays.asList(naturalTypes);
    public static final String[] politicalTypes = {
            "political", "administrative_area_level_1", "administrative_area_level_2"
    };
    private static final String[] touristTypes = {
            "amusement_park", "aquarium", "art_gallery", "bakery", "bar", "bowling_alley", "cafe",
            "casino", "church", "city_hall", "department_store", "gym", "hindu_temple", "meal_delivery",
            "meal_takeaway", "mosque", "movie_theater", "museum", "night_club", "park", "restaurant",
            "shopping_mall", "spa", "stadium", "synagogue", "zoo", "tourist_attraction"
    };
    public static final List touristTypesList = Arrays.asList(touristTypes);
    private static final String[] restaurantTypes = {
            "bar", "cafe", "museum", "restaurant"
    };
    public static final List restaurantTypesList = Arrays.asList(restaurantTypes);
    private static final String[] naturalFeatureNames = {
            "beaches", "lakes", "geysers", "glaciers", "mountains", "waterfalls"
    };
    private static final String[] commercialTypes = {
            "airport", "atm", "bank", "beauty_salon", 	"bicycle_store", "book_store", "bus_station", "car_rental",
            "clothing_store", "convenience_store", "dentist", "electronics_store", "gas_station", "hospital",
            "jewelry_store", "laundry", "liquor_store", "lodging", "parking", "pharmacy", "police", "shoe_store",
            "storage", "subway_station", "supermarket", "taxi_stand", "train_station", "transit_station",
            "veterinary_care"
    };
    public static final List commercialTypesList = Arrays.asList(commercialTypes);
    /**
     * Each of these maps links a specific child type to a broader parent type, for example
     * "mosque" to "place_of_worship". They are filled once by the static block below and stay
     * mutable because they are public HashMaps.
     */
    public static final HashMap naturalFeatureParents = new HashMap<>();
    public static final HashMap worshipParents = new HashMap<>();
    public static final HashMap museumParents = new HashMap<>();
    public static final HashMap cityParents = new HashMap<>();
    /**
     * Collects what a place search asks for. includedTypes are only queried through
     * hasIncludedType, which shouldDropPlace uses to keep categories the user requested. types are
     * handed out by getTypes and getTypeArray, and mode starts as NEARBY_SEARCH unless setMode
     * changes it.
     */
    public static class PlaceSearchConfig {
        private final List includedTypes = new ArrayList<>();
        private final List types = new ArrayList<>();
        private SearchMode mode = SearchMode.NEARBY_SEARCH;

        public enum SearchMode {NEARBY_SEARCH, TEXT_SEARCH}

        public void addIncludedType(String type) {
            includedTypes.add(type);
        }

        public void addType(String type) {
            types.add(type);
        }

        public void addTypes(String... type) {
            types.addAll(Arrays.asList(type));
        }

        public boolean hasIncludedType(String type) {
            return includedTypes.contains(type);
        }

        /**
         * Returns the internal list itself, so a caller that edits it changes this config.
         */
        public List getTypes() {
            return types;
        }

        public String[] getTypeArray() {
            String[] typesArray = new String[types.size()];
            types.toArray(typesArray);
            return typesArray;
        }

        public SearchMode getMode() {
            return mode;
        }

        /**
         * Builds a new config without touching either input; each merged list holds config2's
         * entries first, then this one's, with duplicates kept. mode is not carried over, so the
         * result is always NEARBY_SEARCH until setMode is called.
         */
        public PlaceSearchConfig merge(PlaceSearchConfig config2) {
            List includedTypes2 = new ArrayList(config2.includedTypes);
            includedTypes2.addAll(this.includedTypes);

            List types2 = new ArrayList(config2.types);
            types2.addAll(this.types);

            PlaceSearchConfig mergedConfig = new PlaceSearchConfig();
            mergedConfig.includedTypes.addAll(includedTypes2);
            mergedConfig.types.addAll(types2);

            return mergedConfig;
        }

        public void setMode(SearchMode mode) {
            this.mode = mode;
        }
    }

    static {
        naturalFeatureParents.put("beaches", "natural_feature");
        naturalFeatureParents.put("lakes", "natural_feature");
        naturalFeatureParents.put("geysers", "natural_feature");
        naturalFeatureParents.put("mountains", "natural_feature");
        worshipParents.put("church", "place_of_worship");
        worshipParents.put("hindu_temple", "place_of_worship");
        worshipParents.put("mosque", "place_of_worship");
        worshipParents.put("synagogue", "place_of_worship");
        museumParents.put("aviation_museum", "museum");
        museumParents.put("archeology_museum", "museum");
        museumParents.put("science_museum", "museum");
        museumParents.put("natural_history_museum", "museum");
        cityParents.put("city_center", "neighborhood");
        cityParents.put("church", "place_of_worship");
        cityParents.put("hindu_temple", "place_of_worship");
        cityParents.put("mosque", "place_of_worship");
        cityParents.put("synagogue", "place_of_worship");
    }

    /**
     * Pairs the OR query built by buildSearchQuery with the display labels of the types that went
     * into it.
     */
    public static class SearchQuery {
        public String query;
        public List places;

        public SearchQuery(String query, List places) {
            this.query = query;
            this.places = places;
        }
    }

    /**
     * Reorders the list in place so rated places come first in descending score, where score is
     * rating times user rating count, or the rating alone when no count is present. Each pass
     * takes the first rated element still in the input and inserts it before the first result
     * entry with a lower score, so equal scores keep input order. For example, 4.0 with 100
     * ratings scores 400 and goes ahead of 4.8 with 50 ratings, which scores 240.
     */
    public static void sortByScore(List collection) {
        if (collection == null || collection.isEmpty())
            return;

        Timber.d("sortPlaceCollection: size before => %s", collection.size());

        List result = new ArrayList();
        outer:
        while (!collection.isEmpty()) {
            int i = 0;
            // Skips unrated entries; they stay in the input, and this scan restarts from index 0
            // on every pass.
            while (!((PlaceSearch.PlaceResult)collection.get(i)).hasRating()) {
                i++;
                if (i >= collection.size()) {
                    break;
                }
            }

            if (i < collection.size()) {
                for (int k = 0; k < result.size(); k++) {
                    double value = ((PlaceSearch.PlaceResult)collection.get(i)).getRating() * (((PlaceSearch.PlaceResult)collection.get(i)).hasUserRatingCount() ? ((PlaceSearch.PlaceResult)collection.get(i)).getUserRatingCount().intValue() : 1);
                    if (value > ((PlaceSearch.PlaceResult)result.get(k)).getRating() * (((PlaceSearch.PlaceResult)result.get(k)).hasUserRatingCount() ? ((PlaceSearch.PlaceResult)result.get(k)).getUserRatingCount() : 1)) {
                        result.add(k, collection.get(i));
                        collection.remove(i);
                        continue outer;
                    }
                }

                // No existing result has a lower score, so this place goes last among the rated
                // ones.
                result.add(collection.get(i));
                collection.remove(i);
            } else {
                Timber.d("sortPlaceCollection: adding all unsorted places at the end (size:" + collection.size() + ")");

                if (!collection.isEmpty())
                    result.addAll(collection);

                break;
            }
        }
        // Copies the sorted order back, so the caller's list object ends with the same elements in
        // the new order.
        collection.clear();
        collection.addAll(result);
        Timber.d("sortPlaceCollection: size after => %s", collection.size());
    }

    /**
     * With no keys given the loop does not run and the result is false.
     */
    public static boolean containsAny(List collection, String... keys) {
        for (String key : keys) {
            if (collection.contains(key))
                return true;
        }
        return false;
    }

    /**
     * Maps the trip's stored viewing option to a screen: "1" opens the map view, "2" the day view
     * and "3" the timeline. Any other string opens the default view. The trip id is added as the
     * extra "tripPlanId".
     */
    public static Intent tripIntent(Context context, long tripId) {
        Intent intent;
        String viewingOption = PrefsUtils.TripViewingOptions.getTripViewingOptions(tripId);
        switch (viewingOption) {
            case "1":
                intent = new Intent(context, LoadTripMapViewActivity.class);
                break;
            case "2":
                intent = new Intent(context, LoadTripDayViewActivity.class);
                break;
            case "3":
                intent = new Intent(context, LoadTripTimelineViewActivity.class);
                break;
            default:
                intent = new Intent(context, LoadTripDefaultViewActivity.class);
        }
        intent.putExtra("tripPlanId", tripId);

        return intent;
    }

    /**
     * Uses the cached city when present. Otherwise it geocodes the trip location and, on success,
     * stores the result on the object and in the database. A null result is not cached, so the
     * next call tries geocoding again.
     */
    public static String resolveCity(Context context, TripPlan tripPlan) {
        String locality = tripPlan.city;
        if (locality == null) {
            locality = GeocodingHelper.getLocality(context, tripPlan.location);
            if (locality != null) {
                tripPlan.city = locality;
                TripPlanDao.setCity(tripPlan.id, locality);
            }
        }

        return locality;
    }

    public static String resolveCountry(Context context, TripPlan tripPlan) {
        String country = tripPlan.country;
        if (country == null) {
            country = GeocodingHelper.getCountryName(context, tripPlan.location);
            if (country != null) {
                tripPlan.country = country;
                TripPlanDao.setCountry(tripPlan.id, country);
            }
        }

        return country;
    }

    /**
     * Chooses the activity class by the same viewing-option rule as tripIntent, but puts no extras
     * on the intent.
     */
    public static Intent tripIntentForActivity(Activity activity, long tripId) {
        Intent intent;
        switch (PrefsUtils.TripViewingOptions.getTripViewingOptions(tripId)) {
            case "1":
                intent = new Intent(activity, LoadTripMapViewActivity.class);
                break;
            case "2":
                intent = new Intent(activity, LoadTripDayViewActivity.class);
                break;
            case "3":
                intent = new Intent(activity, LoadTripTimelineViewActivity.class);
                break;
            default:
                intent = new Intent(activity, LoadTripDefaultViewActivity.class);
        }

        return intent;
    }

    /**
     * Finds the first type that contains neither "establishment" nor "point_of_interest" and
     * checks it against placeTypes with exact equality. For example, ["point_of_interest",
     * "museum", "park"] is tested as "museum". If every entry is generic, the last one is tested.
     */
    public static boolean matchesFirstType(List types, String... placeTypes) {
        String placeType = (String) types.get(0);

        int k = 0;
        while ((placeType.contains("establishment") || placeType.contains("point_of_interest"))) {
            k++;
            if(k >= types.size())
                break;
            placeType = (String) types.get(k);
        }

        for(String type : placeTypes){
            if(placeType.equals(type))
                return true;
        }

        return false;
    }

    public enum Orientation {VERTICAL, HORIZONTAL}

    /**
     * The privacy statement appears until the user agrees once. Sharing then proceeds through
     * shareTrip, which still requires sign-in.
     */
    public static void onShareTripClicked(Activity activity, ActivityResultLauncher launcher, TripPlan tripPlan) {
        if (!PrefsUtils.getBoolean("shared_trips_privacy_statement_shown_once", false)) {
            AlertHelper.showWarningConfirmWithNeutral(activity,
                    "Shared Trips Privacy Statement",
                    "By tapping on 'Agree' you accept the privacy statement explained to you hereunder.<br><br>" +
                            "In order to make it possible for trips to be shared with your friends, they need to be uploaded on a remote Google-based server. " +
                            "Therefore, data pertaining to your trip will be uploaded. Rest assured that we <b>do not</b> share trip information with third parties. " +
                            "We only share them with your intended recipients. Also trips that have been uploaded may be deleted in a timely manner.",
                    "Agree",
                    () -> {
                        // The flag is saved only on Agree, so cancelling shows the statement again
                        // on the next tap.
                        PrefsUtils.saveBoolean("shared_trips_privacy_statement_shown_once", true);
                        shareTrip(activity, launcher, tripPlan.id, tripPlan.tripCreator);
                    },
                    "Cancel", null);
        } else
            shareTrip(activity, launcher, tripPlan.id, tripPlan.tripCreator);
    }

    /**
     * Opens the share screen only for a signed-in user; otherwise it shows a message and does
     * nothing else.
     */
    private static void shareTrip(Activity activity, ActivityResultLauncher launcher, long tripId, String tripCreator) {
        if (FirestoreManager.isSignedIn())
            ShareTripActivity.launch(activity, launcher, tripId, tripCreator);
        else
            AlertHelper.showMessage(activity,
                    "Share Trip",
                    "You need to be signed in to use this feature. Swipe open the navigation drawer from the left side of your device and sign-in.");
    }

    /**
     * Builds the tours query from country and city, both resolved and cached as in resolveCountry
     * and resolveCity. If either stays null, it shows a snackbar instead of opening anything.
     */
    public static void openToursSearch(Activity activity, TripPlan tripPlan) {
        String country = resolveCountry(activity, tripPlan);
        if (country != null) {
            String locality = tripPlan.city;
            if (locality == null) {
                locality = GeocodingHelper.getLocality(activity, tripPlan.location);
                if (locality != null) {
                    tripPlan.city = locality;
                    TripPlanDao.setCity(tripPlan.id, locality);
                }
            }
            if (locality != null) {
                // The text is lowercased, e.g. "United Kingdom" and "London" give
                // "united%20kingdom%20london" once openToursSearchUrl encodes it.
                final String queryUri = (country + " " + locality).toLowerCase(Locale.ROOT);
                openToursSearchUrl(activity, queryUri);
            } else
                SnackbarUtils.showShortSnackbar(activity, "Tours service unavailable");
        } else
            SnackbarUtils.showShortSnackbar(activity, "Tours service unavailable");
    }

    /**
     * The query is URI-encoded before it is appended to the search URL of one of three sites,
     * chosen by the setting (default "2"). A setting value outside "0" to "2" opens nothing.
     */
    public static void openToursSearchUrl(Context context, String queryUri) {
        String toursTicketsSearchProvider = PrefsUtils.getSettingString("tours_tickets_search_provider", "2");
        queryUri = Uri.encode(queryUri);
        switch (toursTicketsSearchProvider) {
            case "0":
                AppUtils.openWebView(context, "https://www.klook.com/search/?query=" + queryUri);
                break;
            case "1":
                AppUtils.openWebView(context, "https://www.getyourguide.com/s/?q=" + queryUri);
                break;
            case "2":
                AppUtils.openWebView(context, "https://www.viator.com/searchResults/all?text=" + queryUri);
                break;
        }
    }

    public static void openDayView(Context context, TripPlan tripPlan) {
        startTripActivity(context, tripPlan, LoadTripDayViewActivity.class);
    }

    public static void openDefaultView(Context context, TripPlan tripPlan) {
        startTripActivity(context, tripPlan, LoadTripDefaultViewActivity.class);
    }

    public static void openMapView(Context context, TripPlan tripPlan) {
        startTripActivity(context, tripPlan, LoadTripMapViewActivity.class);
    }

    public static void openTimelineView(Context context, TripPlan tripPlan) {
        startTripActivity(context, tripPlan, LoadTripTimelineViewActivity.class);
    }

    public static void startTripView(Context context, long tripId) {
        Intent intent = TripActions.tripIntent(context, tripId);
        context.startActivity(intent);
    }

    /**
     * Opens the given screen class directly, ignoring the per-trip viewing option that tripIntent
     * consults.
     */
    public static void startTripActivity(Context context, TripPlan tripPlan, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("tripPlanId", tripPlan.id);
        context.startActivity(intent);
    }

    /**
     * For each type, adds ("type")OR and, when the label differs ignoring case, also ("label")OR.
     * It then drops the final two characters, which strips the trailing OR. For example, with a
     * label of "Art gallery", ["art_gallery"] gives ("art_gallery")OR("Art gallery"). placesList
     * collects every label in input order.
     */
    public static SearchQuery buildSearchQuery(List types) {
        List placesList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        for (String type : (List<String>) types) {
            sb.append("(\"");
            sb.append(type);
            sb.append("\")OR");
            String translation = TypeLabels.getInstance().getLabel(type);
            placesList.add(translation);
            if (!type.equalsIgnoreCase(translation)) {
                sb.append("(\"");
                sb.append(translation);
                sb.append("\")OR");
            }
        }
        // An empty type list yields an empty query, because nothing was appended.
        String query = sb.length() > 0 ? sb.substring(0, sb.length() - 2) : "";

        return new SearchQuery(query, placesList);
    }

    /**
     * A single type is returned bare, without quotes or parentheses. Two or more are joined as
     * ("a")OR("b") in a random order. With includeTranslation, a type whose label differs gets the
     * label first, then the raw type.
     */
    public static String buildQueryString(List types, boolean includeTranslation) {
        if (types.size() == 1) {
            return (String) types.get(0);
        }
        // Shuffles the caller's list in place, so the caller sees the new order afterwards.
        Collections.shuffle(types);
        StringBuilder sb = new StringBuilder();
        if (includeTranslation) {
            for (String type : (List<String>) types) {
                String translation = TypeLabels.getInstance().getLabel(type);
                // This check is case-sensitive, unlike the equalsIgnoreCase test in
                // buildSearchQuery, so a label differing only in case is added here as an extra
                // term.
                if (translation.equals(type)) {
                    sb.append("(\"");
                    sb.append(type);
                    sb.append("\")OR");
                } else {
                    sb.append("(\"");
                    sb.append(translation);
                    sb.append("\")OR(\"");
                    sb.append(type);
                    sb.append("\")OR");
                }
            }
        } else {
            for (String type : (List<String>) types) {
                sb.append("(\"");
                sb.append(type);
                sb.append("\")OR");
            }
        }

        return sb.toString().substring(0, sb.length() - 2);
    }

    /**
     * Shows the trip options dialog and maps the chosen index to an action: 0 to 3 open the
     * default, map, day and timeline views, and 4 to 9 open the checklist, flight, stay, travel
     * guide, share and ask-anything screens. Other indexes do nothing. imgUri and imgView feed the
     * destination screens for options 7 and 9.
     */
    public static void onTripActionSelected(Activity activity, ActivityResultLauncher launcher, TripPlan tripPlan, View imgView, Uri imgUri) {
        TripOptionsDialog.showTripOptions(activity, tripPlan.id, tripPlan.title, option -> {
            switch (option) {
                case 0:
                    openDefaultView(activity, tripPlan);
                    break;
                case 1:
                    openMapView(activity, tripPlan);
                    break;
                case 2:
                    openDayView(activity, tripPlan);
                    break;
                case 3:
                    openTimelineView(activity, tripPlan);
                    break;
                case 4:
                    // To-do list
                    CheckListActivity.launchFromActivity(activity, launcher, tripPlan.id);
                    break;
                case 5:
                    // Flight Info
                    FlightDetailsActivity.start(activity, launcher, tripPlan.id);
                    break;
                case 6:
                    // Stay
                    StayLocationsActivity.start(activity, tripPlan.id);
                    break;
                case 7:
                    // Travel guide
                    TravelDestinationActivity.launch(activity,
                            new TravelDestinationAdapter.Destination(tripPlan.city, tripPlan.country, imgUri),
                            imgView);
                    break;
                case 8:
                    // Share trip
                    shareTrip(activity, launcher, tripPlan.id, tripPlan.tripCreator);
                    break;
                case 9:
                    // Ask anything
                    TravelDestinationAskAnythingAIChatActivity.launch(activity,
                            new TravelDestinationAdapter.Destination(tripPlan.city, tripPlan.country, imgUri),
                            imgView);
                    break;
                default:
            }
        });
    }

    /**
     * Decides with ordered early returns whether a search result is hidden, and the first rule
     * that matches wins. Keep rules for types the config asked for (spa, gym, transport,
     * cable_car, lodging) come before the broad drop rules below. placeNameLower must already be
     * lowercase, because every name check compares against lowercase text.
     */
    public static boolean shouldDropPlace(List placeTypes, String placeNameLower, PlaceSearchConfig config) {
        if (placeNameLower.contains("tourist information"))
            return true;

        // Aquarium results named "sea life" are kept before any later store or garden rule can
        // drop them.
        if (containsAny(placeTypes, "aquarium")) {
            if (placeNameLower.contains("sea life")) {
                Timber.d("kept listing(" + placeNameLower + "): name contains one of => 'sea life'");
                return false;
            }
        }

        if (config.hasIncludedType("spa") && containsAny(placeTypes, "spa"))
            return false;

        if (config.hasIncludedType("gym") && containsAny(placeTypes, "gym"))
            return false;

        if (config.hasIncludedType("transport") && containsAny(placeTypes, "bus_station", "car_rental", "gas_station", "parking", "subway_station", "taxi_stand", "train_station", "transit_station"))
            return false;

        // Adds "cable_car" to the caller's type list, so later code sees the result tagged with
        // the requested type.
        if (config.hasIncludedType("cable_car") && containsAny(placeTypes, "transit_station")) {
            placeTypes.add("cable_car");
            return false;
        }

        // Unless lodging was requested, lodging is dropped except at a zoo or amusement park, and
        // names with "apartment" or "cottage" are dropped whatever their types. For example, types
        // [lodging, zoo] named "zoo cottage" pass the type check but are dropped by the name. When
        // lodging was requested, any lodging result is kept at once.
        if (!config.hasIncludedType("lodging")) {
            if (containsAny(placeTypes, "lodging") && !containsAny(placeTypes, "zoo", "amusement_park"))
                return true;

            if (placeNameLower.contains("apartment") || placeNameLower.contains("cottage"))
                return true;
        } else if (containsAny(placeTypes, "lodging"))
            return false;

        if (!config.hasIncludedType("store") && containsAny(placeTypes, "store", "pet_store", "clothing_store", "jewelry_store", "electronics_store", "shoe_store"))
            return true;

        // Service and utility types are dropped regardless of the config, unless an earlier keep
        // rule has already returned.
        if (containsAny(placeTypes, "parking", "pharmacy", "hospital", "health", "general_contractor", "storage", "finance", "school", "hair_care", "car_rental", "university", "bus_station", "transit_station", "gas_station", "veterinary_care", "beauty_salon", "real_estate_agency", "lawyer", "travel_agency"))
            return true;

        // Reached with "store" present only when the config includes "store", because the rule
        // above drops stores otherwise.
        if (placeTypes.contains("store")) {
            if (containsAny(placeTypes, "aquarium", "garden", "zoo"))
                return true;
        }

        if (placeTypes.contains("garden")) {
            if (!placeTypes.contains("point_of_interest"))
                return true;
        }

        return false;
    }

    /**
     * Rebuilds the photo strip for a trip from every journal entry's images and hides the whole
     * parent when no image file is found. It runs the database query and the file probing on the
     * calling thread. photoFiles and the view tags share one running index, so a tap opens the
     * photo list at the matching image.
     */
    public static void bindTripPhotos(ViewGroup parent, long tripPlanId) {
        final List photoEntries = PhotoDao.findByTrip(tripPlanId);
        final ArrayList photoFiles = new ArrayList<>();

        LinearLayout imgContainer = parent.findViewById(R.id.img_container);
        final Context ctx = parent.getContext();
        // Clears views from a previous bind, so calling this again does not duplicate thumbnails.
        if (imgContainer.getChildCount() > 0)
            imgContainer.removeAllViews();

        int k = 0;
        for (JournalEntry journalEntry : (List<JournalEntry>) photoEntries) {
            int found = 0;
            int photoNumber = 0;
            // Probes successive photo numbers, past the gaps deleted photos leave, until photoCount
            // images have been found or 500 numbers have been missed
            while (found < journalEntry.numPhotos && photoNumber - found < 500) {
                photoNumber++;
                File photoFile = TripFileIo.findJournalImage(ctx, journalEntry.id, photoNumber);
                if (photoFile != null) {
                    photoFiles.add(photoFile.getAbsolutePath());

                    ImageView iv = (ImageView) LayoutInflater.from(ctx).inflate(R.layout.trip_image, imgContainer, false);
                    // k counts found images across all entries, so each tag equals that image's
                    // position in photoFiles.
                    iv.setTag(R.id.tag, k);
                    imgContainer.addView(iv);
                    ImageLoaderHolder.getLoader().enqueue(
                            new ImageRequest.Builder(iv.getContext())
                                    .data(photoFile)
                                    .allowConversionToBitmap(true)
                                    .transformations(new RoundedCornersTransformation())
                                    .scale(Scale.FILL)
                                    .target(iv)
                                    .build());
                    found++;
                    k++;
                }
            }
        }

        // Listeners are attached after the loop, once photoFiles is complete; each lambda reads
        // the tag of the tapped view.
        for (int j = 0; j < imgContainer.getChildCount(); j++) {
            final View child = imgContainer.getChildAt(j);
            child.setOnClickListener((v) -> MediaResourceDialog.showPhotoListAt(ctx, photoFiles, (Integer) v.getTag(R.id.tag)));
        }

        // A trip with no readable photo files hides the parent instead of showing an empty strip.
        parent.setVisibility(imgContainer.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads one of three bundled placeholder images, chosen at random, into imgView with rounded
     * corners and no disk caching. Values other than 1 and 2 fall to the default case, so any
     * out-of-range result still shows the third image.
     */
    public static void showPlaceholderIcon(Context context, ImageView imgView) {
        int n = AppUtils.randomIntInRange(1, 4);
        int iconId;
        switch (n) {
            case 1:
                iconId = R.drawable.placeholder1;
                break;
            case 2:
                iconId = R.drawable.placeholder2;
                break;
            default:
                iconId = R.drawable.placeholder3;
        }
        ImageLoaderHolder.getLoader().enqueue(
                new ImageRequest.Builder(context)
                        .data(iconId)
                        .transformations(new RoundedCornersTransformation(20f))
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .scale(Scale.FIT)
                        .target(imgView)
                        .build());
    }

    /**
     * Orders the list in place by rating, highest first, leaving unrated activities at the end in
     * their original order. The pass structure matches sortByScore, but ties are broken by
     * userRatingsTotal instead of multiplying by it.
     */
    public static void sortByRating(List collection) {
        if (collection == null || collection.isEmpty())
            return;

        List result = new ArrayList();
        outer:
        while (!collection.isEmpty()) {
            int i = 0;
            while (!((Activity2)collection.get(i)).hasRating()) {
                i++;
                if (i >= collection.size()) {
                    break;
                }
            }

            if (i < collection.size()) {
                for (int k = 0; k < result.size(); k++) {
                    // On a higher rating the activity goes before result[k]. On an equal rating it
                    // goes first if both have totals and its total is at least as large, or if
                    // result[k] has no total; otherwise the scan moves on. For example, with
                    // result [A 4.5 (200 ratings)], B 4.5 with no total skips past A and is
                    // appended, giving [A, B].
                    if (((Activity2)collection.get(i)).rating >= ((Activity2) result.get(k)).rating) {
                        if (((Activity2)collection.get(i)).rating.equals(((Activity2) result.get(k)).rating)) {
                            // If both have user ratings count
                            if (((Activity2)collection.get(i)).hasUserRatingsTotal() && ((Activity2) result.get(k)).hasUserRatingsTotal()) {
                                if (((Activity2)collection.get(i)).userRatingsTotal.intValue() >= ((Activity2) result.get(k)).userRatingsTotal.intValue())
                                    result.add(k, collection.get(i));
                                else
                                    continue;
                            } else {
                                // Prioritize the activity that has user ratings count
                                if (((Activity2) result.get(k)).hasUserRatingsTotal())
                                    continue;
                                else
                                    result.add(k, collection.get(i));
                            }
                        } else
                            result.add(k, collection.get(i));
                        collection.remove(i);
                        continue outer;
                    }
                }

                // No position was found, so the activity becomes the last rated entry.
                result.add(collection.get(i));
                collection.remove(i);
            } else {
                Timber.d("sortPlaceCollection: adding all unrated places at the end (size:" + collection.size() + ")");

                if (!collection.isEmpty())
                    result.addAll(collection);

                break;
            }
        }
        // Copies the sorted order back into the caller's list object.
        collection.clear();
        collection.addAll(result);
    }
}
