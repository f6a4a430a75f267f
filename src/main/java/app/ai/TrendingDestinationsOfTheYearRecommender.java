/*
 * Loads the top trending destinations of the current year, either from a text file less than 30
 * days old or from the model via generateText with a JSON schema instruction. The year in the
 * prompt comes from currentYear, which falls back a year early in the calendar. parseDestinations
 * turns the trendingDestinations array into YearDestination values, calls the callback once, and
 * reports success. loadDestinations uses that result to delete a broken cache file, or to save new
 * output only when it parsed.
 */
package app.ai;

import android.content.Context;

import app.logging.Logger;
import app.travel.PrefsUtils;
import app.util.TimeFormatter;
import util.TripFileIo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingDestinationsOfTheYearRecommender extends AiRecommender {

    public static class YearDestination {
        private final String city, country, whatPeopleSay, highlight;
        private final long touristCount;
        public YearDestination(String city, String country, String whatPeopleSay, long touristCount, String highlight){
            this.city = city; this.country = country; this.whatPeopleSay = whatPeopleSay; this.touristCount = touristCount; this.highlight = highlight;
        }

        public String getCity() {return city;}
        public String getCountry() {return country;}
        /**
         * Country comes first: city 'Kyoto' and country 'Japan' give 'Japan, Kyoto'.
         */
        public String getLocationLabel(){return country + ", " + city;}
        public String getHighlight(){return highlight;}
        /**
         * Rounds to whole millions and shows one decimal only when that rounds below 1: 420,000
         * gives '0.4M', 1,400,000 gives '1M', 12,600,000 gives '13M'. Because Math.round(0.5) is
         * 1, 500,000 already shows as '1M'.
         */
        public String formatTouristCount(){
            long millionTourists = Math.round(touristCount / 1_000_000d);
            return  (millionTourists < 1 ? String.format("%.1f", (touristCount / 1_000_000d)) : millionTourists) + "M";
        }
    }

    /**
     * Supplies the year placed in the constructor's prompt; with TimeFormatter reporting year Y
     * and month 2, the prompt asks about Y-1.
     */
    public static int currentYear(){
        int currentYear = TimeFormatter.currentYear();
        int currentMonth = TimeFormatter.currentMonth();
        // When TimeFormatter.currentMonth() is below 3, the previous year is used.
        if(currentMonth < 3) return currentYear - 1;
        return currentYear;
    }

    /**
     * A missing or mistyped key in any entry throws, so one bad entry discards the whole list and
     * the callback gets null. The callback is called exactly once either way, and the boolean
     * tells the caller whether to keep or drop the text.
     */
    private boolean parseDestinations(String responseText, YearDestinationsCallback callback){
        try{
            List<YearDestination> destinations = new ArrayList<>();
            JSONObject json = new JSONObject(responseText);
            JSONArray actualDestinations = json.getJSONArray("trendingDestinations");
            for(int i = 0; i < actualDestinations.length(); i++){
                JSONObject d = actualDestinations.getJSONObject(i);
                String city = d.getString("city");
                String country = d.getString("country");
                String whatPeopleSay = d.getString("whatPeopleSay");
                long numTourists = d.getLong("estNumTourists");
                String destinationHightLight = d.getString("destinationHighlight");
                destinations.add(new YearDestination(city, country, whatPeopleSay, numTourists, destinationHightLight));
            }
            callback.onResult(destinations);
            return true;
        }catch (JSONException e){
            callback.onResult(null);
            Logger.logException(e, "AITrendingDestinationsOfTheYearRecommender: error parsing JSON");
            return false;
        }
    }

    public void loadDestinations(Context c, YearDestinationsCallback callback){
        long lastGenerated = PrefsUtils.getLong("ai-trending-destinations-last-generated", -1);
        long now = System.currentTimeMillis();
        File textFile = new File(AiRecommender.getAiDirectory(c), "ai-trending-destinations.ta");
        // A 30-day window on the stored timestamp; toDays truncates, so 29.9 days still counts as
        // 29 and the cache is used.
        if(lastGenerated != -1 && // never generated before
                textFile.exists() && // check if the data file exists
                TimeUnit.MILLISECONDS.toDays(now - lastGenerated) < 30 // check if our data is within a month of lifetime
        ){
            long remainingDaysTillYearDataGeneration = TimeUnit.MILLISECONDS.toDays(lastGenerated - now);
            Logger.d("AITrendingDestinationsOfTheYearRecommender: using cached data (remaining days till next generation: %s)", remainingDaysTillYearDataGeneration);
            String d = TripFileIo.readFileText(textFile);
            if(d != null) {
                // A cached file that fails to parse is deleted, so the next call fails the exists
                // check and regenerates; this call has already delivered null and does not retry.
                if(!parseDestinations(d, callback)){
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
                // File and timestamp are saved only after a successful parse, so unparseable
                // output is never cached and the next call asks again.
                if(deliverDestinations(TrendingDestinationsOfTheYearRecommender.this, generatedText, callback)){
                    TripFileIo.writeTextFile(textFile, generatedText);
                    PrefsUtils.saveLong("ai-trending-destinations-last-generated", now);
                }
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    static boolean deliverDestinations(TrendingDestinationsOfTheYearRecommender r, String result, YearDestinationsCallback callback){
        return r.parseDestinations(result, callback);
    }

    public TrendingDestinationsOfTheYearRecommender(Context c) {
        // The year is fixed when the object is built, so an instance kept past the year switch in
        // currentYear keeps asking about the earlier year.
        super("Assume you are an avid follower of tourism. What are the top 10 trending tourist destinations of %YEAR%?\n".replace("%YEAR%", currentYear() + ""),
                "gemini-2.5-flash",
                AiRecommender.readSchemaPrompt(c, "The output MUST strictly follow the attached JSON schema below. Generate a valid JSON object and nothing else. Do not add any fields, comments, or extraneous text that are not defined in the schema and which could possibly break the schema definition.\nJSON Schema:\n",
                "trending-destinations.json"),
                1.25f, "application/json");
    }

    public interface YearDestinationsCallback{
        void onError(int error);
        void onResult(List<YearDestination> destinations);
    }
}
