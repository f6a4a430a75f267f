package app.imagery;

/**
 * The one settings place for the web services the app calls: their API keys, and the base URL
 * that every service address goes through. The real hosts are the default; when the system
 * property {@value #BASE_URL_PROPERTY} holds an address (the replacement server in stubs/ sets it
 * when it starts), a request for https://HOST/PATH goes to that address as BASE/HOST/PATH.
 */
public final class ServiceSettings {
    public static final String BASE_URL_PROPERTY = "travelace.serviceBaseUrl";

    private ServiceSettings() {}

    /**
     * API keys. No real key is kept in the source: each is read from a system property of the
     * same name under "travelace.key."; otherwise the Google keys are {@link #PLACEHOLDER_GOOGLE_KEY}
     * and the others empty.
     */
    public static class ApiKeys {
        /**
         * Not a key: the form Google's client libraries accept (the Maps services client refuses
         * a key not starting with "AIza"); the replacement server ignores keys.
         */
        public static final String PLACEHOLDER_GOOGLE_KEY = "AIza-placeholder-not-a-key";
        /** Places web service key. */
        public static String key = System.getProperty("travelace.key.places", PLACEHOLDER_GOOGLE_KEY);
        /** Cloud Natural Language key. */
        public static String apiKey = System.getProperty("travelace.key.language", PLACEHOLDER_GOOGLE_KEY);
        /** Directions, Geocoding, Time Zone and Static Maps key. */
        public static String mapsApiKey = System.getProperty("travelace.key.maps", PLACEHOLDER_GOOGLE_KEY);
        /** Places SDK key. */
        public static String publicKey = System.getProperty("travelace.key.placesSdk", PLACEHOLDER_GOOGLE_KEY);
        /** TripAdvisor content API key. */
        public static String tripAdvisorKey = System.getProperty("travelace.key.tripadvisor", "");
        /** Photo search keys. */
        public static String unsplashKey = System.getProperty("travelace.key.unsplash", "");
        public static String pexelsKey = System.getProperty("travelace.key.pexels", "");
        public static String pixabayKey = System.getProperty("travelace.key.pixabay", "");
    }

    /** The address a service URL is reached at: itself, or through the configured base URL. */
    public static String url(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty() || url == null) return url;
        int scheme = url.indexOf("://");
        if (scheme < 0) return url;
        if (url.startsWith(base)) return url;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + "/" + url.substring(scheme + 3);
    }
}
