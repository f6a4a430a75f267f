/*
 * Scrapes per-person travel cost figures for a country from a cost report web page and reports
 * them through callbacks. Each fetch method starts a one-off executor thread. When this instance
 * already holds a value for the budget type (1, 2 or 3), it returns that. Otherwise it downloads
 * the page with Jsoup, reads amounts and currency symbols from CSS classes, and calls onSuccess or
 * onFailure on that worker thread. Category ids 1 to 18 map to names through the ordered table
 * built in the static block, which TravelCosts uses to label its entries.
 */
package app.imagery;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;



import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TravelCostFetcher {

    /**
     * Maps category name to description, in the fixed order that defines category ids: the first
     * entry is id 1.
     */
    private static final Map categoryDescriptions;
    /**
     * Names in the same order as the map, indexed by id minus one; getCategoryName reads from it.
     */
    private static final List categoryNames;

    static {
        // LinkedHashMap keeps insertion order, which is what ties each name to its numeric id; a
        // map without ordering would scramble the ids.
        categoryDescriptions = new LinkedHashMap<String, String>();
        categoryDescriptions.put("Accommodation", "From camping to luxury hotels, costs are for one person and assume double occupancy");
        categoryDescriptions.put("Intercity Transportation", "All transit (bus, planes, cars) between cities within the same country");
        categoryDescriptions.put("Local Transportation", "Travel within one city, including taxi rides, public transit, and personal driving");
        categoryDescriptions.put("Food", "All meals and snacks over the course of one day");
        categoryDescriptions.put("Water", "Bottled water price for one day");
        categoryDescriptions.put("Entertainment", "Admission tickets to museums and attractions, day tours, and other sightseeing expenses");
        categoryDescriptions.put("Souvenirs", "All purchases from gifts to personal keepsakes");
        categoryDescriptions.put("Communication", "Phone calls, internet access, or postage for one day's time");
        categoryDescriptions.put("Living Expenses", "Personal purchases from shampoo to laundry. Costs are for one day's time");
        categoryDescriptions.put("Visas", "Required entry and exit fees");
        categoryDescriptions.put("Scams, Robberies, and Mishaps", "It happens to everyone! You may as well fess up now");
        categoryDescriptions.put("Alcohol", "Drinks, from bar hopping to wine country");
        categoryDescriptions.put("Tips and Handouts", "Tips for guides or service providers");
        categoryDescriptions.put("International Transportation", "Travel between countries including planes, ferries, buses, etc");
        categoryDescriptions.put("All Inclusive Tour or Cruise", "Tours such as safaris, boat cruises, or multi-day tours");
        categoryDescriptions.put("Charitable Donations", "Donations or contributions");
        categoryDescriptions.put("Conference Fees", "Conventions, business events, conference entry fees");
        categoryDescriptions.put("Health Care", "Insurance, medicine, doctors visits, etc");

        // Built after all the puts, so it holds all 18 names. Adding an entry above also extends
        // the fetch loops, which run up to the map's size.
        categoryNames = new ArrayList<>(categoryDescriptions.keySet());
    }
    /**
     * Last parsed cost tables per budget type. Once set, later calls with that type return them
     * without a request, whatever country they ask for.
     */
    public TravelCosts budgetCosts;
    public TravelCosts midrangeCosts;
    public TravelCosts luxuryCosts;

    /**
     * Per-type daily averages, checked before the average fetches make a request; a non-null value
     * is returned as is.
     */
    public AverageDailyCost budgetAverage;
    public AverageDailyCost midrangeAverage;
    public AverageDailyCost luxuryAverage;

    /**
     * Ids are 1-based: 1 gives Accommodation, 4 gives Food and 18 gives Health Care. An id of 0 or
     * anything above 18 makes the list lookup throw IndexOutOfBoundsException.
     */
    public static String getCategoryName(int category) {
        return (String) categoryNames.get(category - 1);
    }

    /**
     * Reads the overall daily average for a country code and budget type from the advanced report
     * page, reporting a single amount and symbol.
     */
    public void fetchAverageDailyCostByBudgetType(final String countryCode, final int budgetType, final AverageCostCallback callback) {
        // Each call makes its own single-thread executor; shutdown after execute lets the task run
        // to the end and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url;
                // Types 1 to 3 return a stored average when present; any other type skips this
                // check and always goes to the network.
                switch (budgetType) {
                    case 1:
                        if (budgetAverage != null) {
                            callback.onSuccess(budgetAverage);
                            return;
                        }
                        break;
                    case 2:
                        if (midrangeAverage != null) {
                            callback.onSuccess(midrangeAverage);
                            return;
                        }
                        break;
                    case 3:
                        if (luxuryAverage != null) {
                            callback.onSuccess(luxuryAverage);
                            return;
                        }
                        break;
                }

                // The country code and budget type are the only varying query values; the other
                // parameters stay empty or zero.
                url = "https://www.budgetyourtrip.com/budgetreportadv.php?geonameid=&countrysearch=&country_code=" + countryCode + "&categoryid=0&budgettype=" + budgetType + "&triptype=0&startdate=&enddate=&travelerno=0";

                try {
                    Timber.d("Average Daily Travel Cost Per Person URL: %s", url);
                    // The URL is passed through ServiceSettings.url before Jsoup downloads and
                    // parses the page; network errors surface as IOException below.
                    Element doc = Jsoup.connect(ServiceSettings.url(url)).get();

                    // Fetch daily average cost from document
                    Element dailyAverageCostElement = doc.selectFirst("#daily-average-cost-totals");
                    if (dailyAverageCostElement != null) {
                        // The total sits in the first .cost-tile-value-secondary element inside
                        // the #daily-average-cost-totals block; if either one is missing, the
                        // result is the same failure message.
                        Element dailyAverageCostTotalsElement = dailyAverageCostElement.selectFirst(".cost-tile-value-secondary");
                        if (dailyAverageCostTotalsElement != null) {
                            float amount;
                            String currencySymbol;
                            // The page marks the value either with .symbol and .curvalue or with
                            // .symbol2 and .curvalue2; when .curvalue is absent, the second pair
                            // is used.
                            if (dailyAverageCostTotalsElement.selectFirst(".curvalue") == null) {
                                currencySymbol = dailyAverageCostTotalsElement.selectFirst(".symbol2").text();
                                // Thousands separators are stripped before parsing, so 1,234.50
                                // parses as 1234.5; any other text, such as a currency sign,
                                // throws NumberFormatException.
                                amount = Float.parseFloat(dailyAverageCostTotalsElement.selectFirst(".curvalue2").text().replace(",", ""));
                            } else {
                                currencySymbol = dailyAverageCostTotalsElement.selectFirst(".symbol").text();
                                amount = Float.parseFloat(dailyAverageCostTotalsElement.selectFirst(".curvalue").text().replace(",", ""));
                            }

                            callback.onSuccess(new TravelCostFetcher.AverageDailyCost(amount, currencySymbol));

                        } else {
                            callback.onFailure("Failed to parse average travel costs info");
                        }
                    } else {
                        callback.onFailure("Failed to parse average travel costs info");
                    }
                } catch (IOException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    callback.onFailure("Failed to parse average travel costs info");
                }
            }
        });
        executor.shutdown();
    }

    /**
     * The same average lookup, keyed by a country name and read from a country page whose path is
     * a slug of that name.
     */
    public void fetchAverageDailyCostByCountryName(final String countryName, final int budgetType, final AverageCostCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url;
                switch (budgetType) {
                    case 1:
                        if (budgetAverage != null) {
                            callback.onSuccess(budgetAverage);
                            return;
                        }
                        break;
                    case 2:
                        if (midrangeAverage != null) {
                            callback.onSuccess(midrangeAverage);
                            return;
                        }
                        break;
                    case 3:
                        if (luxuryAverage != null) {
                            callback.onSuccess(luxuryAverage);
                            return;
                        }
                        break;
                }

                // The slug replaces spaces with hyphens and lower-cases with Locale.ROOT, so New
                // Zealand becomes new-zealand whatever the device locale.
                url = "https://www.budgetyourtrip.com/united-states-of-america/" + countryName.replace(" ", "-").toLowerCase(Locale.ROOT);

                try {
                    Timber.d("Average Daily Travel Cost Per Person URL: %s", url);
                    Element doc = Jsoup.connect(ServiceSettings.url(url)).get();

                    // Fetch daily average cost from document
                    Element dailyAverageCostElement = doc.selectFirst("#daily-average-cost-totals");
                    if (dailyAverageCostElement != null) {
                        // This page variant reads .symbol and .curvalue directly from the totals
                        // block, with no secondary element and no .curvalue2 fallback.
                        String currencySymbol = dailyAverageCostElement.selectFirst(".symbol").text();
                        float amount = Float.parseFloat(dailyAverageCostElement.selectFirst(".curvalue").text().replace(",", ""));

                        callback.onSuccess(new TravelCostFetcher.AverageDailyCost(amount, currencySymbol));
                    } else {
                        callback.onFailure("Failed to parse average travel costs info");
                    }
                } catch (IOException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    callback.onFailure("Failed to parse average travel costs info");
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Reads every category tile for a country code and budget type, stores the table in the field
     * for that type and passes it to the callback.
     */
    public void fetchTravelCostsByBudgetType(final String countryCode, final int budgetType, final TravelCostsCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null code fails before the cache check, so even a stored table is not returned
                // for it.
                if (countryCode == null) {
                    callback.onFailure("Country code is null");
                    return;
                }
                // Types outside 1 to 3 pass this switch and fetch the page, but the switch after
                // parsing has no case for them, so the callback is never called.
                switch (budgetType) {
                    case 1:
                        if (budgetCosts != null) {
                            callback.onSuccess(budgetCosts);
                            return;
                        }
                        break;
                    case 2:
                        if (midrangeCosts != null) {
                            callback.onSuccess(midrangeCosts);
                            return;
                        }
                        break;
                    case 3:
                        if (luxuryCosts != null) {
                            callback.onSuccess(luxuryCosts);
                            return;
                        }
                        break;
                }

                String url = "https://www.budgetyourtrip.com/budgetreportadv.php?geonameid=&countrysearch=&country_code=" + countryCode + "&categoryid=0&budgettype=" + budgetType + "&triptype=0&startdate=&enddate=&travelerno=0";

                try {
                    Timber.d("Travel Costs URL: %s", url);
                    Element doc = Jsoup.connect(ServiceSettings.url(url)).get();

                    // Three parallel lists: index i of costs, categories and symbols always
                    // describes the same tile.
                    List costs = new ArrayList();
                    List categories = new ArrayList();
                    List symbols = new ArrayList();

                    // Fetch elements by category id (1-18)
                    for (int category = 1; category <= categoryDescriptions.size(); category++) {
                        // Tiles are found by the class .cost-tile-category-N. A category the page
                        // lacks is skipped, so the lists can hold fewer than 18 entries.
                        Element tile = doc.selectFirst(".cost-tile-category-" + category);
                        if (tile != null) {
                            float amount;
                            String currencySymbol;
                            Element tileValueDescription = tile.selectFirst(".cost-tile-value-secondary");
                            // A tile without a .cost-tile-value-secondary child throws
                            // NullPointerException here, which fails the whole table rather than
                            // skipping that tile. Otherwise the same .curvalue or .curvalue2
                            // choice applies as in the average lookup.
                            if (tileValueDescription.selectFirst(".curvalue") == null) {
                                currencySymbol = tileValueDescription.selectFirst(".symbol2").text();
                                amount = Float.parseFloat(tileValueDescription.selectFirst(".curvalue2").text().replace(",", ""));
                            } else {
                                currencySymbol = tileValueDescription.selectFirst(".symbol").text();
                                amount = Float.parseFloat(tileValueDescription.selectFirst(".curvalue").text().replace(",", ""));
                            }

                            // The id is added as an Integer, which TravelCosts later turns into
                            // its name.
                            categories.add(category);
                            costs.add(amount);
                            symbols.add(currencySymbol);
                        }
                    }

                    // Overwrites the stored table for the type on every successful fetch, then
                    // reports that same object.
                    switch (budgetType) {
                        case 1:
                            budgetCosts = new TravelCosts(1, costs, categories, symbols, url);
                            callback.onSuccess(budgetCosts);
                            break;
                        case 2:
                            midrangeCosts = new TravelCosts(2, costs, categories, symbols, url);
                            callback.onSuccess(midrangeCosts);
                            break;
                        case 3:
                            luxuryCosts = new TravelCosts(3, costs, categories, symbols, url);
                            callback.onSuccess(luxuryCosts);
                            break;
                    }
                } catch (IOException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    callback.onFailure("Failed to parse travel costs info");
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Country-name version of the tile scrape. Unlike the code version, it has no null check, and
     * it reads .symbol and .curvalue straight from each tile.
     */
    public void fetchTravelCostsByCountryName(final String countryName, final int budgetType, final TravelCostsCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                switch (budgetType) {
                    case 1:
                        if (budgetCosts != null) {
                            callback.onSuccess(budgetCosts);
                            return;
                        }
                        break;
                    case 2:
                        if (midrangeCosts != null) {
                            callback.onSuccess(midrangeCosts);
                            return;
                        }
                        break;
                    case 3:
                        if (luxuryCosts != null) {
                            callback.onSuccess(luxuryCosts);
                            return;
                        }
                        break;
                }

                // Same slug rule as the average lookup: spaces become hyphens, and the name is
                // lower-cased under Locale.ROOT.
                String url = "https://www.budgetyourtrip.com/united-states-of-america/" + countryName.replace(" ", "-").toLowerCase(Locale.ROOT);

                try {
                    Timber.d("Travel Costs URL: %s", url);
                    Element doc = Jsoup.connect(ServiceSettings.url(url)).get();

                    List costs = new ArrayList();
                    List categories = new ArrayList();
                    List symbols = new ArrayList();

                    // Fetch elements by category id (1-18)
                    for (int category = 1; category <= categoryDescriptions.size(); category++) {
                        Element tile = doc.selectFirst(".cost-tile-category-" + category);
                        if (tile != null) {
                            // There is no secondary element or .curvalue2 fallback here; a tile
                            // lacking either class throws NullPointerException and the whole fetch
                            // fails.
                            String currencySymbol = tile.selectFirst(".symbol").text();
                            float amount = Float.parseFloat(tile.selectFirst(".curvalue").text().replace(",", ""));

                            categories.add(category);
                            costs.add(amount);
                            symbols.add(currencySymbol);
                        }
                    }


                    switch (budgetType) {
                        case 1:
                            budgetCosts = new TravelCosts(1, costs, categories, symbols, url);
                            callback.onSuccess(budgetCosts);
                            break;
                        case 2:
                            midrangeCosts = new TravelCosts(2, costs, categories, symbols, url);
                            callback.onSuccess(midrangeCosts);
                            break;
                        case 3:
                            luxuryCosts = new TravelCosts(3, costs, categories, symbols, url);
                            callback.onSuccess(luxuryCosts);
                            break;
                    }
                } catch (IOException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    callback.onFailure("Failed to parse travel costs info");
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Called on the fetch's worker thread, not the caller's.
     */
    public interface TravelCostsCallback {
        void onSuccess(TravelCosts travelCosts);

        void onFailure(String message);
    }

    public interface AverageCostCallback {
        void onSuccess(AverageDailyCost averageDailyCost);

        void onFailure(String message);
    }

    /**
     * A single overall daily figure, with the currency symbol exactly as the page shows it.
     */
    public static class AverageDailyCost {
        private final float amount;
        private final String currencySymbol;

        public AverageDailyCost(float amount, String currencySymbol) {
            this.amount = amount;
            this.currencySymbol = currencySymbol;
        }

        public float getAmount() {
            return amount;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }

    /**
     * Cost table for one budget type. amounts, currencySymbols and categories are parallel lists,
     * with categories holding names rather than ids; sourceUrl is the page they came from.
     */
    public static class TravelCosts {
        public int budgetType;
        public List amounts;
        public List currencySymbols;
        public String sourceUrl;
        public List categories;


        public TravelCosts(int budgetType, List amounts, List categories, List currencySymbols, String sourceUrl) {
            this.budgetType = budgetType;
            // amounts and currencySymbols keep the caller's list objects.
            this.amounts = amounts;
            this.currencySymbols = currencySymbols;
            this.sourceUrl = sourceUrl;

            // Example: ids [1, 4] become [Accommodation, Food]. Each element must be an Integer
            // from 1 to 18, otherwise the cast or getCategoryName throws.
            this.categories = new ArrayList();
            for (Integer categoryID : (List<Integer>) categories) {
                this.categories.add(getCategoryName(categoryID));
            }
        }
    }
}
