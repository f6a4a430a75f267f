/*
 * Fetches a JSON article on why one city is trending at the moment, and caches the raw model
 * output per city and country for thirty days. The constructor fills the prompt and passes a
 * schema-based instruction and JSON output mode to AiRecommender. fetchArticle reads a fresh cache
 * file when one parses, and otherwise calls generateText, saving the text before handing over a
 * parsed DestinationRightNowArticle. Parsing also requires a whatsTrendingAboutItRightNow value. A
 * failure leaves getArticleText null, which marks the cache entry as unusable.
 */
package app.ai;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import app.logging.Logger;
import util.TripFileIo;

import java.io.File;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingDestinationRightNowArticleGenerator extends AiRecommender {

    private final String country, city;
    /**
     * Only city and country are kept, so a city maps to the same cache file no matter when it is
     * requested.
     */
    public TrendingDestinationRightNowArticleGenerator(Context c, String city, String country) throws java.io.IOException { // readSchemaPrompt rethrows the asset read's IOException
        super(("Write a short article about %CITY%, %COUNTRY%, being one of the trending destinations of the moment, with details according to the JSON schema provided." +
                        "The article needs to focus on immediate, seasonal or viral elements which are making %CITY% a trending destination of the moment. " +
                        "The target audience of this article are spontaneous and trend-driven tourists, with trends based on social media and current events ")
                        .replace("%CITY%", city).replace("%COUNTRY%", country),
                "gemini-2.5-flash",
                AiRecommender.readSchemaPrompt(c, "Use of emoticons is allowed in the values of articleText, articleTitle, articleSubtitle and whatsTrendingAboutItRightNow. Ensure that the article text has adequate html formatting to make the text more appeasing and readable. The output MUST strictly follow the attached JSON schema below. Generate a valid JSON object and nothing else. Do not add any fields, comments, or extraneous text that are not defined in the schema and which could possibly break the schema definition.\nJSON Schema:\n",
                "trending-destination-right-now-article.json"),
                1.f, "application/json");
        this.city = city; this.country = country;
    }

    /**
     * Keeps only letters, digits and spaces, dropping the hyphen separator as well, then turns
     * spaces into hyphens: 'Rio de Janeiro', 'Brazil' becomes 'Rio-de-JaneiroBrazil'.
     */
    private String cacheKey(){
        return (city + "-" + country).replaceAll("[^a-zA-Z0-9 ]", "").replace(" ", "-").replace("'","");
    }

    public static class DestinationRightNowArticle {
        /**
         * Callers can only read it; values are set only by parseArticle through the static
         * setters.
         */
        public static class RightNowActivity {
            private float activityRating;
            private int reviewCount;
            private String activityDescription, activityTitle;

            /**
             * Uses the default locale's grouping, so 1500000 shows as '1,500,000' in a US locale
             * and with other separators elsewhere.
             */
            public String formatReviewCount() {
                return NumberFormat.getIntegerInstance().format(reviewCount);
            }

            public float getRating() {
                return activityRating;
            }

            public String getDescription() {
                return activityDescription;
            }

            public String getTitle() {
                return activityTitle;
            }

            static void setReviewCount(RightNowActivity a, int reviewCount) {
                a.reviewCount = reviewCount;
            }

            static void setRating(RightNowActivity a, float rating) {
                a.activityRating = rating;
            }

            static void setDescription(RightNowActivity a, String activityDescription) {
                a.activityDescription = activityDescription;
            }

            static void setTitle(RightNowActivity a, String title) {
                a.activityTitle = title;
            }
        }

        private LatLng cityLocation;
        private RightNowActivity[] activities;
        private String articleText, articleTitle, articleSubtitle, whatsTrending;
        private String[] keywords;

        public DestinationRightNowArticle(String articleJSON){
            parseArticle(articleJSON);
        }

        /**
         * whatsTrendingAboutItRightNow is read right after the article text, so a response lacking
         * it fails here and the catch nulls the article text that was just assigned.
         */
        private void parseArticle(String articleJSON){
            try {
                JSONObject jsonObject = new JSONObject(articleJSON);
                articleTitle = jsonObject.getString("articleTitle");
                articleSubtitle = jsonObject.getString("articleSubtitle");
                articleText = jsonObject.getString("article");
                whatsTrending = jsonObject.getString("whatsTrendingAboutItRightNow");

                JSONArray cityLatLng = jsonObject.getJSONArray("cityLatLng");
                // Index 0 is latitude and index 1 longitude; an array shorter than two throws and
                // counts as a parse failure.
                cityLocation = new LatLng(cityLatLng.getDouble(0), cityLatLng.getDouble(1));

                JSONArray top10Keywords = jsonObject.getJSONArray("top10Keywords");
                // The arrays are sized from the JSON, so their lengths follow the response rather
                // than the 10 and 5 in the key names.
                keywords = new String[top10Keywords.length()];
                for(int i = 0; i< top10Keywords.length(); i++){
                    keywords[i] = top10Keywords.getString(i);
                }

                JSONArray top5ThingsToDo = jsonObject.getJSONArray("top5ThingsToDo");
                activities = new RightNowActivity[top5ThingsToDo.length()];
                for(int i = 0; i< top5ThingsToDo.length(); i++){
                    JSONObject curObj = top5ThingsToDo.getJSONObject(i);
                    RightNowActivity a = new RightNowActivity();
                    RightNowActivity.setTitle(a, curObj.getString("title"));
                    RightNowActivity.setRating(a, (float) curObj.getDouble("googleRating"));
                    RightNowActivity.setReviewCount(a, curObj.getInt("googleNumReviewsRatings"));
                    RightNowActivity.setDescription(a, curObj.getString("shortDescription"));
                    activities[i] = a;
                }
            } catch (JSONException e) {
                Logger.logException(e, "AITrendingDestinationRightNowArticleGenerator: error parsing JSON;\n" + articleJSON);
                articleText = null;
                e.printStackTrace();
                return;
            }
            Logger.d("Article: %s", articleText);
        }

        public String getArticleText() {
            return articleText;
        }

        public LatLng getLocation() {
            return cityLocation;
        }

        public String[] getKeywords() {
            return keywords;
        }

        public String getSubtitle() {
            return articleSubtitle;
        }

        public RightNowActivity[] getActivities() {
            return activities;
        }

        public String getTitle() {
            return articleTitle;
        }
        /**
         * Returns the whatsTrendingAboutItRightNow value, a field that only this article type has.
         */
        public String getWhatsTrending() {return whatsTrending;}
    }

    public void fetchArticle(Context c, RightNowArticleCallback callback){
        final String cacheKey = cacheKey();
        File cacheFD = new File(AiRecommender.getAiDirectory(c), "trending-destinations-right-now");
        if(!cacheFD.exists()){
            cacheFD.mkdirs();
        }

        File cacheFile = new File(cacheFD, cacheKey + ".txt");
        if(cacheFile.exists()){
            long lastModified = cacheFile.lastModified();
            // Right-now articles are reused for 30 days from the file's last modification: a
            // 29-day-old file is read, while a 31-day-old one triggers a new request.
            if (System.currentTimeMillis() - lastModified < TimeUnit.DAYS.toMillis(30)) {
                String d = TripFileIo.readFileText(cacheFile);
                if(d != null) {
                    Logger.d("using cached data");
                    DestinationRightNowArticle article = new DestinationRightNowArticle(d);
                    // A cached entry that no longer parses falls through to generation instead of
                    // being returned.
                    if(article.getArticleText() != null){
                        callback.onArticle(article);
                        return;
                    }
                }
            }
        }

        super.generateText(new TextCallback() {
            @Override
            public void onSuccess(String generatedText) {
                // No text yields onArticle(null); onError carries only the int error from
                // generateText.
                if(generatedText == null){
                    callback.onArticle(null);
                    return;
                }
                // The cache is overwritten before parsing, and a result that fails to parse is
                // still passed on, with getArticleText returning null.
                TripFileIo.writeString(cacheFile, generatedText);
                callback.onArticle(new DestinationRightNowArticle(generatedText));
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    public interface RightNowArticleCallback{
        void onError(int error);
        void onArticle(DestinationRightNowArticle article);
    }
}
