/*
 * Requests a ranked guide to getting around a city as a streamed reply, saves the finished text
 * under ai-guide/how-to-get-around, and reads saved guides back. The builder supplies city and
 * country, which the constructor passes along with the request text to
 * AiRecommender.fillPlaceholders. requestGuide relays partial and final text, and writes the file
 * before signalling completion.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter;
import app.travel.PrefsUtils;
import util.TripFileIo;

import android.content.Context;
import android.util.Pair;

import java.io.File;

public class TransportGuide extends AiRecommender {

    private final String city;
    private final String country;

    private TransportGuide(TransportGuideBuilder builder) {

        // Level of detail comes from the "ai_guide_level_of_detail" setting: "0" is mapped to
        // "concise", and any other value is inserted verbatim. %CITY% and %COUNTRY% are left for
        // fillPlaceholders.
        super(AiRecommender.fillPlaceholders(("Provide %LEVEL-OF-DETAIL% recommendations on how to best get around the city" +
                " of %CITY%, %COUNTRY% ranked in order of best to worst. In case of public transportation, " +
                "do advise where tickets can be purchased beforehand.")
                        .replace("%LEVEL-OF-DETAIL%", PrefsUtils.getSettingString("ai_guide_level_of_detail").equals("0") ?
                        "concise" :
                        PrefsUtils.getSettingString("ai_guide_level_of_detail")),
                builder.getCity(),
                builder.getCountry()));

        this.city = builder.getCity();
        this.country = builder.getCountry();
    }

    /**
     * Builds country, underscore, city name plus ".txt". Returns null when no such file exists,
     * else a Pair of its last-modified milliseconds and its text.
     */
    public static Pair loadGuide(Context context, TravelDestinationAdapter.Destination destination) {
        String locationName = destination.country + "_" + destination.cityName;
        File guideFile = new File(GuideFiles.getGuideDirectory(context,"how-to-get-around"), locationName + ".txt");
        if (!guideFile.exists()) {
            return null;
        }
        return new Pair<>(guideFile.lastModified(), TripFileIo.readFileText(guideFile));
    }

    public void requestGuide(
            Context context,
            StreamCallback callback) {
        super.streamText(new StreamCallback() {
            @Override
            public void onError(int error) {
                callback.onError(error);
            }

            @Override
            public void onComplete(String fullText) {
                // Saves as city, underscore, country, such as "Lyon_France.txt", and only then
                // relays onComplete, so the file is in place before the caller is told; partial
                // text is only forwarded.
                String cityName = city + "_" + country;
                TripFileIo.writeTextFile(
                        new File(
                                GuideFiles.getGuideDirectory(context, "how-to-get-around"), cityName + ".txt"
                        ),
                        fullText);
                callback.onComplete(fullText);
            }

            @Override
            public void onPartial(String partialText) {
                callback.onPartial(partialText);
            }
        });
    }

    /**
     * Holds only city and country, with no month; setters return the builder for chaining, and
     * unset values stay null.
     */
    public static class TransportGuideBuilder {
        private String country;
        private String city;

        public TransportGuide build() {
            return new TransportGuide(this);
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public TransportGuideBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public TransportGuideBuilder setCity(String city) {
            this.city = city;
            return this;
        }
    }

}
