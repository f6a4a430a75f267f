/*
 * Turns a directions JSON response into turn instructions, total duration and distance, and styled
 * map polylines, then hands them to a RouteCallback. For status OK it walks every route, leg and
 * step, sums each leg's duration and distance values, and decodes each step's encoded polyline
 * into one point list per leg. Styling reads the shared Directions style while holding
 * Directions.lock. Any other status, a JSON error or an HTTP failure goes to callback.onFailure
 * instead.
 */
package app.imagery;

import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import app.logging.Logger;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DirectionsResponseListener implements JsonHttpClient.JsonObjectCallback {

    final PlacesHelper.Directions.RouteCallback callback;

    DirectionsResponseListener(PlacesHelper.Directions.RouteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String responseString, int statusCode) {
        Timber.d("onFailure: %s", responseString);
        callback.onFailure(responseString);
    }

    @Override
    public void onSuccess(JSONObject route) {
        try {

            if (route.getString("status").equals("OK")) {

                List<String> instructions = new ArrayList<>();
                List<List> mapPolys = new ArrayList<>();

                //create overall route stats
                int duration = 0;
                int distance = 0;

                //the response may hold more than one route, so go through all of them
                JSONArray routes = route.getJSONArray("routes");
                for (int i = 0; i< routes.length(); i++) {

                    //grab route legs
                    JSONArray legs = routes.getJSONObject(i).getJSONArray("legs");
                    for (int j = 0; j < legs.length(); j++) {
                        JSONObject leg = legs.getJSONObject(j);
                        JSONArray steps = leg.getJSONArray("steps");

                        // Totals run across all routes, not just the first: two routes of one leg
                        // each with duration values 600 and 900 report 1500.
                        duration += leg.getJSONObject("duration").getInt("value");
                        distance += leg.getJSONObject("distance").getInt("value");

                        // One point list per leg, so the decoded points of all its steps are
                        // appended in order and each leg becomes a single line on the map.
                        List latLngs = new ArrayList<>();
                        for (int k = 0; k < steps.length(); k++) {
                            JSONObject step = steps.getJSONObject(k);
                            String instruction = step.getString("html_instructions");
                            instructions.add(instruction);

                            latLngs.addAll( PolyUtil.decode( step.getJSONObject("polyline").getString("points") ));
                        }
                        mapPolys.add(latLngs);
                    }
                }

                //build one styled map line per route leg
                List<PolylineOptions> polys = null;
                synchronized ( PlacesHelper.Directions.lock ) {
                    // If no style is set, a default RouteStyle is installed before width, color,
                    // visibility and dash are read, and setDefaultStyle(null) clears it again
                    // before the lock is released.
                    if (PlacesHelper.Directions.getStyle()==null) PlacesHelper.Directions.setDefaultStyle(new PlacesHelper.Directions.RouteStyle());
                    // When no leg was found, polys stays null, so onRoute can receive null rather
                    // than an empty list, with duration and distance of 0.
                    if (!mapPolys.isEmpty()) {
                        polys = new ArrayList<>();
                        for (int i = 0; i < mapPolys.size(); i++) {
                            PolylineOptions p = new PolylineOptions();
                            p.addAll(mapPolys.get(i));
                            p.width( PlacesHelper.Directions.RouteStyle.getWidth( PlacesHelper.Directions.getStyle() ));
                            p.color( PlacesHelper.Directions.RouteStyle.getColor( PlacesHelper.Directions.getStyle() ));
                            p.visible( PlacesHelper.Directions.RouteStyle.isVisible( PlacesHelper.Directions.getStyle() ));
                            if ( PlacesHelper.Directions.RouteStyle.isDashed( PlacesHelper.Directions.getStyle() )) {
                                p.pattern(PlacesHelper.Directions.getPattern());
                            }
                            polys.add(p);
                        }
                    }
                    PlacesHelper.Directions.setDefaultStyle(null);
                }

                callback.onRoute(instructions, polys, duration, distance);

                // The throttle flag is cleared only after a two second sleep on this thread, so it
                // stays set at least that long after each successful route; an interrupt skips the
                // reset and leaves the flag as it was.
                try {
                    Thread.sleep(2000);
                    PlacesHelper.Directions.setThrottled(false);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }

            } else {
                // Any status other than OK is passed through unchanged as the failure message.
                callback.onFailure( route.getString("status") );
            }

        } catch (JSONException e) {
            // A missing key or wrong type anywhere in the response ends parsing before onRoute is
            // called, and onFailure gets the exception message.
            Timber.e(e);
            callback.onFailure(e.getMessage());
        }
    }

}
