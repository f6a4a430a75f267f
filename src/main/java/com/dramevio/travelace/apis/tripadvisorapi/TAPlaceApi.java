/*
 * Searches TripAdvisor locations by text and category and hands the matches to a callback.
 * searchPlace builds a Retrofit client on a new worker thread and sends the search through
 * TAPlaceCallInterface. Gson reads the reply into PlaceList, and its list goes to the callback. A
 * null list signals an HTTP error or a failed request, so callers can tell it apart from a search
 * that found nothing.
 */
package com.dramevio.travelace.apis.tripadvisorapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.http.GET;
import retrofit2.http.Query;

import timber.log.Timber;

public class TAPlaceApi {

    /**
     * Category strings for the category query parameter; parameters marked with this annotation
     * are meant to take one of these constants.
     */
    public @interface PlaceCategory {
        String CATEGORY_HOTELS = "hotels";
        String CATEGORY_ATTRACTIONS = "attractions";
        String CATEGORY_RESTAURANTS = "restaurants";
        String CATEGORY_GEOS = "geos";
    }

    public static void searchPlace(String searchQuery, @PlaceCategory String category, TripAdvisorApi.TARequestCallback<TAPlace> taRequestCallback) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(app.imagery.ServiceSettings.url(TripAdvisorApi.TRIP_ADVISOR_API_BASE_URL + "/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            TAPlaceCallInterface taPlaceCallInterface = retrofit.create(TAPlaceCallInterface.class);

            Call<PlaceList> call = taPlaceCallInterface.getPlaces(TripAdvisorApi.TRIP_ADVISOR_API_KEY, category, searchQuery);

            // enqueue runs the request asynchronously, so onReady is called from Retrofit's
            // callback thread, not from this worker.
            call.enqueue(new Callback<PlaceList>() {
                @Override
                public void onResponse(Call<PlaceList> call, Response<PlaceList> response) {
                    if (response.isSuccessful()) {
                        PlaceList placeList = response.body();
                        Timber.d("Successful attempt to retrieve TripAdvisor response; request: %s", call.request().toString());
                        taRequestCallback.onReady(placeList.getPlaceList());
                    } else {
                        Timber.d("Unsuccessful attempt to retrieve TripAdvisor response(searchQuery): %s; request: %s", response.code(), call.request().toString());
                        taRequestCallback.onReady(null);
                    }
                }

                @Override
                public void onFailure(Call<PlaceList> call, Throwable t) {
                    Timber.d("Unsuccessful attempt to retrieve TripAdvisor response(searchQuery): %s", t.getMessage());
                    taRequestCallback.onReady(null);
                }
            });
        });

        // shutdown lets the task already submitted finish and then frees the thread. enqueue
        // returns at once, so the thread can end before the reply arrives.
        executorService.shutdown();
    }

    private interface TAPlaceCallInterface {
        /**
         * The leading slash makes Retrofit resolve this path from the host root of the base URL.
         */
        @GET("/api/v1/location/search")
        Call<PlaceList> getPlaces(@Query("key") String apiKey, @Query("category") @PlaceCategory String category, @Query("searchQuery") String searchQuery);
    }

    public static class PlaceList {
        @SerializedName("data")
        private List<TAPlace> placeList;

        public List<TAPlace> getPlaceList() {
            return placeList;
        }
    }

}
