/*
 * Robolectric tests for editing a trip's day. They cover inserting a custom activity, replacing an
 * activity through the replace screen (its search flow, a failed search, and starting it from the
 * default, map and day views), moving an activity by changing its start time, adding a note, and
 * inserting from the day card or the map. Each test builds a one-day Paris trip through
 * TripsFixture. It then either launches a screen with the extras its launcher would put, or opens
 * a trip view and drives its cards and menus, reading private binding fields by reflection.
 * Results are checked on the result Intent, on the view's tripData, or on an itinerary rebuilt
 * from the database. Routes are worked out off the main thread, so tests loop through drawFrames
 * or poll with PlacesFixture.await.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.adapters.TripPlanViewAdapter;
import app.ui.binding.ButtonPanelBinding;
import app.ui.binding.DetailCardBinding;
import app.ui.binding.DetailSheetBinding;
import app.ui.binding.InputFormBinding2;
import app.ui.binding.SettingsPanelBinding;
import app.ui.binding.SliderPanelBinding;
import app.util.TripActions;
import com.dramevio.travelace.dialogs.InsertDayActivityFromMapActivity;
import com.dramevio.travelace.stubs.LocalServices;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Editing a day: a custom activity is inserted between two others; an activity is replaced. */
@RunWith(RobolectricTestRunner.class)
public class DayEditTest {

    /**
     * The trip starts three days after today's midnight and starts and ends on the same day, so it
     * has only day 1, holding the given activities in order.
     */
    private long tripWith(String... activities) {
        long start = startOfToday() + 3 * DAY;
        long trip = insertTrip("Paris", start, start);
        insertDay(trip, 1, start, activities);
        return trip;
    }

    /**
     * Reads day 1 back through ItineraryBuilder, so names and locations are the stored ones that
     * the extras then carry.
     */
    private Itinerary.DayPlan dayWith(String... activities) {
        return new ItineraryBuilder(tripWith(activities)).getPlan().getDayPlan(1);
    }

    /** Names the custom activity, sets its duration sliders and puts it at the day's stay. */
    private static void addPicnicAtTheStay(InsertCustomDayActivityActivity activity, int minSlider) throws Exception {
        // The form is the activity's private binding field, read by reflection; the field name
        // must match.
        Field f = InsertCustomDayActivityActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        SettingsPanelBinding form = (SettingsPanelBinding) f.get(activity);
        form.searchInput.setText("Picnic by the Seine");
        // The first test expects 90 * 60_000 ms from (1, 30), and the day-card test expects half
        // an hour from (0, 30).
        form.minSlider.setValue(minSlider);
        form.maxSlider.setValue(30);
        // The button beside the map puts the activity at the day's stay.
        form.closeButton.performClick();
        // resetButton submits the form. With a title the screen finishes with RESULT_OK; without
        // one, as the next test shows, it sets an error and stays open.
        form.resetButton.performClick();
    }

    @Test
    public void aCustomActivityComesBackWithItsNamePlaceAndDuration() throws Exception {
        // Two activities, so the insert point has one before it and one after it.
        Itinerary.DayPlan day = dayWith("Louvre", "Orsay");
        LatLng stay = new LatLng(48.86, 2.34);
        // The extras launchInsertDay puts for a place between the day's two activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertCustomDayActivityActivity.class)
                .putExtra("beforeActivityIndex", 1)
                .putExtra("dayPlanNum", day.getDayNumber())
                .putExtra("date", day.getDateMillis())
                .putExtra("defaultLocation", stay)
                .putExtra("hasAfter", true)
                .putExtra("afterName", day.getActivity(1).name)
                .putExtra("afterActivityLoc", day.getActivity(1).location)
                .putExtra("hasBefore", true)
                .putExtra("beforeName", day.getActivity(0).name)
                .putExtra("beforeActivityLoc", day.getActivity(0).location);
        InsertCustomDayActivityActivity activity =
                Robolectric.buildActivity(InsertCustomDayActivityActivity.class, intent).setup().get();
        // Advances the main looper two seconds so that delayed posts, such as the tip card, have
        // run before the texts are collected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The tip card says what to do on the screen (not just a close icon).
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString().contains("Tap the map where the activity takes place"));

        addPicnicAtTheStay(activity, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("Picnic by the Seine", result.getStringExtra("activityName"));
        assertEquals(stay, result.getParcelableExtra("activityLocation"));
        // 90 minutes in milliseconds.
        assertEquals(90 * 60_000L, result.getLongExtra("activityDuration", 0));
    }

    @Test
    public void anUntitledActivityIsNotReturned() throws Exception {
        Itinerary.DayPlan day = dayWith("Louvre");
        // Only the minimal extras: no activity before or after the insert point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertCustomDayActivityActivity.class)
                .putExtra("beforeActivityIndex", 1)
                .putExtra("dayPlanNum", day.getDayNumber())
                .putExtra("date", day.getDateMillis())
                .putExtra("defaultLocation", new LatLng(48.86, 2.34));
        InsertCustomDayActivityActivity activity =
                Robolectric.buildActivity(InsertCustomDayActivityActivity.class, intent).setup().get();
        Field f = InsertCustomDayActivityActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        SettingsPanelBinding form = (SettingsPanelBinding) f.get(activity);

        // Submits with the title left empty.
        form.resetButton.performClick();

        assertEquals("Enter an activity title", form.inputLayout.getError().toString());
        assertTrue(!activity.isFinishing());
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once for every test in the class.
        PlacesFixture.startServer();   // the replace screen's searches
    }

    /** The replace screen for the middle one of the day's three activities. */
    private static ReplaceDayActivityActivity replaceTheMiddleOf(Itinerary.DayPlan day) {
        // Index 1 is the activity being replaced; indexes 0 and 2 go as its previous and next
        // neighbours, and its duration goes as the time available.
        Itinerary.Activity2 middle = day.getActivity(1);
        // The extras launchForResult puts for the middle one of three activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceDayActivityActivity.class)
                .putExtra("prevLocation", day.getActivity(0).location)
                .putExtra("prevName", day.getActivity(0).name)
                .putExtra("nextLocation", day.getActivity(2).location)
                .putExtra("nextName", day.getActivity(2).name)
                .putExtra("stayLocation", new LatLng(48.86, 2.34))
                .putExtra("location", middle.location)
                .putExtra("name", middle.name)
                .putExtra("timeAvailable", middle.getDuration());
        ReplaceDayActivityActivity activity =
                Robolectric.buildActivity(ReplaceDayActivityActivity.class, intent).setup().get();
        // Two seconds of looper time let the screen finish its delayed setup before the test reads
        // it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void replacingAnActivityShowsItBetweenItsNeighbours() throws Exception {
        ReplaceDayActivityActivity activity = replaceTheMiddleOf(dayWith("Louvre", "Orsay", "Eiffel Tower"));

        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        // The neighbours and the replaced activity are labelled A, B and C in day order.
        assertTrue(texts.toString().contains("Louvre (A)"));
        assertTrue(texts.toString().contains("Orsay (B)"));
        assertTrue(texts.toString().contains("Eiffel Tower (C)"));
        // The first tip card tells what the screen is for (not just a close icon).
        assertTrue(texts.toString().contains("Swap activity (B) for another place"));

        // A search hides its panel; "New Search" shows it again and a second search runs.
        android.view.View panel = activity.findViewById(com.dramevio.travelace.R.id.searchPanel);
        TextView search = activity.findViewById(com.dramevio.travelace.R.id.searchButton);
        RecyclerView results = activity.findViewById(com.dramevio.travelace.R.id.placesRecyclerView);
        // The search button stays disabled until a name is typed or a suggestion is picked.
        assertTrue(!search.isEnabled());   // nothing typed or picked yet: no search to run
        // Suggest attractions runs a search by itself; the results adapter is set once the answer
        // arrives.
        activity.findViewById(com.dramevio.travelace.R.id.suggestAttractionsButton).performClick();
        PlacesFixture.await(() -> results.getAdapter() != null);
        // After the results arrive, the panel is hidden and the button reads "New Search". The
        // first click brings the panel back, and the next click with text runs a second search.
        assertTrue(!panel.isShown() && search.isShown());
        assertEquals("New Search", search.getText().toString());
        search.performClick();
        assertTrue(panel.isShown());
        ((TextView) activity.findViewById(com.dramevio.travelace.R.id.searchInput)).setText("Louvre");
        search.performClick();
        PlacesFixture.await(() -> results.getAdapter() != null);
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theReplaceScreensSearchesLeaveItReadyForTheNext() throws Exception {
        ReplaceDayActivityActivity activity = replaceTheMiddleOf(dayWith("Louvre Museum", "Musee d'Orsay", "Eiffel Tower"));
        TextView search = activity.findViewById(com.dramevio.travelace.R.id.searchButton);
        TextView input = activity.findViewById(com.dramevio.travelace.R.id.searchInput);
        android.view.View suggest = activity.findViewById(com.dramevio.travelace.R.id.suggestAttractionsButton);
        RecyclerView results = activity.findViewById(com.dramevio.travelace.R.id.placesRecyclerView);
        // A blank name: the search does not run and the screen is as before it.
        input.setText("   ");
        search.performClick();
        assertTrue(!activity.findViewById(com.dramevio.travelace.R.id.progressBar).isShown() && search.isEnabled()
                && activity.findViewById(com.dramevio.travelace.R.id.searchOptions).isShown());
        // A search that finds only the activity being replaced.
        input.setText("Orsay");
        search.performClick();
        PlacesFixture.await(() -> results.getAdapter() != null);
        // Zero rows and the no-results text are shown.
        assertEquals(0, results.getAdapter().getItemCount());
        assertTrue(activity.findViewById(com.dramevio.travelace.R.id.noResultsText).isShown());
        // Suggested attractions, then New Search: they can be suggested again.
        search.performClick();
        suggest.performClick();
        PlacesFixture.await(() -> results.getAdapter() != null);
        search.performClick();
        assertTrue(suggest.isEnabled());
    }

    @Test
    public void aFailedSearchLeavesTheReplaceScreenReadyForTheNext() throws Exception {
        ReplaceDayActivityActivity activity = replaceTheMiddleOf(dayWith("Louvre", "Orsay", "Eiffel Tower"));
        TextView search = activity.findViewById(com.dramevio.travelace.R.id.searchButton);
        RecyclerView results = activity.findViewById(com.dramevio.travelace.R.id.placesRecyclerView);
        // The base URL is saved so the finally block can restore it; the other tests read the same
        // system property.
        String up = System.getProperty(LocalServices.BASE_URL_PROPERTY);
        System.setProperty(LocalServices.BASE_URL_PROPERTY, up + "/down");   // the server answers 404
        try {
            ((TextView) activity.findViewById(com.dramevio.travelace.R.id.searchInput)).setText("Louvre");
            search.performClick();
            // The adapter is set even after the failed request, so this wait returns.
            PlacesFixture.await(() -> results.getAdapter() != null);
        } finally {
            System.setProperty(LocalServices.BASE_URL_PROPERTY, up);
        }
        // As after a search that finds nothing: New Search brings the options back for the next.
        assertTrue(activity.findViewById(com.dramevio.travelace.R.id.noResultsText).isShown()
                && !activity.findViewById(com.dramevio.travelace.R.id.progressBar).isShown() && search.isEnabled());
        search.performClick();
        assertTrue(activity.findViewById(com.dramevio.travelace.R.id.searchOptions).isShown());
        ((TextView) activity.findViewById(com.dramevio.travelace.R.id.searchInput)).setText("Louvre");
        search.performClick();
        PlacesFixture.await(() -> results.getAdapter() != null);
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    /** The default trip view (tall screen: all of day 1's cards at once) after its first frames. */
    private static LoadTripDefaultViewActivity openDefaultView(long trip) {
        // Built with the same intent TripActions.tripIntent makes for opening a trip.
        LoadTripDefaultViewActivity activity = Robolectric.buildActivity(LoadTripDefaultViewActivity.class,
                TripActions.tripIntent(RuntimeEnvironment.getApplication(), trip)).setup().get();
        drawFrames(activity);
        return activity;
    }

    /**
     * Each of 20 rounds advances the main looper 100 ms and then draws the whole window into a
     * bitmap the size of the decor view. Over two seconds of looper time, delayed posts and work
     * done while drawing both get to run.
     */
    private static void drawFrames(Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
    }

    /** The activity card whose title reads the given text. */
    private static DetailCardBinding card(Activity activity, String title) {
        // Only rows attached to the list are searched, so the tests that use it run on a 2000 dp
        // tall screen.
        RecyclerView days = activity.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        for (int i = 0; i < days.getChildCount(); i++) {
            android.view.View row = days.getChildAt(i);
            if (days.getChildViewHolder(row) instanceof app.adapters.TripCardAdapter.ActivityViewHolder) {
                DetailCardBinding card = DetailCardBinding.bind(row);
                // Titles carry the activity's number, as in "1. Louvre".
                if (card.eleventhText.getText().toString().equals(title)) return card;
            }
        }
        // Throws instead of returning null; the polling loop further down catches it while the
        // card is not there yet.
        throw new AssertionError("no card " + title);
    }

    /**
     * Finds the fragment by tag and reads a field declared on its exact class; getDeclaredField
     * does not look at superclasses.
     */
    private static Object fragmentField(Activity activity, String tag, String field) throws Exception {
        Object fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        Field f = fragment.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(fragment);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aLaterStartTimeMovesTheActivityAfterTheNextOne() throws Exception {
        long trip = tripWith("Louvre", "Orsay");   // 10:00 and 11:00, an hour each
        LoadTripDefaultViewActivity activity = openDefaultView(trip);

        // The card's time opens the time editor dialog.
        card(activity, "1. Louvre").fifthText.performClick();   // the card's time
        ShadowLooper.idleMainLooper();
        // The dialog's private binding, read by reflection.
        SliderPanelBinding editor = (SliderPanelBinding) fragmentField(activity, "TimeEditorDialog", "binding");
        // An hour and a half: the editor is drawn with its sliders set (it threw when their
        // ranges did not hold the minutes).
        editor.slider2.setValue(30);
        editor.getRoot().getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                400, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        // button2 opens the time picker, which is set to 13:00 and confirmed; button3 then applies
        // the edit.
        editor.button2.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(13, 0);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        editor.button3.performClick();
        drawFrames(activity);

        // Starting at 13:00 moves the Louvre after Orsay's slot. With the hour and a half it ends
        // at 14:30, so its end minute is 30.
        Itinerary.DayPlan saved = new ItineraryBuilder(trip).getPlan().getDayPlan(1);
        assertEquals("Orsay", saved.getActivity(0).name);
        assertEquals("Louvre", saved.getActivity(1).name);
        assertEquals(13, new org.joda.time.DateTime(saved.getActivity(1).getStartTime()).getHourOfDay());
        assertEquals(30, new org.joda.time.DateTime(saved.getActivity(1).getEndTime()).getMinuteOfHour());
        // The day's cards are laid out again once its new route, worked out off the main thread, is in.
        PlacesFixture.await(() -> {
            drawFrames(activity);
            try {
                // After the reorder the card's number changes, so its title reads "2. Louvre".
                return card(activity, "2. Louvre") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aNoteOnAnActivityIsShownAndSaved() throws Exception {
        long trip = tripWith("Louvre", "Orsay");
        LoadTripDefaultViewActivity activity = openDefaultView(trip);

        DetailCardBinding orsay = card(activity, "2. Orsay");
        orsay.getRoot().findViewById(com.dramevio.travelace.R.id.addNoteButton).performClick();
        ShadowLooper.idleMainLooper();
        InputFormBinding2 form = InputFormBinding2.bind(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("Add Note Dialog").getView());
        form.inputField.setText("Closed on Mondays");
        form.cancelButton.performClick();   // the layout's button_cancel is the one that saves the note
        ShadowLooper.idleMainLooper();

        // The same card shows the note without being rebuilt from the database.
        TextView shown = orsay.getRoot().findViewById(com.dramevio.travelace.R.id.noteText);
        assertEquals("Closed on Mondays", shown.getText().toString());
        // Index 1 of the rebuilt day is Orsay.
        assertEquals("Closed on Mondays",
                new ItineraryBuilder(trip).getPlan().getDayPlan(1).getActivity(1).notes);
    }

    /** The card's menu: Move opens the replace screen, which returns the Arc de Triomphe. */
    private static void replaceFromTheCard(LoadTripDefaultViewActivity view, String title) {
        // seventhImage is the card's menu button, and the Move item is the one chosen.
        replaceFromTheMenu(view, card(view, title).seventhImage, com.dramevio.travelace.R.id.menu_item_move);
    }

    /** The menu's item opens the replace screen, which returns the Arc de Triomphe. */
    private static void replaceFromTheMenu(Activity view, android.view.View menuButton, int item) {
        // The click shows a popup menu. Its ListView is taken from the latest popup window, and
        // the item whose id matches is clicked.
        menuButton.performClick();
        android.widget.ListView menu = PlacesFixture.find(Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), android.widget.ListView.class).get(0);
        for (int i = 0; i < menu.getCount(); i++)
            if (((android.view.MenuItem) menu.getItemAtPosition(i)).getItemId() == item)
                menu.performItemClick(null, i, 0);
        // The replace screen is not run. Its result is delivered directly: RESULT_OK with a
        // PlaceResult for the Arc de Triomphe.
        Intent started = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(ReplaceDayActivityActivity.class.getName(), started.getComponent().getClassName());
        Shadows.shadowOf(view).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("placeDetailsDayActivity",
                new app.imagery.PlacesHelper.PlaceSearch.PlaceResult.Builder("P_ARC").setName("Arc de Triomphe")
                        .setLocation(new LatLng(48.8738, 2.2950)).build()));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aCustomActivityIsReplacedByThePlacePicked() throws Exception {
        long trip = tripWith("Louvre", "Picnic", "Orsay");
        // A NULL placeId makes Picnic a custom activity.
        TripsFixture.db().execSQL("UPDATE tbl_dayactivities SET placeId = NULL WHERE name = ?", new Object[]{"Picnic"});
        LoadTripDefaultViewActivity view = openDefaultView(trip);

        replaceFromTheCard(view, "2. Picnic");

        // The replacement shows in the view's in-memory plan at Picnic's index.
        assertEquals("Arc de Triomphe", view.tripData.getPlan().getDayPlan(1).getActivity(1).name);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theCustomActivityChosenIsTheOneReplaced() throws Exception {
        long trip = tripWithTwoCustomActivities();
        LoadTripDefaultViewActivity view = openDefaultView(trip);

        replaceFromTheCard(view, "2. Boat ride");

        assertTheBoatRideWasReplaced(view.tripData.getPlan().getDayPlan(1));
    }

    /** A trip whose day holds two custom activities (no place id), Picnic and Boat ride, then the Louvre. */
    private long tripWithTwoCustomActivities() {
        long trip = tripWith("Picnic", "Boat ride", "Louvre");
        // Two custom activities, so the test can tell whether the one chosen, and not the first,
        // is replaced.
        TripsFixture.db().execSQL("UPDATE tbl_dayactivities SET placeId = NULL WHERE name IN (?, ?)", new Object[]{"Picnic", "Boat ride"});
        return trip;
    }

    /** The second custom activity chosen, Boat ride, is the one the Arc de Triomphe replaced. */
    private static void assertTheBoatRideWasReplaced(Itinerary.DayPlan day) {
        // Picnic, the first custom activity, must still be at index 0.
        assertEquals("Picnic", day.getActivity(0).name);
        assertEquals("Arc de Triomphe", day.getActivity(1).name);
    }

    /** The trip's first day as saved, read once the day's route has saved it again (its rows deleted, then inserted). */
    private static Itinerary.DayPlan savedDay(long trip) throws InterruptedException {
        Itinerary.DayPlan[] day = new Itinerary.DayPlan[1];
        // Polls until the day holds three activities again, since a read taken while its rows are
        // being deleted and reinserted can see fewer.
        PlacesFixture.await(() -> (day[0] = new ItineraryBuilder(trip).getPlan().getDayPlan(1)).getActivities().size() == 3);
        return day[0];
    }

    /** The menu button (of the given id) on the card whose title reads the given text. */
    private static android.view.View menuOf(Activity activity, String title, int menuButton) {
        // For each TextView showing the title, walks up through its parents until one of them
        // contains the menu button.
        for (TextView text : PlacesFixture.find(activity.getWindow().getDecorView(), TextView.class))
            for (android.view.View v = text; text.getText().toString().equals(title); v = (android.view.View) v.getParent())
                if (v.findViewById(menuButton) != null) return v.findViewById(menuButton);
        throw new AssertionError("no card " + title);
    }

    @Test
    public void theMapViewReplacesTheCustomActivityChosen() throws Exception {
        long trip = tripWithTwoCustomActivities();
        // The map view is opened with just the trip id.
        LoadTripMapViewActivity view = Robolectric.buildActivity(LoadTripMapViewActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LoadTripMapViewActivity.class).putExtra("tripPlanId", trip)).setup().get();
        RecyclerView cards = view.findViewById(com.dramevio.travelace.R.id.slideshow_list);
        // The cards come once the day's route, worked out off the main thread, is in.
        PlacesFixture.await(() -> cards.getAdapter() != null);
        cards.scrollToPosition(4);
        drawFrames(view);

        // The card's Edit activity opens the replace screen for the card's activity.
        replaceFromTheMenu(view, menuOf(view, "2. Boat ride", com.dramevio.travelace.R.id.iconFive),
                com.dramevio.travelace.R.id.action_edit_activity);

        assertTheBoatRideWasReplaced(savedDay(trip));
    }

    @Test
    public void theDayViewReplacesTheCustomActivityChosen() throws Exception {
        long trip = tripWithTwoCustomActivities();
        LoadTripDayViewActivity view = Robolectric.buildActivity(LoadTripDayViewActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LoadTripDayViewActivity.class).putExtra("tripPlanId", trip)).setup().get();
        // Waits until a card's menu button exists, since the cards come after the route is in.
        PlacesFixture.await(() -> view.findViewById(com.dramevio.travelace.R.id.menuButton) != null);
        drawFrames(view);

        // The card's Replace with opens the replace screen for the card's activity.
        replaceFromTheMenu(view, menuOf(view, "2. Boat ride", com.dramevio.travelace.R.id.menuButton),
                com.dramevio.travelace.R.id.replace_with);

        assertTheBoatRideWasReplaced(savedDay(trip));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void anActivityInsertedFromTheDayCardJoinsTheDay() throws Exception {
        long trip = tripWith("Louvre", "Orsay");
        LoadTripDefaultViewActivity view = openDefaultView(trip);
        RecyclerView days = view.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        // The first child of the list is day 1's card.
        TripPlanViewAdapter.DayPlanViewHolder holder =
                (TripPlanViewAdapter.DayPlanViewHolder) days.getChildViewHolder(days.getChildAt(0));
        Field b = TripPlanViewAdapter.DayPlanViewHolder.class.getDeclaredField("binding");
        b.setAccessible(true);
        DetailSheetBinding dayCard = (DetailSheetBinding) b.get(holder);

        // The day card's insert button, then "custom activity" in the dialog.
        dayCard.thirdButton.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog shown by the insert button, found by its tag.
        ButtonPanelBinding choice = (ButtonPanelBinding) fragmentField(view, "Insert Day Activity Dialog Fragment", "binding");
        // secondaryButton picks a custom activity, and actionButton confirms the choice.
        choice.secondaryButton.performClick();
        choice.actionButton.performClick();
        Intent started = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(InsertCustomDayActivityActivity.class.getName(), started.getComponent().getClassName());

        // The custom activity screen, as started, returns a named half-hour stop at the stay.
        InsertCustomDayActivityActivity custom =
                Robolectric.buildActivity(InsertCustomDayActivityActivity.class, started).setup().get();
        // With a min slider of 0, the stop lasts half an hour.
        addPicnicAtTheStay(custom, 0);
        // Hands the custom screen's result back to the trip view as the result of the intent it
        // started.
        Shadows.shadowOf(view).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(custom).getResultIntent());
        drawFrames(view);

        Itinerary.DayPlan day = view.tripData.getPlan().getDayPlan(1);
        List<String> names = new ArrayList<>();
        // Expects three names: the two activities plus the inserted one.
        for (int i = 0; i < day.getActivityCount(); i++) names.add(day.getActivityAt(i).name);
        assertTrue(names.toString(), names.contains("Picnic by the Seine"));
        assertEquals(3, names.size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void insertingFromTheMapOpensItsSearchWithTheCategories() throws Exception {
        long trip = tripWith("Louvre", "Orsay");
        LoadTripDefaultViewActivity view = openDefaultView(trip);
        RecyclerView days = view.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        Field b = TripPlanViewAdapter.DayPlanViewHolder.class.getDeclaredField("binding");
        b.setAccessible(true);
        DetailSheetBinding dayCard = (DetailSheetBinding) b.get(days.getChildViewHolder(days.getChildAt(0)));

        // The day card's insert button, then "from the map" in the dialog.
        dayCard.thirdButton.performClick();
        ShadowLooper.idleMainLooper();
        ButtonPanelBinding choice = (ButtonPanelBinding) fragmentField(view, "Insert Day Activity Dialog Fragment", "binding");
        // tertiaryButton picks "from the map".
        choice.tertiaryButton.performClick();
        choice.actionButton.performClick();
        Intent started = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(InsertDayActivityFromMapActivity.class.getName(), started.getComponent().getClassName());

        // The map screen, as started (it threw in onCreate without its category panel): a category
        // card becomes the search and lets it start.
        InsertDayActivityFromMapActivity map =
                Robolectric.buildActivity(InsertDayActivityFromMapActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first child of the attractions panel holds the category cards.
        ViewGroup cards = (ViewGroup) ((ViewGroup) map.findViewById(com.dramevio.travelace.R.id.tourist_attractions_panel)).getChildAt(0);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView label = cards.getChildAt(i).findViewById(com.dramevio.travelace.R.id.textView);
            // Clicks the card labelled Museum.
            if (label.getText().toString().equals("Museum")) cards.getChildAt(i).performClick();
        }
        assertEquals("Museum", ((TextView) map.findViewById(com.dramevio.travelace.R.id.subtitleText_0a3e)).getText().toString());
        // An enabled play/pause button means the search can start.
        assertTrue(map.findViewById(com.dramevio.travelace.R.id.btnPlayPause).isEnabled());
    }

    @Test
    public void theMapSearchButtonsTappedBeforeItsMapIsReadyDoNotCrash() {
        com.google.android.gms.maps.MapView.readyDelayMillis = 600_000;   // a slow device: no map yet
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertDayActivityFromMapActivity.class)
                    .putExtra("stayLocation", new LatLng(48.86, 2.34))
                    .putExtra("preferredTravelMode", "DRIVING");
            InsertDayActivityFromMapActivity map =
                    Robolectric.buildActivity(InsertDayActivityFromMapActivity.class, intent).setup().get();
            // Picking a location opens the picker with no target; search by name and suggest wait.
            map.findViewById(com.dramevio.travelace.R.id.btnMenu).performClick();
            Intent picker = Shadows.shadowOf(map).getNextStartedActivity();
            assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
            // Tapped while no map exists yet; neither tap may throw.
            map.findViewById(com.dramevio.travelace.R.id.btnSkipNext).performClick();
            map.findViewById(com.dramevio.travelace.R.id.btnBackPlayer).performClick();
            assertTrue(map.findViewById(com.dramevio.travelace.R.id.btnBackPlayer).isEnabled());
        } finally {
            // Put back in finally so later tests get a map that is ready at once.
            com.google.android.gms.maps.MapView.readyDelayMillis = 0;
        }
    }

    /**
     * Walks the view tree depth first and appends each TextView's text on its own line, so a
     * contains check matches text anywhere on screen.
     */
    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
