/*
 * Produces travel topic titles paired with image-search keywords, either from a text file less
 * than three days old or by asking the model through the inherited generateText. Fresh output has
 * its HTML tags removed and everything up to the 'Topic Titles:' marker dropped. It is then saved
 * with a timestamp, and both paths feed the same regex parser, which hands TopicTitlesCallback a
 * list of {title, keywords} pairs.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelTopicTitlesRecommender extends AiRecommender {

    /**
     * Each match yields one pair: for 'Title: Best beaches; Keywords: beach, sand;' the lazy first
     * group captures 'Best beaches;', and the trailing semicolon is stripped, giving {'Best
     * beaches', 'beach, sand'}. The dot does not cross line breaks, so a title and its keywords
     * must share a line; with no match the callback gets an empty list, not null.
     */
    private void parseTitles(String text, TopicTitlesCallback callback){
        List<String[]> titles = new ArrayList<>();
        Pattern pattern = Pattern.compile("Title:\\s*(.*?)\\s*Keywords:\\s*(.*?);");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String title = matcher.group(1).trim();
            if(title.endsWith(";")) title = title.substring(0, title.length() - 1);
            titles.add(new String[]{title, matcher.group(2).trim()});
        }
        callback.onResult(titles);
    }

    public void loadTitles(Context c, TopicTitlesCallback callback){
        long lastGenerated = PrefsUtils.getLong("aitraveltopics-last-generated", -1);
        long now = System.currentTimeMillis();
        File textFile = new File(AiRecommender.getAiDirectory(c), "aitraveltopics.ta");
        // toDays truncates, so data 2.9 days old counts as 2 and is reused, while 3.2 days counts
        // as 3 and triggers regeneration; a null file read also falls through to a fresh request.
        if(lastGenerated != -1 && // never generated before
                textFile.exists() && // check if the data file exists
                TimeUnit.MILLISECONDS.toDays(now - lastGenerated) < 3 // check if our data is within three days of lifetime
        ){
            Logger.d("AITravelTopicTitlesRecommender: using cached data");
            String d = TripFileIo.readFileText(textFile);
            if(d != null){
                parseTitles(d, callback);
                return;
            }
        }

        super.generateText(new TextCallback() {
            @Override
            public void onSuccess(String genText) {
                if(genText == null){
                    callback.onResult(null);
                    return;
                }
                // Tags are removed first so that a marker or title wrapped in HTML still matches;
                // '<b>Title:</b> X' becomes 'Title: X'.
                String genTextWithoutHTML = genText.replaceAll("<[^>]*>", "");
                int markerIndex = genTextWithoutHTML.indexOf("Topic Titles:");
                String cur = markerIndex < 0 ? genTextWithoutHTML : genTextWithoutHTML.substring(markerIndex + "Topic Titles:".length());
                Logger.d("generatedTextWithoutHTML: %s", cur);

                // Only the text after the marker (or all of it, if the marker is missing) is cached, so cached and fresh data are parsed
                // the same way. The file and timestamp are saved before parsing, even if no titles
                // match.
                TripFileIo.writeTextFile(textFile, cur);
                PrefsUtils.saveLong("aitraveltopics-last-generated", now);
                deliverTitles(TravelTopicTitlesRecommender.this, cur, callback);
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    static void deliverTitles(TravelTopicTitlesRecommender r, String text, TopicTitlesCallback callback){
        r.parseTitles(text, callback);
    }

    /**
     * The placeholder takes the requested count, so 5 gives 'Generate 5 random and distinct topic
     * titles'; the prompt asks for the exact 'Title:'/'Keywords:' layout that parseTitles matches.
     */
    public TravelTopicTitlesRecommender(int numTopicsToGenerate) {
        super("Generate %NUM-TOPICS% random and distinct topic titles (not longer than 80 characters) that include listicles about travel tips, stats, curiosities, upcoming events and inspirations for travellers. Topics must be contemporary, travel provoking, trending or viral and may include a specific country or countries. Start the list with the following text: 'Topic Titles:'. Create the titles in a numbered list (each starting with 'Title:' and ending with a semicolon), paired with keywords (starting with 'Keywords:' and end the keywords with a semicolon) from each title to be used for image search."
                .replace("%NUM-TOPICS%", numTopicsToGenerate + ""), 2f);
    }

    /**
     * onResult receives null when the model returns no text, and an empty list when nothing
     * matches.
     */
    public interface TopicTitlesCallback{
        void onError(int error);
        void onResult(List<String[]> topicTitlesAndKeywords);
    }
}
