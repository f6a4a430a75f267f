/*
 * Builds an HTML preview of a whole trip or of one day from asset templates, shows it in a WebView
 * inside a full-screen dialog, and prints that WebView to an A4 PDF in public storage.
 * onCreateView reads the arguments written by the two factory methods, loads the trip and calls
 * showDayPlan or showTripPlan. Both fill the templates and leave "{dp-<day>-map-ph}" and
 * "{dp-<day>-<activity index>}" slots in the shared html field. Each day's route-loading callback
 * later replaces those slots with a map card and travel times, or with "N/A" and a notice on
 * failure, and reloads the WebView. The export button stays disabled until refreshWebView runs;
 * export then goes through printToPdf, deliverPdfPath and showOpenPdfPrompt, using the name stored
 * in pdfFileName.
 */
package com.dramevio.travelace.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import b.PdfPrinter;

import app.logging.Logger;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.R;

import h4.Lodging;
import h4.PlanData;
import h4.TripPlan;

import i4.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l4.Checklists;
import l4.ExpenseData;

import z3.LocationNames;
import app.imagery.PlacesHelper;

public class ExportToPDFPreviewDialog extends DialogFragment {

    /**
     * Relative to the public external storage root; printToPdf and both get...PdfFile helpers
     * resolve it with getExternalStoragePublicDirectory, so files land in Documents/travel-ace/.
     */
    public static final String exportDirectory = Environment.DIRECTORY_DOCUMENTS + "/travel-ace/";
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnExportToPDF)
    Button btnExportToPDF;
    private ViewGroup rootView;
    private long tripPlanId;
    private ExpenseData.Expense trip;
    /**
     * The complete preview document; route callbacks keep rewriting it by replacing placeholders,
     * and each WebView reload shows its current value, which is what the PDF print captures.
     */
    private String html;
    /**
     * Set at the end of showDayPlan or in loadRoutesThenNotify, then read by printToPdf and
     * deliverPdfPath to name and locate the output file.
     */
    private String pdfFileName;

    /**
     * Whole-trip preview: with no isDayPlan flag the boolean reads false in onCreateView and
     * showTripPlan runs.
     */
    public static ExportToPDFPreviewDialog newInstance(long tripPlanId) {

        Bundle args = new Bundle();
        args.putLong("tripPlanId", tripPlanId);

        ExportToPDFPreviewDialog fragment = new ExportToPDFPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-day preview; dayPlanNumber is passed to TripPlan.getDayPlan and also names the output
     * file day_plan_<n>_<tripPlanId>.pdf.
     */
    public static ExportToPDFPreviewDialog newDayPlanInstance(long tripPlanId, int dayPlanNumber) {
        Bundle args = new Bundle();
        args.putLong("tripPlanId", tripPlanId);
        args.putBoolean("isDayPlan", true);
        args.putInt("dayPlanNum", dayPlanNumber);

        ExportToPDFPreviewDialog fragment = new ExportToPDFPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders one day: trip header, a day heading, a map slot, and for each activity a travel
     * block followed by its card, then starts route loading for that day. Needs trip and
     * tripPlanId, which onCreateView sets before calling it; returns without effect when the
     * fragment has no context.
     */
    public void showDayPlan(int dayPlanNumber) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        String baseTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/trip-details-template.html");
        String dateActivityTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/dayactivity-template.html");
        String travelTimeTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/travel-template.html");


        // replace trip details
        String cityName = LocationNames.getCityName(getContext(), trip.cityId);
        // A null country leaves the destination as the city alone; otherwise country "Italy" and
        // city "Rome" give "Italy, Rome", HTML-escaped as one string.
        String countryName = LocationNames.getCountryName(getContext(), trip.cityId);
        int numActivitiesCount = Checklists.ActivityStats.countFor(tripPlanId);
        String templateWithTripDetails = baseTemplate.replace("{trip-title}", TextUtils.htmlEncode(trip.title))
                .replace("{from}", DateTimeUtils.formatDate(trip.startDate))
                .replace("{to}", DateTimeUtils.formatDate(trip.endDate))
                .replace("{destination}", TextUtils.htmlEncode((countryName == null ? "" : countryName + ", ") + cityName))
                .replace("{num-activities}", numActivitiesCount + " places/activities");

        PlanData planData = new PlanData(tripPlanId);
        StringBuilder dateActivityEntriesContent = new StringBuilder();

        TripPlan.DayPlan dayPlan = planData.getTripPlan().getDayPlan(dayPlanNumber);
        int dayNumber = dayPlan.getDayNumber();
        // The heading uses the day plan's own number, e.g. "Day 3", followed by its formatted date
        // in muted small text.
        dateActivityEntriesContent.append("<h4 class='text-center mb-3 p-3 border'>Day ")
                .append(dayNumber)
                .append(" <small><small class=\"text-muted\">")
                .append(DateTimeUtils.formatDate(dayPlan.getDate()))
                .append("</small></small>")
                .append("</h4>");

        // map placeholder
        dateActivityEntriesContent.append("<div>")
                .append("{dp-")
                .append(dayNumber)
                .append("-")
                .append("map-ph")
                .append("}")
                .append("</div>");

        // append date activity details
        int j = 1;
        // Each activity yields a travel block whose time slot is "{dp-<day>-<index>}", e.g.
        // "{dp-3-2}" for activity index 2 on day 3, then its card numbered by j from 1, so the
        // first title reads "1. <name>".
        for (TripPlan.Activity a : dayPlan) {
            String travelTimeTemplateClone = travelTimeTemplate.replace("{travel-verb}", trip.travelMode.toString())
                    .replace("{next-place}", TextUtils.htmlEncode(a.name))
                    .replace("{travel-time}", ("{dp-" + dayNumber + "-" + a.index + "}"));
            // The template's src="img.jpg" attribute becomes the activity's 600-pixel photo URL; a
            // missing address or rating shows "N/A".
            String dateActivityTemplateClone = dateActivityTemplate.replace("src=\"img.jpg\"", "src='" + a.getPhotoUrl(600) + "'")
                    .replace("{title}", j + ". " + TextUtils.htmlEncode(a.name))
                    .replace("{types}", TextUtils.htmlEncode(a.getTypesText()))
                    .replace("{address}", (a.hasAddress() ? TextUtils.htmlEncode(a.address) : "N/A"))
                    .replace("{rating}", (a.hasRating() ? "" + a.rating : "N/A"))
                    .replace("{from}", TimeFormatter.formatTime(a.getArrivalTime()))
                    .replace("{to}", TimeFormatter.formatTime(a.getDepartureTime()));

            dateActivityEntriesContent.append(travelTimeTemplateClone).append(dateActivityTemplateClone);
            j++;
        }
        dateActivityEntriesContent.append("<hr />");

        templateWithTripDetails += dateActivityEntriesContent;
        String templateWithFinalContent = TripFileIo.readAssetText(ctx, "htmlexport/base-html.html")
                .replace("{document-title}", TextUtils.htmlEncode(trip.title))
                .replace("{body}", templateWithTripDetails);

        html = templateWithFinalContent;
        // This first load still shows the raw placeholders; the route callbacks below replace them
        // and reload.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        TripPlan.DayPlan finalDayPlan = dayPlan;
        // Both outcomes end in refreshWebView, which is what enables the export button for a day
        // preview.
        dayPlan.loadRoutes(new PlanData.RouteListener() {

            @Override
            public void onSuccess(boolean done) {
                fillDayPlanMap(finalDayPlan);
                refreshWebView();
            }

            @Override
            public void onFailure(String message) {
                // On failure every travel slot gets "N/A" and the map slot a notice, so no raw
                // placeholder remains in the page.
                for (TripPlan.Activity a : finalDayPlan) {
                    html = html.replace("{dp-" + finalDayPlan.getDayNumber() + "-" + a.index + "}", "N/A");
                }
                html = html.replace("{dp-" + finalDayPlan.getDayNumber() + "-" + "map-ph" + "}", "Map information unavailable");

                SnackbarUtils.showSnackbarOnView(rootView, "Failed to get route information");
                refreshWebView();
            }
        });

        // Same naming as getDayPlanPdfFile, so callers can locate the exported file.
        pdfFileName = "day_plan_" + dayNumber + "_" + tripPlanId + ".pdf";
    }

    /**
     * Renders the whole trip: header, then one section per day plan, then lodging HTML, after
     * which loadRoutesThenNotify completes the page and starts route loading. callback is handed
     * through to loadRoutesThenNotify; nothing runs when there is no context.
     */
    public void showTripPlan(DoneCallback callback) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        String baseTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/trip-details-template.html");
        String dateActivityTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/dayactivity-template.html");
        String travelTimeTemplate = TripFileIo.readAssetText(getContext(), "htmlexport/travel-template.html");


        // replace trip details
        String cityName = LocationNames.getCityName(getContext(), trip.cityId);
        String countryName = LocationNames.getCountryName(getContext(), trip.cityId);
        int numActivitiesCount = Checklists.ActivityStats.countFor(tripPlanId);
        String templateWithTripDetails = baseTemplate.replace("{trip-title}", TextUtils.htmlEncode(trip.title))
                .replace("{from}", DateTimeUtils.formatDate(trip.startDate))
                .replace("{to}", DateTimeUtils.formatDate(trip.endDate))
                .replace("{destination}", TextUtils.htmlEncode((countryName == null ? "" : countryName + ", ") + cityName))
                .replace("{num-activities}", numActivitiesCount + " places/activities");

        PlanData planData = new PlanData(tripPlanId);
        StringBuilder dateActivityEntriesContent = new StringBuilder();

        // i is the 1-based position of the day in getDayPlans; it numbers the heading and keys
        // that day's placeholders.
        int i = 1;
        for (TripPlan.DayPlan dp : planData.getTripPlan().getDayPlans()) {
            dateActivityEntriesContent.append("<h4 class='text-center mb-3 p-3 border'>Day ")
                    .append(i)
                    .append(" <small><small class=\"text-muted\">")
                    .append(DateTimeUtils.formatDate(dp.getDate()))
                    .append("</small></small>")
                    .append("</h4>");

            // map placeholder
            dateActivityEntriesContent.append("<div>")
                    .append("{dp-")
                    .append(i)
                    .append("-")
                    .append("map-ph")
                    .append("}")
                    .append("</div>");

            // append date activity details
            int j = 1;
            // j restarts at 1 for every day, so card numbering is per day; each travel block's
            // slot is "{dp-<i>-<index>}".
            for (TripPlan.Activity a : dp) {
                String travelTimeTemplateClone = travelTimeTemplate.replace("{travel-verb}", trip.travelMode.toString())
                        .replace("{next-place}", TextUtils.htmlEncode(a.name))
                        .replace("{travel-time}", ("{dp-" + i + "-" + a.index + "}"));
                String dateActivityTemplateClone = dateActivityTemplate.replace("src=\"img.jpg\"", "src='" + a.getPhotoUrl(600) + "'")
                        .replace("{title}", j + ". " + TextUtils.htmlEncode(a.name))
                        .replace("{types}", TextUtils.htmlEncode(a.getTypesText()))
                        .replace("{address}", (a.hasAddress() ? TextUtils.htmlEncode(a.address) : "N/A"))
                        .replace("{rating}", (a.hasRating() ? "" + a.rating : "N/A"))
                        .replace("{from}", TimeFormatter.formatTime(a.getArrivalTime()))
                        .replace("{to}", TimeFormatter.formatTime(a.getDepartureTime()));

                dateActivityEntriesContent.append(travelTimeTemplateClone).append(dateActivityTemplateClone);
                j++;
            }
            dateActivityEntriesContent.append("<hr />");
            i++;
        }

        // The {body} slot of base-html receives the header plus all day sections; any
        // "{lodging-info}" slot is filled later in loadRoutesThenNotify.
        templateWithTripDetails += dateActivityEntriesContent;
        String templateWithFinalContent = TripFileIo.readAssetText(ctx, "htmlexport/base-html.html")
                .replace("{document-title}", TextUtils.htmlEncode(trip.title))
                .replace("{body}", templateWithTripDetails);

        html = templateWithFinalContent;
        // buildLodgingHtml calls its callback before returning, so loadRoutesThenNotify runs
        // within this call.
        buildLodgingHtml(Checklists.ActivityStats.RouteSource.listFor(tripPlanId), lodgingHtml -> {
            loadRoutesThenNotify(planData, callback, lodgingHtml);
        });
    }

    /**
     * Turns each expense item into a copy of the lodging template and passes the concatenation to
     * callback exactly once, before returning; an empty list yields an empty string. Items flagged
     * as lodging take photo, name, address and rating from their Lodging; the others only get a
     * map of ei.location.
     */
    private void buildLodgingHtml(List<ExpenseData.Expense.ExpenseItem> lodgings, HtmlCallback callback) {
        String template = TripFileIo.readAssetText(getContext(), "htmlexport/lodging-template.html");
        StringBuilder sb = new StringBuilder();
        for (ExpenseData.Expense.ExpenseItem ei : lodgings) {
            if (ei.isLodging()) {
                Lodging lodging = ei.getLodging();
                // The photo markup is built first and put at {img-lodging-photo}; the map image is
                // a 600x400 roadmap at zoom 15 for the lodging's location.
                String clone = template.replace("{img-lodging-photo}",
                        "<img class='card-img-top' src='lodging-photo.jpg' alt='Lodging photo'>"
                                .replace("lodging-photo.jpg", PlacesHelper.PlaceSearch.buildPhotoUrl(lodging.getPhotoRef(), 600)))
                        .replace("lodging-map.jpg", PlacesHelper.StaticMaps.buildStaticMapUrl(lodging.getLocation(), 600, 400, 15, "roadmap"))
                        .replace("{title}", TextUtils.htmlEncode(lodging.getName()))
                        .replace("{dates}", TimeFormatter.formatDateRange(ei.checkIn, ei.checkOut))
                        .replace("{address}", (lodging.getAddress() == null ? "N/A" : TextUtils.htmlEncode(lodging.getAddress())))
                        .replace("{rating}", "<span class=\"text-muted\">Rating</span><div><h5><b>{rating} ★</b></h5></div>"
                                .replace("{rating}", (lodging.getRating() == null ? "N/A" : lodging.getRating().toString())));
                sb.append(clone);
            } else {
                // Items that are not lodgings drop the photo and rating; title and address both
                // read "Location on Map".
                String clone = template.replace("{img-lodging-photo}", "")
                        .replace("lodging-map.jpg", PlacesHelper.StaticMaps.buildStaticMapUrl(ei.location, 600, 400, 15, "roadmap"))
                        .replace("{title}", "Location on Map")
                        .replace("{dates}", TimeFormatter.formatDateRange(ei.checkIn, ei.checkOut))
                        .replace("{address}", "Location on Map")
                        .replace("{rating}", "");
                sb.append(clone);
            }
        }

        callback.onHtmlReady(sb.toString());
    }

    /**
     * Used by the day-plan view. When map info exists, the map slot and the travel-time slots are
     * filled. Without it, every travel-time slot becomes "N/A" and the map slot a notice.
     */
    private void fillDayPlanMap(TripPlan.DayPlan dp) {
        // Times are seconds per activity in iteration order: the i-th activity takes
        // getTimes().get(i), e.g. 900 becomes 900000 ms before formatDuration. When getTimes is
        // null each travel slot reads "N/A" while the map card is still shown.
        TripPlan.DayPlan.MapInfo mapInfo = dp.getMapInfo();
        if (mapInfo != null) {
            String mapPlaceHolder = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='%s' /></div>";
            mapPlaceHolder = String.format(mapPlaceHolder, mapInfo.buildMapUrl(dp, 800, 600));
            html = html.replace("{dp-" + dp.getDayNumber() + "-" + "map-ph" + "}", mapPlaceHolder);
            int i = 0;
            for (TripPlan.Activity a : dp) {
                String expr = "{dp-" + dp.getDayNumber() + "-" + a.index + "}";
                html = html.replace(expr, mapInfo.getTimes() == null ? "N/A"
                        : TimeFormatter.formatDuration(TimeUnit.SECONDS.toMillis(mapInfo.getTimes().get(i++))));
            }
        } else {
            for (TripPlan.Activity a : dp) {
                html = html.replace("{dp-" + dp.getDayNumber() + "-" + a.index + "}", "N/A");
            }
            html = html.replace("{dp-" + dp.getDayNumber() + "-" + "map-ph" + "}", "Map information unavailable");
        }
    }

    /**
     * Trip-view counterpart of fillDayPlanMap: fills one day's slots in html, then reloads the
     * WebView and hides the progress bar itself. It does not touch the export button;
     * showTripPlan's done callback enables it through refreshWebView.
     */
    private void fillDayPlan(TripPlan.DayPlan dp) {
        TripPlan.DayPlan.MapInfo mapInfo = dp.getMapInfo();
        if (mapInfo != null) {
            String mapPlaceHolder;
            // Without leg times, the simpler map URL is used and every travel-time slot becomes
            // "N/A".
            if (mapInfo.getTimes() == null) {
                mapPlaceHolder = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='%s' /></div>";
                mapPlaceHolder = String.format(mapPlaceHolder, mapInfo.buildSimpleMapUrl(dp, 800, 600));
                for (TripPlan.Activity a : dp) {
                    html = html.replace("{dp-" + dp.getDayNumber() + "-" + a.index + "}", "N/A");
                }
            } else {
                // Travel times pair with activities by iteration order, e.g. times [300, 1200]
                // give the first slot 300 s and the second 1200 s, each converted to milliseconds
                // for formatDuration.
                int i = 0;
                for (TripPlan.Activity a : dp) {
                    String expr = "{dp-" + dp.getDayNumber() + "-" + a.index + "}";
                    html = html.replace(expr, TimeFormatter.formatDuration(TimeUnit.SECONDS.toMillis(mapInfo.getTimes().get(i++))));
                }
                mapPlaceHolder = "<div class='card mb-3 shadow-sm'><img class='card-img-top' src='%s' /></div>";
                mapPlaceHolder = String.format(mapPlaceHolder, mapInfo.buildMapUrl(dp, 800, 600));
            }

            // Runs after either branch has chosen its map URL.
            html = html.replace("{dp-" + dp.getDayNumber() + "-" + "map-ph" + "}", mapPlaceHolder);
        } else {
            for (TripPlan.Activity a : dp) {
                html = html.replace("{dp-" + dp.getDayNumber() + "-" + a.index + "}", "N/A");
            }

            html = html.replace("{dp-" + dp.getDayNumber() + "-" + "map-ph" + "}", "Map information unavailable");
        }

        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        pb.setVisibility(View.GONE);
    }

    /**
     * Shows the current html, enables export and hides the progress bar; day-view route callbacks
     * and the trip view's done callback call it.
     */
    private void refreshWebView() {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        btnExportToPDF.setEnabled(true);
        pb.setVisibility(View.GONE);
    }

    /**
     * Fills the lodging slot, appends a rule, then issues loadRoutes for every day plan; each
     * day's callback patches html on its own and reloads the WebView. doneCallback runs once every
     * loadRoutes call has been issued, without waiting on their callbacks.
     */
    private void loadRoutesThenNotify(PlanData planData, DoneCallback doneCallback, String lodgingHtml) {
        html = html.replace("{lodging-info}", lodgingHtml) + "<hr />";

        for (TripPlan.DayPlan dp : planData.getTripPlan().getDayPlans()) {
            dp.loadRoutes(new PlanData.RouteListener() {
                @Override
                public void onSuccess(boolean result) {
                    fillDayPlan(dp);
                }

                @Override
                public void onFailure(String message) {
                    // On failure the day's slots become "N/A" and a notice, a snackbar reports it,
                    // and the progress bar is hidden here as well.
                    for (TripPlan.Activity a : dp) {
                        html = html.replace("{dp-" + dp.getDayNumber() + "-" + a.index + "}", "N/A");
                    }
                    html = html.replace("{dp-" + dp.getDayNumber() + "-" + "map-ph" + "}", "Map information unavailable");

                    SnackbarUtils.showSnackbarOnView(rootView, "Failed to get route information");
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    pb.setVisibility(View.GONE);
                }
            });
        }

        // Must match getTripPlanPdfFile. Path separators in the title are replaced with "_".
        String pdfName = trip.title.replace(File.separatorChar, '_') + "_" + tripPlanId + ".pdf";
        this.pdfFileName = pdfName;

        doneCallback.onDone();
    }

    /**
     * Prints the WebView's current content to exportDir/pdfFileName as A4 at 600 dpi with no
     * minimum margins, creating the directory when it is missing. The progress bar stays visible
     * until deliverPdfPath runs from PdfPrinter's completion callback.
     */
    private void printToPdf(WebView webView, PdfPathCallback callback) {
        pb.setVisibility(View.VISIBLE);

        String jobName = getString(R.string.app_name) + " Document";

        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

        File exportDir = Environment.getExternalStoragePublicDirectory(exportDirectory);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        PdfPrinter printer = new PdfPrinter(attributes);
        printer.save(webView.createPrintDocumentAdapter(jobName), exportDir, pdfFileName, () -> deliverPdfPath(callback, exportDir));

    }

    /**
     * Path the day export writes, e.g. day 2 of plan 15 is Documents/travel-ace/day_plan_2_15.pdf
     * under public storage.
     */
    public static File getDayPlanPdfFile(int dayPlanNumber, long tripPlanId) {
        return new File(Environment.getExternalStoragePublicDirectory(exportDirectory) + "/day_plan_" + dayPlanNumber + "_" + tripPlanId + ".pdf");
    }

    /**
     * Path the trip export writes; path separators in the name become "_", e.g. name "A/B" with id
     * 7 gives "A_B_7.pdf".
     */
    public static File getTripPlanPdfFile(String tripName, long tripPlanId) {
        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(exportDirectory) + "/" + tripName.replace(File.separatorChar, '_') + "_" + tripPlanId + ".pdf");
        Logger.debug("getTripPlanPDF: %s", pdfFile);
        return pdfFile;
    }

    /**
     * Joins the directory and pdfFileName into a path string, hands it on, then hides the progress
     * bar.
     */
    private void deliverPdfPath(PdfPathCallback callback, File directory) {
        String path = directory + "/" + pdfFileName;
        callback.onFileReady(path);
        pb.setVisibility(View.GONE);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Choosing "Yes" opens the file through TripFileIo.openPdfFile with the application instance
     * rather than this fragment's context.
     */
    private void showOpenPdfPrompt(String pdfPath) {
        Logger.debug("pdf created: %s", pdfPath);
        AlertHelper.showConfirmDialog(getContext(), "PDF Export", "Your PDF has been successfully generated. Would you like to open it now?", "Yes", (dialog, action) -> {
            TripFileIo.openPdfFile(MainApplication.getInstance(), new File(pdfPath));
        }).show();
    }

    /**
     * On versions before R the code requires the storage permission to be granted already and only
     * shows a warning when it is not, without requesting it; on R and later no check is made.
     */
    private void onExportClicked(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                SnackbarUtils.showWarning(rootView, "Unable to Export: Permission Denied (Go to System Settings > Apps > TravelAce > Permissions and grant Storage permission");
                return;
            }
        }

        printToPdf(webView, pdfPath -> {
            showOpenPdfPrompt(pdfPath);
        });

    }

    /**
     * Binds views, reads the arguments, loads the trip and starts the chosen preview. Arguments
     * must be present, as newInstance and newDayPlanInstance set them; a missing tripPlanId reads
     * as -1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_export_to_pdfpreview_dialog, container, false);
        rootView = (ViewGroup) v;
        ButterKnife.bind(this, v);
        GroupUtils.applyDefaults(rootView);
        ivClose.setOnClickListener(view -> onCloseClicked(view));

        Bundle args = getArguments();
        tripPlanId = args.getLong("tripPlanId", -1);
        trip = Checklists.TripStore.load(tripPlanId);
        // Stays disabled until refreshWebView runs, so export waits for a filled preview and a
        // file name.
        btnExportToPDF.setEnabled(false);
        btnExportToPDF.setOnClickListener(view -> onExportClicked(view));

        if (args.getBoolean("isDayPlan")) {
            showDayPlan(args.getInt("dayPlanNum"));
        } else {
            showTripPlan(() -> {
                refreshWebView();
            });
        }

        return v;
    }

    /**
     * Builds a title-less dialog whose window fills the screen, may lay out beyond the screen
     * limits and dims what is behind it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GroupUtils.applyDefaults(root);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Receives the path string of the written PDF, directory and file name joined by "/".
     */
    public interface PdfPathCallback {
        void onFileReady(String path);
    }

    private interface DoneCallback {
        void onDone();
    }

    private interface HtmlCallback {
        void onHtmlReady(String html);
    }

}
