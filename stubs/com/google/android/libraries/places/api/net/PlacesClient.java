// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.net;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private final String key;

    public PlacesClient(String key) {
        this.key = key;
    }

    /** Predictions for the query, read on a background thread; the task completes on the main thread. */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<String> types = request.getTypesFilter();
                JSONObject json = PlacesWebService.autocomplete(request.getQuery() == null ? "" : request.getQuery(),
                        types == null || types.isEmpty() ? null : String.join("|", types), key);
                String status = json.optString("status");
                if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) throw new Exception(status);
                List<AutocompletePrediction> list = new ArrayList<>();
                JSONArray predictions = json.optJSONArray("predictions");
                if (predictions != null)
                    for (int i = 0; i < predictions.length(); i++) list.add(AutocompletePrediction.fromJson(predictions.getJSONObject(i)));
                FindAutocompletePredictionsResponse response = new FindAutocompletePredictionsResponse(list);
                main.post(() -> source.setResult(response));
            } catch (Exception e) {
                main.post(() -> source.setException(e));
            }
        }, "places-client").start();
        return source.getTask();
    }
}
