/*
 * Fetches TripAdvisor reviews for the best match of a place search. getReviews first runs
 * TAPlaceApi.searchPlace. In that callback it starts a new worker thread, takes the first place
 * found and requests its reviews through TACallInterface, then hands the parsed list to the
 * caller's callback. A null list means the search or the review request failed; an empty list
 * means the search found nothing.
 */
package com.dramevio.travelace.apis.tripadvisorapi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

public class TAReviewsApi {

    public static void getReviews(String searchQuery, @TAPlaceApi.PlaceCategory String category, TripAdvisorApi.TARequestCallback<TAReview> taRequestCallback) {
        TAPlaceApi.searchPlace(searchQuery, category, (placeTempList -> {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> {
                // A failed search is passed on as null. A search with no matches becomes an empty
                // list, and no second request is made.
                if (placeTempList == null) {
                    taRequestCallback.onReady(null);
                    return;
                } else if (placeTempList.isEmpty()) {
                    taRequestCallback.onReady(new ArrayList<>());
                    return;
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(app.imagery.ServiceSettings.url(TripAdvisorApi.TRIP_ADVISOR_API_BASE_URL + "/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                TACallInterface taCallInterface = retrofit.create(TACallInterface.class);
                // Only the first search result is used; its location id fills the {location_id}
                // path segment.
                Call<ReviewList> call = taCallInterface.getReviews(placeTempList.get(0).getLocationId(), TripAdvisorApi.TRIP_ADVISOR_API_KEY);
                call.enqueue(new Callback<ReviewList>() {
                    @Override
                    public void onResponse(Call<ReviewList> call, Response<ReviewList> response) {
                        if (response.isSuccessful()) {
                            ReviewList reviewList = response.body();
                            taRequestCallback.onReady(reviewList.getReviewList());
                        } else {
                            Timber.d("Unsuccessful attempt to retrieve TripAdvisor response(getReviews): %s; request: %s", response.code(), call.request().toString());
                            taRequestCallback.onReady(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReviewList> call, Throwable t) {
                        Timber.d("Unsuccessful attempt to retrieve TripAdvisor response(getReviews): %s", t.getMessage());
                        taRequestCallback.onReady(null);
                    }
                });
            });

            // shutdown lets the one submitted task run to completion and then releases the thread.
            executorService.shutdown();
        }));
    }

    public interface TACallInterface {
        /**
         * Retrofit puts the location id into the path, and the leading slash resolves it from the
         * host root of the base URL.
         */
        @GET("/api/v1/location/{location_id}/reviews")
        Call<ReviewList> getReviews(@Path("location_id") String locationId, @Query("key") String apiKey);
    }

    public static class ReviewList {
        /**
         * The reviews arrive under the JSON key "data", and Gson fills this list from it.
         */
        @SerializedName("data")
        private List<TAReview> reviewList;

        public List<TAReview> getReviewList() {
            return reviewList;
        }
    }
}
