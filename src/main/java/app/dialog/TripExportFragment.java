/*
 * Builds an HTML rendering of a stored trip, or of one of its days, from asset templates, previews
 * it in a WebView inside a full-screen dialog, and prints it to an A4 PDF in the public
 * Documents/travel-ace folder. onCreateView reads the arguments set by the factory methods and
 * starts one of the two build methods. Each build method writes the page into the shared html
 * field with {dp-...} placeholders for maps and travel times, then requests routes. Route
 * callbacks replace those placeholders in html and reload the WebView. The export button stays
 * disabled until renderPreview runs, and printToPdf relies on pdfName, which both build methods
 * set.
 */
package app.dialog;

import app.database.AppDatabase;
import app.database.TravelDbHelper.TripPlan;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper.PlaceSearch;
import app.imagery.PlacesHelper.StaticMaps;
import app.itinerary.Itinerary.Activity2;
import app.itinerary.Itinerary.DayPlan;
import app.itinerary.Itinerary.DayPlan.Route;
import app.itinerary.ItineraryBuilder;
import app.itinerary.ItineraryBuilder.ResultListener;
import app.itinerary.Lodging;
import app.logging.Logger;
import app.travel.PrefsUtils;
import android.print.PdfPrinter;
import app.ui.binding.WebViewBinding;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Must be created through newInstance or newDayInstance, since onCreateView reads tripPlanId and
 * the day arguments from getArguments().
 */
public class TripExportFragment extends DialogFragment {
    /**
     * Path relative to the public external storage root; printToPdf, getTripPdf and getDayPlanPdf
     * all resolve it with getExternalStoragePublicDirectory, so written files and looked-up files
     * share one folder.
     */
    public static final String EXPORT_DIR = Environment.DIRECTORY_DOCUMENTS + "/travel-ace/";
    /**
     * Set by buildTripExport or buildDayExport and read by printToPdf; it equals the name
     * getTripPdf or getDayPlanPdf builds for the same trip.
     */
    private String pdfName;
    private WebViewBinding binding;
    /**
     * The page being built; route callbacks rewrite it in place by replacing {dp-N-map-ph} and
     * {dp-N-<activity id>} keys, so each rewrite starts from the latest value.
     */
    private String html;
    private TripPlan trip;
    /**
     * Read from the tripPlanId argument, -1 when absent, and used to look up trip and its day
     * plans and stays.
     */
    private long tripId;

    /**
     * Called by buildTripExport once the base page and lodging cards are in html and the route
     * requests are issued.
     */
    interface PreparedCallback {
        void onReady();
    }

    /**
     * Receives the export directory path joined with pdfName when the print completes.
     */
    public interface PdfCallback {
        void onPdfSaved(String filePath);
    }

    /**
     * Receives the concatenated lodging cards, an empty string when the trip has no stays.
     */
    private interface StringCallback {
        void onResult(String html);
    }

    /**
     * Same name buildDayExport gives pdfName, so this points at the file printToPdf writes for a
     * day export.
     */
    public static File getDayPlanPdf(int dayPlanNum, long tripId) {
        return new File(Environment.getExternalStoragePublicDirectory(EXPORT_DIR) + "/day_plan_" + dayPlanNum + "_" + tripId + ".pdf");
    }

    /**
     * The trip title goes into the file name with path separators made "_", followed by the trip id.
     */
    public static File getTripPdf(String title, long tripId) {
        // Matches the pdfName buildTripExport sets; for title "Paris/Rome" and id 42 the file is
        // Paris_Rome_42.pdf under EXPORT_DIR.
        File f = new File(Environment.getExternalStoragePublicDirectory(EXPORT_DIR) + "/" + title.replace(File.separatorChar, '_') + "_" + tripId + ".pdf");
        Logger.d("getTripPlanPDF: %s", f);
        return f;
    }

    public static TripExportFragment newInstance(long planId) {
        Bundle args = new Bundle();
        args.putLong("tripPlanId", planId);
        TripExportFragment fragment = new TripExportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TripExportFragment newDayInstance(long planId, int dayPlanNum) {
        Bundle args = new Bundle();
        args.putLong("tripPlanId", planId);
        args.putBoolean("isDayPlan", true);
        args.putInt("dayPlanNum", dayPlanNum);
        TripExportFragment fragment = new TripExportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content; DialogFragment sets the view returned from onCreateView as the
        // dialog's content afterwards.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(relativeLayout);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With the MATCH_PARENT layout set just above, NO_LIMITS lets the window extend past
            // the screen decor, and DIM_BEHIND dims the activity beneath.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Route listener for one day of the whole-trip export; it keeps the fragment and the day so
     * the callback can rewrite that day's keys.
     */
    class DayRouteListener implements ResultListener {
        private final TripExportFragment f;
        private final DayPlan d;

        DayRouteListener(TripExportFragment f, DayPlan dayPlan) {
            this.f = f;
            this.d = dayPlan;
        }

        @Override
        public void onResult(boolean success) {
            // The success flag is ignored. fillDayDetails chooses between map-with-path, map-only
            // and "unavailable" from the route it finds on the day. Posted to the main thread, so
            // the days' callbacks rewrite the shared html one after another.
            new Handler(Looper.getMainLooper()).post(() -> f.fillDayDetails(d));
        }

        @Override
        public void onFailure(String error) {
            // Posted to the main thread, as onResult, so the html rewrite, the WebView load and
            // the progress change run there.
            new Handler(Looper.getMainLooper()).post(() -> {
                // On failure the day reads as a day without a route: no map, and N/A travel times.
                f.html = f.html.replace("{dp-" + d.getDayNumber() + "-map-ph}", "Map information unavailable");
                // Same key format buildTripExport writes, e.g. day 2 with activity id 17 gives
                // {dp-2-17}.
                for (Activity2 a : d) {
                    f.html = f.html.replace("{dp-" + d.getDayNumber() + "-" + a.id + "}", "N/A");
                }
                SnackbarUtils.showSnackbarOnView(f.binding.getRoot(), "Failed to get route information");
                f.binding.webView.loadDataWithBaseURL(null, f.html, "text/html", "utf-8", null);
                f.binding.progress.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Used by the day export; when a route exists it always asks for the map with a path, unlike
     * fillDayDetails. It only rewrites html; renderPreview loads it afterwards.
     */
    private void fillDayPlaceholders(DayPlan d) {
        Route r = d.getRoute();
        if (r != null) {
            String map = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='" + r.buildStaticMapUrl(d, 800, 600) + "' /></div>";
            html = html.replace("{dp-" + d.getDayNumber() + "-map-ph}", map);
        } else {
            html = html.replace("{dp-" + d.getDayNumber() + "-map-ph}", "Map information unavailable");
        }
        fillTravelTimes(d, r);
    }

    /** Each activity's travel-time key: the route's duration to it, or N/A without durations. */
    private void fillTravelTimes(DayPlan d, Route r) {
        // i walks the day's activities in order, so the durations list is indexed by activity
        // position: the first activity takes durations.get(0), shown in the travel block placed
        // before it.
        int i = 0;
        for (Activity2 a : d) {
            // Durations are in seconds, so 900 becomes 900000 ms before formatting; a null route
            // or null durations make every key of the day N/A.
            html = html.replace("{dp-" + d.getDayNumber() + "-" + a.id + "}", r == null || r.getDurations() == null ? "N/A"
                    : TimeFormatter.formatDurationLong(TimeUnit.SECONDS.toMillis(r.getDurations().get(i))));
            i++;
        }
    }

    /**
     * Run on the main thread by DayRouteListener for each day; it rewrites that day's keys and
     * reloads the whole page, so the preview fills day by day and the progress bar hides after the
     * first route arrives.
     */
    private void fillDayDetails(DayPlan d) {
        Route r = d.getRoute();
        if (r != null) {
            String map;
            // Without durations, the map is drawn without a path and the travel-time placeholders
            // become N/A.
            if (r.getDurations() == null) {
                map = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='" + r.buildStaticMapUrlNoPath(d, 800, 600) + "' /></div>";
            } else {
                map = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='" + r.buildStaticMapUrl(d, 800, 600) + "' /></div>";
            }
            html = html.replace("{dp-" + d.getDayNumber() + "-map-ph}", map);
        } else {
            html = html.replace("{dp-" + d.getDayNumber() + "-map-ph}", "Map information unavailable");
        }
        fillTravelTimes(d, r);
        // The WebView holds its own copy of the loaded page, so the rewritten html must be loaded
        // again to show the filled day.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        binding.progress.setVisibility(View.GONE);
    }

    /**
     * Builds one card per stay from the lodging template and hands the joined cards to callback
     * before returning.
     */
    private void buildLodgingSection(List<TripPlan.Stay> stays, StringCallback callback) {
        // The map type from preferences is passed to every static map URL built below.
        String mapType = PrefsUtils.getMapTypeName();
        String tpl = TripFileIo.readAssetText(getContext(), "htmlexport/lodging-template.html");
        StringBuilder html = new StringBuilder();
        for (TripPlan.Stay s : stays) {
            String card;
            // Stays with a place id take photo, name, address and rating from the place; others
            // show only a map of their location with fixed "Location on Map" text and no photo or
            // rating.
            if (s.hasPlaceId()) {
                Lodging l = s.toAccommodation();
                // The rating block gets its own {rating} replaced first, e.g. 4.5 gives "4.5 ★",
                // then goes into the template's {rating}; a missing address or rating shows N/A.
                card = tpl
                        .replace("{img-lodging-photo}", "<img class='card-img-top' src='lodging-photo.jpg' alt='Lodging photo'>".replace("lodging-photo.jpg", PlaceSearch.buildPhotoUrl(l.getPhotoRef(), 600)))
                        .replace("lodging-map.jpg", StaticMaps.buildStaticMapUrl(l.getLocation(), 600, 400, 15, mapType))
                        .replace("{title}", l.getName())
                        .replace("{dates}", TimeFormatter.formatDateRange(s.checkIn, s.checkOut))
                        .replace("{address}", l.getAddress() == null ? "N/A" : l.getAddress())
                        .replace("{rating}", "<span class=\"text-muted\">Rating</span><div><h5><b>{rating} ★</b></h5></div>"
                                .replace("{rating}", l.getRating() == null ? "N/A" : l.getRating().toString()));
            } else {
                card = tpl
                        .replace("{img-lodging-photo}", "")
                        .replace("lodging-map.jpg", StaticMaps.buildStaticMapUrl(s.location, 600, 400, 15, mapType))
                        .replace("{title}", "Location on Map")
                        .replace("{dates}", TimeFormatter.formatDateRange(s.checkIn, s.checkOut))
                        .replace("{address}", "Location on Map")
                        .replace("{rating}", "");
            }

            html.append(card);
        }
        // Called synchronously, so buildTripExport's lambda runs on this same thread before
        // buildLodgingSection returns.
        callback.onResult(html.toString());
    }

    /**
     * Returns without calling callback when the fragment has no context, so renderPreview never
     * runs and the button stays disabled.
     */
    private void buildTripExport(PreparedCallback callback) {
        if (getContext() == null) return;
        String trip = TripFileIo.readAssetText(getContext(), "htmlexport/trip-details-template.html");
        String da = TripFileIo.readAssetText(getContext(), "htmlexport/dayactivity-template.html");
        String dt = TripFileIo.readAssetText(getContext(), "htmlexport/travel-template.html");
        // Destination example: locality "Lyon" and country "France" give "Lyon, France"; a null
        // locality gives just the country.
        String country = GeocodingHelper.getCountryName(getContext(), this.trip.location);
        String locality = GeocodingHelper.getLocality(getContext(), this.trip.location);
        trip = trip
                .replace("{trip-title}", this.trip.title)
                .replace("{from}", TimeFormatter.formatFullMonthDate(this.trip.startDate))
                .replace("{to}", TimeFormatter.formatFullMonthDate(this.trip.endDate))
                .replace("{destination}", (locality == null ? "" : locality + ", ") + country)
                .replace("{num-activities}", AppDatabase.TripService.countDayActivities(tripId) + " places/activities")
        ;
        ItineraryBuilder builder = new ItineraryBuilder(tripId);
        StringBuilder itin = new StringBuilder();
        // Placeholder keys use this counter, starting at 1 in getDayPlans order, while
        // fillDayDetails builds keys from d.getDayNumber(); the two must agree for the keys to be
        // found.
        int dayNum = 1;
        for (DayPlan d : builder.getPlan().getDayPlans()) {
            // The {dp-...} placeholders are filled in once the day's route has been fetched
            itin.append("<h4 class='text-center mb-3 p-3 border'>")
                    .append("Day ").append(dayNum)
                    .append(" <small><small class=\"text-muted\">").append(TimeFormatter.formatFullMonthDate(d.getDateMillis())).append("</small></small>")
                    .append("</h4>")
                    .append("<div>").append("{dp-").append(dayNum).append("-map-ph").append("}").append("</div>");
            // Numbers the activity titles from 1 within each day; placeholder keys use the
            // activity id instead.
            int i = 1;
            for (Activity2 a : d) {
                // Each activity is preceded by a travel block whose time is the {dp-day-id} key
                // filled later by fillTravelTimes.
                itin.append(
                        dt.replace("{travel-verb}", this.trip.travelMode.toString())
                                .replace("{next-place}", a.name)
                                .replace("{travel-time}", "{dp-" + dayNum + "-" + a.id + "}")
                );
                itin.append(
                        da.replace("src=\"img.jpg\"", "src='" + a.getPhotoUrl(600) + "'")
                                .replace("{title}", i + ". " + a.name)
                                .replace("{types}", a.getTypesText())
                                .replace("{address}", a.hasAddress() ? a.address : "N/A")
                                .replace("{rating}", a.hasRating() ? a.rating + "" : "N/A")
                                .replace("{from}", TimeFormatter.formatTime(a.getStartTime()))
                                .replace("{to}", TimeFormatter.formatTime(a.getEndTime()))
                );
                i++;
            }
            itin.append("<hr />");
            dayNum++;
        }
        // Trip details come first, then the itinerary; the {lodging-info} key is left in place for
        // the lodging callback.
        String content = trip + itin;
        html = TripFileIo.readAssetText(getContext(), "htmlexport/base-html.html")
                .replace("{document-title}", this.trip.title)
                .replace("{body}", content);
        // Route requests and pdfName are set inside the callback, so every route callback rewrites
        // a page that already holds its lodging cards.
        buildLodgingSection(AppDatabase.TripService.StayDao.listByTrip(tripId), lodgingInfo -> {
            // The "<hr />" is appended to the end of the whole page string, after the base
            // template's own content.
            html = html.replace("{lodging-info}", lodgingInfo) + "<hr />";
            for (DayPlan d : builder.getPlan().getDayPlans()) {
                // One request per day; each listener later fills its day and reloads the WebView,
                // in whatever order the routes arrive.
                d.requestRoute(new DayRouteListener(this, d));
            }
            // Same name getTripPdf returns, so the saved file can be found again from title and
            // id.
            pdfName = this.trip.title.replace(File.separatorChar, '_') + "_" + tripId + ".pdf";
            // onReady is renderPreview here, which loads the page and enables the button; the
            // days' placeholders may still be unfilled then.
            callback.onReady();
        });
    }

    /**
     * Needs pdfName set; its only caller is the export button, which renderPreview enables after a
     * build method has assigned it.
     */
    private void printToPdf(WebView webView, PdfCallback callback) {
        binding.progress.setVisibility(View.VISIBLE);
        String jobName = getString(R.string.app_name) + " Document";
        // A4 at 600 dpi with no margins; the WebView's print adapter lays the page out on these
        // sheets.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        File d = Environment.getExternalStoragePublicDirectory(EXPORT_DIR);
        // The target folder is created before PdfPrinter writes into it.
        if (!d.exists()) d.mkdirs();
        PdfPrinter pdfPrint = new PdfPrinter(attributes);
        // The completion lambda passes the full path d/pdfName to callback and hides the progress
        // bar shown at the start.
        pdfPrint.print(webView.createPrintDocumentAdapter(jobName), d, pdfName, () -> {
            callback.onPdfSaved(d + "/" + pdfName);
            binding.progress.setVisibility(View.GONE);
        });
    }

    /**
     * Posted to the main looper so it can be called from route callbacks; this is the only place
     * the export button is enabled.
     */
    private void renderPreview() {
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            binding.button.setEnabled(true);
            binding.progress.setVisibility(View.GONE);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewBinding.inflate(inflater, container, false);
        binding.image.setOnClickListener(v -> dismiss());
        Bundle args = getArguments();
        tripId = args.getLong("tripPlanId", -1);
        trip = AppDatabase.TripPlanDao.findTrip(tripId);
        // Disabled until renderPreview has loaded the page, so printing cannot start before html
        // and pdfName are set.
        binding.button.setEnabled(false);
        binding.button.setOnClickListener(v -> {
            // From API 30 the storage permission is not checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(v.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // On success the user is offered to open the new file, using the path from
                // printToPdf's callback.
                printToPdf(binding.webView, filePath -> {
                    Logger.d("pdf created: %s", filePath);
                    AlertHelper.buildYesNoDialog(getContext(), "PDF Export", "Your PDF has been successfully generated. Would you like to open it now?", "Yes", (dialog, which) -> {
                        TripFileIo.openPdfFile(MainApplication.getAppContext(), new File(filePath));
                    }).show();
                });
            } else {
                SnackbarUtils.showDismissibleSnackbar(binding.getRoot(), "Unable to Export: Permission Denied (Go to System Settings > Apps > TravelAce > Permissions and grant Storage permission");
            }
        });
        // getBoolean defaults to false, so instances from newInstance take the whole-trip path.
        if (args.getBoolean("isDayPlan")) {
            buildDayExport(args.getInt("dayPlanNum"));
        } else {
            buildTripExport(this::renderPreview);
        }
        return binding.getRoot();
    }

    /**
     * Single-day variant of buildTripExport: no lodging section, one route request, and
     * placeholder keys from d.getDayNumber(). The page is loaded at once with raw placeholders,
     * then again by renderPreview after the route callback.
     */
    public void buildDayExport(int dayPlanNum) {
        if (getContext() == null) return;
        String trip = TripFileIo.readAssetText(getContext(), "htmlexport/trip-details-template.html");
        String da = TripFileIo.readAssetText(getContext(), "htmlexport/dayactivity-template.html");
        String dt = TripFileIo.readAssetText(getContext(), "htmlexport/travel-template.html");
        String country = GeocodingHelper.getCountryName(getContext(), this.trip.location);
        String locality = GeocodingHelper.getLocality(getContext(), this.trip.location);
        // {lodging-info} is cleared here because the day export has no lodging section.
        trip = trip
                .replace("{trip-title}", this.trip.title)
                .replace("{from}", TimeFormatter.formatFullMonthDate(this.trip.startDate))
                .replace("{to}", TimeFormatter.formatFullMonthDate(this.trip.endDate))
                .replace("{destination}", (locality == null ? "" : locality + ", ") + country)
                .replace("{num-activities}", AppDatabase.TripService.countDayActivities(tripId) + " places/activities")
                .replace("{lodging-info}", "")
        ;
        ItineraryBuilder builder = new ItineraryBuilder(tripId);
        StringBuilder itin = new StringBuilder();
        // dayPlanNum selects the day through getDayPlan; the shown day number and all keys come
        // from the returned day.
        final DayPlan d = builder.getPlan().getDayPlan(dayPlanNum);
        final int dayNum = d.getDayNumber();
        itin.append("<h4 class='text-center mb-3 p-3 border'>")
                .append("Day ").append(dayNum)
                .append(" <small><small class=\"text-muted\">").append(TimeFormatter.formatFullMonthDate(d.getDateMillis())).append("</small></small>")
                .append("</h4>")
                .append("<div>").append("{dp-").append(dayNum).append("-map-ph").append("}").append("</div>");
        int i = 1;
        for (Activity2 a : d) {
            itin.append(
                    dt.replace("{travel-verb}", this.trip.travelMode.toString())
                            .replace("{next-place}", a.name)
                            .replace("{travel-time}", "{dp-" + dayNum + "-" + a.id + "}")
            );
            itin.append(
                    da.replace("src=\"img.jpg\"", "src='" + a.getPhotoUrl(600) + "'")
                            .replace("{title}", i + ". " + a.name)
                            .replace("{types}", a.getTypesText())
                            .replace("{address}", a.hasAddress() ? a.address : "N/A")
                            .replace("{rating}", a.hasRating() ? a.rating + "" : "N/A")
                            .replace("{from}", TimeFormatter.formatTime(a.getStartTime()))
                            .replace("{to}", TimeFormatter.formatTime(a.getEndTime()))
            );
            i++;
        }
        itin.append("<hr />");
        String content = trip + itin;
        html = TripFileIo.readAssetText(getContext(), "htmlexport/base-html.html")
                .replace("{document-title}", this.trip.title)
                .replace("{body}", content);
        // First load shows raw placeholders until the route callback calls renderPreview.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        d.requestRoute(new ResultListener() {
            @Override
            public void onResult(boolean success) {
                // fillDayPlaceholders only rewrites html; renderPreview then loads it and enables
                // the button.
                fillDayPlaceholders(d);
                renderPreview();
            }

            @Override
            public void onFailure(String error) {
                // Same fallback as DayRouteListener.onFailure, but the reload goes through
                // renderPreview, so the export button is enabled even without route data.
                Logger.error("Failed to get route information: %s", error);
                html = html.replace("{dp-" + d.getDayNumber() + "-map-ph}", "Map information unavailable");
                for (Activity2 a : d) {
                    html = html.replace("{dp-" + d.getDayNumber() + "-" + a.id + "}", "N/A");
                }
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to get route information");
                renderPreview();
            }
        });
        // Set after requestRoute; renderPreview posts to the main looper, so when this runs from
        // onCreateView on the main thread the button is enabled only after pdfName is assigned.
        // Matches getDayPlanPdf's name.
        pdfName = "day_plan_" + dayNum + "_" + tripId + ".pdf";
    }
}
