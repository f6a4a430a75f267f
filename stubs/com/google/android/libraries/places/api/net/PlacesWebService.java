// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The web requests behind the stand-in: the address, the GET, the details of one place. */
public final class PlacesWebService {
    /** The app's one setting for service base URLs (see app.imagery.ServiceSettings). */
    public static final String BASE_URL_PROPERTY = "travelace.serviceBaseUrl";
    static final String API = "https://maps.googleapis.com/maps/api/place/";

    private PlacesWebService() {}

    static String url(String path) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        String url = API + path;
        if (base == null || base.isEmpty()) return url;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + "/" + url.substring("https://".length());
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject get(String pathAndQuery) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url(pathAndQuery)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = input.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
            if (code >= 400) throw new IOException("HTTP " + code);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    /** The details of a place, read as a Place. */
    public static Place fetchPlace(String placeId, String key) throws IOException {
        JSONObject response = get("details/json?place_id=" + enc(placeId) + "&key=" + enc(key));
        String status = response.optString("status");
        if (!"OK".equals(status)) throw new IOException(status);
        try {
            return Place.fromJson(response.getJSONObject("result"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public static JSONObject autocomplete(String query, String types, String key) throws IOException {
        return get("autocomplete/json?input=" + enc(query) + (types == null ? "" : "&types=" + enc(types)) + "&key=" + enc(key));
    }
}
