/*
 * Robolectric tests that open a fixture trip on each TripActivity view and drive its lists, map,
 * drawer, badges and journal camera flow. Each test writes rows through TripsFixture, can pick the
 * view with PrefsUtils.TripViewingOptions, builds the intent with TripActions.tripIntent and
 * starts the activity. It then alternates drawFrames, which idles the main looper and draws the
 * decor view onto a bitmap, with reads of the shown texts through collectTexts or
 * findViewsWithText. Tests that change static state restore it in finally or @After: the Joda
 * clock offset, MapView.readyDelayMillis and the recorded subscription. TripsFixture.afternoon
 * must run before "today" is derived from TimeFormatter.nowMillis.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertStay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.travel.PrefsUtils;

import com.dramevio.travelace.FreshInstall;
import app.travel.TripActivity;
import app.util.TripActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Viewing a trip: the trip's viewing option picks one of the four views, each loads the trip's
 * days on TripActivity, and its drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TripViewsTest {

    /**
     * The application context, used to build every trip intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        FreshInstall.reset();   // the orientation setting another test may have left
    }

    /**
     * Tests that call TripsFixture.afternoon leave Joda's clock offset; resetting it here keeps
     * later tests on real time.
     */
    @After
    public void realClock() {
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();   // after a test run in the afternoon
    }

    /**
     * A Paris trip starting three days from today's start. Day 1 holds Louvre (10:00–11:00) and
     * Orsay (11:00–12:00), day 2 holds Eiffel Tower, and one stay covers both days. Returns the
     * trip id.
     */
    private long tripWithTwoDays() {
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        insertDay(id, 1, start, "Louvre", "Orsay");
        insertDay(id, 2, start + DAY, "Eiffel Tower");
        insertStay(id, "Hotel du Nord", start, start + DAY);
        return id;
    }

    /**
     * The same depth-first search as the list finder, here for the first DrawerLayout.
     */
    private static DrawerLayout findDrawer(android.view.View v) {
        if (v instanceof DrawerLayout) return (DrawerLayout) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                DrawerLayout d = findDrawer(((android.view.ViewGroup) v).getChildAt(i));
                if (d != null) return d;
            }
        return null;
    }

    /**
     * Shared body of the four view tests. It checks that the stored option makes tripIntent target
     * the expected class, that the activity loads both fixture days without finishing, and that
     * the drawer ends up open at START. Returns the activity so callers can check more.
     */
    private TripActivity opensAs(String option, Class<? extends TripActivity> view) {
        long id = tripWithTwoDays();
        // Stored before the intent is built, because the assertion below expects the intent's
        // component to follow it.
        PrefsUtils.TripViewingOptions.setTripViewingOptions(id, option);

        Intent intent = TripActions.tripIntent(context, id);
        assertEquals(view.getName(), intent.getComponent().getClassName());

        TripActivity activity = Robolectric.buildActivity(view, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        // 2 because tripWithTwoDays inserts exactly two days.
        assertEquals(2, activity.tripData.getPlan().getDayPlans().size());

        activity.closeDrawer();   // the toolbar's menu button: opens the tools drawer
        // The drawer slides in as frames are drawn (DrawerLayout.computeScroll runs in draw).
        android.view.View decor = activity.getWindow().getDecorView();
        // 60 frames of 16 ms, about one second at 60 frames per second, gives the slide time to
        // finish.
        drawFrames(decor, 60, 16);
        assertTrue(findDrawer(decor).isDrawerOpen(GravityCompat.START));
        return activity;
    }

    @Test
    public void defaultView() {
        // Option "0" is expected to open LoadTripDefaultViewActivity.
        opensAs("0", LoadTripDefaultViewActivity.class);
    }

    @Test
    public void defaultViewDrawsItsDayCards() throws InterruptedException {
        long id = tripWithTwoDays();
        TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        // 30 frames of 100 ms, three seconds in all, let the list lay out and draw its first
        // cards.
        drawFrames(decor, 30, 100);

        StringBuilder texts = new StringBuilder();
        // Each shown text ends with a newline, so "Day 1\n" matches "Day 1" itself and not "Day
        // 10".
        collectTexts(decor, texts);
        // The first day's card: its number and how many activities it holds.
        assertTrue(texts.toString(), texts.toString().contains("Day 1\n"));
        // Day 1 holds Louvre and Orsay, hence 2.
        assertTrue(texts.toString(), texts.toString().contains("2 activities\n"));

        // Scrolled on past the day's activity and travel cards to the day's end.
        androidx.recyclerview.widget.RecyclerView days = decor.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        // A card at a time (their heights follow the layout), until the list's end.
        PlacesFixture.await(() -> {
            days.scrollBy(0, 300);
            drawFrames(decor, 5, 100);
            // Cleared on each pass so that only the texts shown after this scroll are checked.
            texts.setLength(0);
            collectTexts(decor, texts);
            return texts.toString().contains("Back to Lodging");
        });
        // Repeats the check with the texts as its message, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.toString().contains("Back to Lodging"));
    }

    @Test
    public void defaultViewShowsTheActivityUnderWay() throws InterruptedException {
        // the day starts 10.5 hours before now in the trip's time, so Louvre (10:00 to 11:00) is under way
        TripsFixture.afternoon();
        // 37_800_000 ms is 10.5 hours, so with the day's start there, Louvre runs from 10 to 11
        // hours after it and now falls half way through.
        long today = app.util.TimeFormatter.nowMillis("Europe/Paris") - 37_800_000L;
        // Start and end are the same day, so the trip has a single day.
        long id = insertTrip("Paris", today, today);
        insertDay(id, 1, today, "Louvre", "Orsay");
        TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        // The card's badge pulses as frames are drawn (its tint met no background and threw).
        textsOnceShown(decor, "Happening Now");
    }

    @Test
    public void mapAndDayViewsBadgeReadsThroughItsPulse() throws InterruptedException {
        TripsFixture.afternoon();
        long today = app.util.TimeFormatter.nowMillis("Europe/Paris") - 37_800_000L;   // Louvre under way, as above
        // The same check runs on the map view and the day view, each with its own new trip.
        for (Class<? extends TripActivity> view : java.util.List.of(LoadTripMapViewActivity.class, LoadTripDayViewActivity.class)) {
            long id = insertTrip("Paris", today, today);
            insertDay(id, 1, today, "Louvre", "Orsay");
            android.view.View decor = Robolectric.buildActivity(view, TripActions.tripIntent(context, id)).setup().get()
                    .getWindow().getDecorView();
            // The supplier looks the RecyclerViews up again on each pass, so lists created after
            // the first frames are scrolled too. The first badge found is then checked for a
            // contrast ratio of at least 3 against each of the two pulse end colours.
            java.util.ArrayList<android.view.View> badges = scrolledTo(decor,   // on to the activity's card
                    () -> PlacesFixture.find(decor, androidx.recyclerview.widget.RecyclerView.class), "Happening Now");
            // Its text reads on both ends of the pulse (white met 1.73:1 on the light end).
            for (int end : new int[] {0xFF9F4F05, 0xFFF6B974})
                assertTrue(view.getSimpleName(), androidx.core.graphics.ColorUtils.calculateContrast(
                        ((android.widget.TextView) badges.get(0)).getCurrentTextColor(), end) >= 3);
        }
    }

    @Test
    public void aCardReusedForAnotherActivityStartsAtItsFirstPhoto() throws Exception {
        // The server supplies the photos for the place id set below.
        PlacesFixture.startServer();   // the Louvre's photos
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start);
        // Six activities, one an hour from 10:00 to 16:00, give the day enough cards for the
        // Louvre's card to scroll away and be rebound.
        insertDay(id, 1, start, "Louvre", "Orsay", "Eiffel Tower", "Notre-Dame", "Sacre-Coeur", "Pantheon");
        android.content.ContentValues louvre = new android.content.ContentValues();
        louvre.put("placeId", "P_LOUVRE");
        // Only the Louvre's row gets P_LOUVRE in place of its fixture id, so only it has photos on
        // the server.
        TripsFixture.db().update("tbl_dayactivities", louvre, "tripPlanId = ? AND name = ?", new String[] {String.valueOf(id), "Louvre"});
        android.view.View decor = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get().getWindow().getDecorView();
        drawFrames(decor, 40, 100);
        androidx.recyclerview.widget.RecyclerView days = decor.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        java.util.ArrayList<android.view.View> titles = scrolledTo(decor, () -> java.util.List.of(days), "1. Louvre");
        android.widget.TextView title = (android.widget.TextView) titles.get(0);
        // Holds the item's root view, so the same card can be followed after the RecyclerView
        // binds it to another activity.
        android.view.View card = days.findContainingItemView(title);
        android.view.View photo = card.findViewById(com.dramevio.travelace.R.id.currentPhotoLayout);
        card.findViewById(com.dramevio.travelace.R.id.nextPhoto).performClick();   // the Louvre's second photo
        // The photo index is kept in the layout's tag; 1 is the second photo.
        PlacesFixture.await(() -> Integer.valueOf(1).equals(photo.getTag()));

        // Scrolled on until the card shows a later activity, whose photos were never fetched.
        PlacesFixture.await(() -> {
            days.scrollBy(0, 300);
            drawFrames(decor, 5, 100);
            // The card is still attached to the list but now shows another title, so it has been
            // rebound.
            return card.getParent() == days && !title.getText().toString().equals("1. Louvre");
        });
        card.findViewById(com.dramevio.travelace.R.id.prevPhoto).performClick();
        // The rebound card's photo index is expected to be 0 after the previous-photo click.
        assertEquals(0, photo.getTag());
    }

    @Test
    public void aLongPressOnAnActivitysTitleMarksItVisited() throws InterruptedException {
        long id = tripWithTwoDays();
        TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        drawFrames(decor, 40, 100);   // the map loads and draws the first day's markers

        androidx.recyclerview.widget.RecyclerView days = decor.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        // Scrolls until the first activity's title is on screen.
        java.util.ArrayList<android.view.View> titles = scrolledTo(decor, () -> java.util.List.of(days), "1. Louvre");
        // performLongClick returns true only when a listener handled the press.
        assertTrue(titles.get(0).performLongClick());
        // Only the Louvre was long-pressed, so exactly one activity is counted as visited.
        assertEquals(1, activity.tripData.getPlan().countVisited());
    }

    @Test
    public void anActivitysTitleTappedAndLongPressedBeforeTheMapIsReady() throws InterruptedException {
        // A static field, so it is reset in finally; otherwise later tests would also wait for the
        // map.
        com.google.android.gms.maps.MapView.readyDelayMillis = 600_000;   // a slow device: no map yet
        try {
            TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                    TripActions.tripIntent(context, tripWithTwoDays())).setup().get();
            android.view.View decor = activity.getWindow().getDecorView();
            androidx.recyclerview.widget.RecyclerView days = decor.findViewById(com.dramevio.travelace.R.id.trip_view_list);
            java.util.ArrayList<android.view.View> titles = scrolledTo(decor, () -> java.util.List.of(days), "1. Louvre");
            titles.get(0).performClick();   // shows it on the map
            assertTrue(titles.get(0).performLongClick());   // marks it visited
            // Ten more frames let any work posted by the clicks run before the count is read.
            drawFrames(decor, 10, 100);
            assertEquals(1, activity.tripData.getPlan().countVisited());
        } finally {
            com.google.android.gms.maps.MapView.readyDelayMillis = 0;
        }
    }

    @Test
    public void theMapStaysWhereItIsPannedOnceTheDayIsDrawn() throws InterruptedException {
        TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, tripWithTwoDays())).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        drawFrames(decor, 40, 100);   // the map loads and fits the first day
        // A one-element array, so the async callback's lambda can hand the map out.
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        PlacesFixture.find(decor, com.google.android.gms.maps.MapView.class).get(0).getMapAsync(m -> map[0] = m);
        // One frame runs the posted getMapAsync callback and fills map[0].
        drawFrames(decor, 1, 100);

        com.google.android.gms.maps.model.LatLng elsewhere = new com.google.android.gms.maps.model.LatLng(48.5, 2.9);
        map[0].moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(elsewhere));   // the user pans it
        // Four more seconds of frames; the camera target must still be the panned point
        // afterwards.
        drawFrames(decor, 40, 100);
        assertEquals(elsewhere, map[0].getCameraPosition().target);
    }

    @Test
    public void theNextDayButtonMovesTheDayStepsToThatDay() {
        TripActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(context, tripWithTwoDays())).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Moves from day 1 to day 2; the step indicator counts from 0, so it is expected at 1.
        activity.findViewById(com.dramevio.travelace.R.id.trip_view_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((com.layer_net.stepindicator.StepIndicator)
                activity.findViewById(com.dramevio.travelace.R.id.trip_view_steps)).getCurrentStepPosition());
    }

    @Test
    public void aPhotoTakenForAJournalEntryIsAddedToIt() throws Exception {
        long id = tripWithTwoDays();
        // A journal entry for the trip's first day; its id is the one the camera flow below is
        // expected to update.
        long entry = app.database.AppDatabase.PhotoDao.insert(id, startOfToday() + 3 * DAY, "Day one", "Louvre", 0, null);
        // Granted up front, so the photo button starts the camera instead of asking for
        // permission.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        TripActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        activity.onEntrySelected(entry, 0);   // an activity card's photo button for that entry
        // The camera intent the activity started; its EXTRA_OUTPUT is where the photo is expected
        // to be written.
        Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The camera writes its photo to the output it was given and returns no data, as cameras do.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A 40×30 bitmap compressed to JPEG at quality 90 stands for the captured photo.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Makes the content resolver serve those bytes for the output URI, as if the camera had
        // written them.
        org.robolectric.Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output,
                () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        // RESULT_OK with null data, as a camera given EXTRA_OUTPUT returns.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // The entry now counts one photo, and its image at index 1 can be found.
        assertEquals(1, ((app.database.TravelDbHelper.JournalEntry)
                app.database.AppDatabase.PhotoDao.findByTrip(id).get(0)).numPhotos);
        assertTrue(util.TripFileIo.findJournalImage(activity, entry, 1) != null);
    }

    /** Draws frames until the screen's texts hold the given text; returns them. */
    private static String textsOnceShown(android.view.View decor, String text) throws InterruptedException {
        StringBuilder texts = new StringBuilder();
        // Each pass draws five frames of 100 ms, then rebuilds the texts from scratch, so the
        // returned string reflects only the last pass.
        PlacesFixture.await(() -> {
            drawFrames(decor, 5, 100);
            texts.setLength(0);
            collectTexts(decor, texts);
            return texts.toString().contains(text);
        });
        return texts.toString();
    }

    /**
     * Scrolls the lists a step at a time until a view with the text is shown; a list at its end
     * starts again from its first item (nothing snaps it back to the current activity). Returns the
     * views found.
     */
    private static java.util.ArrayList<android.view.View> scrolledTo(android.view.View decor,
            java.util.function.Supplier<java.util.List<androidx.recyclerview.widget.RecyclerView>> lists, String text) throws InterruptedException {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Lists are scrolled 300 px on both axes, so one helper serves horizontal and vertical
        // lists alike. A list that can scroll no further jumps back to position 0.
        PlacesFixture.await(() -> {
            for (androidx.recyclerview.widget.RecyclerView list : lists.get())
                if (list.canScrollHorizontally(1) || list.canScrollVertically(1)) list.scrollBy(300, 300);
                else list.scrollToPosition(0);
            drawFrames(decor, 5, 100);
            // FIND_VIEWS_WITH_TEXT adds the views whose text contains the given string, ignoring
            // case.
            decor.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found;
    }

    /**
     * Needs a decor view that has been laid out: Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0. The looper is idled before each draw,
     * and animations that advance inside draw move on one step per frame.
     */
    private static void drawFrames(android.view.View decor, int frames, long millis) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
    }

    /**
     * Pre-order walk that appends the text of every TextView for which isShown is true, that is,
     * visible along with all its ancestors, each followed by a newline.
     */
    private static void collectTexts(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView && v.isShown())
            out.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void mapView() {
        // Option "1" is expected to open LoadTripMapViewActivity.
        opensAs("1", LoadTripMapViewActivity.class);
    }

    @Test
    public void dayView() throws InterruptedException {
        // Option "2" opens the day view; the wait below is for the day page's rows to be inflated.
        TripActivity activity = opensAs("2", LoadTripDayViewActivity.class);
        PlacesFixture.await(() -> activity.findViewById(com.dramevio.travelace.R.id.nameLabel) != null);
        // The day page's leg row: the place's name and its Route button are off the screen's edge.
        int[] name = new int[2], route = new int[2];
        activity.findViewById(com.dramevio.travelace.R.id.nameLabel).getLocationInWindow(name);
        activity.findViewById(com.dramevio.travelace.R.id.routeButton).getLocationInWindow(route);
        // getLocationInWindow fills x at index 0, so both views must start right of the window's
        // left edge.
        assertTrue(name[0] > 0 && route[0] > 0);
        // The header's collapse button and the expand button shown after it: an arrow each.
        android.widget.ImageView collapse = activity.findViewById(com.dramevio.travelace.R.id.collapseButton);
        android.widget.ImageView expand = activity.findViewById(com.dramevio.travelace.R.id.expandButton);
        assertEquals(com.dramevio.travelace.R.drawable.rev11b_ic_collapse,
                org.robolectric.Shadows.shadowOf(collapse.getDrawable()).getCreatedFromResId());
        collapse.performClick();
        // One second lets the collapse run before the expand button is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(expand.isShown());
        assertEquals(com.dramevio.travelace.R.drawable.rev11b_ic_expand,
                org.robolectric.Shadows.shadowOf(expand.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dayViewCountsDownToTheActivitysStart() throws InterruptedException {
        // the day starts 9 hours 55 minutes before now in the trip's time, so Louvre (10:00 to 11:00) starts in 5 minutes
        TripsFixture.afternoon();
        // 35_700_000 ms is 9 h 55 min, so Louvre's 10:00 start lies 5 minutes ahead. The regex
        // below expects a single digit followed by " mins".
        long today = app.util.TimeFormatter.nowMillis("Europe/Paris") - 35_700_000L;
        long id = insertTrip("Paris", today, today);
        insertDay(id, 1, today, "Louvre");
        PrefsUtils.TripViewingOptions.setTripViewingOptions(id, "2");
        TripActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        String texts = textsOnceShown(decor, "Starts in");
        assertTrue(texts, texts.matches("(?s).*Starts in \\d mins.*"));
    }

    @Test
    public void theDayViewDrawsTheShownDayOnTheMapWhenAnEarlierDayIsOutsideTheTrip() throws InterruptedException {
        // the trip now starts a day later: its first day lies before it, so the first page is day 2
        long start = startOfToday() + 3 * DAY;
        // The trip now spans start+DAY to start+2·DAY, while day 1 stays dated at start, before
        // the trip.
        long id = insertTrip("Paris", start + DAY, start + 2 * DAY);
        insertDay(id, 1, start, "Louvre");
        insertDay(id, 2, start + DAY, "Orsay");
        insertDay(id, 3, start + 2 * DAY, "Eiffel Tower");
        insertStay(id, "Hotel du Nord", start, start + 2 * DAY);
        PrefsUtils.TripViewingOptions.setTripViewingOptions(id, "2");
        LoadTripDayViewActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        android.view.View decor = activity.getWindow().getDecorView();
        PlacesFixture.await(() -> {
            drawFrames(decor, 5, 100);
            // Orsay is day 2's only activity, so its marker shows that day 2 is the one drawn.
            return activity.getMap() != null
                    && activity.getMap().getMarkers().stream().anyMatch(m -> "Orsay".equals(m.getTitle()));
        });
        assertEquals(2, activity.getCurrentDayNumber());
    }

    @Test
    public void tappingTheStayMarkerGoesToTheDaysSummary() throws InterruptedException {
        long id = tripWithTwoDays();
        LoadTripDayViewActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        // The day's cards are laid out once its route, worked out off the main thread, is in.
        PlacesFixture.await(() -> {
            // The await ends once dayContainer exists and its scrolling parent can move down.
            drawFrames(activity.getWindow().getDecorView(), 5, 100);
            android.view.View day = activity.findViewById(com.dramevio.travelace.R.id.dayContainer);
            return day != null && ((android.view.View) day.getParent()).canScrollVertically(1);
        });
        // get() throws NoSuchElementException if no marker is titled with the stay's name.
        com.google.android.gms.maps.model.Marker stay = activity.getMap().getMarkers().stream()
                .filter(m -> "Hotel du Nord".equals(m.getTitle())).findFirst().get();
        android.view.View list = (android.view.View) activity.findViewById(com.dramevio.travelace.R.id.dayContainer).getParent();
        // Checked as moved before the click, so the 0 read afterwards comes from the marker tap.
        list.scrollTo(0, 300);   // down at the activities
        assertTrue(list.getScrollY() > 0);
        activity.getMap().performMarkerClick(stay);   // its tag is "stay-location", not an activity's
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void theDayViewShowsAnActivitysNewExpensesTotal() throws InterruptedException {
        long id = tripWithTwoDays();
        LoadTripDayViewActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        textsOnceShown(activity.getWindow().getDecorView(), "1. Louvre");
        app.itinerary.Itinerary.Activity2 louvre = (app.itinerary.Itinerary.Activity2) activity.tripData.getPlan().getAllActivities().get(0);
        // 12.5 is the new expenses total reported for the Louvre.
        activity.onDayActivityExpensesAmountUpdated(louvre.id, 12.5);   // as the expenses dialog reports it
        String texts = textsOnceShown(activity.getWindow().getDecorView(), "1. Louvre");
        // Formatted by the app's own formatter, so the check holds whatever currency format it
        // uses.
        assertTrue(texts, texts.contains(app.imagery.CurrencyUtils.formatCurrency(12.5)));
    }

    @Test
    public void aPaidUsersDayIsShownWhenItsRouteLeavesNoTimeForTheLastActivity() throws Exception {
        com.dramevio.travelace.stubs.LocalServices.start();
        // Recorded before the activity starts and cancelled in finally, so later tests see an
        // unpaid user.
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");   // road routes are for paid users
        try {
            // Eleven back-to-back hours from 10:00: the travel between them pushes the last past the day's 20:00 end.
            long start = startOfToday() + 3 * DAY;
            long id = insertTrip("Paris", start, start);
            // Eleven activities A to K, one an hour from 10:00, would run until 21:00, past the
            // 20:00 day end insertTrip sets.
            insertDay(id, 1, start, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K");
            TripsFixture.db().execSQL("UPDATE tbl_dayactivities SET placeId = NULL WHERE tripPlanId = ?", new Object[]{id});
            insertStay(id, "Hotel du Nord", start, start + DAY);
            LoadTripDayViewActivity activity = Robolectric.buildActivity(LoadTripDayViewActivity.class,
                    TripActions.tripIntent(context, id)).setup().get();
            String texts = textsOnceShown(activity.getWindow().getDecorView(), "1. A");
            // The day is drawn, since "1. A" appeared, yet K, which no longer fits, is not listed.
            assertFalse(texts, texts.contains("11. K"));
        } finally {
            PrefsUtils.Subscription.recordCancellation();
        }
    }

    @Test
    public void timelineView() {
        // Option "3" is expected to open LoadTripTimelineViewActivity.
        opensAs("3", LoadTripTimelineViewActivity.class);
    }

    @Test
    public void timelineViewOpensATripWhoseDaysHaveNoActivitiesYet() {
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Rome", start, start);
        // No names are passed, so the day gets no activity rows.
        insertDay(id, 1, start);
        insertStay(id, "Hotel Roma", start, start + DAY);
        PrefsUtils.TripViewingOptions.setTripViewingOptions(id, "3");

        TripActivity activity = Robolectric.buildActivity(LoadTripTimelineViewActivity.class,
                TripActions.tripIntent(context, id)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        // The single empty day still loads as one day plan.
        assertEquals(1, activity.tripData.getPlan().getDayPlans().size());
    }
}
