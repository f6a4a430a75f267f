/*
 * Handles the reply to one day plan's directions request. A failure is logged and its message
 * passed to the listener. A success is parsed into the plan's route, and the raw JSON is stored
 * under the plan's cache id when that id is not -1, so later requests can load it.
 */
package app.itinerary;

import app.database.AppDatabase;
import app.imagery.JsonHttpClient;

import app.logging.Logger;

import org.json.JSONObject;

class DayPlanRouteCallback implements JsonHttpClient.JsonObjectCallback {

    final ItineraryBuilder.ResultListener listener;
    final Itinerary.DayPlan dayPlan;

    DayPlanRouteCallback(Itinerary.DayPlan dayPlan, ItineraryBuilder.ResultListener listener) {
        this.dayPlan = dayPlan;
        this.listener = listener;
    }

    @Override
    public void onFailure(String throwable, int code) {
        Logger.debug("requestRoute onFailure: %s", throwable);
        listener.onFailure(throwable);
    }

    @Override
    public void onSuccess(JSONObject json) {
        Logger.debug("requestRoute onSuccess");
        Itinerary.DayPlan.handleRouteResponse(dayPlan, json, false, listener);
        if (Itinerary.DayPlan.getCacheId(dayPlan) != -1) {
            AppDatabase.DayDao.DayPlanLinkDao.insertLink(
                    dayPlan.getItinerary().id, Itinerary.DayPlan.getCacheId(dayPlan), json.toString());}
    }
}
