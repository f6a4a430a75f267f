/*
 * Turns place names into coordinates and coordinates into place names, either through an HTTP JSON
 * geocoding service or through the platform Geocoder, and maps country names to two-letter codes.
 * geocode and reverseGeocode put the query and the API key into request parameters, send the
 * request through JsonHttpClient, and pass either the parsed fields or a failure message to the
 * caller's callback, asynchronously. getLocality, getLocationNames and getCountryName ask the
 * platform Geocoder for one address and return null when it gives none or throws an IOException.
 * getCountryCode uses only the static countries table and needs no network.
 */
package app.imagery;


import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so callers use it through the class name.
 */
public abstract class GeocodingHelper {
    // each entry is "<lowercase country name>;<two-letter country code>"
    private final static String[] countries = {"afghanistan;af","åland islands;ax","albania;al","algeria;dz","american samoa;as","andorra;ad","angola;ao","anguilla;ai","antarctica;aq","antigua and barbuda;ag","argentina;ar","armenia;am","aruba;aw","australia;au","austria;at","azerbaijan;az","bahamas;bs","bahrain;bh","bangladesh;bd","barbados;bb","belarus;by","belgium;be","belize;bz","benin;bj","bermuda;bm","bhutan;bt","bolivia, plurinational state of;bo","bonaire, sint eustatius and saba;bq","bosnia and herzegovina;ba","botswana;bw","bouvet island;bv","brazil;br","british indian ocean territory;io","brunei darussalam;bn","bulgaria;bg","burkina faso;bf","burundi;bi","cambodia;kh","cameroon;cm","canada;ca","cape verde;cv","cayman islands;ky","central african republic;cf","chad;td","chile;cl","china;cn","christmas island;cx","cocos (keeling) islands;cc","colombia;co","comoros;km","congo;cg","congo, the democratic republic of the;cd","cook islands;ck","costa rica;cr","côte d'ivoire;ci","croatia;hr","cuba;cu","curaçao;cw","cyprus;cy","czech republic;cz","denmark;dk","djibouti;dj","dominica;dm","dominican republic;do","ecuador;ec","egypt;eg","el salvador;sv","equatorial guinea;gq","eritrea;er","estonia;ee","ethiopia;et","falkland islands (malvinas);fk","faroe islands;fo","fiji;fj","finland;fi","france;fr","french guiana;gf","french polynesia;pf","french southern territories;tf","gabon;ga","gambia;gm","georgia;ge","germany;de","ghana;gh","gibraltar;gi","greece;gr","greenland;gl","grenada;gd","guadeloupe;gp","guam;gu","guatemala;gt","guernsey;gg","guinea;gn","guinea-bissau;gw","guyana;gy","haiti;ht","heard island and mcdonald islands;hm","holy see (vatican city state);va","honduras;hn","hong kong;hk","hungary;hu","iceland;is","india;in","indonesia;id","iran, islamic republic of;ir","iraq;iq","ireland;ie","isle of man;im","israel;il","italy;it","jamaica;jm","japan;jp","jersey;je","jordan;jo","kazakhstan;kz","kenya;ke","kiribati;ki","korea, democratic people's republic of;kp","korea, republic of;kr","kuwait;kw","kyrgyzstan;kg","lao people's democratic republic;la","latvia;lv","lebanon;lb","lesotho;ls","liberia;lr","libya;ly","liechtenstein;li","lithuania;lt","luxembourg;lu","macao;mo","macedonia, the former yugoslav republic of;mk","madagascar;mg","malawi;mw","malaysia;my","maldives;mv","mali;ml","malta;mt","marshall islands;mh","martinique;mq","mauritania;mr","mauritius;mu","mayotte;yt","mexico;mx","micronesia, federated states of;fm","moldova, republic of;md","monaco;mc","mongolia;mn","montenegro;me","montserrat;ms","morocco;ma","mozambique;mz","myanmar;mm","namibia;na","nauru;nr","nepal;np","netherlands;nl","new caledonia;nc","new zealand;nz","nicaragua;ni","niger;ne","nigeria;ng","niue;nu","norfolk island;nf","northern mariana islands;mp","norway;no","oman;om","pakistan;pk","palau;pw","palestine, state of;ps","panama;pa","papua new guinea;pg","paraguay;py","peru;pe","philippines;ph","pitcairn;pn","poland;pl","portugal;pt","puerto rico;pr","qatar;qa","réunion;re","romania;ro","russian federation;ru","rwanda;rw","saint barthélemy;bl","saint helena, ascension and tristan da cunha;sh","saint kitts and nevis;kn","saint lucia;lc","saint martin (french part);mf","saint pierre and miquelon;pm","saint vincent and the grenadines;vc","samoa;ws","san marino;sm","sao tome and principe;st","saudi arabia;sa","senegal;sn","serbia;rs","seychelles;sc","sierra leone;sl","singapore;sg","sint maarten (dutch part);sx","slovakia;sk","slovenia;si","solomon islands;sb","somalia;so","south africa;za","south georgia and the south sandwich islands;gs","south sudan;ss","spain;es","sri lanka;lk","sudan;sd","suriname;sr","svalbard and jan mayen;sj","swaziland;sz","sweden;se","switzerland;ch","syrian arab republic;sy","taiwan, province of china;tw","tajikistan;tj","tanzania, united republic of;tz","thailand;th","timor-leste;tl","togo;tg","tokelau;tk","tonga;to","trinidad and tobago;tt","tunisia;tn","turkey;tr","turkmenistan;tm","turks and caicos islands;tc","tuvalu;tv","uganda;ug","ukraine;ua","united arab emirates;ae","united kingdom;gb","united states;us","united states minor outlying islands;um","uruguay;uy","uzbekistan;uz","vanuatu;vu","venezuela, bolivarian republic of;ve","vietnam;vn","virgin islands, british;vg","virgin islands, u.s.;vi","wallis and futuna;wf","western sahara;eh","yemen;ye","zambia;zm","zimbabwe;zw"};

    /**
     * onResult gets the first result's coordinates, its country long name (null when no component
     * has the country type) and its viewport bounds. onFailure gets a non-OK status, a JSON
     * exception message or the HTTP client's message.
     */
    public interface GeocodeCallback {
        void onResult(LatLng latLng, String country, LatLngBounds bounds);
        void onFailure(String message);
    }

    /**
     * Any of the three strings can be null when no result supplies it. An empty but OK result list
     * still reaches onResult.
     */
    public interface ReverseGeocodeCallback {
        void onResult(String formattedAddress, String country, String locality);
        void onFailure(String message);
    }

    /**
     * Package-visible entry point that delegates to parseViewport, so it throws JSONException when
     * the geometry lacks a viewport or a corner field.
     */
    static LatLngBounds parseBounds(JSONObject geometry) throws JSONException {
        return parseViewport(geometry);
    }

    public static void reverseGeocode(LatLng latLng, ReverseGeocodeCallback callback){
        Map<String,String> params = new HashMap<>();
        // The coordinates are sent as one comma-joined value, for example latitude 48.85 and
        // longitude 2.35 become "48.85,2.35".
        params.put("latlng", latLng.latitude+","+latLng.longitude);
        params.put("key", ServiceSettings.ApiKeys.mapsApiKey);
        new JsonHttpClient.RequestBuilder("https://maps.googleapis.com/maps/api/geocode/json")
                .addParams(params)
                .build()
                .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Any status other than OK skips parsing and is passed to onFailure as
                            // the raw status string.
                            if (response.getString("status").equals("OK")) {
                                JSONArray results = response.getJSONArray("results");
                                // Each field keeps the first non-null value found, so the address
                                // always comes from the first result, while locality and country
                                // may come from later results.
                                String addr = null, locality = null, country = null;
                                for (int i=0; i<results.length(); i++) {
                                    JSONObject result = results.getJSONObject(i);
                                    if (addr == null) addr = result.getString("formatted_address");
                                    JSONArray addressComponents = result.getJSONArray("address_components");
                                    for (int j = 0; j<addressComponents.length(); j++) {
                                        JSONObject comp = addressComponents.getJSONObject(j);
                                        JSONArray types = comp.getJSONArray("types");
                                        for (int k = 0; k<types.length(); k++) {
                                            // A component can list several types, so the locality
                                            // and country checks are independent and one component
                                            // could fill both.
                                            if (locality == null && types.getString(k).equals("locality"))
                                                locality = comp.getString("long_name");
                                            if (country == null && types.getString(k).equals("country"))
                                                country = comp.getString("long_name");
                                        }
                                    }
                                    // Stops scanning results once both locality and country are
                                    // known; otherwise every result is read and any missing field
                                    // stays null.
                                    if (country != null && locality != null) break;
                                }
                                // With an empty results array the loop never runs and all three
                                // arguments are null.
                                callback.onResult(addr, country, locality);
                            } else {
                                callback.onFailure(response.getString("status"));
                            }
                        } catch (JSONException e) {
                            // A missing key or wrong value type anywhere in the response throws
                            // JSONException, which is reported with its message instead of a
                            // status.
                            callback.onFailure(e.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(String message, int code) {
                        // The HTTP status code is dropped here and only the message is forwarded,
                        // unlike geocode, which falls back to the code.
                        callback.onFailure(message);
                    }
                });
    }
    
    public static void geocode(String location, GeocodeCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("address", location);
        params.put("key", ServiceSettings.ApiKeys.mapsApiKey);
        new JsonHttpClient.RequestBuilder("https://maps.googleapis.com/maps/api/geocode/json")
                .addParams(params)
                .build()
                .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response.getString("status").equals("OK")) {
                                // Only the first result is used. If the status is OK but results
                                // is empty, get(0) throws JSONException and the catch below
                                // reports it.
                                JSONObject geometry = ((JSONObject) response.getJSONArray("results").get(0)).getJSONObject("geometry");
                                JSONObject loc = geometry.getJSONObject("location");
                                LatLng latLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                                // The bounds come from the result's viewport, not from the
                                // location point, so the caller gets an area to fit the map to.
                                LatLngBounds bounds = parseBounds(geometry);
                                JSONArray components = ((JSONObject) response.getJSONArray("results").get(0)).getJSONArray("address_components");
                                String country = null;
                                for (int i=0; i<components.length(); i++) {
                                    JSONObject component = (JSONObject) components.get(i);
                                    JSONArray types = component.getJSONArray("types");
                                    for (int j=0; j<types.length(); j++) {
                                        // Matched case-insensitively, unlike the exact match in
                                        // reverseGeocode. This break leaves the types loop and the
                                        // null check after it leaves the components loop, so the
                                        // first country component wins.
                                        if (types.getString(j).equalsIgnoreCase("country")) {
                                            country = component.getString("long_name");
                                            break;
                                        }
                                    }
                                    if (country != null) break;
                                }
                                // country is null when no component of the first result has the
                                // country type; the coordinates and bounds are still delivered.
                                callback.onResult(latLng, country, bounds);
                            } else {
                                callback.onFailure(response.getString("status"));
                            }
                        } catch (JSONException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // When the client supplies no message, the numeric code is sent as text,
                        // for example 404 becomes "404".
                        callback.onFailure(message == null ? code+"":message.toString());
                    }
                });
    }

    public static String getLocality(Context context, LatLng latLng) {
        // The device's default locale sets the language of the returned names.
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> fromLocation;
        String locality = null;
        try {
            // getFromLocation is a blocking lookup asking for at most one address; it may return
            // null or an empty list, which both leave locality null.
            fromLocation = coder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (fromLocation != null && !fromLocation.isEmpty()) {
                locality = fromLocation.get(0).getLocality();
                // Falls back to the sub-administrative area when the address has no locality; both
                // missing gives null.
                if (locality == null) locality = fromLocation.get(0).getSubAdminArea();
            }
        } catch (IOException e) {

        }
        return locality;
    }

    /**
     * Returns a two-element array, or null when no address is found or an IOException occurs.
     * Elements can themselves be null.
     */
    public static String[] getLocationNames(Context context, LatLng latLng) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> fromLocation;
        String[] originLoc = null;
        try {
            fromLocation = coder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (fromLocation != null && !fromLocation.isEmpty()) {
                Address ad = fromLocation.get(0);
                // Three cases: with a locality the array is {country, locality}; without one but
                // with a sub-admin area it is {adminArea, subAdminArea}; with neither it is
                // {country, adminArea}. The first element is therefore not always a country.
                if (ad.getLocality() == null) {
                    if (ad.getSubAdminArea() == null) originLoc = new String[]{ad.getCountryName(), ad.getAdminArea()};
                    else originLoc = new String[]{ad.getAdminArea(), ad.getSubAdminArea()};
                }
                else originLoc = new String[] {ad.getCountryName(), ad.getLocality()};
            }
        } catch (IOException e) {

        }
        return originLoc;
    }

    /**
     * Looks up the two-letter code for a country name in any letter case, first by exact name,
     * then by substring. Returns null when nothing matches.
     */
    public static String getCountryCode(String countryName) {
        String name = countryName.toLowerCase();
        // Maps common short names onto the spellings used in the countries table so the
        // exact-match pass can find them.
        switch (name) {
            case "south korea":
                name = "korea, republic of";
                break;
            case "north korea":
                name = "korea, democratic people's republic of";
                break;
            case "czechia":
                name = "czech republic";
                break;
        }
        // Exact pass: the name must equal the text before the semicolon. The code is the last two
        // characters, for example "Czechia" becomes "czech republic", matches "czech republic;cz"
        // and returns "cz".
        for (String country : countries) if (country.startsWith(name + ';')) return country.substring(country.length() - 2);
        // Substring pass over the whole entry, taking the first entry in table order, for example
        // "Bolivia" matches "bolivia, plurinational state of;bo" and returns "bo".
        for (String country : countries) if (country.contains(name)) return country.substring(country.length() - 2);
        // Both passes failed; the miss is logged at debug level before returning null.
        Timber.d("Country "+countryName+" not in list");
        return null;
    }

    public static String getCountryName(Context context, LatLng latLng) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> fromLocation;
        String originLoc = null;
        try {
            fromLocation = coder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (fromLocation != null && !fromLocation.isEmpty()) {
                Address ad = fromLocation.get(0);
                // When the address has no locality, the admin area is returned in place of the
                // country name.
                if (ad.getLocality() == null) originLoc = ad.getAdminArea();
                else originLoc = ad.getCountryName();
            }
        } catch (IOException e) {

        }
        return originLoc;
    }
    
    private static LatLngBounds parseViewport(JSONObject geometry) throws JSONException {
        JSONObject vp = geometry.getJSONObject("viewport");
        JSONObject ne = vp.getJSONObject("northeast");
        JSONObject sw = vp.getJSONObject("southwest");
        // The builder includes both corners, and build() needs at least one included point, which
        // these two calls supply; the result spans from the southwest to the northeast corner.
        return new LatLngBounds.Builder().include(new LatLng(ne.getDouble("lat"), ne.getDouble("lng"))).include(new LatLng(sw.getDouble("lat"), sw.getDouble("lng"))).build();
    }
}
