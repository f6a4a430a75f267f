/*
 * Constants and the callback type shared by the TripAdvisor request classes, which both deliver
 * their results through onReady.
 */
package com.dramevio.travelace.apis.tripadvisorapi;

import java.util.List;

public class TripAdvisorApi {

    public static final String TRIP_ADVISOR_API_BASE_URL = "https://api.content.tripadvisor.com";
    public static final String TRIP_ADVISOR_API_KEY = app.imagery.ServiceSettings.ApiKeys.tripAdvisorKey;

    public interface TARequestCallback<T> {
        void onReady(List<T> resultList);
    }
}
