/*
 * Streams clothing advice for a city in a given month from the model and stores the finished text
 * as a guide file. The private constructor, reached only through WhatToWearBuilder, fills the
 * level of detail, city, country and month into the template. generate forwards each partial text
 * from AiRecommender.streamText, and on completion writes the full text under "what-to-wear"
 * before passing it on. loadCached reads a stored guide back together with its modification time.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter.Destination;
import app.travel.PrefsUtils;
import util.TripFileIo;

import android.content.Context;
import android.util.Pair;

import java.io.File;

public class WhatToWearPrompt extends AiRecommender {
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
        File f = new File(GuideFiles.getGuideDirectory(context, "what-to-wear"), location + ".txt");
        return f.exists() ? new Pair<>(f.lastModified(), TripFileIo.readFileText(f)) : null;
    }

    public void generate(Context context, StreamCallback callback) {
        super.streamText(new StreamCallback() {
            @Override
            public void onPartial(String partialText) {
                // Partial text is passed through unchanged and is not stored.
                callback.onPartial(partialText);
            }

            @Override
            public void onComplete(String completeText) {
                // Here the name is city, "_", country. An existing file is overwritten, and the
                // write happens before the caller's onComplete.
                String location = city+"_"+country;
                File f = new File(GuideFiles.getGuideDirectory(context, "what-to-wear"), location + ".txt");
                TripFileIo.writeTextFile(f, completeText);
                callback.onComplete(completeText);
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }
        });
    }

    private WhatToWearPrompt(WhatToWearBuilder builder) {
        // A setting "ai_guide_level_of_detail" of "0" becomes "concise"; any other value is put
        // into the prompt as it is.
        super(AiRecommender.fillPlaceholders("""
                Provide %LEVEL-OF-DETAIL% recommendations on what to wear during the month of %MONTH% in %CITY%, %COUNTRY% while considering the weather/climate conditions, local culture \
                and clothing attire of that month. Conclude by stating the average temperature ranges and what the weather would be like during that month.""".replace("%LEVEL-OF-DETAIL%",
                PrefsUtils.getSettingString("ai_guide_level_of_detail").equals("0") ? "concise" : PrefsUtils.getSettingString("ai_guide_level_of_detail")),
                builder.getCity(), builder.getCountry()));
        // The month is filled in after the base constructor, because fillPlaceholders only receives
        // city and country. A null month makes replace throw.
        prompt = prompt.replace("%MONTH%", builder.getMonth());
        city = builder.getCity();
        country = builder.getCountry();
    }

    /**
     * The month must be set, because the constructor calls replace with it; city and country are
     * passed on unchecked.
     */
    public static class WhatToWearBuilder {
        private String city, country, month;

        // getters
        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getMonth() {
            return month;
        }

        // setters
        public WhatToWearBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public WhatToWearBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public WhatToWearBuilder setMonth(String month) {
            this.month = month;
            return this;
        }

        // builder
        public WhatToWearPrompt build() {
            return new WhatToWearPrompt(this);
        }
    }
}
