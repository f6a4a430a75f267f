/*
 * Holds a fixed table of travel destinations as four parallel lists, where position i in each list
 * describes the same city: its name, country, continent and a boolean flag. A static initializer
 * walks the city list once when the class loads. It copies those columns into lookup maps keyed by
 * city or by country. isCity searches the city list itself, while isFlagged reads the flag map and
 * treats an unknown city as unflagged.
 */
package app.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class CityData {
    /**
     * Raw List, so every read in the initializer needs a String cast. Names are matched by exact
     * string equality. An entry written with a combining accent escape, such as the one after
     * Krako, matches only input with the same code points, not a precomposed letter.
     */
    public static final List cities = Arrays.asList("Amsterdam", "Antalya", "Apia", "Athens", "Bali",
            "Bangkok", "Barcelona", "Bergen", "Berlin", "Bern", "Bora Bora", "Budapest", "Braga",
            "Brussels", "Buenos Aires", "Brisbane", "Cairo", "Cancun", "Chiang Mai", "Copenhagen",
            "Cambodia", "Da Nang", "Doha", "Dubai", "Dubrovnik", "Edinburgh", "Florence",
            "Geneva", "Hanoi", "Hong Kong", "Honolulu", "Ibiza", "Istanbul", "Kakadu National Park",
            "Kathmandu", "Krako\u0301w",
            "Kuala Lumpur", "Kyoto", "Lake Tekapo", "Las Vegas", "London", "Los Angeles",
            "Lima", "Lisbon", "Luang Prabang", "Macau", "Madrid", "Maldives", "Marseille",
            "Maui", "Melbourne", "Me\u0301rida", "Metz", "Mexico City", "Miami", "Milan", "Moscow",
            "Munich", "New York City", "Osaka", "Oslo", "Palma de Mallorca", "Paris",
            "Patagonia", "Pattaya", "Phuket", "Prague", "Rabat", "Rome", "Rio De Janeiro",
            "San Francisco", "Salzburg", "San Jos\u00e9", "Santorini", "S\u00e3o Paulo", "Seoul",
            "Seville", "Seychelles", "Singapore", "Shanghai", "Sydney", "Taipei", "Tel Aviv-Yafo",
            "Thimphu",
            "Tokyo", "Toronto", "Ubud", "Venice", "Vienna", "Wellington", "Zermatt", "Zurich");

    /**
     * Entry i is the country of city i. The static initializer reads it by index, so this list
     * must hold at least as many entries as cities, or class initialization fails.
     */
    private static final List countries = Arrays.asList("Netherlands", "Turkey",
    "Samoa", "Greece", "Indonesia", "Thailand", "Spain", "Norway", "Germany", "Switzerland",
    "French Polynesia", "Hungary", "Portugal", "Belgium", "Argentina", "Australia",
    "Egypt", "Mexico", "Thailand", "Denmark", "Cambodia", "Vietnam", "Qatar", "U.A.E",
    "Croatia", "Scotland", "Italy", "Switzerland", "Vietnam", "Hong Kong", "Hawaii", "Spain",
    "Turkey", "Australia", "Nepal", "Poland", "Malaysia", "Japan", "New Zealand", "United States",
    "United Kingdom", "United States", "Peru", "Portugal", "Laos",
    "China", "Spain", "Republic of Maldives", "France", "Hawaii", "Australia", "Mexico",
    "France", "Mexico", "United States", "Italy", "Russia", "Germany", "United States",
    "Japan", "Norway", "Spain", "France", "Argentina", "Thailand", "Thailand",
    "Czech Republic", "Morocco", "Italy", "Brazil", "United States", "Austria",
    "Costa Rica", "Greece", "Brazil", "South Korea", "Spain", "Seychelles",
    "Singapore", "China", "Australia", "Taiwan", "Israel", "Bhutan", "Japan", "Canada",
    "Indonesia", "Italy", "Austria", "New Zealand", "Switzerland", "Switzerland");

    /**
     * Entry i is the continent of city i, under the same length rule as countries.
     */
    private static final List continents = Arrays.asList("Europe", "Europe", "South America",
            "Europe", "Asia", "Asia", "Europe", "Europe", "Europe", "Europe", "Pacific Ocean",
            "Europe", "Europe", "Europe", "South America", "Oceania", "Africa", "South America",
            "Asia", "Europe", "Asia", "Asia", "Middle East", "Middle East", "Europe", "Europe",
            "Europe", "Europe", "Asia", "Asia", "North America", "Europe", "Middle East",
            "Oceania", "Asia", "Europe", "Asia", "Asia", "Oceania", "North America", "Europe",
            "North America", "South America", "Europe", "Asia", "Asia", "Europe", "Asia",
            "Europe", "North America", "Oceania", "South America", "Europe", "South America",
            "North America", "Europe", "Asia", "Europe", "North America", "Asia", "Europe",
            "Europe", "Europe", "South America", "Asia", "Asia", "Europe", "Africa", "Europe",
            "South America", "North America", "Europe", "South America", "Europe",
            "South America", "Asia", "Europe", "Africa", "Asia", "Asia", "Oceania", "Asia",
            "Middle East", "Asia", "Asia", "North America", "Asia", "Europe", "Europe",
            "Oceania",
            "Europe", "Europe");
    /**
     * Entry i is the flag for city i. It is typed as Boolean, unlike the raw lists above, so the
     * initializer reads it without a cast.
     */
    private static final List<Boolean> flags = Arrays.asList(
            false, true, false, false, true, false, false, false, false, false,
            true, true, false, false, false, false, false, false, false, false,
            true, false, false, false, true, false, false, false, false, true,
            false, false, false, true, true, false, true, false, false, false,
            false, false, true, false, true, true, false, true, false, false,
            false, false, false, true, true, false, false, false, true, true,
            true, false, false, true, false, false, true, true, false, true,
            false, true, false, false, true, false, false, true, true, false,
            false, false, false, true, false, false, false, false, false, true,
            false, true);

    /**
     * Filled once by the static initializer and never rebuilt, so every lookup depends on the list
     * order above.
     */
    public static final HashMap<String, String> countryByCity = new HashMap<>();
    /**
     * Keyed by country, so a country shared by several cities keeps the continent of the last such
     * city. Thailand, for example, appears at several positions, and only the continent from its
     * final position remains.
     */
    public static final HashMap<String, String> continentByCountry = new HashMap<>();
    public static final HashMap<String, String> continentByCity = new HashMap<>();
    public static final HashMap<String, Boolean> flagByCity = new HashMap<>();

    static {
        // Bounded by cities.size(), so any extra trailing entries in the other lists are ignored.
        for (int i = 0; i < cities.size(); i++) {
            String country = (String)countries.get(i);
            countryByCity.put((String)cities.get(i), country);
            continentByCity.put((String)cities.get(i), (String)continents.get(i));
            // Each put overwrites any earlier value for the same country. This is what makes the
            // last occurrence win.
            continentByCountry.put(country, (String) continents.get(i));
            flagByCity.put((String) cities.get(i), flags.get(i));
        }
    }

    /**
     * Linear scan using equals, so it is case-sensitive. A null argument returns false rather than
     * throwing.
     */
    public static boolean isCity(String city) {
        return cities.contains(city);
    }

    public static boolean isFlagged(String city) {
        // HashMap accepts a null key, so both null and unknown names reach the null check below.
        // They yield false instead of an unboxing NullPointerException.
        Boolean flagged = flagByCity.get(city);
        if (flagged == null)
            return false;
        else
            return flagged;
    }
}
