// Replacement server for the web services the app calls, none of which can be reached here
// (Google Places / Directions / Geocoding / Time Zone / Static Maps, TripAdvisor content API,
// Wikipedia, weather forecast, currency rates, travel advisory, travel costs and climate pages,
// photo search, Google natural-language entity analysis). One small HTTP server on a loopback
// port; the app reaches it when the system property "travelace.serviceBaseUrl" holds its address
// (see app.imagery.ServiceSettings): a request for https://HOST/PATH then goes to
// http://127.0.0.1:PORT/HOST/PATH. Every answer is computed from the request and the small data
// set below (a few cities with places of several types, coordinates and ratings; photos and maps
// are small generated one-colour PNG images): nearby search filters by distance and type, text
// search matches names, both matching names and types loosely (plurals, a few other words for a
// type), find place puts the places nearest its location bias first, details looks up the id,
// directions computes each leg's distance and duration (origin, waypoints, destination) for the
// travel mode, currency converts through a rate table; country flags are plain placeholder images.
package com.dramevio.travelace.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class LocalServices {
    /** The setting that points every service base URL at this server. */
    public static final String BASE_URL_PROPERTY = "travelace.serviceBaseUrl";
    /** Results per page of a place search (the real service gives 20; the data set is small). */
    public static final int PAGE_SIZE = 5;

    private static LocalServices running;

    private final HttpServer server;
    private final Map<String, List<JSONObject>> pages = new ConcurrentHashMap<>();
    private final AtomicInteger tokenCounter = new AtomicInteger();

    // ---------------------------------------------------------------- data set

    static final class City {
        final String name, country, countryCode, continent, zone, currency;
        final double lat, lng;
        City(String name, String country, String countryCode, String continent, String zone, String currency, double lat, double lng) {
            this.name = name; this.country = country; this.countryCode = countryCode; this.continent = continent;
            this.zone = zone; this.currency = currency; this.lat = lat; this.lng = lng;
        }
    }

    static final class Spot {
        final String id, name, city, street;
        final String[] types;
        final double lat, lng, rating;
        final int ratings, price;
        Spot(String id, String name, String city, String street, double lat, double lng, double rating, int ratings, int price, String... types) {
            this.id = id; this.name = name; this.city = city; this.street = street; this.lat = lat; this.lng = lng;
            this.rating = rating; this.ratings = ratings; this.price = price; this.types = types;
        }
        boolean hasType(String t) {
            for (String s : types) if (s.equals(t)) return true;
            return false;
        }
    }

    static final City[] CITIES = {
            new City("Paris", "France", "FR", "EU", "Europe/Paris", "EUR", 48.8566, 2.3522),
            new City("London", "United Kingdom", "GB", "EU", "Europe/London", "GBP", 51.5074, -0.1278),
            new City("New York", "United States", "US", "NA", "America/New_York", "USD", 40.7128, -74.0060),
            new City("Tokyo", "Japan", "JP", "AS", "Asia/Tokyo", "JPY", 35.6762, 139.6503),
    };

    static final Spot[] SPOTS = {
            new Spot("P_EIFFEL", "Eiffel Tower", "Paris", "Champ de Mars, 5 Av. Anatole France", 48.8584, 2.2945, 4.7, 320000, 2, "tourist_attraction", "point_of_interest"),
            new Spot("P_LOUVRE", "Louvre Museum", "Paris", "Rue de Rivoli", 48.8606, 2.3376, 4.7, 270000, 2, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("P_ORSAY", "Musee d'Orsay", "Paris", "1 Rue de la Legion d'Honneur", 48.8600, 2.3266, 4.8, 95000, 2, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("P_NOTRE", "Notre-Dame de Paris", "Paris", "6 Parvis Notre-Dame", 48.8530, 2.3499, 4.7, 150000, 0, "church", "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("P_SACRE", "Sacre-Coeur", "Paris", "35 Rue du Chevalier de la Barre", 48.8867, 2.3431, 4.7, 110000, 0, "church", "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("P_ARC", "Arc de Triomphe", "Paris", "Place Charles de Gaulle", 48.8738, 2.2950, 4.7, 180000, 1, "tourist_attraction", "point_of_interest"),
            new Spot("P_LUXGARDEN", "Luxembourg Gardens", "Paris", "Rue de Medicis", 48.8462, 2.3372, 4.7, 80000, 0, "park", "tourist_attraction", "point_of_interest"),
            new Spot("P_VERSAILLES", "Palace of Versailles", "Paris", "Place d'Armes, Versailles", 48.8049, 2.1204, 4.6, 200000, 3, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("P_CAFEFLORE", "Cafe de Flore", "Paris", "172 Bd Saint-Germain", 48.8541, 2.3326, 4.1, 12000, 3, "cafe", "restaurant", "food"),
            new Spot("P_BOUILLON", "Bouillon Chartier", "Paris", "7 Rue du Faubourg Montmartre", 48.8720, 2.3430, 4.3, 40000, 1, "restaurant", "food"),
            new Spot("P_JULES", "Le Jules Verne", "Paris", "Eiffel Tower, 2nd floor", 48.8583, 2.2944, 4.4, 3000, 4, "restaurant", "food"),
            new Spot("P_HARRYS", "Harry's New York Bar", "Paris", "5 Rue Daunou", 48.8695, 2.3316, 4.3, 2500, 3, "bar"),
            new Spot("P_RITZ", "Ritz Paris", "Paris", "15 Place Vendome", 48.8681, 2.3291, 4.7, 4000, 4, "lodging", "hotel"),
            new Spot("P_GENERATOR", "Generator Paris", "Paris", "9-11 Place du Colonel Fabien", 48.8777, 2.3700, 4.0, 9000, 1, "lodging"),
            new Spot("P_GALERIES", "Galeries Lafayette", "Paris", "40 Bd Haussmann", 48.8738, 2.3320, 4.5, 90000, 3, "department_store", "store"),
            new Spot("P_GARENORD", "Gare du Nord", "Paris", "18 Rue de Dunkerque", 48.8809, 2.3553, 4.0, 60000, 0, "train_station", "transit_station"),
            new Spot("P_CDG", "Paris Charles de Gaulle Airport", "Paris", "95700 Roissy-en-France", 49.0097, 2.5479, 4.0, 150000, 0, "airport"),
            new Spot("P_HERTZ", "Hertz Paris Montparnasse", "Paris", "17 Rue du Depart", 48.8422, 2.3217, 3.9, 700, 2, "car_rental"),
            new Spot("L_BIGBEN", "Big Ben", "London", "Westminster", 51.5007, -0.1246, 4.6, 150000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("L_BRITMUS", "British Museum", "London", "Great Russell St", 51.5194, -0.1270, 4.7, 200000, 0, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("L_TOWER", "Tower of London", "London", "St Katharine's & Wapping", 51.5081, -0.0759, 4.6, 120000, 3, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("L_DISHOOM", "Dishoom Covent Garden", "London", "12 Upper St Martin's Ln", 51.5124, -0.1269, 4.7, 25000, 2, "restaurant", "food"),
            new Spot("L_SAVOY", "The Savoy", "London", "Strand", 51.5104, -0.1203, 4.7, 6000, 4, "lodging", "hotel"),
            new Spot("L_HEATHROW", "Heathrow Airport", "London", "Longford TW6", 51.4700, -0.4543, 4.1, 180000, 0, "airport"),
            new Spot("N_MET", "The Metropolitan Museum of Art", "New York", "1000 5th Ave", 40.7794, -73.9632, 4.8, 90000, 0, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("N_LIBERTY", "Statue of Liberty", "New York", "Liberty Island", 40.6892, -74.0445, 4.7, 100000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("N_KATZ", "Katz's Delicatessen", "New York", "205 E Houston St", 40.7223, -73.9874, 4.5, 30000, 2, "restaurant", "food"),
            new Spot("N_PLAZA", "The Plaza", "New York", "768 5th Ave", 40.7644, -73.9745, 4.6, 9000, 4, "lodging", "hotel"),
            new Spot("N_JFK", "John F. Kennedy International Airport", "New York", "Queens, NY 11430", 40.6413, -73.7781, 3.9, 130000, 0, "airport"),
            new Spot("T_SENSOJI", "Senso-ji", "Tokyo", "2 Chome-3-1 Asakusa", 35.7148, 139.7967, 4.5, 70000, 0, "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("T_SKYTREE", "Tokyo Skytree", "Tokyo", "1 Chome-1-2 Oshiage", 35.7101, 139.8107, 4.4, 80000, 2, "tourist_attraction", "point_of_interest"),
            new Spot("T_ICHIRAN", "Ichiran Shibuya", "Tokyo", "1 Chome-22-7 Jinnan", 35.6614, 139.7000, 4.4, 15000, 1, "restaurant", "food"),
            new Spot("T_HANEDA", "Haneda Airport", "Tokyo", "Hanedakuko, Ota City", 35.5494, 139.7798, 4.3, 50000, 0, "airport"),
            // more of each kind the app's screens ask for (attractions, restaurants, cafes, bars, lodging, shopping,
            // stations, car rental, parks), most within 1.5 km of a centre: Paris and London and New York around the
            // city's point, Tokyo around Shibuya
            new Spot("P_SAINTECHAPELLE", "Sainte-Chapelle", "Paris", "10 Bd du Palais", 48.8554, 2.3450, 4.7, 40000, 2, "church", "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("P_VOSGES", "Place des Vosges", "Paris", "Place des Vosges", 48.8556, 2.3655, 4.7, 45000, 0, "park", "tourist_attraction", "point_of_interest"),
            new Spot("P_ASDUFALLAFEL", "L'As du Fallafel", "Paris", "34 Rue des Rosiers", 48.8575, 2.3590, 4.5, 21000, 1, "restaurant", "food"),
            new Spot("P_BENOIT", "Benoit Paris", "Paris", "20 Rue Saint-Martin", 48.8584, 2.3500, 4.4, 1500, 4, "restaurant", "food"),
            new Spot("P_PROCOPE", "Le Procope", "Paris", "13 Rue de l'Ancienne Comedie", 48.8530, 2.3389, 4.2, 9000, 3, "restaurant", "food"),
            new Spot("P_DEUXMAGOTS", "Les Deux Magots", "Paris", "6 Place Saint-Germain-des-Pres", 48.8540, 2.3333, 4.1, 15000, 3, "cafe", "restaurant", "food"),
            new Spot("P_BERTHILLON", "Berthillon", "Paris", "29-31 Rue Saint-Louis en l'Ile", 48.8517, 2.3566, 4.5, 6000, 1, "cafe", "food"),
            new Spot("P_CAFEMARLY", "Cafe Marly", "Paris", "93 Rue de Rivoli", 48.8617, 2.3353, 4.0, 4000, 3, "cafe", "restaurant", "food"),
            new Spot("P_LITTLEREDDOOR", "Little Red Door", "Paris", "60 Rue Charlot", 48.8634, 2.3627, 4.5, 2500, 3, "bar"),
            new Spot("P_MARYCELESTE", "Le Mary Celeste", "Paris", "1 Rue Commines", 48.8622, 2.3655, 4.3, 1800, 2, "bar"),
            new Spot("P_BONMARCHE", "Le Bon Marche", "Paris", "24 Rue de Sevres", 48.8511, 2.3246, 4.4, 20000, 4, "department_store", "store"),
            new Spot("P_TUILERIES", "Tuileries Garden", "Paris", "Place de la Concorde", 48.8635, 2.3275, 4.6, 60000, 0, "park"),
            new Spot("P_GARELYON", "Gare de Lyon", "Paris", "Place Louis-Armand", 48.8443, 2.3730, 4.0, 50000, 0, "train_station", "transit_station"),
            new Spot("P_EUROPCAR", "Europcar Paris Gare de Lyon", "Paris", "Place Louis-Armand", 48.8446, 2.3741, 3.7, 600, 2, "car_rental"),
            new Spot("L_NATGALLERY", "National Gallery", "London", "Trafalgar Square", 51.5089, -0.1283, 4.8, 60000, 0, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("L_ABBEY", "Westminster Abbey", "London", "20 Deans Yd", 51.4994, -0.1273, 4.7, 50000, 2, "church", "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("L_BUCKINGHAM", "Buckingham Palace", "London", "The Mall", 51.5014, -0.1419, 4.5, 150000, 2, "tourist_attraction", "point_of_interest"),
            new Spot("L_STJAMES", "St James's Park", "London", "The Mall", 51.5025, -0.1348, 4.7, 40000, 0, "park", "tourist_attraction"),
            new Spot("L_HYDEPARK", "Hyde Park", "London", "Hyde Park", 51.5073, -0.1657, 4.7, 150000, 0, "park"),
            new Spot("L_RULES", "Rules", "London", "34-35 Maiden Ln", 51.5107, -0.1233, 4.6, 5000, 3, "restaurant", "food"),
            new Spot("L_IVY", "The Ivy", "London", "1-5 West St", 51.5127, -0.1280, 4.5, 6000, 3, "restaurant", "food"),
            new Spot("L_MONMOUTH", "Monmouth Coffee", "London", "27 Monmouth St", 51.5143, -0.1265, 4.6, 3000, 1, "cafe", "food"),
            new Spot("L_BARITALIA", "Bar Italia", "London", "22 Frith St", 51.5136, -0.1317, 4.4, 4000, 1, "cafe", "food"),
            new Spot("L_LAMBFLAG", "The Lamb and Flag", "London", "33 Rose St", 51.5118, -0.1261, 4.4, 3500, 2, "bar"),
            new Spot("L_GORDONS", "Gordon's Wine Bar", "London", "47 Villiers St", 51.5079, -0.1228, 4.5, 8000, 2, "bar"),
            new Spot("L_HOXTON", "The Hoxton, Holborn", "London", "199-206 High Holborn", 51.5172, -0.1216, 4.5, 3000, 3, "lodging"),
            new Spot("L_HARRODS", "Harrods", "London", "87-135 Brompton Rd", 51.4994, -0.1632, 4.5, 90000, 4, "department_store", "store"),
            new Spot("L_KINGSCROSS", "London King's Cross", "London", "Euston Rd", 51.5308, -0.1238, 4.3, 30000, 0, "train_station", "transit_station"),
            new Spot("L_HERTZ", "Hertz London Marble Arch", "London", "Bryanston St", 51.5136, -0.1605, 3.8, 500, 2, "car_rental"),
            new Spot("N_ONEWTC", "One World Observatory", "New York", "117 West St", 40.7131, -74.0133, 4.7, 40000, 3, "tourist_attraction", "point_of_interest"),
            new Spot("N_MEMORIAL", "9/11 Memorial & Museum", "New York", "180 Greenwich St", 40.7115, -74.0134, 4.8, 60000, 2, "museum", "tourist_attraction", "point_of_interest"),
            new Spot("N_BROOKLYNBRIDGE", "Brooklyn Bridge", "New York", "Brooklyn Bridge", 40.7061, -73.9969, 4.8, 90000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("N_BULL", "Charging Bull", "New York", "Broadway & Morris St", 40.7056, -74.0134, 4.5, 30000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("N_BATTERY", "Battery Park", "New York", "State St", 40.7033, -74.0170, 4.6, 20000, 0, "park", "tourist_attraction"),
            new Spot("N_CENTRALPARK", "Central Park", "New York", "Central Park", 40.7829, -73.9654, 4.8, 250000, 0, "park", "tourist_attraction"),
            new Spot("N_NOMWAH", "Nom Wah Tea Parlor", "New York", "13 Doyers St", 40.7144, -73.9981, 4.4, 4000, 1, "restaurant", "food"),
            new Spot("N_JOESSHANGHAI", "Joe's Shanghai", "New York", "46 Bowery", 40.7157, -73.9970, 4.2, 5000, 2, "restaurant", "food"),
            new Spot("N_DELMONICOS", "Delmonico's", "New York", "56 Beaver St", 40.7051, -74.0102, 4.5, 4000, 4, "restaurant", "food"),
            new Spot("N_BLACKFOX", "Black Fox Coffee", "New York", "70 Pine St", 40.7066, -74.0078, 4.6, 1000, 1, "cafe", "food"),
            new Spot("N_LACOLOMBE", "La Colombe Coffee Roasters", "New York", "319 Church St", 40.7197, -74.0043, 4.5, 1500, 1, "cafe", "food"),
            new Spot("N_DEADRABBIT", "The Dead Rabbit", "New York", "30 Water St", 40.7032, -74.0111, 4.6, 5000, 2, "bar"),
            new Spot("N_FRAUNCES", "Fraunces Tavern", "New York", "54 Pearl St", 40.7034, -74.0114, 4.5, 6000, 2, "bar", "restaurant", "food"),
            new Spot("N_BEEKMAN", "The Beekman", "New York", "123 Nassau St", 40.7111, -74.0068, 4.6, 2000, 4, "lodging"),
            new Spot("N_WESTFIELD", "Westfield World Trade Center", "New York", "185 Greenwich St", 40.7116, -74.0110, 4.5, 20000, 0, "shopping_mall", "store"),
            new Spot("N_MACYS", "Macy's Herald Square", "New York", "151 W 34th St", 40.7508, -73.9890, 4.3, 60000, 2, "department_store", "store"),
            new Spot("N_GRANDCENTRAL", "Grand Central Terminal", "New York", "89 E 42nd St", 40.7527, -73.9772, 4.7, 80000, 0, "train_station", "transit_station"),
            new Spot("N_HERTZ", "Hertz New York Midtown", "New York", "310 E 48th St", 40.7540, -73.9690, 3.6, 400, 2, "car_rental"),
            new Spot("T_CROSSING", "Shibuya Crossing", "Tokyo", "2 Chome-2-1 Dogenzaka", 35.6595, 139.7005, 4.5, 40000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("T_HACHIKO", "Hachiko Statue", "Tokyo", "2 Chome-1 Dogenzaka", 35.6591, 139.7006, 4.4, 30000, 0, "tourist_attraction", "point_of_interest"),
            new Spot("T_SHIBUYASKY", "Shibuya Sky", "Tokyo", "2 Chome-24-12 Shibuya", 35.6584, 139.7022, 4.7, 20000, 3, "tourist_attraction", "point_of_interest"),
            new Spot("T_MEIJI", "Meiji Jingu", "Tokyo", "1-1 Yoyogikamizonocho", 35.6764, 139.6993, 4.6, 60000, 0, "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("T_YOYOGI", "Yoyogi Park", "Tokyo", "2-1 Yoyogikamizonocho", 35.6717, 139.6949, 4.5, 40000, 0, "park", "tourist_attraction"),
            new Spot("T_UENO", "Ueno Park", "Tokyo", "Uenokoen, Taito City", 35.7156, 139.7745, 4.4, 50000, 0, "park", "tourist_attraction"),
            new Spot("T_NATMUSEUM", "Tokyo National Museum", "Tokyo", "13-9 Uenokoen", 35.7188, 139.7765, 4.5, 25000, 1, "museum", "tourist_attraction", "point_of_interest"),
            // natural features (islands, rivers and their banks) and one more place of worship
            new Spot("P_CITE", "Ile de la Cite", "Paris", "Ile de la Cite", 48.8546, 2.3477, 4.7, 9000, 0, "natural_feature", "point_of_interest"),
            new Spot("L_THAMES", "River Thames", "London", "Victoria Embankment", 51.5065, -0.1215, 4.6, 7000, 0, "natural_feature", "point_of_interest"),
            new Spot("N_HUDSON", "Hudson River", "New York", "Hudson River Park", 40.7115, -74.0165, 4.6, 5000, 0, "natural_feature", "point_of_interest"),
            new Spot("N_TRINITY", "Trinity Church", "New York", "89 Broadway", 40.7081, -74.0120, 4.7, 6000, 0, "church", "place_of_worship", "tourist_attraction", "point_of_interest"),
            new Spot("T_SHIBUYARIVER", "Shibuya River", "Tokyo", "Shibuya", 35.6570, 139.7030, 4.2, 800, 0, "natural_feature", "point_of_interest"),
            new Spot("T_UOBEI", "Uobei Shibuya Dogenzaka", "Tokyo", "2 Chome-29-11 Dogenzaka", 35.6590, 139.6982, 4.2, 9000, 1, "restaurant", "food"),
            new Spot("T_GENKI", "Genki Sushi Shibuya", "Tokyo", "24-8 Udagawacho", 35.6615, 139.6987, 4.0, 8000, 1, "restaurant", "food"),
            new Spot("T_STARBUCKS", "Starbucks Shibuya Tsutaya", "Tokyo", "21-6 Udagawacho", 35.6597, 139.7006, 4.2, 7000, 1, "cafe", "food"),
            new Spot("T_FUGLEN", "Fuglen Tokyo", "Tokyo", "1 Chome-16-11 Tomigaya", 35.6667, 139.6920, 4.4, 3000, 1, "cafe", "bar"),
            new Spot("T_NONBEI", "Nonbei Yokocho", "Tokyo", "1 Chome-25 Shibuya", 35.6606, 139.7025, 4.2, 3000, 2, "bar"),
            new Spot("T_SGCLUB", "The SG Club", "Tokyo", "1 Chome-7-8 Jinnan", 35.6640, 139.6995, 4.4, 1500, 2, "bar"),
            new Spot("T_EXCEL", "Shibuya Stream Excel Hotel Tokyu", "Tokyo", "3 Chome-21-3 Shibuya", 35.6567, 139.7030, 4.4, 3000, 3, "lodging"),
            new Spot("T_SHIBUYA109", "Shibuya 109", "Tokyo", "2 Chome-29-1 Dogenzaka", 35.6596, 139.6988, 4.1, 20000, 2, "shopping_mall", "store"),
            new Spot("T_SHIBUYASTATION", "Shibuya Station", "Tokyo", "2 Chome-24 Shibuya", 35.6580, 139.7016, 4.0, 30000, 0, "train_station", "transit_station"),
            new Spot("T_TOKYOSTATION", "Tokyo Station", "Tokyo", "1 Chome-9 Marunouchi", 35.6812, 139.7671, 4.3, 60000, 0, "train_station", "transit_station"),
            new Spot("T_TOYOTARENT", "Toyota Rent a Car Shibuya", "Tokyo", "Shibuya", 35.6560, 139.6985, 3.8, 300, 2, "car_rental"),
    };

    /** Units of each currency per US dollar. */
    static final Map<String, Double> RATES_PER_USD = new LinkedHashMap<>();
    static {
        RATES_PER_USD.put("USD", 1.0);
        RATES_PER_USD.put("EUR", 0.92);
        RATES_PER_USD.put("GBP", 0.79);
        RATES_PER_USD.put("JPY", 150.0);
        RATES_PER_USD.put("CHF", 0.88);
        RATES_PER_USD.put("CAD", 1.36);
        RATES_PER_USD.put("AUD", 1.52);
        RATES_PER_USD.put("INR", 83.0);
        RATES_PER_USD.put("PHP", 56.0);   // the app's default currency (currency_entries[98])
        RATES_PER_USD.put("CNY", 7.2);    // the converter's default target from PHP (currency_entries[29])
    }

    /** Advisory score per country code (1 safe .. 5 avoid travel). */
    static final Map<String, Double> RISK = new HashMap<>();
    static {
        RISK.put("FR", 2.3);
        RISK.put("GB", 2.1);
        RISK.put("US", 2.6);
        RISK.put("JP", 1.4);
    }

    /** Average daily cost in USD per country code: budget, mid-range, luxury. */
    static final Map<String, int[]> DAILY_COST = new HashMap<>();
    static {
        DAILY_COST.put("FR", new int[]{90, 190, 420});
        DAILY_COST.put("GB", new int[]{100, 210, 480});
        DAILY_COST.put("US", new int[]{110, 230, 520});
        DAILY_COST.put("JP", new int[]{80, 170, 400});
    }

    // ---------------------------------------------------------------- life cycle

    private LocalServices(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-services");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts the server once on a free loopback port (or returns the running one) and sets the
     * setting that points the app's service base URL at it.
     */
    public static synchronized LocalServices start() throws IOException {
        if (running == null) running = new LocalServices(0);
        System.setProperty(BASE_URL_PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                q.put("__body", new String(body, StandardCharsets.UTF_8));
            }
            String[] parts = raw.substring(1).split("/", 2);
            String host = parts[0];
            String path = "/" + (parts.length > 1 ? parts[1] : "");
            route(ex, host, path, q);
        } catch (Exception e) {
            send(ex, 500, "application/json", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * No branch checks an API key, so every request is served. Google's web services answer
     * REQUEST_DENIED without a valid key, and the TripAdvisor, Unsplash, Pexels and Pixabay APIs
     * also refuse calls without one. Parameters such as key, language and region are read nowhere
     * in this server.
     */
    private void route(HttpExchange ex, String host, String path, Map<String, String> q) throws Exception {
        // Google's Place Photo call replies with a redirect to the image, but the photo branch
        // below sends the PNG itself. Its height is always two thirds of maxwidth (400 gives 400 ×
        // 266), and maxheight is ignored. Static Maps limits each side to 640, but here any size
        // up to 1600 passes, because png clamps only at 1600.
        if (host.endsWith("googleapis.com") && path.startsWith("/maps/api/")) {
            String api = path.substring("/maps/api/".length());
            if (api.startsWith("place/nearbysearch")) json(ex, nearby(q));
            else if (api.startsWith("place/textsearch")) json(ex, textSearch(q));
            else if (api.startsWith("place/details")) json(ex, details(q));
            else if (api.startsWith("place/findplacefromtext")) json(ex, findPlace(q));
            else if (api.startsWith("place/autocomplete")) json(ex, autocomplete(q));
            else if (api.startsWith("place/photo")) png(ex, q.get("photo_reference") + q.get("photoreference"),
                    intOr(q.get("maxwidth"), 400), intOr(q.get("maxwidth"), 400) * 2 / 3);
            else if (api.startsWith("directions")) json(ex, directions(q));
            else if (api.startsWith("geocode")) json(ex, geocode(q));
            else if (api.startsWith("timezone")) json(ex, timezone(q));
            else if (api.startsWith("staticmap")) {
                String[] size = q.getOrDefault("size", "400x300").split("x");
                png(ex, q.get("center"), intOr(size[0], 400), intOr(size.length > 1 ? size[1] : null, 300));
            } else notFound(ex);
        } else if (host.equals("places.googleapis.com") && path.startsWith("/v1/places/") && path.endsWith("/media")) {
            // photo of the Places API (New): /v1/places/ID/photos/REF/media
            png(ex, path, intOr(q.get("maxWidthPx"), 400), intOr(q.get("maxWidthPx"), 400) * 2 / 3);
        } else if (host.equals("language.googleapis.com")) {
            // Google's analyzeEntities returns every kind of entity, each with salience and
            // metadata. Here only whole city and place names from the data set come back, each
            // typed LOCATION with one mention and no salience. So "Louvre Museum in Paris" gives
            // Paris and Louvre Museum, while "dinner near the Louvre" gives nothing. A missing or
            // empty body gives an empty list.
            json(ex, entities(q.get("__body")));
        } else if (host.equals("api.content.tripadvisor.com")) {
            tripAdvisor(ex, path, q);
        } else if (host.equals("api")) {
            // a path from the root (Retrofit resolves "/api/v1/..." against the host root): the
            // TripAdvisor content API's
            tripAdvisor(ex, "/" + host + path, q);
        } else if (host.endsWith("wikipedia.org") && path.startsWith("/wiki/")) {
            html(ex, wikiPage(URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8).replace('_', ' ')));
        } else if (host.endsWith("wikipedia.org")) {
            json(ex, wikipedia(q));
        } else if (host.equals("www.google.com") && path.equals("/search")) {
            html(ex, searchPage(q.getOrDefault("q", "")));
        } else if (host.equals("api.open-meteo.com")) {
            json(ex, forecast(q));
        } else if (host.equals("api.exchangerate-api.com")) {
            String base = path.substring(path.lastIndexOf('/') + 1).toUpperCase(Locale.ROOT);
            if (!RATES_PER_USD.containsKey(base)) json(ex, 404, new JSONObject().put("result", "error").put("error", "unsupported-code"));
            else json(ex, new JSONObject().put("base", base).put("rates", rates(base, null)));
        } else if (host.equals("api.freecurrencyapi.com")) {
            String base = q.getOrDefault("base_currency", "USD").toUpperCase(Locale.ROOT);
            if (!RATES_PER_USD.containsKey(base)) json(ex, 422, new JSONObject().put("message", "The selected base currency is invalid."));
            else json(ex, new JSONObject().put("data", rates(base, q.get("currencies"))));
        } else if (host.equals("www.travel-advisory.info")) {
            json(ex, advisory(q.get("countrycode")));
        } else if (host.equals("www.budgetyourtrip.com")) {
            html(ex, costPage(path, q));
        } else if (host.equals("www.weather-atlas.com")) {
            html(ex, climatePage(path));
        } else if (host.equals("api.unsplash.com") || host.equals("api.pexels.com") || host.equals("pixabay.com")) {
            json(ex, photoSearch(host, path, q));
        } else if (host.equals("flagcdn.com")) {
            // a country's flag: a plain placeholder of the asked width (/w40/fr.png), 3:2
            int w = intOr(path.replaceAll("^/w(\\d+)/.*", "$1"), 40);
            png(ex, path, w, w * 2 / 3);
        } else if (host.equals("images.local")) {
            png(ex, path, intOr(q.get("w"), 400), intOr(q.get("h"), 300));
        } else {
            notFound(ex);
        }
    }

    // ---------------------------------------------------------------- places

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    static City cityOf(Spot s) {
        for (City c : CITIES) if (c.name.equals(s.city)) return c;
        return CITIES[0];
    }

    static City nearestCity(double lat, double lng) {
        City best = null;
        double bestD = Double.MAX_VALUE;
        for (City c : CITIES) {
            double d = distanceMeters(lat, lng, c.lat, c.lng);
            if (d < bestD) { bestD = d; best = c; }
        }
        return best;
    }

    static Spot spot(String id) {
        for (Spot s : SPOTS) if (s.id.equals(id)) return s;
        return null;
    }

    static JSONObject placeJson(Spot s, boolean details) throws JSONException {
        City c = cityOf(s);
        JSONObject o = new JSONObject();
        o.put("place_id", s.id);
        o.put("name", s.name);
        o.put("types", new JSONArray(s.types));
        o.put("geometry", new JSONObject()
                .put("location", new JSONObject().put("lat", s.lat).put("lng", s.lng))
                .put("viewport", new JSONObject()
                        .put("northeast", new JSONObject().put("lat", s.lat + 0.002).put("lng", s.lng + 0.002))
                        .put("southwest", new JSONObject().put("lat", s.lat - 0.002).put("lng", s.lng - 0.002))));
        o.put("rating", s.rating);
        o.put("user_ratings_total", s.ratings);
        if (s.price > 0) o.put("price_level", s.price);
        o.put("vicinity", s.street + ", " + c.name);
        o.put("formatted_address", s.street + ", " + c.name + ", " + c.country);
        o.put("icon", "https://images.local/icon/" + s.types[0] + ".png");
        o.put("icon_mask_base_uri", "https://images.local/icon/" + s.types[0]);
        o.put("business_status", "OPERATIONAL");
        o.put("photos", new JSONArray()
                .put(new JSONObject().put("photo_reference", "photo_" + s.id + "_1").put("width", 800).put("height", 600))
                .put(new JSONObject().put("photo_reference", "photo_" + s.id + "_2").put("width", 800).put("height", 600)));
        if (details) {
            o.put("formatted_phone_number", "+00 " + Math.abs(s.id.hashCode() % 100000000));
            o.put("website", "https://example.org/" + s.id.toLowerCase(Locale.ROOT));
            o.put("url", "https://maps.google.com/?cid=" + Math.abs(s.id.hashCode()));
            o.put("editorial_summary", new JSONObject().put("overview", s.name + " in " + c.name + "."));
            o.put("opening_hours", new JSONObject().put("open_now", true).put("weekday_text",
                    new JSONArray().put("Monday: 9:00 AM - 6:00 PM").put("Tuesday: 9:00 AM - 6:00 PM")));
            o.put("reservable", s.hasType("restaurant") || s.hasType("lodging"));
            o.put("dine_in", s.hasType("restaurant") || s.hasType("cafe"));
            o.put("serves_vegetarian_food", s.hasType("restaurant"));
            JSONArray reviews = new JSONArray();
            for (int i = 0; i < 2; i++) {
                reviews.put(new JSONObject().put("author_name", "Reviewer " + (i + 1))
                        .put("rating", (int) Math.round(s.rating) - i).put("text", "Visit " + (i + 1) + " to " + s.name + ".")
                        .put("relative_time_description", (i + 1) + " weeks ago").put("time", 1700000000L - i * 604800L)
                        .put("profile_photo_url", "https://images.local/profile/" + i + ".png").put("language", "en"));
            }
            o.put("reviews", reviews);
            o.put("address_components", addressComponents(c));
        }
        return o;
    }

    static JSONArray addressComponents(City c) throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("long_name", c.name).put("short_name", c.name).put("types", new JSONArray().put("locality").put("political")))
                .put(new JSONObject().put("long_name", c.country).put("short_name", c.countryCode).put("types", new JSONArray().put("country").put("political")));
    }

    /** Other words the service takes for a place type, as it matches loosely ("eatery" finds restaurants). */
    static final Map<String, String[]> TYPE_WORDS = new HashMap<>();
    static {
        TYPE_WORDS.put("eatery", new String[]{"restaurant", "food"});
        TYPE_WORDS.put("attraction", new String[]{"tourist_attraction"});
        TYPE_WORDS.put("landmark", new String[]{"tourist_attraction"});
        TYPE_WORDS.put("hotel", new String[]{"lodging"});
        TYPE_WORDS.put("coffee", new String[]{"cafe"});
        TYPE_WORDS.put("pub", new String[]{"bar"});
        TYPE_WORDS.put("shop", new String[]{"store"});
        TYPE_WORDS.put("shopping", new String[]{"store", "shopping_mall"});
    }

    /** Whether a word names one of the spot's types: the type itself, its plural, or another word for it. */
    static boolean typeMatches(Spot s, String word) {
        String w = word.toLowerCase(Locale.ROOT).trim().replace(' ', '_');
        String singular = w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
        if (s.hasType(w) || s.hasType(singular)) return true;
        for (String t : TYPE_WORDS.getOrDefault(singular, new String[0])) if (s.hasType(t)) return true;
        return false;
    }

    /** Whether a spot answers the search's type/keyword: matched loosely against its types and name. */
    static boolean matches(Spot s, String type, String keyword) {
        if (type != null && !type.isEmpty() && !typeMatches(s, type)) return false;
        if (keyword != null && !keyword.isEmpty()) {
            String k = keyword.toLowerCase(Locale.ROOT).replace('_', ' ');
            boolean any = s.name.toLowerCase(Locale.ROOT).contains(k) || matchesWords(s, k);
            for (String t : s.types) any |= t.replace('_', ' ').contains(k) || k.contains(t.replace('_', ' '));
            if (!any) return false;
        }
        return true;
    }

    private JSONObject page(List<JSONObject> all) throws JSONException {
        JSONObject out = new JSONObject();
        if (all.isEmpty()) return out.put("status", "ZERO_RESULTS").put("results", new JSONArray());
        JSONArray arr = new JSONArray();
        for (int i = 0; i < Math.min(PAGE_SIZE, all.size()); i++) arr.put(all.get(i));
        out.put("status", "OK").put("results", arr);
        // Google's next_page_token becomes valid only after a short delay, and a search stops at
        // 60 results in three pages. Here the token works at once, and pages of five follow until
        // the list runs out, so 17 matches give pages of 5, 5, 5 and 2. Each token is removed when
        // used, so asking with it a second time gives INVALID_REQUEST.
        if (all.size() > PAGE_SIZE) {
            String token = "page" + tokenCounter.incrementAndGet();
            pages.put(token, new ArrayList<>(all.subList(PAGE_SIZE, all.size())));
            out.put("next_page_token", token);
        }
        return out;
    }

    private JSONObject nextPage(String token) throws JSONException {
        List<JSONObject> rest = pages.remove(token);
        if (rest == null) return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
        return page(rest);
    }

    private JSONObject nearby(Map<String, String> q) throws JSONException {
        if (q.containsKey("pagetoken")) return nextPage(q.get("pagetoken"));
        double[] at = latLng(q.get("location"));
        if (at == null) return new JSONObject().put("status", "INVALID_REQUEST").put("error_message", "location is required");
        // Google requires radius unless rankby=distance is set. With rankby=distance it rejects a
        // radius and needs keyword, name or type. Here a missing radius means 1500 m and neither
        // check is made, so rankby=distance with no type or keyword returns every spot, nearest
        // first.
        double radius = Math.min(50000, intOr(q.get("radius"), 1500));
        boolean byDistance = "distance".equals(q.get("rankby"));
        List<Spot> found = new ArrayList<>();
        for (Spot s : SPOTS) {
            double d = distanceMeters(at[0], at[1], s.lat, s.lng);
            if ((byDistance || d <= radius) && matches(s, q.get("type"), q.get("keyword") != null ? q.get("keyword") : q.get("name")))
                found.add(s);
        }
        // prominence: rating weighted by number of ratings; or by distance when asked
        found.sort(byDistance ? Comparator.comparingDouble(s -> distanceMeters(at[0], at[1], s.lat, s.lng))
                : Comparator.comparingDouble((Spot s) -> -s.rating * Math.log10(10 + s.ratings)));
        List<JSONObject> all = new ArrayList<>();
        for (Spot s : found) all.add(placeJson(s, false));
        return page(all);
    }

    private JSONObject textSearch(Map<String, String> q) throws JSONException {
        if (q.containsKey("pagetoken")) return nextPage(q.get("pagetoken"));
        String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return new JSONObject().put("status", "INVALID_REQUEST").put("error_message", "query is required");
        double[] at = latLng(q.get("location"));
        double radius = intOr(q.get("radius"), 0);
        // "X in City" narrows to that city
        String cityFilter = null;
        for (City c : CITIES) if (query.contains(c.name.toLowerCase(Locale.ROOT))) cityFilter = c.name;
        String words = query;
        for (City c : CITIES) words = words.replace(c.name.toLowerCase(Locale.ROOT), "");
        words = words.replaceAll("\\b(in|near|of|the|,|points of interest|tourist attractions?)\\b", " ").replace(",", " ").trim();
        String type = q.get("type");
        List<Spot> found = new ArrayList<>();
        for (Spot s : SPOTS) {
            if (cityFilter != null && !s.city.equals(cityFilter)) continue;
            if (type != null && !type.isEmpty() && !typeMatches(s, type)) continue;
            if (at != null && radius > 0 && distanceMeters(at[0], at[1], s.lat, s.lng) > radius) continue;
            boolean ok = words.isEmpty() ? (query.contains("attraction") || query.contains("interest") ? s.hasType("tourist_attraction") : true)
                    : matchesWords(s, words);
            if (ok) found.add(s);
        }
        // Google ranks text search by relevance, but here results are ordered by the fixed score
        // rating × log10(10 + ratings), as in nearby without rankby=distance. Eiffel Tower scores
        // 4.7 × log10(320010) ≈ 25.9, so it comes before Musee d'Orsay at 4.8 × log10(95010) ≈
        // 23.9.
        found.sort(Comparator.comparingDouble((Spot s) -> -s.rating * Math.log10(10 + s.ratings)));
        List<JSONObject> all = new ArrayList<>();
        for (Spot s : found) all.add(placeJson(s, false));
        return page(all);
    }

    static boolean matchesWords(Spot s, String words) {
        String name = s.name.toLowerCase(Locale.ROOT);
        for (String w : words.split("\\s+")) {
            if (w.length() < 3) continue;
            String singular = w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
            if (name.contains(singular)) return true;
            for (String t : s.types) if (t.contains(singular)) return true;
            if (typeMatches(s, w)) return true;
        }
        return false;
    }

    /**
     * Google's Place Details returns only the fields named in its fields parameter. Here that
     * parameter is ignored, and every place gets the full set, including exactly two reviews and
     * the same Monday and Tuesday hours. Ids such as CITY_PARIS or CITY_NEW_YORK, which
     * autocomplete hands out, resolve to the city itself.
     */
    private JSONObject details(Map<String, String> q) throws JSONException {
        // "placeid" is the older spelling the Google Maps Services Java client sends
        String id = q.getOrDefault("place_id", q.getOrDefault("placeid", ""));
        for (City c : CITIES)
            if (id.equals(cityId(c))) return new JSONObject().put("status", "OK").put("result", cityJson(c));
        Spot s = spot(id);
        if (s == null) return new JSONObject().put("status", "NOT_FOUND");
        return new JSONObject().put("status", "OK").put("result", placeJson(s, true));
    }

    static String cityId(City c) {
        return "CITY_" + c.name.replace(' ', '_').toUpperCase(Locale.ROOT);
    }

    static JSONObject cityJson(City c) throws JSONException {
        double span = 0.15;
        return new JSONObject().put("place_id", cityId(c)).put("name", c.name)
                .put("formatted_address", c.name + ", " + c.country)
                .put("types", new JSONArray().put("locality").put("political"))
                .put("address_components", addressComponents(c))
                .put("geometry", new JSONObject()
                        .put("location", new JSONObject().put("lat", c.lat).put("lng", c.lng))
                        .put("viewport", new JSONObject()
                                .put("northeast", new JSONObject().put("lat", c.lat + span).put("lng", c.lng + span))
                                .put("southwest", new JSONObject().put("lat", c.lat - span).put("lng", c.lng - span))));
    }

    /**
     * Places the input names (it holds the whole name) first, then the places it matches otherwise
     * (part of a name, or its words loosely); within each, the nearest to the "locationbias" point
     * first ("circle:R@lat,lng" or "point:lat,lng").
     */
    private JSONObject findPlace(Map<String, String> q) throws JSONException {
        // Google's Find Place requires inputtype and returns only the requested fields, but both
        // parameters are ignored here. Every match comes back as a candidate, and the location
        // bias only reorders candidates, never excluding one however far away it lies.
        String input = q.getOrDefault("input", "").toLowerCase(Locale.ROOT).trim();
        String bias = q.getOrDefault("locationbias", "");
        double[] near = latLng(bias.substring(Math.max(bias.indexOf('@'), bias.indexOf(':')) + 1));
        List<Spot> byName = new ArrayList<>(), loose = new ArrayList<>();
        for (Spot s : SPOTS) {
            if (input.isEmpty()) continue;
            if (input.contains(s.name.toLowerCase(Locale.ROOT))) byName.add(s);
            else if (s.name.toLowerCase(Locale.ROOT).contains(input) || matchesWords(s, input)) loose.add(s);
        }
        if (near != null) {
            Comparator<Spot> nearest = Comparator.comparingDouble(s -> distanceMeters(near[0], near[1], s.lat, s.lng));
            byName.sort(nearest);
            loose.sort(nearest);
        }
        byName.addAll(loose);
        JSONArray candidates = new JSONArray();
        for (Spot s : byName) candidates.put(placeJson(s, false));
        return new JSONObject().put("status", candidates.length() == 0 ? "ZERO_RESULTS" : "OK").put("candidates", candidates);
    }

    /**
     * Google's Place Autocomplete returns at most five predictions, but here the list has no
     * limit. It holds each city whose name starts with the input and each spot whose name contains
     * it anywhere. So "par" gives Paris and then Notre-Dame de Paris, Ritz Paris, Generator Paris,
     * Hyde Park and more.
     */
    private JSONObject autocomplete(Map<String, String> q) throws JSONException {
        String input = q.getOrDefault("input", "").toLowerCase(Locale.ROOT).trim();
        JSONArray predictions = new JSONArray();
        if (!input.isEmpty()) {
            for (City c : CITIES)
                if (c.name.toLowerCase(Locale.ROOT).startsWith(input))
                    predictions.put(new JSONObject().put("place_id", cityId(c))
                            .put("description", c.name + ", " + c.country).put("types", new JSONArray().put("locality"))
                            .put("structured_formatting", new JSONObject().put("main_text", c.name).put("secondary_text", c.country)));
            for (Spot s : SPOTS)
                if (s.name.toLowerCase(Locale.ROOT).contains(input))
                    predictions.put(new JSONObject().put("place_id", s.id).put("description", s.name + ", " + s.city)
                            .put("types", new JSONArray(s.types))
                            .put("structured_formatting", new JSONObject().put("main_text", s.name).put("secondary_text", s.city)));
        }
        return new JSONObject().put("status", predictions.length() == 0 ? "ZERO_RESULTS" : "OK").put("predictions", predictions);
    }

    /** A point of "lat,lng", "place_id:ID" or a name of a place or city; null when unknown. */
    static double[] point(String s) {
        if (s == null) return null;
        if (s.startsWith("place_id:")) {
            Spot sp = spot(s.substring(9));
            return sp == null ? null : new double[]{sp.lat, sp.lng};
        }
        double[] ll = latLng(s);
        if (ll != null) return ll;
        for (Spot sp : SPOTS) if (sp.name.equalsIgnoreCase(s.trim())) return new double[]{sp.lat, sp.lng};
        for (City c : CITIES) if (s.toLowerCase(Locale.ROOT).contains(c.name.toLowerCase(Locale.ROOT))) return new double[]{c.lat, c.lng};
        return null;
    }

    // ---------------------------------------------------------------- directions

    /** Road-length factor over the straight line, and average speed in km/h, per travel mode. */
    static double[] modeFactors(String mode) {
        switch (mode == null ? "driving" : mode.toLowerCase(Locale.ROOT)) {
            case "walking": return new double[]{1.2, 5};
            case "bicycling": return new double[]{1.25, 15};
            case "transit": return new double[]{1.4, 25};
            default: return new double[]{1.3, 40};
        }
    }

    /** One leg per pair of consecutive stops: origin, each waypoint (an "optimize:" entry is no stop), destination. */
    private JSONObject directions(Map<String, String> q) throws JSONException {
        // Google reorders waypoints when optimize:true is sent, reports waypoint_order and bounds,
        // and gives MAX_WAYPOINTS_EXCEEDED for too many stops. Here the stops keep the order they
        // were sent in, neither field is written, and any number of waypoints is taken. If point
        // cannot place any one stop, the whole answer is NOT_FOUND.
        List<double[]> stops = new ArrayList<>();
        stops.add(point(q.get("origin")));
        for (String w : q.getOrDefault("waypoints", "").split("\\|"))
            if (!w.isEmpty() && !w.startsWith("optimize:")) stops.add(point(w));
        stops.add(point(q.get("destination")));
        if (stops.contains(null)) return new JSONObject().put("status", "NOT_FOUND").put("routes", new JSONArray());
        String mode = q.getOrDefault("mode", "driving");
        double[] f = modeFactors(mode);
        JSONArray legs = new JSONArray();
        List<double[]> line = new ArrayList<>();
        line.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            double[] from = stops.get(i - 1), to = stops.get(i);
            double straight = distanceMeters(from[0], from[1], to[0], to[1]);
            if ("walking".equals(mode) && straight > 100000)
                return new JSONObject().put("status", "ZERO_RESULTS").put("routes", new JSONArray());
            // Distances come from the straight line, not from roads. Driving a 2000 m straight leg
            // gives 2000 × 1.3 = 2600 m. At 40 km/h, or 11.11 m/s, that takes 2600 / 11.11 ≈ 234
            // s, shown as "4 mins".
            int meters = (int) Math.round(straight * f[0]);
            int seconds = (int) Math.round(meters / (f[1] * 1000.0 / 3600.0));
            double midLat = (from[0] + to[0]) / 2, midLng = (from[1] + to[1]) / 2;
            JSONArray steps = new JSONArray()
                    .put(step("Head toward <b>" + fmt(midLat) + "," + fmt(midLng) + "</b>", from, new double[]{midLat, midLng}, meters / 2, seconds / 2))
                    .put(step("Continue to the <b>destination</b>", new double[]{midLat, midLng}, to, meters - meters / 2, seconds - seconds / 2));
            JSONObject leg = new JSONObject()
                    .put("distance", new JSONObject().put("value", meters).put("text", distanceText(meters)))
                    .put("duration", new JSONObject().put("value", seconds).put("text", durationText(seconds)))
                    .put("start_location", new JSONObject().put("lat", from[0]).put("lng", from[1]))
                    .put("end_location", new JSONObject().put("lat", to[0]).put("lng", to[1]))
                    .put("start_address", addressNear(from)).put("end_address", addressNear(to))
                    .put("steps", steps);
            // Google estimates duration_in_traffic from traffic data. Here it is always the plain
            // duration plus a fifth, cut down by integer division, so 234 s gives 280 s.
            if ("driving".equals(mode) && q.containsKey("departure_time"))
                leg.put("duration_in_traffic", new JSONObject().put("value", seconds * 6 / 5).put("text", durationText(seconds * 6 / 5)));
            legs.put(leg);
            line.add(new double[]{midLat, midLng});
            line.add(to);
        }
        // The overview polyline joins the origin, each leg's midpoint and each stop with straight
        // segments instead of following roads, so a two-leg route encodes five points.
        JSONObject route = new JSONObject().put("legs", legs).put("summary", mode)
                .put("overview_polyline", new JSONObject().put("points", encodePolyline(line.toArray(new double[0][]))));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    static JSONObject step(String html, double[] a, double[] b, int meters, int seconds) throws JSONException {
        return new JSONObject().put("html_instructions", html)
                .put("distance", new JSONObject().put("value", meters).put("text", distanceText(meters)))
                .put("duration", new JSONObject().put("value", seconds).put("text", durationText(seconds)))
                .put("start_location", new JSONObject().put("lat", a[0]).put("lng", a[1]))
                .put("end_location", new JSONObject().put("lat", b[0]).put("lng", b[1]))
                .put("polyline", new JSONObject().put("points", encodePolyline(new double[][]{a, b})));
    }

    static String addressNear(double[] p) {
        City c = nearestCity(p[0], p[1]);
        return c.name + ", " + c.country;
    }

    static String distanceText(int meters) {
        return meters < 1000 ? meters + " m" : String.format(Locale.US, "%.1f km", meters / 1000.0);
    }

    static String durationText(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        return minutes < 60 ? minutes + " mins" : (minutes / 60) + " hours " + (minutes % 60) + " mins";
    }

    static String fmt(double d) {
        return String.format(Locale.US, "%.4f", d);
    }

    /** Google's encoded polyline format. */
    static String encodePolyline(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : (v << 1);
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // ---------------------------------------------------------------- geocoding, time zone

    private JSONObject geocode(Map<String, String> q) throws JSONException {
        City city = null;
        double lat, lng;
        String formatted;
        // Google's Geocoding returns results from street address up to country, each typed to
        // match. Here there is at most one result, always typed locality. A reverse lookup more
        // than 60 km from the nearest city gives ZERO_RESULTS. For an address that names several
        // known places, the last spot in SPOTS order whose name it contains wins, or, if no spot
        // matches, the last city.
        if (q.containsKey("latlng")) {
            double[] p = latLng(q.get("latlng"));
            if (p == null) return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
            city = nearestCity(p[0], p[1]);
            if (distanceMeters(p[0], p[1], city.lat, city.lng) > 60000)
                return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
            lat = p[0];
            lng = p[1];
            formatted = fmt(lat) + "," + fmt(lng) + ", " + city.name + ", " + city.country;
        } else {
            String address = q.getOrDefault("address", "").toLowerCase(Locale.ROOT);
            Spot spot = null;
            for (Spot s : SPOTS) if (address.contains(s.name.toLowerCase(Locale.ROOT))) spot = s;
            for (City c : CITIES) if (address.contains(c.name.toLowerCase(Locale.ROOT))) city = c;
            if (spot == null && city == null) return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
            if (spot != null) {
                city = cityOf(spot);
                lat = spot.lat;
                lng = spot.lng;
                formatted = spot.street + ", " + city.name + ", " + city.country;
            } else {
                lat = city.lat;
                lng = city.lng;
                formatted = city.name + ", " + city.country;
            }
        }
        double span = 0.15;
        JSONObject result = new JSONObject().put("formatted_address", formatted)
                .put("address_components", addressComponents(city))
                .put("geometry", new JSONObject()
                        .put("location", new JSONObject().put("lat", lat).put("lng", lng))
                        .put("viewport", new JSONObject()
                                .put("northeast", new JSONObject().put("lat", lat + span).put("lng", lng + span))
                                .put("southwest", new JSONObject().put("lat", lat - span).put("lng", lng - span))))
                .put("types", new JSONArray().put("locality"));
        return new JSONObject().put("status", "OK").put("results", new JSONArray().put(result));
    }

    /**
     * Where a point lies, as the reverse geocoding answer has it: {city, country, country code} of the
     * nearest city within 60 km, else null. The host's geocoder stand-in (the start's and the tests')
     * answers from it.
     */
    public static String[] cityAt(double lat, double lng) {
        City c = nearestCity(lat, lng);
        return distanceMeters(lat, lng, c.lat, c.lng) > 60000 ? null : new String[]{c.name, c.country, c.countryCode};
    }

    private JSONObject timezone(Map<String, String> q) throws JSONException {
        double[] p = latLng(q.get("location"));
        if (p == null) return new JSONObject().put("status", "INVALID_REQUEST");
        City c = nearestCity(p[0], p[1]);
        TimeZone tz = TimeZone.getTimeZone(c.zone);
        // The Time Zone API requires timestamp, but here a missing one counts as 0, so dstOffset
        // is worked out for that instant rather than for now. A non-integer value makes parseLong
        // throw, and handle turns that into a 500 answer.
        long millis = Long.parseLong(q.getOrDefault("timestamp", "0")) * 1000L;
        boolean dst = tz.inDaylightTime(new java.util.Date(millis));
        return new JSONObject().put("status", "OK")
                .put("rawOffset", tz.getRawOffset() / 1000)
                .put("dstOffset", dst ? tz.getDSTSavings() / 1000 : 0)
                .put("timeZoneId", c.zone)
                .put("timeZoneName", tz.getDisplayName(dst, TimeZone.LONG, Locale.US));
    }

    // ---------------------------------------------------------------- other services

    private JSONObject rates(String base, String only) throws JSONException {
        JSONObject out = new JSONObject();
        // Rates come from a fixed table, not live data, and each is converted through the dollar.
        // With base EUR, GBP is 0.79 / 0.92 ≈ 0.859 and JPY is 150 / 0.92 ≈ 163.0. Codes in
        // currencies that are not in the table are left out silently instead of being refused.
        double basePerUsd = RATES_PER_USD.get(base);
        for (Map.Entry<String, Double> e : RATES_PER_USD.entrySet()) {
            if (only != null && !only.isEmpty() && !("," + only.toUpperCase(Locale.ROOT) + ",").contains("," + e.getKey() + ",")) continue;
            out.put(e.getKey(), e.getValue() / basePerUsd);
        }
        return out;
    }

    private JSONObject advisory(String code) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONObject data = new JSONObject();
        City c = null;
        for (City ci : CITIES) if (ci.countryCode.equalsIgnoreCase(code)) c = ci;
        if (c == null) {
            reply.put("code", 404).put("status", "error").put("note", "unknown country code");
        } else {
            double score = RISK.get(c.countryCode);
            reply.put("code", 200).put("status", "ok");
            data.put(c.countryCode, new JSONObject().put("iso_alpha2", c.countryCode).put("name", c.country).put("continent", c.continent)
                    .put("advisory", new JSONObject().put("score", score).put("sources_active", 4)
                            .put("message", c.country + " has a current risk level of " + score + " (out of 5).")
                            .put("updated", "2024-01-15 07:20:00").put("source", "https://www.travel-advisory.info/" + c.country.toLowerCase(Locale.ROOT).replace(' ', '-'))));
        }
        return new JSONObject().put("api_status", new JSONObject().put("reply", reply)).put("data", data);
    }

    private JSONObject entities(String body) throws JSONException {
        String text = "";
        if (body != null && !body.isEmpty()) {
            JSONObject b = new JSONObject(body);
            JSONObject doc = b.optJSONObject("document");
            text = doc != null ? doc.optString("content", "") : "";
        }
        JSONArray entities = new JSONArray();
        String lower = text.toLowerCase(Locale.ROOT);
        for (City c : CITIES)
            if (lower.contains(c.name.toLowerCase(Locale.ROOT)))
                entities.put(new JSONObject().put("name", c.name).put("type", "LOCATION")
                        .put("mentions", new JSONArray().put(new JSONObject().put("text", new JSONObject().put("content", c.name)))));
        for (Spot s : SPOTS)
            if (lower.contains(s.name.toLowerCase(Locale.ROOT)))
                entities.put(new JSONObject().put("name", s.name).put("type", "LOCATION")
                        .put("mentions", new JSONArray().put(new JSONObject().put("text", new JSONObject().put("content", s.name)))));
        return new JSONObject().put("entities", entities).put("languageCode", "en");
    }

    private void tripAdvisor(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        if (path.startsWith("/api/v1/location/search")) {
            String query = q.getOrDefault("searchQuery", "").toLowerCase(Locale.ROOT);
            String category = q.get("category");
            JSONArray data = new JSONArray();
            for (Spot s : SPOTS) {
                if (!s.name.toLowerCase(Locale.ROOT).contains(query) && !query.contains(s.name.toLowerCase(Locale.ROOT))) continue;
                String cat = s.hasType("lodging") ? "hotels" : s.hasType("restaurant") || s.hasType("cafe") || s.hasType("bar") ? "restaurants" : "attractions";
                if (category != null && !category.isEmpty() && !category.equals(cat)) continue;
                City c = cityOf(s);
                data.put(new JSONObject().put("location_id", String.valueOf(Math.abs(s.id.hashCode()))).put("name", s.name)
                        .put("address_obj", new JSONObject().put("street1", s.street).put("city", c.name).put("country", c.country)
                                .put("postalcode", "").put("address_string", s.street + ", " + c.name + ", " + c.country)));
            }
            json(ex, new JSONObject().put("data", data));
        } else if (path.matches("/api/v1/location/[^/]+/reviews")) {
            String id = path.split("/")[4];
            Spot s = null;
            for (Spot sp : SPOTS) if (String.valueOf(Math.abs(sp.id.hashCode())).equals(id)) s = sp;
            if (s == null) {
                json(ex, 404, new JSONObject().put("error", new JSONObject().put("message", "location not found").put("code", 404)));
                return;
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < 3; i++) {
                data.put(new JSONObject().put("id", Integer.parseInt(id) % 100000 * 10 + i).put("lang", "en").put("location_id", Integer.parseInt(id))
                        .put("published_date", "2024-0" + (i + 1) + "-10T12:00:00Z").put("rating", Math.max(1, (int) Math.round(s.rating) - i))
                        .put("rating_image_url", "https://images.local/rating/" + i + ".png").put("url", "https://example.org/review/" + id + "/" + i)
                        .put("text", "Review " + (i + 1) + " of " + s.name + ".").put("title", s.name + " visit " + (i + 1))
                        .put("trip_type", i == 0 ? "Couples" : "Family").put("travel_date", "2023-1" + i)
                        .put("user", new JSONObject().put("username", "traveller" + i)
                                .put("user_location", new JSONObject().put("id", String.valueOf(i)).put("name", cityOf(s).name)))
                        .put("helpful_votes", 3 - i).put("subratings", new JSONObject()));
            }
            json(ex, new JSONObject().put("data", data));
        } else {
            notFound(ex);
        }
    }

    /**
     * Titles match here with case ignored entirely, and no redirect or normalisation is applied.
     * MediaWiki treats a title as case-sensitive after its first letter and reports redirects and
     * normalized titles in its query answer.
     */
    private JSONObject wikipedia(Map<String, String> q) throws JSONException {
        String title = q.getOrDefault("titles", q.getOrDefault("title", "")).trim();
        JSONObject pagesObj = new JSONObject();
        City c = null;
        for (City ci : CITIES) if (ci.name.equalsIgnoreCase(title)) c = ci;
        Spot s = null;
        for (Spot sp : SPOTS) if (sp.name.equalsIgnoreCase(title)) s = sp;
        if (c == null && s == null) {
            pagesObj.put("-1", new JSONObject().put("ns", 0).put("title", title).put("missing", ""));
        } else {
            String name = c != null ? c.name : s.name;
            String extract = c != null
                    ? name + " is a city in " + c.country + ". It lies at " + fmt(c.lat) + ", " + fmt(c.lng) + "."
                    : name + " is a place in " + s.city + ", rated " + s.rating + " by " + s.ratings + " visitors.";
            int pageId = Math.abs(name.hashCode() % 1000000);
            pagesObj.put(String.valueOf(pageId), new JSONObject().put("pageid", pageId).put("ns", 0).put("title", name).put("extract", extract));
        }
        return new JSONObject().put("batchcomplete", "").put("query", new JSONObject().put("pages", pagesObj));
    }

    /** An article page: its first paragraph describes the country or city. */
    private String wikiPage(String title) {
        for (City c : CITIES)
            if (c.country.equalsIgnoreCase(title) || c.name.equalsIgnoreCase(title))
                return "<html><body><div id=\"mw-content-text\"><p></p><p><b>" + title + "</b> is a country whose capital or largest city is "
                        + c.name + "; its currency is the " + c.currency + ".<sup>[1]</sup></p><p>More.</p></div></body></html>";
        return "<html><body><div id=\"mw-content-text\"><p></p></div></body></html>";
    }

    /** A search page; for a known place it tells how long people typically spend there, by the place's kind. */
    private String searchPage(String query) {
        String lower = query.toLowerCase(Locale.ROOT);
        for (Spot s : SPOTS) {
            if (!lower.contains(s.name.toLowerCase(Locale.ROOT))) continue;
            String spend = s.hasType("museum") ? "2-3 hours" : s.hasType("park") ? "1-2 hours"
                    : s.hasType("restaurant") || s.hasType("cafe") ? "1 hour" : "1.5 hours";
            return "<html><body><div class=\"result\"><h3>" + s.name + "</h3><div>People typically spend " + spend
                    + " here</div></div></body></html>";
        }
        return "<html><body><p>Results for " + query.replace("<", "") + "</p></body></html>";
    }

    /**
     * Open-Meteo requires latitude and longitude, sends only the daily variables named in the
     * daily parameter, gives current_weather only when asked, and honours timezone and
     * forecast_days. Here missing coordinates count as 0, and all six daily lists plus
     * current_weather always come back for seven UTC days from today. Latitude 48.86 gives a base
     * of 30 − 19.54 = 10.46, so the current temperature is 10.5.
     */
    private JSONObject forecast(Map<String, String> q) throws JSONException {
        double lat = Double.parseDouble(q.getOrDefault("latitude", "0"));
        double lng = Double.parseDouble(q.getOrDefault("longitude", "0"));
        // a smooth made-up climate: warmer toward the equator, daily swing by day index
        double base = 30 - Math.abs(lat) * 0.4;
        JSONArray time = new JSONArray(), max = new JSONArray(), min = new JSONArray(), code = new JSONArray(), rain = new JSONArray(), wind = new JSONArray();
        long day0 = System.currentTimeMillis() / 86400000L;
        for (int i = 0; i < 7; i++) {
            java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis((day0 + i) * 86400000L);
            time.put(String.format(Locale.US, "%tF", cal));
            double swing = Math.sin((day0 + i + lng) / 3.0) * 3;
            max.put(Math.round((base + 5 + swing) * 10) / 10.0);
            min.put(Math.round((base - 3 + swing) * 10) / 10.0);
            int c = (int) Math.floorMod(day0 + i + (long) lat, 4L);
            code.put(new int[]{0, 2, 3, 61}[c]);
            rain.put(c == 3 ? 4.2 : 0.0);
            wind.put(10 + c * 5);
        }
        return new JSONObject().put("latitude", lat).put("longitude", lng)
                .put("current_weather", new JSONObject().put("temperature", Math.round(base * 10) / 10.0).put("weathercode", code.get(0)).put("windspeed", 12.0))
                .put("daily", new JSONObject().put("time", time).put("temperature_2m_max", max).put("temperature_2m_min", min)
                        .put("weathercode", code).put("precipitation_sum", rain).put("windspeed_10m_max", wind));
    }

    private JSONObject photoSearch(String host, String path, Map<String, String> q) throws JSONException {
        String query = q.getOrDefault(host.equals("pixabay.com") ? "q" : "query", "travel");
        // Unsplash allows up to 30 results per page, Pexels 80 and Pixabay 200, but here there are
        // at most ten and by default five. per_page wins over count when both are set. Each result
        // is made up from the query and its index, so "paris" gives ids paris-0 to paris-4.
        int count = Math.min(10, intOr(q.getOrDefault("per_page", q.get("count")), 5));
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            String id = (query + "-" + i).replaceAll("[^A-Za-z0-9-]", "_");
            String full = "https://images.local/" + host + "/" + id + ".png?w=1080&h=720";
            String small = "https://images.local/" + host + "/" + id + ".png?w=400&h=267";
            String who = "Photographer " + (char) ('A' + i);
            String page = "https://example.org/photographer/" + i;
            if (host.equals("api.unsplash.com")) {
                list.put(new JSONObject().put("id", id).put("urls", new JSONObject().put("raw", full).put("full", full).put("regular", full).put("small", small).put("thumb", small))
                        .put("user", new JSONObject().put("name", who).put("links", new JSONObject().put("html", page))));
            } else if (host.equals("api.pexels.com")) {
                if (path.contains("video")) {
                    list.put(new JSONObject().put("id", i).put("image", small).put("url", page)
                            .put("video_files", new JSONArray().put(new JSONObject().put("link", "https://images.local/video/" + id + ".mp4").put("width", 1280).put("height", 720))));
                } else {
                    list.put(new JSONObject().put("id", i).put("photographer", who).put("photographer_url", page)
                            .put("src", new JSONObject().put("original", full).put("large", full).put("medium", small).put("small", small)));
                }
            } else {
                if (path.contains("videos")) {
                    list.put(new JSONObject().put("id", i).put("user", who).put("pageURL", page)
                            .put("videos", new JSONObject().put("medium", new JSONObject().put("url", "https://images.local/video/" + id + ".mp4").put("thumbnail", small))));
                } else {
                    list.put(new JSONObject().put("id", i).put("user", who).put("pageURL", page).put("largeImageURL", full).put("webformatURL", small).put("previewURL", small));
                }
            }
        }
        if (host.equals("api.unsplash.com")) {
            // Unsplash's random endpoint returns an array when count is given, but here it always
            // returns a single photo object.
            if (path.startsWith("/photos/random")) return list.length() == 0 ? new JSONObject() : list.getJSONObject(0);
            return new JSONObject().put("total", list.length()).put("results", list);
        }
        if (host.equals("api.pexels.com")) return new JSONObject().put("total_results", list.length()).put(path.contains("video") ? "videos" : "photos", list);
        return new JSONObject().put("total", list.length()).put("hits", list);
    }

    /** Share of a day's cost per category (1 accommodation, 2 intercity transport, 3 local transport, 4 food, ...). */
    static final double[] COST_SHARES = {0.40, 0.08, 0.10, 0.25, 0.01, 0.12, 0.04};

    private String costPage(String path, Map<String, String> q) {
        String code = q.get("country_code");
        City c = null;
        for (City ci : CITIES)
            if ((code != null && ci.countryCode.equalsIgnoreCase(code)) || path.toLowerCase(Locale.ROOT).contains(ci.country.toLowerCase(Locale.ROOT).replace(' ', '-')))
                c = ci;
        if (c == null) return "<html><body><p>No data</p></body></html>";
        int[] cost = DAILY_COST.get(c.countryCode);
        int budgetType = intOr(q.get("budgettype"), 2);
        int perDay = cost[Math.max(0, Math.min(2, budgetType - 1))];
        StringBuilder sb = new StringBuilder("<html><body><h1>" + c.country + " travel costs</h1>");
        sb.append("<div id=\"daily-average-cost-totals\">").append(tile(perDay)).append("</div>");
        for (int k = 0; k < COST_SHARES.length; k++)
            sb.append("<div class=\"cost-tile cost-tile-category-").append(k + 1).append("\">")
                    .append(tile((int) Math.round(perDay * COST_SHARES[k]))).append("</div>");
        return sb.append("</body></html>").toString();
    }

    static String tile(int amount) {
        return "<div class=\"cost-tile-value-secondary\"><span class=\"symbol\">$</span><span class=\"curvalue\">"
                + String.format(Locale.US, "%,d", amount) + "</span></div>";
    }

    /**
     * weather-atlas climate pages: a country page (/en/COUNTRY) naming its most visited city, and a
     * city page (/en/COUNTRY/CITY-climate) with monthly highs and lows (chart_01: two lists of six
     * highs, then two of six lows, in °C) and rainfall (chart_03: two lists of six, in mm).
     */
    private String climatePage(String path) {
        String p = path.toLowerCase(Locale.ROOT).replace('-', ' ');
        City c = null;
        for (City ci : CITIES) if (p.contains(ci.name.toLowerCase(Locale.ROOT))) c = ci;
        if (c == null && !p.endsWith(" climate"))
            for (City ci : CITIES) if (p.contains(ci.country.toLowerCase(Locale.ROOT))) c = ci;
        if (c == null) return "<html><body><p>No data</p></body></html>";
        String slug = c.name.toLowerCase(Locale.ROOT).replace(' ', '-');
        if (!p.endsWith(" climate"))
            return "<html><body><div><div><h4 id=\"most_visited\">Most visited</h4></div><ul><li><a href=\"/en/"
                    + c.country.toLowerCase(Locale.ROOT).replace(' ', '-') + "/" + slug + "\">" + c.name + "</a></li></ul></div></body></html>";
        StringBuilder highs = new StringBuilder(), lows = new StringBuilder(), rain = new StringBuilder();
        for (int half = 0; half < 2; half++) {
            highs.append("<ul>");
            lows.append("<ul>");
            rain.append("<ul>");
            for (int m = half * 6; m < half * 6 + 6; m++) {
                double seasonal = Math.cos((m - (c.lat >= 0 ? 6.5 : 0.5)) / 12.0 * 2 * Math.PI);
                double high = Math.round((30 - Math.abs(c.lat) * 0.4 + 8 * seasonal) * 10) / 10.0;
                double low = Math.round((high - 8) * 10) / 10.0;
                long mm = Math.round(60 - 25 * seasonal);
                highs.append("<li><span>").append(high).append("°C</span></li>");
                lows.append("<li><span>").append(low).append("°C</span></li>");
                rain.append("<li><span>").append(mm).append("mm</span></li>");
            }
            highs.append("</ul>");
            lows.append("</ul>");
            rain.append("</ul>");
        }
        return "<html><body><h1>" + c.name + " climate</h1>"
                + "<div><div id=\"chart_01\"></div>" + highs + lows + "</div>"
                + "<div><div id=\"chart_03\"></div>" + rain + "</div></body></html>";
    }

    // ---------------------------------------------------------------- plumbing

    static double[] latLng(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JSONObject o) throws IOException {
        json(ex, 200, o);
    }

    private static void json(HttpExchange ex, int code, JSONObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json", "{\"error\":\"no such service here\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void png(HttpExchange ex, String seed, int w, int h) throws IOException {
        send(ex, 200, "image/png", solidPng(Math.max(1, Math.min(w, 1600)), Math.max(1, Math.min(h, 1600)),
                0x406080 ^ (seed == null ? 0 : seed.hashCode() & 0x7f7f7f)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A one-colour RGB PNG of w x h pixels. */
    static byte[] solidPng(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
