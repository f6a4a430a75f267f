/*
 * Loads ten places trending right now, either from a text file less than a week old or from the
 * model via generateText with a JSON schema instruction. parsePlaces turns the
 * top10PlacesTrendingRightNow array into RightNowPlace values, calls the callback once with a list
 * or null, and returns whether parsing worked. loadPlaces uses that flag to delete a broken cached
 * file, or to persist fresh output and its timestamp only when it parsed.
 */
package app.ai;

import android.content.Context;

import app.logging.Logger;
import app.travel.PrefsUtils;
import util.TripFileIo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingDestinationsRightNowRecommender extends AiRecommender {

    public static class RightNowPlace{
        private final String placeName, placeCountry, uniqueFor;
        public RightNowPlace(String placeName, String placeCountry, String uniqueFor){
            this.placeName = placeName;
            this.placeCountry = placeCountry;
            this.uniqueFor = uniqueFor;
        }

        public String getCountry(){return placeCountry;}
        /**
         * Name comes first: 'Kyoto', 'Japan' gives 'Kyoto, Japan', the reverse of
         * YearDestination's label order.
         */
        public String getLabel(){return placeName +", " + placeCountry;}

        public String getUniqueFor() {return uniqueFor;}
        public String getPlaceName() {return placeName;}
    }

    /**
     * Reads placeName, country and isUniqueFor from every entry; any missing key throws, and then
     * the callback receives null and false is returned, otherwise the full list and true.
     */
    private boolean parsePlaces(String responseText, RightNowPlacesCallback callback){
        try{
            List<RightNowPlace> destinations = new ArrayList<>();
            JSONObject json = new JSONObject(responseText);
            JSONArray actualDestinations = json.getJSONArray("top10PlacesTrendingRightNow");
            for(int i = 0; i < actualDestinations.length(); i++){
                JSONObject d = actualDestinations.getJSONObject(i);
                String placeName = d.getString("placeName");
                String country = d.getString("country");
                String whatsSpecialAboutIt = d.getString("isUniqueFor");
                destinations.add(new RightNowPlace(placeName, country, whatsSpecialAboutIt));
            }
            callback.onResult(destinations);
            return true;
        }catch (JSONException e){
            callback.onResult(null);
            Logger.logException(e, "AITrendingDestinationsRightNowRecommender: error parsing JSON");
            return false;
        }
    }

    public void loadPlaces(Context c, RightNowPlacesCallback callback){
        long lastGenerated = PrefsUtils.getLong("ai-trending-destinations-right-now-last-generated", -1);
        long now = System.currentTimeMillis();
        File textFile = new File(AiRecommender.getAiDirectory(c), "ai-trending-destinations-right-now.ta");
        // A seven-day window: toDays truncates, so 6.9 days counts as 6 and the cached file is
        // used, while 7.0 days forces a new request.
        if(lastGenerated != -1 && // never generated before
                textFile.exists() && // check if the data file exists
                TimeUnit.MILLISECONDS.toDays(now - lastGenerated) < 7 // check if our data is within a week of lifetime
        ){
            long remainingDaysTillYearDataGeneration = TimeUnit.MILLISECONDS.toDays(lastGenerated - now);
            Logger.d("AITrendingDestinationsRightNowRecommender: using cached data (remaining days till next generation: %s)", remainingDaysTillYearDataGeneration);
            String d = TripFileIo.readFileText(textFile);
            if(d != null) {
                // Deleting an unparseable cache file makes the next call regenerate; the current
                // caller has already received null.
                if(!parsePlaces(d, callback)){
                    textFile.delete();
                }
                return;
            }
        }


        super.generateText(new TextCallback() {
            @Override
            public void onSuccess(String generatedText) {
                if(generatedText == null){
                    callback.onResult(null);
                    return;
                }
                Logger.d("generatedText: %s", generatedText);
                // Saving only after a successful parse keeps bad output out of the cache; on
                // failure the callback has already had null, and an error is logged as well.
                if(deliverPlaces(TrendingDestinationsRightNowRecommender.this, generatedText, callback)){
                    TripFileIo.writeTextFile(textFile, generatedText);
                    PrefsUtils.saveLong("ai-trending-destinations-right-now-last-generated", now);
                }else{
                    Logger.logError("AITrendingDestinationsRightNowRecommender: error parsing JSON");
                }
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    static boolean deliverPlaces(TrendingDestinationsRightNowRecommender r, String result, RightNowPlacesCallback callback){
        return r.parsePlaces(result, callback);
    }

    public TrendingDestinationsRightNowRecommender(Context c) {
        // The prompt has no placeholders, so every instance sends the same request, and results
        // change only when the one-week cache expires.
        super("Assume you are an avid follower of tourism. Provide a list of the top 10 popular places trending right now.",
                "gemini-2.5-flash",
                AiRecommender.readSchemaPrompt(c, "The output MUST strictly follow the attached JSON schema below. Generate a valid JSON object and nothing else. Do not add any fields, comments, or extraneous text that are not defined in the schema and which could possibly break the schema definition.\nJSON Schema:\n",
                "trending-destinations-right-now.json"),
                1.25f, "application/json");
    }

    public interface RightNowPlacesCallback{
        void onError(int error);
        void onResult(List<RightNowPlace> destinations);
    }
}
