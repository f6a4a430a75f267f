package app.weather.climate;

import android.os.Handler;
import android.os.Looper;

import app.imagery.ServiceSettings;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * How long people typically spend at a place, read from the Google search page of the place,
 * which says "People typically spend 1.5 hours here". The page is read on a background thread;
 * the callback runs on the main thread.
 */
public abstract class SpendingTimeScraper {
    static final String SEARCH = "https://www.google.com/search?hl=en&q=";
    static final Pattern TYPICAL = Pattern.compile("(?i)people typically spend (.+?) here");

    public interface Callback {
        void onResult(Result result);

        void onFailure(String errorMessage);
    }

    public static class Result {
        private final String duration;

        public Result(String duration) {
            this.duration = duration;
        }

        /** "1.5 hours", "15 min to 1 hr" ... as the page says it. */
        public String getDuration() {
            return duration;
        }

        public String getHtml() {
            return "People typically spend <b>" + duration + "</b> here";
        }
    }

    /** Reads the typical visit duration of the named place. */
    public static void scrape(String placeName, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document page = Jsoup.connect(ServiceSettings.url(SEARCH + URLEncoder.encode(placeName + " time spent", "UTF-8")))
                        .userAgent("Mozilla/5.0").get();
                Matcher m = TYPICAL.matcher(page.text());
                if (m.find()) {
                    Result r = new Result(m.group(1).trim());
                    main.post(() -> callback.onResult(r));
                } else {
                    main.post(() -> callback.onFailure("no visit duration on the page"));
                }
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e.getMessage()));
            }
        }, "spending-time").start();
    }
}
