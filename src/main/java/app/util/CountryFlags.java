/*
 * Loads a country list from a string-array resource and maps a country name to a flag image URL.
 * It does this by taking the last word of the first entry that contains the name. Both URL methods
 * pass the built flagcdn address through ServiceSettings.url and return null when nothing matches.
 */
package app.util;

import android.content.Context;

import com.dramevio.travelace.R;

import java.util.Locale;

public class CountryFlags {

    private final String[] countryNames;

    public CountryFlags(Context context) {
        countryNames = context.getResources().getStringArray(R.array.postal_code_country_list);
    }

    public static final String[] REGIONS = {"Africa", "Asia", "Europe", "North America", "Oceania", "South America"};

    /**
     * Builds a new CountryFlags on every call, and so rereads the string array each time.
     */
    public static String getFlagUrl(Context context, String fullName) {
        CountryFlags flags = new CountryFlags(context);
        String code = flags.findCountryName(fullName);
        if (code == null)
            return null;

        return app.imagery.ServiceSettings.url("https://flagcdn.com/w40/" + code.toLowerCase(Locale.ROOT) + ".png");
    }

    public String[] getCountryNames() {
        return countryNames;
    }

    public String getFlagUrlForName(String name) {
        String flagName = findCountryName(name);
        if (flagName == null)
            return null;

        return app.imagery.ServiceSettings.url("https://flagcdn.com/w40/" + flagName.toLowerCase(Locale.ROOT) + ".png");
    }

    /**
     * Drops the last '-' and the character just before it, so "France - FR" gives "France"; the
     * input needs a '-' at index 1 or later, or substring throws.
     */
    public String removeCodeSuffix(String input) {
        int lastSpaceIndex = input.lastIndexOf('-');
        return input.substring(0, lastSpaceIndex - 1);
    }

    // Returns the last word of the first matching entry, lowercased
    public String findCountryName(String region) {
        // Default-locale lowercasing on both sides makes the match case-insensitive, and contains
        // lets a partial name match the first entry that holds it.
        String search = region.toLowerCase();
        for (String name : countryNames) {
            name = name.toLowerCase();
            if (name.contains(search)) {
                int lastSpaceIndex = name.lastIndexOf(' ');
                return name.substring(lastSpaceIndex + 1);
            }
        }
        return null;
    }
}
