/*
 * Builds an AiRecommender prompt that asks for a paragraph-form overview of one city and country;
 * the values come from CityOverviewBuilder.
 */
package app.ai;

public class CityOverviewPrompt extends AiRecommender {
    /**
     * Private; instances come only from CityOverviewBuilder. City and country go to fillPlaceholders
     * along with the template.
     */
    private CityOverviewPrompt(CityOverviewBuilder builder) {
        super(AiRecommender.fillPlaceholders("Provide an overview (in paragraph/s form) of the travel destination %CITY%, %COUNTRY%.",
                builder.getCountry(), builder.getCity()));
    }

    /**
     * Fields start null and are passed on unchecked. Each build call makes a new prompt from the
     * current values.
     */
    public static class CityOverviewBuilder {
        private String city, country;

        // getters
        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        // setters
        public CityOverviewBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public CityOverviewBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        // builder
        public CityOverviewPrompt build() {
            return new CityOverviewPrompt(this);
        }
    }
}
