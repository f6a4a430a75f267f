package app.info;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The short overview of a country that the destination page shows at the top of its country
 * data. Read, like the page's plugs and driving-side data, from a ';'-separated text file in the
 * app's assets (travel-info/country-overview/overview-by-country.txt): field 0 the country,
 * field 1 the overview as HTML. load reads on the caller's thread.
 */
public class CountryOverviewLoader {
    static final String FILE = "travel-info/country-overview/overview-by-country.txt";

    public static class Overview {
        private final String summary;

        public Overview(String summary) {
            this.summary = summary;
        }

        /** The overview as HTML. */
        public String getSummary() {
            return summary;
        }
    }

    private final Context context;

    public CountryOverviewLoader(Context context) {
        this.context = context;
    }

    /** The country's overview, or null when the file has no line for it or cannot be read. */
    @Nullable
    public Overview load(String country) {
        if (context == null || country == null) return null;
        AssetManager am = context.getResources().getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(FILE)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";", 2);
                if (fields.length == 2 && fields[0].trim().equalsIgnoreCase(country.trim())) {
                    return new Overview(fields[1].trim());
                }
            }
        } catch (IOException e) {
            timber.log.Timber.d("No country overview: %s", e.getMessage());
        }
        return null;
    }
}
