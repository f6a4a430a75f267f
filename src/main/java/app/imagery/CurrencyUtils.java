/*
 * Looks up currency codes and symbols in the app's currency_entries string array, fetches exchange
 * rates over HTTP and formats amounts for display. The user's selected currency is a position in
 * that array, stored under the "selectedCurrency" preference. getSelectedCode and
 * getSelectedSymbol slice the code and the parenthesised symbol out of that entry. Rate requests
 * try one JSON service first and fall back to a second service on any error or missing code, and
 * results reach the caller only through RateCallback. showRateLabel ties these together: it turns
 * a currency code into a TextView label that opens the converter screen, and it posts every view
 * change to the label's UI thread.
 */
package app.imagery;

import app.travel.PrefsUtils;

import app.util.AppUtils;
import app.util.TripActions;

import app.database.TravelDbHelper;

import app.imagery.JsonHttpClient.JsonObjectCallback;

import timber.log.Timber;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CurrencyConverterActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it is used without instances.
 */
public abstract class CurrencyUtils {
    /**
     * Read once when the class loads, from the same currency_entries array as currencyEntries, so
     * class initialisation needs MainApplication.getAppContext() to already return a context.
     */
    public static final List currencyNames =  Arrays.asList(MainApplication.getAppContext().getResources().getStringArray(R.array.currency_entries));
    private static final String[] currencyEntries = MainApplication.getAppContext().getResources().getStringArray(R.array.currency_entries);

    /**
     * Parses the currency_entries_id item at the same index used for currency_entries. An
     * out-of-range pos throws ArrayIndexOutOfBoundsException, and a non-numeric item throws
     * NumberFormatException.
     */
    public static int getCurrencyId(int pos) {
        return Integer.parseInt(MainApplication.getAppContext().getResources().getStringArray(R.array.currency_entries_id)[pos]);
    }

    /**
     * Re-reads the resource array on every call rather than using the cached currencyEntries, and
     * an out-of-range pos throws.
     */
    public static String getCurrencyEntry(int pos) {
        return MainApplication.getAppContext().getResources().getStringArray(R.array.currency_entries)[pos].toString();
    }

    /**
     * Receives the outcome of requestRate or requestConversionRate: onRate with the target code's
     * rate against the base code as the service reports it, or onFailure with a short user-facing
     * message.
     */
    public interface RateCallback {
        void onRate(double rate);

        void onFailure(String message);
    }

    /**
     * Returns the rate of code against the user's selected currency. A null code fails at once,
     * before any request. The first service is tried first. An "error" field, a code missing from
     * "rates", a JSON parse error or a transport failure each switch to requestSecondAttempt,
     * which asks the second service for the same base and target.
     */
    public static void requestRate(String code, RateCallback callback) {
        if(code == null) {
            callback.onFailure("Error in conversion");
            Timber.d("Failed to get currency. Code is null!");
            return;
        }

        // Captured once, so both attempts use the same base even if the preference changes while
        // the first request is in flight.
        final String baseCode = getSelectedCode();
        final String endpoint = "https://api.exchangerate-api.com/v4/latest//" + baseCode;

        new JsonHttpClient.RequestBuilder(endpoint).build().getJsonObject(new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A body carrying an "error" key is handled like a failed request rather than
                    // parsed for rates.
                    if(json.has("error")) {
                        Timber.d("First attempt currency exchange failed: " + json.getString("error") + ". Initiating second attempt...");
                        requestSecondAttempt();
                        return;
                    }

                    JSONObject rates = json.getJSONObject("rates");
                    // For example, base ABC with rates {"XYZ": 1.5} and code "XYZ" gives
                    // onRate(1.5), while code "QRS" goes to the fallback instead.
                    if (rates.has(code)) {
                        double rate = rates.getDouble(code);
                        callback.onRate(rate);
                        Timber.d("Successful first attempt for currency exchange rate request.");
                    } else {
                        requestSecondAttempt();
                        Timber.d("Exchange rate code not found. Going for second attempt...");
                    }
                } catch (JSONException e) {
                    Timber.d("JSON Error: %s; For endpoint: %s", e.getMessage(), endpoint);
                    requestSecondAttempt();
                }
            }

            @Override
            public void onFailure(String e, int statusCode) {
                Timber.d("First attempt currency exchange failed: " + e + ". Going for second attempt...");
                requestSecondAttempt();
            }

            // Fallback: query the second exchange rate service
            private void requestSecondAttempt() {
                // base_currency repeats the first attempt's base, and currencies holds only the
                // one target code.
                Map<String, String> params = new HashMap<>();
                params.put("base_currency", baseCode);
                params.put("currencies", code);
                params.put("apikey", "YOUR_FREECURRENCYAPI_KEY");
                String newEndpoint = "https://api.freecurrencyapi.com/v1/latest/";
                JsonObjectCallback secondAttemptCallback = new JsonHttpClient.JsonObjectCallback() {
                    @Override
                    public void onFailure(String e, int statusCode) {
                        // A 400 from the second service is reported as an unsupported pair and any
                        // other status as a service error. This is the last step, so there is no
                        // further retry.
                        if (statusCode == 400) {
                            callback.onFailure("Exchange rate not supported");
                        } else {
                            callback.onFailure("Error requesting exchange rate service");
                        }
                        Timber.d("onFailure: Failed to get exchange rate " + statusCode + " " + e + " code(" + code + ")");
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            JSONObject data = json.getJSONObject("data");
                            // The fallback answers under "data" rather than "rates". A missing
                            // code here ends in failure, not another attempt.
                            if (data.has(code)) {
                                double rate = data.getDouble(code);
                                callback.onRate(rate);
                            } else {
                                Timber.d("onFailure: Code (" + code + ") not found!");
                                callback.onFailure("Exchange rate not supported");
                            }
                        } catch (JSONException e) {
                            Timber.d("onFailure: " + e.getMessage() + " after trying: " + newEndpoint);
                            callback.onFailure("Error in conversion");
                        }
                    }
                };

                new JsonHttpClient.RequestBuilder(newEndpoint).addParams(params).build().getJsonObject(secondAttemptCallback);
            }
        });
    }


    /**
     * Uses the same two-service flow as requestRate, but the base is the given from code instead
     * of the selected currency, and the rate returned is for to against from. A null in either
     * code fails synchronously.
     */
    public static void requestConversionRate(String from, String to, final RateCallback callback) {
        if(to == null || from == null) {
            callback.onFailure("Error in conversion");
            Timber.d("Failed to get currency. from/to code is null!");
            return;
        }

        final String endpoint = "https://api.exchangerate-api.com/v4/latest//" + from;

        new JsonHttpClient.RequestBuilder(endpoint).build().getJsonObject(new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if(json.has("error")) {
                        Timber.d("First attempt currency exchange failed: " + json.getString("error") + ". Initiating second attempt...");
                        requestSecondAttempt();
                        return;
                    }

                    JSONObject rates = json.getJSONObject("rates");
                    if (rates.has(to)) {
                        double rate = rates.getDouble(to);
                        callback.onRate(rate);
                        Timber.d("Successful first attempt for currency exchange rate request.");
                    } else {
                        requestSecondAttempt();
                        Timber.d("Destination exchange rate code not found. Going for second attempt...");
                    }
                } catch (JSONException e) {
                    Timber.d("JSON Error: %s", e.getMessage());
                    requestSecondAttempt();
                }
            }

            @Override
            public void onFailure(String e, int code) {
                Timber.d("First attempt currency exchange failed: " + e + ". Going for second attempt...");
                requestSecondAttempt();
            }

            // Fallback: query the second exchange rate service
            private void requestSecondAttempt() {
                // from and to are captured effectively final from the outer call, so the fallback
                // queries the same pair.
                Map<String, String> params = new HashMap<>();
                params.put("base_currency", from);
                params.put("currencies", to);
                params.put("apikey", "YOUR_FREECURRENCYAPI_KEY");
                String newEndpoint = "https://api.freecurrencyapi.com/v1/latest/";
                JsonObjectCallback secondAttemptCallback = new JsonObjectCallback() {
                    @Override
                    public void onFailure(String e, int code) {
                        if (code == 400) {
                            callback.onFailure("Exchange rate not supported");
                        } else {
                            callback.onFailure("Error requesting exchange rate service");
                        }
                        Timber.d("onFailure: Failed to get exchange rate " + code + "; " + e + " code(" + to + ")");
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            JSONObject data = json.getJSONObject("data");
                            if (data.has(to)) {
                                double rate = data.getDouble(to);
                                callback.onRate(rate);
                            } else {
                                Timber.d("Code (" + to + ") not supported!");
                                callback.onFailure("Exchange rate not supported");
                            }
                        } catch (JSONException e) {
                            Timber.d("onFailure: " + e.getMessage() + " after trying: " + newEndpoint);
                            callback.onFailure("Error in conversion");
                        }
                    }
                };

                new JsonHttpClient.RequestBuilder(newEndpoint).addParams(params).build().getJsonObject(secondAttemptCallback);
            }
        });
    }

    /**
     * Maps a country name to the text that appears in the matching currency_entries item, so that
     * a substring search can find it. The input is lowercased first, so matching ignores case.
     * Every name in the long case list below maps to "europe", and unknown names come back
     * lowercased. A null name throws NullPointerException.
     */
    private static String normalizeCountryName(String name) {
        String lower = name.toLowerCase();
        switch (lower) {
            case "philippines":
                return "pilipinas";
            case "south korea":
                return "korea";
            case "united arab emirates":
                return "u.a.e";
            case "united states":
                return "usa";
            case "latvia":
            case "lithuania":
            case "estonia":
            case "slovakia":
            case "slovenia":
            case "belgium":
            case "netherlands":
            case "greece":
            case "germany":
            case "luxembourg":
            case "portugal":
            case "ireland":
            case "italy":
            case "scotland":
            case "malta":
            case "france":
            case "spain":
            case "finland":
            case "austria":
            case "london":
                return "europe";
            case "czechia":
                return "czech";
            default:
                return lower;
        }
    }

    /**
     * Formats with the default locale's currency pattern but swaps in the selected currency's
     * symbol. Grouping, decimals and symbol position follow the device locale, while the symbol
     * follows the preference.
     */
    public static String formatCurrency(double amt) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat)formatter).getDecimalFormatSymbols();
        // getDecimalFormatSymbols returns a copy, so this change takes effect only once
        // setDecimalFormatSymbols is called on the formatter.
        decimalFormatSymbols.setCurrencySymbol(getSelectedSymbol());
        ((DecimalFormat)formatter).setDecimalFormatSymbols(decimalFormatSymbols);
        return formatter.format(amt);
    }


    public static String formatCurrencyWithSymbol(double amt, String symbol) {
        // Without a symbol the amount is not locale-formatted: 5.0 becomes "¤5.0" and 1234.5
        // becomes "¤1234.5".
        if (symbol == null)
            return "¤" + amt;

        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat)formatter).getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(symbol);
        ((DecimalFormat)formatter).setDecimalFormatSymbols(decimalFormatSymbols);
        return formatter.format(amt);
    }

    /**
     * Produces the default locale's plain number format, because the symbols are read back and set
     * unchanged. For example, 1234.5 becomes "1,234.5" in a US English locale.
     */
    public static String formatNumber(double amt) {
        NumberFormat formatter = NumberFormat.getInstance();
        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat)formatter).getDecimalFormatSymbols();
        ((DecimalFormat)formatter).setDecimalFormatSymbols(decimalFormatSymbols);
        return formatter.format(amt);
    }

    /**
     * Strips only a literal ".00" suffix. With symbol "X" in a US English locale, 12.0 formats as
     * "X12.00" and becomes "X12", while 12.5 stays "X12.50". Output from a locale with a comma
     * decimal separator does not end in ".00", so it keeps its cents.
     */
    public static String formatCurrencyWithoutCents(double amt){
        String formattted =  formatCurrency(amt);
        if(formattted.endsWith(".00")){
            return formattted.substring(0, formattted.length() - 3);
        }
        return formattted;
    }

    /**
     * Applies the same ".00" stripping to formatCurrencyWithSymbol. The null-symbol form, such as
     * "¤12.0", never ends in ".00" and is returned as is.
     */
    public static String formatCurrencyWithSymbolWithoutCents(double amt, String symbol){
        String formattted =  formatCurrencyWithSymbol(amt,symbol);
        if(formattted.endsWith(".00")){
            return formattted.substring(0, formattted.length() - 3);
        }
        return formattted;
    }

    /**
     * Takes the first three characters of the selected entry as the code. The preference falls
     * back to position 98 when unset.
     */
    public static String getSelectedCode() {
        return getCurrencyEntry(PrefsUtils.getInt("selectedCurrency", 98)).substring(0, 3);
    }

    /**
     * Returns the code of the first entry whose lowercased text contains the normalised country,
     * taken as everything before the entry's first space. Returns null for a null country or no
     * match. When several entries contain the name, array order decides which one wins.
     */
    public static String getCurrencyCodeForCountry(String country) {
        if (country == null) {
            return null;
        }
        country = normalizeCountryName(country);

        for (String entry : currencyEntries) {
            if (entry.toLowerCase().contains(country)) {
                return entry.substring(0, entry.indexOf(' '));
            }
        }
        Timber.d("Failed to get currency code for: %s", country);
        return null;
    }

    /**
     * The symbol is the text between the first "(" and the last ")" of the selected entry, so an
     * entry ending in "(x)" gives "x".
     */
    public static String getSelectedSymbol() {
        String selection = getCurrencyEntry(PrefsUtils.getInt("selectedCurrency", 98));
        return selection.substring(selection.indexOf("(") + 1, selection.lastIndexOf(")"));
    }

    /**
     * Returns the whole selected entry, the same string that getSelectedCode and getSelectedSymbol
     * slice.
     */
    public static String getSelectedName() {
        return MainApplication.getAppContext().getResources().getStringArray(R.array.currency_entries)[PrefsUtils.getInt("selectedCurrency", 98)];
    }

    /**
     * Finds the first entry that contains entry as a case-sensitive substring and returns the text
     * between its first "(" and first ")", unlike getSelectedSymbol, which cuts at the last ")".
     * Returns "¤" when nothing matches.
     */
    public static String extractSymbolFromEntry(String entry) {
        for (String currency : currencyEntries) {
            if(currency.contains(entry)) {
                return currency.substring(currency.indexOf('(') + 1, currency.indexOf(')'));
            }
        }
        return "¤";
    }

    /**
     * Works like getCurrencyCodeForCountry but returns the parenthesised symbol and falls back to
     * "¤". There is no null check here, so a null country throws inside normalizeCountryName.
     */
    public static String getCurrencySymbolForCountry(String country) {
        Timber.d("Acquiring currency symbol for: %s", country);
        country = normalizeCountryName(country);

        for (String currency : currencyEntries) {
            if (currency.toLowerCase().contains(country)) {
                return currency.substring(currency.indexOf('(') + 1, currency.indexOf(')'));
            }
        }
        Timber.d("Failed to get currency symbol for: %s", country);
        return "¤";
    }

    /**
     * A country that matches no entry gives a null code, which showRateLabel shows as
     * "Unavailable".
     */
    public static void showLocalCurrency(Activity activity, TravelDbHelper.TripPlan trip, TextView label) {
        // The trip's country name picks the currency.
        showRateLabel(activity, getCurrencyCodeForCountry(TripActions.resolveCountry(activity, trip)), label);
    }

    /**
     * Puts the label into one of three states: "Unavailable" in grey with no click action, the
     * bare code when it equals the selected currency, or a rate line that opens the converter.
     * Every view change goes through post, so it runs on the label's UI thread whichever thread
     * the rate callback arrives on.
     */
    public static void showRateLabel(Activity activity, String code, TextView localCurrencyLabel) {
        if (code == null) {
            localCurrencyLabel.post(() -> {
                localCurrencyLabel.setText("Unavailable");
                localCurrencyLabel.setTextColor(Color.rgb(102, 102, 102));
                localCurrencyLabel.setOnClickListener(null);
            });
            return;
        }

        String localCurrency = CurrencyUtils.getSelectedCode();
        // The comparison ignores case, so "abc" against a selected "ABC" also skips the network
        // request.
        if (code.equalsIgnoreCase(localCurrency)) {
            localCurrencyLabel.post(() -> {
                localCurrencyLabel.setText(code);
                localCurrencyLabel.setOnClickListener(null);
            });
            return;
        }

        CurrencyUtils.requestRate(code, new CurrencyUtils.RateCallback() {
            @Override
            public void onRate(double rate) {
                // Drops the result if the activity is no longer alive, so no text or click handler
                // is attached for a finished screen.
                if (!AppUtils.isActivityAlive(activity)) {
                    return;
                }

                localCurrencyLabel.post(() -> {
                    // Builds HTML such as "1 ABC = r XYZ" followed by an underlined bold
                    // "Convert", where r is the rate passed through AppUtils.roundDouble with 2.
                    // Html.fromHtml turns the tags into styling.
                    String labelText = "1 " + localCurrency + " = " + AppUtils.roundDouble(rate, 2) + " " + code + " <u><b>Convert</b></u>";
                    localCurrencyLabel.setText(Html.fromHtml(labelText));
                    localCurrencyLabel.setTextColor(ContextCompat.getColor(activity, R.color.apptheme_accent_color));
                    // The click passes the selected currency first and the target code second.
                    localCurrencyLabel.setOnClickListener(v -> {
                        CurrencyConverterActivity.launch(activity, localCurrency, code);
                    });
                });
            }

            // Failure resets the label to the same grey "Unavailable" state as a null code and
            // clears any earlier click listener.
            @Override
            public void onFailure(String e) {
                localCurrencyLabel.post(() -> {
                    localCurrencyLabel.setText("Unavailable");
                    localCurrencyLabel.setTextColor(Color.rgb(102, 102, 102));
                    localCurrencyLabel.setOnClickListener(null);
                });
            }
        });
    }
}
