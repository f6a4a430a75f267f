package app.dialog;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertStay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.imagery.ServiceSettings;
import app.travel.PrefsUtils;

import com.dramevio.travelace.activities.PlacesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** Exporting a trip to PDF: the HTML templates are filled from the trip's days for the preview that is printed. */
@RunWith(RobolectricTestRunner.class)
public class TripExportFragmentTest {

    private static Button exportButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = exportButton(((android.view.ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** A Paris trip in three days: the Louvre and Orsay on its first day, the Eiffel Tower on its second. */
    private static long twoDayParisTrip() {
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        insertDay(id, 1, start, "Louvre", "Orsay");
        insertDay(id, 2, start + DAY, "Eiffel Tower");
        return id;
    }

    @Test
    public void aTripsPreviewIsFilledFromItsDays() throws Exception {
        long id = twoDayParisTrip();
        long start = startOfToday() + 3 * DAY;
        insertStay(id, "Hotel Lutetia", start, start + DAY);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // As the trip card's export action does.
        TripExportFragment export = TripExportFragment.newInstance(id);
        export.show(host.getSupportFragmentManager(), "Export");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Button button = exportButton(export.requireView());
        assertTrue("the export button is enabled once the preview is built", button.isEnabled());
        // The preview is the filled template: each day's activities stand in it. (Printing it to
        // the PDF needs the WebView's print adapter, which Robolectric's WebView does not give.)
        android.webkit.WebView web = findWebView(export.requireView());
        String html = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Louvre") && html.contains("Orsay") && html.contains("Eiffel Tower"));
        assertTrue("the stays section", html.contains("Hotel Lutetia"));
        // Without road routes (no purchase) every day's travel-time and map keys are filled in.
        PlacesFixture.await(() -> !org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("{dp-"));

        // A day's export (the day page's export action) reads the same template and has no stays.
        TripExportFragment day = TripExportFragment.newDayInstance(id, 2);
        day.show(host.getSupportFragmentManager(), "Export to PDF");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        html = org.robolectric.Shadows.shadowOf(findWebView(day.requireView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Eiffel Tower"));
        assertFalse(html.contains("{lodging-info}"));
        PlacesFixture.await(() -> !org.robolectric.Shadows.shadowOf(findWebView(day.requireView())).getLastLoadDataWithBaseURL().data.contains("{dp-"));
    }

    @Test
    public void routesThatAnswerBeforeThePreviewIsAttachedStillFillIt() throws Exception {
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        long first = insertDay(id, 1, start, "Louvre", "Orsay");
        long second = insertDay(id, 2, start + DAY, "Eiffel Tower");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The days' routes (a trip's and a day's export) answer while the preview's WebView is not attached to a window (here it
        // never is).
        android.webkit.WebView web = detachedPreview(host, TripExportFragment.newInstance(id));
        PlacesFixture.await(() -> !loaded(web).contains("{dp-"));
        android.webkit.WebView day = detachedPreview(host, TripExportFragment.newDayInstance(id, 1));
        PlacesFixture.await(() -> !loaded(day).contains("{dp-"));

        // A paid user's days read their stored road routes; unreadable ones fail, and that answer
        // fills the preview too.
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        try {
            app.database.AppDatabase.DayDao.DayPlanLinkDao.insertLink(id, first, "{}");
            app.database.AppDatabase.DayDao.DayPlanLinkDao.insertLink(id, second, "{}");
            android.webkit.WebView failed = detachedPreview(host, TripExportFragment.newInstance(id));
            PlacesFixture.await(() -> !loaded(failed).contains("{dp-"));
        } finally {
            PrefsUtils.Subscription.recordCancellation();
        }
    }

    /** An export whose WebView is in no window: once created, it is kept out of its dialog. */
    private static android.webkit.WebView detachedPreview(FragmentActivity host, TripExportFragment export) {
        host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, android.os.Bundle state) {
                ((DialogFragment) f).setShowsDialog(false);
            }
        }, false);
        export.show(host.getSupportFragmentManager(), "Export");
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        android.webkit.WebView web = findWebView(export.requireView());
        assertFalse(web.isAttachedToWindow());
        return web;
    }

    /** The page last loaded into the WebView, or "{dp-" while none is. */
    private static String loaded(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL last = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
        return last == null ? "{dp-" : last.data;
    }

    @Test
    public void aDayWhoseRouteRequestFailsReadsAsADayWithoutARoute() throws Exception {
        long id = twoDayParisTrip();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A paid user's days ask the Directions service for road routes; here nothing answers.
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        String base = System.getProperty(ServiceSettings.BASE_URL_PROPERTY);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServiceSettings.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            TripExportFragment export = TripExportFragment.newInstance(id);
            export.show(host.getSupportFragmentManager(), "Export");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            android.webkit.WebView web = findWebView(export.requireView());
            // Both days' travel times become N/A, and where each map goes the page says so.
            PlacesFixture.await(() -> !loaded(web).matches("(?s).*\\{dp-\\d+-\\d+}.*"));
            String html = loaded(web);
            assertEquals(3, html.split("Map information unavailable", -1).length);
            assertFalse(html.contains("{dp-"));

            // A day's export reads the same.
            TripExportFragment day = TripExportFragment.newDayInstance(id, 1);
            day.show(host.getSupportFragmentManager(), "Export to PDF");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            PlacesFixture.await(() -> exportButton(day.requireView()).isEnabled());
            html = loaded(findWebView(day.requireView()));
            assertTrue(html.contains("Map information unavailable"));
            assertFalse(html.contains("{dp-"));
        } finally {
            if (base == null) System.clearProperty(ServiceSettings.BASE_URL_PROPERTY);
            else System.setProperty(ServiceSettings.BASE_URL_PROPERTY, base);
            PrefsUtils.Subscription.recordCancellation();
        }
    }
}
