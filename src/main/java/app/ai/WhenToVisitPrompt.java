/*
 * Streams advice on the best time to visit a city from the model and stores the finished text as a
 * guide file. The private constructor, reached only through WhenToVisitBuilder, fills the level of
 * detail, city and country into the template. generate forwards each partial text from
 * AiRecommender.streamText, and on completion writes the full text under "when-to-visit" before
 * passing it on. loadCached reads a stored guide back together with its modification time.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter.Destination;
import app.travel.PrefsUtils;
import util.TripFileIo;

import android.content.Context;
import android.util.Pair;

import java.io.File;

public class WhenToVisitPrompt extends AiRecommender {
    /**
     * Kept to name the cache file once streaming completes.
     */
    protected final String city, country;

    /**
     * Returns the file's modification time and text, or null when there is no file. The name is
     * the destination's country, "_", then its city name.
     */
    public static Pair<Long, String> loadCached(Context context, Destination destination) {
        String location = destination.country+"_"+destination.cityName;
        File f = new File(GuideFiles.getGuideDirectory(context, "when-to-visit"), location + ".txt");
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
                // Here the name is city, "_", country. An existing file is overwritten, and the
                // write happens before the caller's onComplete.
                String location = city+"_"+country;
                File f = new File(GuideFiles.getGuideDirectory(context, "when-to-visit"), location + ".txt");
                TripFileIo.writeTextFile(f, completeText);
                callback.onComplete(completeText);
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    private WhenToVisitPrompt(WhenToVisitBuilder builder) {
        // The level-of-detail setting "0" becomes "concise"; any other value is inserted as it is.
        // City and country go to fillPlaceholders along with the template.
        super(AiRecommender.fillPlaceholders(("Provide %LEVEL-OF-DETAIL% recommendations on when is best to visit %CITY%, %COUNTRY% while considering" +
                " the weather/climate conditions, local cultural and non-cultural events at the time. Conclude by listing any remarkable" +
                " events that happen at the recommended time of visit.").replace("%LEVEL-OF-DETAIL%",
                PrefsUtils.getSettingString("ai_guide_level_of_detail").equals("0") ? "concise" : PrefsUtils.getSettingString("ai_guide_level_of_detail")),
                builder.getCity(), builder.getCountry()));
        city = builder.getCity();
        country = builder.getCountry();
    }

    /**
     * Unlike the other guide builders it has no month; unset fields stay null and are passed on
     * unchecked.
     */
    public static class WhenToVisitBuilder {
        private String city, country;

        // getters
        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        // setters
        public WhenToVisitBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public WhenToVisitBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        // builder
        public WhenToVisitPrompt build() {
            return new WhenToVisitPrompt(this);
        }
    }
}
