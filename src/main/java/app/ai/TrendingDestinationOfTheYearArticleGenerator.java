/*
 * Fetches a JSON article on why one city is a trending destination in a given year, and caches the
 * raw model output per city, country and year for seven days. The constructor fills the prompt and
 * passes a schema-based instruction and JSON output mode to AiRecommender. fetchArticle tries the
 * cache file first; otherwise it calls generateText and writes the new text to the file before
 * parsing it. DestinationYearArticle turns the JSON into title, subtitle, text, location, keywords
 * and activities. It signals a parse failure by leaving getArticleText null, which is how
 * fetchArticle rejects a bad cache entry.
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

public class TrendingDestinationOfTheYearArticleGenerator extends AiRecommender {

    private final String country, city;
    private final int year;
    /**
     * Each placeholder is replaced in the prompt; city, country and year are also kept because
     * cacheKey builds the file name from them.
     */
    public TrendingDestinationOfTheYearArticleGenerator(Context c, String city, String country, int year) throws java.io.IOException { // readSchemaPrompt rethrows the asset read's IOException
        super("Write a short article about %CITY%, %COUNTRY%, being one of the trending destinations of %YEAR%, with details according to the JSON schema provided. The article needs to focus on long-term, broader travel movements or global patterns which are making this one of the trending destinations of the year. The target audience of this article are planners and long-haul travelers, with trends based on infrastructure, events and affordability."
                .replace("%CITY%", city).replace("%COUNTRY%", country).replace("%YEAR%", year + ""),
                        "gemini-2.5-flash",
                        AiRecommender.readSchemaPrompt(c, "Use of emoticons is allowed in the values of articleText, articleTitle and articleSubtitle. Ensure that the article text has adequate html formatting to make the text more appeasing and readable. The output MUST strictly follow the attached JSON schema below. Generate a valid JSON object and nothing else. Do not add any fields, comments, or extraneous text that are not defined in the schema and which could possibly break the schema definition.\nJSON Schema:\n",
                                "trending-destination-of-the-year-article.json"),
                1.f, "application/json");
        this.city = city; this.country = country; this.year = year;
    }

    /**
     * Every character other than letters, digits and spaces is removed, including the joining
     * hyphens, and spaces then become hyphens: 'New York', 'USA', 2025 becomes 'New-YorkUSA2025'.
     * Inputs that differ only in punctuation therefore share one cache file.
     */
    private String cacheKey(){
        return (city + "-" + country + "-" + year).replaceAll("[^a-zA-Z0-9 ]", "").replace(" ", "-").replace("'","");
    }

    public static class DestinationYearArticle {
        /**
         * Holds one things-to-do entry; its fields are written only through the static setters
         * while parsing.
         */
        public static class ArticleActivity{
            private float activityRating;
            private int reviewCount;
            private String activityDescription, activityTitle;

            /**
             * Uses the default locale's integer grouping, so 12345 becomes '12,345' under a US
             * locale.
             */
            public String formatReviewCount(){
                return NumberFormat.getIntegerInstance().format(reviewCount);
            }

            public float getRating(){return activityRating;}
            public String getDescription(){return activityDescription;}
            public String getTitle() {return activityTitle;}

            static void setReviewCount(ArticleActivity a, int reviewCount) {
                a.reviewCount = reviewCount;
            }

            static void setRating(ArticleActivity a, float rating) {
                a.activityRating = rating;
            }

            static void setDescription(ArticleActivity a, String activityDescription) {
                a.activityDescription = activityDescription;
            }

            static void setTitle(ArticleActivity a, String title) {
                a.activityTitle = title;
            }
        }

        private LatLng cityLocation;
        private ArticleActivity[] activities;
        private String articleText, articleTitle, articleSubtitle;
        private String[] keywords;

        public DestinationYearArticle(String articleJSON){
            parseArticle(articleJSON);
        }

        /**
         * Each getX call throws JSONException on a missing or mistyped key, so one bad field
         * abandons the rest. The catch nulls articleText as the failure signal, while fields
         * assigned before the error keep their values.
         */
        private void parseArticle(String articleJSON){
            try {
                JSONObject jsonObject = new JSONObject(articleJSON);
                articleTitle = jsonObject.getString("articleTitle");
                articleSubtitle = jsonObject.getString("articleSubtitle");
                articleText = jsonObject.getString("article");

                // cityLatLng is read as an array with latitude at index 0 and longitude at index
                // 1; a shorter array throws and counts as a parse failure.
                JSONArray cityLatLng = jsonObject.getJSONArray("cityLatLng");
                cityLocation = new LatLng(cityLatLng.getDouble(0), cityLatLng.getDouble(1));

                JSONArray top10Keywords = jsonObject.getJSONArray("top10Keywords");
                keywords = new String[top10Keywords.length()];
                for(int i = 0; i< top10Keywords.length(); i++){
                    keywords[i] = top10Keywords.getString(i);
                }

                JSONArray top5ThingsToDo = jsonObject.getJSONArray("top5ThingsToDo");
                activities = new ArticleActivity[top5ThingsToDo.length()];
                for(int i = 0; i< top5ThingsToDo.length(); i++){
                    JSONObject curObj = top5ThingsToDo.getJSONObject(i);
                    ArticleActivity a = new ArticleActivity();
                    ArticleActivity.setTitle(a, curObj.getString("title"));
                    // googleRating is narrowed from double to float.
                    ArticleActivity.setRating(a,(float) curObj.getDouble("googleRating"));
                    ArticleActivity.setReviewCount(a, curObj.getInt("googleNumReviewsRatings"));
                    ArticleActivity.setDescription(a, curObj.getString("shortDescription"));
                    activities[i] = a;
                }
            } catch (JSONException e) {
                Logger.logException(e, "AITrendingDestinationOfTheYearArticleGenerator: error parsing JSON;\n" + articleJSON);
                articleText = null;
                e.printStackTrace();
                return;
            }
            Logger.d("Article: %s", articleText);
        }

        public String getArticleText() {return articleText;}
        public LatLng getLocation() {return cityLocation;}
        public String[] getKeywords() {return keywords;}
        public String getSubtitle() {return articleSubtitle;}
        public ArticleActivity[] getActivities(){return activities;}
        public String getTitle() {return articleTitle;}
    }

    public void fetchArticle(Context c, ArticleCallback callback){
        final String cacheKey = cacheKey();
        // The subdirectory is created on demand before the cache file path is built inside it.
        File cacheFD = new File(AiRecommender.getAiDirectory(c), "trending-destinations-of-the-year");
        if(!cacheFD.exists()){
            cacheFD.mkdirs();
        }

        File cacheFile = new File(cacheFD, cacheKey + ".txt");
        if(cacheFile.exists()){
            long lastModified = cacheFile.lastModified();
            // Freshness uses the file's modification time, so an entry written 6 days ago is
            // reused and one written 8 days ago is regenerated; an entry that no longer parses is
            // regenerated as well.
            if (System.currentTimeMillis() - lastModified < TimeUnit.DAYS.toMillis(7)) {
                String d = TripFileIo.readFileText(cacheFile);
                if(d != null) {
                    Logger.d("using cached data");
                    DestinationYearArticle article = new DestinationYearArticle(d);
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
                // A null text reaches the callback as a null article; onError is kept for the int
                // error from generateText.
                if(generatedText == null){
                    callback.onArticle(null);
                    return;
                }
                // The raw text is written before parsing, and the article is delivered even if
                // parsing fails, so callers may get one whose getArticleText is null. That cached
                // file is then rejected on the next fetch and replaced.
                TripFileIo.writeString(cacheFile, generatedText);
                callback.onArticle(new DestinationYearArticle(generatedText));
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    public interface ArticleCallback{
        void onError(int error);
        void onArticle(DestinationYearArticle article);
    }
}
