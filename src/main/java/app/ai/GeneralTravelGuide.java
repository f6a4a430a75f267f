/*
 * Requests general travel advice for a city and country as a streamed reply and stores the
 * finished text as a file. The builder supplies city, country and month, and the constructor
 * builds the request from them and a level-of-detail setting. requestGuide relays partial text as
 * it arrives and writes the complete text before passing it on. loadGuide reads a stored file back
 * together with its modification time.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter;
import app.travel.PrefsUtils;
import util.TripFileIo;

import android.content.Context;
import android.util.Pair;

import java.io.File;

public class GeneralTravelGuide extends AiRecommender {

    protected final String city;
    protected final String country;

    private GeneralTravelGuide(GeneralTravelGuideBuilder builder) {

        // A level-of-detail setting of "0" becomes "concise", and any other value is inserted as
        // it is. month must be set because replace() throws on null. %CITY% and %COUNTRY% are left
        // for fillPlaceholders, which receives the city and country.
        super(AiRecommender.fillPlaceholders(
                        ("Provide %LEVEL-OF-DETAIL% general travel advice for %CITY%, %COUNTRY% during the month of %MONTH%, " +
                        "where applicable, about safety, required documentation, local etiquette, health precautions, currency and payments, language tips, packing essentials (but not " +
                        "clothing), connectivity, emergency services and sustainability tips.")
                        .replace("%LEVEL-OF-DETAIL%", PrefsUtils.getSettingString("ai_guide_level_of_detail").equals("0") ?
                                "concise" :
                                PrefsUtils.getSettingString("ai_guide_level_of_detail"))
                        .replace("%MONTH%", builder.month),
                builder.getCity(),
                builder.getCountry()));

        this.city = builder.getCity();
        this.country = builder.getCountry();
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
                // The file is named city, underscore, country, such as "Lyon_France.txt", under
                // ai-guide/general-travel-advice. It is written before onComplete is relayed;
                // partial text is only forwarded, never stored.
                String cityName = city + "_" + country;
                TripFileIo.writeTextFile(
                        new File(
                                GuideFiles.getGuideDirectory(context, "general-travel-advice"), cityName + ".txt"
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
     * Looks in the same directory for country, underscore, city name plus ".txt". Returns null
     * when that file is absent, otherwise a Pair of its last-modified time in milliseconds and its
     * text.
     */
    public static Pair loadGuide(Context context, TravelDestinationAdapter.Destination destination) {
        String locationName = destination.country + "_" + destination.cityName;
        File guideFile = new File(
                GuideFiles.getGuideDirectory(context,"general-travel-advice"), locationName + ".txt");
        if (!guideFile.exists()) {
            return null;
        }
        return new Pair<>(guideFile.lastModified(), TripFileIo.readFileText(guideFile));
    }

    /**
     * Setters return the builder for chaining; any value left unset stays null.
     */
    public static class GeneralTravelGuideBuilder {
        private String country;
        private String city;
        private String month;

        public GeneralTravelGuide build() {
            return new GeneralTravelGuide(this);
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public GeneralTravelGuideBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public GeneralTravelGuideBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public GeneralTravelGuideBuilder setMonth(String month) {
            this.month = month;
            return this;
        }
    }
}
