/*
 * fetch turns the stored country name into an article address and reads the page on its own
 * thread. The chosen paragraph becomes a Facts object; Facts, or a failure message, is handed to
 * the Callback through a main-looper Handler.
 */
package app.weather.climate;

import android.os.Handler;
import android.os.Looper;

import app.imagery.ServiceSettings;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * A short description of a country: the first paragraph of its English Wikipedia article, read
 * on a background thread; the callback runs on the main thread.
 */
public class CountryFactsScraper {
    /**
     * The country name is appended after trimming and turning spaces into underscores, so " New
     * Zealand" becomes WIKI + "New_Zealand".
     */
    static final String WIKI = "https://en.wikipedia.org/wiki/";

    public interface Callback {
        void onFacts(Facts facts);

        void onFailure(String errorMessage);
    }

    public static class Facts {
        private final String description;

        public Facts(String description) {
            this.description = description;
        }

        /** The paragraph as HTML. */
        public String getDescription() {
            return description;
        }
    }

    private final String country;

    public CountryFactsScraper(String country) {
        this.country = country;
    }

    public void fetch(Callback callback) {
        // Each call starts a new thread named country-facts. This handler carries results and
        // failures back to the main thread, so callbacks may touch views.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document page = Jsoup.connect(ServiceSettings.url(WIKI + country.trim().replace(' ', '_'))).get();
                Element first = null;
                // Scans the content paragraphs in page order and keeps the first one whose text is
                // not blank.
                for (Element p : page.select("#mw-content-text p")) {
                    if (!p.text().trim().isEmpty()) {
                        first = p;
                        break;
                    }
                }
                if (first == null) {
                    main.post(() -> callback.onFailure("no description of " + country));
                } else {
                    // Removes every sup element from that paragraph before its inner HTML becomes
                    // the description.
                    first.select("sup").remove();
                    Facts facts = new Facts(first.html());
                    main.post(() -> callback.onFacts(facts));
                }
            } catch (IOException e) {
                // Network failures and HTTP error statuses, which jsoup raises as IOException,
                // reach the callback with the exception's message.
                main.post(() -> callback.onFailure(e.getMessage()));
            }
        }, "country-facts").start();
    }
}
