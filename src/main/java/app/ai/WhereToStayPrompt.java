/*
 * Streams advice on where to stay in a city for a given month and purpose, and stores the finished
 * text as a guide file. The private constructor, reached only through WhereToStayBuilder, fills
 * the level of detail, month, purpose, city and country into the template. generate forwards each
 * partial text from AiRecommender.streamText, and on completion writes the full text under
 * "where-to-stay-guide" before passing it on. loadCached reads a stored guide back together with
 * its modification time.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter.Destination;
import app.travel.PrefsUtils;
import util.TripFileIo;

import android.content.Context;
import android.util.Pair;

import java.io.File;

public class WhereToStayPrompt extends AiRecommender {
    /**
     * Kept to name the cache file once streaming completes.
     */
    private final String city, country;

    /**
     * Returns the file's modification time and text, or null when there is no file. The name is
     * the destination's country, "_", then its city name.
     */
    public static Pair<Long, String> loadCached(Context context, Destination destination) {
        String location = destination.country+"_"+destination.cityName;
        File f = new File(GuideFiles.getGuideDirectory(context, "where-to-stay-guide"), location + ".txt");
        return f.exists() ? new Pair<>(f.lastModified(), TripFileIo.readFileText(f)) : null;
    }

    public void generate(Context context, StreamCallback callback) {
        super.streamText(new StreamCallback() {
            @Override
            public void onPartial(String partialText) {
                callback.onPartial(partialText);
            }

            @Override
            public void onComplete(String completeText) {
                // Here the name is city, "_", country, read through the private getters. An
                // existing file is overwritten, and the write happens before the caller's
                // onComplete.
                String location = getCity()+"_"+getCountry();
                File f = new File(GuideFiles.getGuideDirectory(context, "where-to-stay-guide"), location + ".txt");
                TripFileIo.writeTextFile(f, completeText);
                callback.onComplete(completeText);
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    private WhereToStayPrompt(WhereToStayBuilder builder) {
        // Month and purpose are replaced before fillPlaceholders runs, so a null month or purpose
        // makes replace throw. The level-of-detail setting "0" becomes "concise".
        super(AiRecommender.fillPlaceholders(("Provide %LEVEL-OF-DETAIL% recommendations on where best to stay when visiting %CITY%, %COUNTRY% with the purpose of %PURPOSE-OF-VISIT% during the " +
                "month of %MONTH%, while considering the weather/climate conditions, local cultural" +
                " and non-cultural events at the time. No need to mention details about the weather and events for the time.")
                        .replace("%LEVEL-OF-DETAIL%", PrefsUtils.getSettingString("ai_guide_level_of_detail").equals("0")
                                ? "concise" : PrefsUtils.getSettingString("ai_guide_level_of_detail"))
                        .replace("%MONTH%", builder.getMonth())
                        .replace("%PURPOSE-OF-VISIT%", builder.getPurpose()),
                builder.getCity(), builder.getCountry()));
        city = builder.getCity();
        country = builder.getCountry();
    }

    private String getCountry() {
        return country;
    }

    private String getCity() {
        return city;
    }

    /**
     * Month and purpose must be set before build, because the constructor calls replace with them.
     */
    public static class WhereToStayBuilder {
        private String city, country, month, purpose;

        // getters
        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        /**
         * Private, so only WhereToStayPrompt's constructor can read it.
         */
        private String getMonth() {
            return month;
        }

        private String getPurpose() {
            return purpose;
        }

        // setters
        public WhereToStayBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public WhereToStayBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public WhereToStayBuilder setMonth(String month) {
            this.month = month;
            return this;
        }

        public WhereToStayBuilder setPurpose(String purpose) {
            this.purpose = purpose;
            return this;
        }

        // builder
        public WhereToStayPrompt build() {
            return new WhereToStayPrompt(this);
        }
    }
}
