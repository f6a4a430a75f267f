package app.info;

import android.content.Context;

import androidx.annotation.Nullable;

import app.imagery.ServiceSettings;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Tap-water safety of a country for the destination page. fetch reads the CDC's traveller page of
 * the country on a background thread and hands over its paragraphs on water; the callback runs on
 * that thread, so the caller posts to the UI itself. isSafe and isUnsafe read the CDC's verdict
 * from a ';'-separated text file in the app's assets (travel-info/tap-water/tap-water-by-country.txt:
 * field 0 the country, field 1 "safe" or "unsafe").
 */
public class WaterSafetyChecker {
    static final String CDC = "https://wwwnc.cdc.gov/travel/destinations/traveler/none/";
    static final String FILE = "travel-info/tap-water/tap-water-by-country.txt";

    public interface Callback {
        void onResult(@Nullable Advisory advisory);
    }

    public static class Advisory {
        private final String text;

        public Advisory(String text) {
            this.text = text;
        }

        /** The advice as HTML. */
        public String getText() {
            return text;
        }
    }

    /** Gives the callback the page's paragraphs that speak of water, or null when there are none. */
    public void fetch(String country, Callback callback) {
        new Thread(() -> {
            Advisory advisory = null;
            try {
                String slug = country.trim().toLowerCase(Locale.ROOT).replace(' ', '-');
                Document page = Jsoup.connect(ServiceSettings.url(CDC + slug)).get();
                StringBuilder text = new StringBuilder();
                for (Element p : page.select("p, li")) {
                    if (p.text().toLowerCase().contains("water")) {
                        if (text.length() > 0) text.append("<br>");
                        text.append(p.html());
                    }
                }
                if (text.length() > 0) advisory = new Advisory(text.toString());
            } catch (IOException e) {
                timber.log.Timber.d("No water advice for %s: %s", country, e.getMessage());
            }
            callback.onResult(advisory);
        }, "water-safety").start();
    }

    public boolean isSafe(Context context, String country) {
        return "safe".equalsIgnoreCase(verdict(context, country));
    }

    public boolean isUnsafe(Context context, String country) {
        return "unsafe".equalsIgnoreCase(verdict(context, country));
    }

    @Nullable
    private String verdict(Context context, String country) {
        if (context == null || country == null) return null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";");
                if (fields.length > 1 && fields[0].trim().equalsIgnoreCase(country.trim())) {
                    return fields[1].trim();
                }
            }
        } catch (IOException e) {
            timber.log.Timber.d("No tap-water verdict: %s", e.getMessage());
        }
        return null;
    }
}
