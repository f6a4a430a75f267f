package app.api;

/**
 * Reply bodies of the app's own API. AiGetItineraryResponse carries a generated itinerary's JSON
 * text, as ItineraryGenerator.ItineraryResult.fromResponse reads it.
 */
public final class ApiModels {
    private ApiModels() {
    }

    public static class AiGetItineraryResponse {
        public String itinerary;
    }
}
