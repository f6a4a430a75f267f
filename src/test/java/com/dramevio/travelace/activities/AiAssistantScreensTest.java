/*
 * Each test builds an AI screen from the intent that its static launcher records on a bare host
 * activity. It then drives clicks and waits with PlacesFixture.await for answers that arrive
 * later. setUp resets the shared static state before every test: the local services, preferences,
 * database, monthly itinerary count and used AI credits. Exact counts such as one credit after one
 * answer can be asserted because of that reset. The tests cover the itinerary generator's form,
 * limit, saving and conversion into a trip; the directions screen's validation and credit
 * accounting; an article and its place chips; and the destination chat's streaming, restoring and
 * handed-over answers.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.adapters.TravelDestinationAdapter;
import app.ai.AiRecommender;
import app.ai.ItineraryGenerator;
import app.travel.PrefsUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.stubs.LocalServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The two AI hosts started as their callers start them: the itinerary generator from a
 * destination (with the monthly limit for unpaid users; a saved itinerary made a trip), and public-transport directions from a
 * flight's arrival (each answer costs a credit; none is asked for once ten are used). Text is measured as on a device
 * (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AiAssistantScreensTest {

    @Before
    public void setUp() throws java.io.IOException {
        // the route map geocodes through the web services: the replacement server answers
        LocalServices.start();
        // The resets run in every setUp, not once per class. A credit or itinerary counted in one
        // test would otherwise change the counts asserted in the next.
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        app.database.AppDatabase.reset();
        ItineraryGenerator.resetMonthlyCount();
        AiRecommender.AiCredits.resetUsage();
    }

    /**
     * Runs a launcher against a plain Activity and returns the Intent it recorded, without
     * starting anything. The target screen is then built from exactly the extras the launcher
     * wrote. The result is null if the caller started nothing.
     */
    private Intent startedBy(java.util.function.Consumer<Activity> caller) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theItineraryGeneratorOpensOnTheDestinationWithItsFormAndKeepsTheMonthlyLimit() {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        Intent intent = startedBy(a -> AIItineraryGeneratorActivity.startWithDestination(a, cusco, null));
        AIItineraryGeneratorActivity activity = Robolectric.buildActivity(AIItineraryGeneratorActivity.class, intent).setup().get();

        // The destination comes back from the intent extras the launcher wrote, not from any
        // shared field.
        assertEquals("Cusco", activity.getTravelDestination().cityName);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.itinerary_form_container));

        // unpaid: two itineraries a month
        assertFalse(activity.isLimitReached());
        // The count starts at 0 after setUp and the limit is not reached. Two increments bring it
        // to 2, and isLimitReached turns true.
        ItineraryGenerator.incrementMonthlyCount();
        ItineraryGenerator.incrementMonthlyCount();
        assertTrue(activity.isLimitReached());
    }

    /** Whether a view under the screen shows the text (a snackbar's message). */
    private static boolean shows(Activity activity, String text) {
        // Searches every TextView under the window's decor view, so the match succeeds while a
        // snackbar's text view is attached there.
        return PlacesFixture.find(activity.getWindow().getDecorView(), android.widget.TextView.class).stream()
                .anyMatch(view -> view.getText().toString().contains(text));
    }

    @Test
    public void directionsCostACreditAndAreRefusedOnceTenAreUsed() throws InterruptedException {
        // opened with nothing filled in: the first missing field is named and nothing is asked
        AIPublicTransportAssistanceActivity empty = Robolectric.buildActivity(AIPublicTransportAssistanceActivity.class).setup().get();
        empty.findViewById(R.id.btn_get_directions).performClick();
        // The check waits for the message to appear rather than reading it once, because the
        // snackbar appears later than the click.
        PlacesFixture.await(() -> shows(empty, "Please select the time of your transport")); // the date starts at today

        // A fixed local date and hour are passed as epoch millis, which is how the launcher takes
        // the departure time.
        long nineAm = new org.joda.time.DateTime(2026, 3, 14, 9, 0).getMillis();
        Intent intent = startedBy(a -> AIPublicTransportAssistanceActivity.start(a, nineAm,
                "Paris Charles de Gaulle Airport", "Louvre Museum, Paris", true));
        AIPublicTransportAssistanceActivity activity = Robolectric.buildActivity(AIPublicTransportAssistanceActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_get_directions).performClick();
        // Waiting for any change from zero and then asserting exactly 1 shows that one answer
        // spent one credit, not more.
        PlacesFixture.await(() -> AiRecommender.AiCredits.getUsageCount() != 0);
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transport_itinerary_container).getVisibility());
        // the route map with both markers has a height, and its progress lies under it (the drawn map covers it)
        Object answer = activity.getSupportFragmentManager().findFragmentById(R.id.transport_itinerary_container);
        // The answer fragment's private map field is read by reflection on each poll. The map is
        // created later, so it may be null until then, and its markers are added after that.
        PlacesFixture.await(() -> {
            com.google.android.gms.maps.GoogleMap route = org.robolectric.util.ReflectionHelpers.getField(answer, "map");
            return route != null && route.getMarkers().size() == 2;
        });
        View map = activity.findViewById(R.id.mapContainer), progress = activity.findViewById(R.id.route_progress);
        android.view.ViewGroup frame = (android.view.ViewGroup) map.getParent();
        assertTrue(map.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.details_text).getLeft() > 0); // the answer keeps off the screen's edge
        // A ViewGroup draws its children in index order, so a lower index for the progress view
        // means the map is drawn over it.
        assertTrue(progress.getParent() == frame && frame.indexOfChild(progress) < frame.indexOfChild(map));
        assertEquals(View.GONE, progress.getVisibility()); // the route is found: its spinner stops

        // Nine more credits on top of the one already spent make ten. The final count of 10 then
        // proves the second click spent nothing.
        for (int i = 1; i < 10; i++) {
            AiRecommender.AiCredits.consumeCredit();
        }
        activity.onBackPressed();
        activity.findViewById(R.id.btn_get_directions).performClick();
        // Idling runs everything the click posted. The progress view staying GONE shows that no
        // request was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.transport_progress).getVisibility());
        assertEquals(10, AiRecommender.AiCredits.getUsageCount());
    }

    @Test
    public void anEmptyPreFilledDestinationIsAskedForAndCostsNoCredit() throws InterruptedException {
        // a flight's trip with no stay passes "" as the destination
        assertAskedForWithoutACredit("Haneda Airport", "", "Please choose where you want to go");
    }

    @Test
    public void anEmptyPreFilledDepartureIsAskedForAndCostsNoCredit() throws InterruptedException {
        // a trip with no flight saved passes "" as the departure
        assertAskedForWithoutACredit("", "Louvre Museum, Paris", "Please choose from where you want to depart");
    }

    /** The form opened pre-filled with from and to asks, on Get directions, with the message, and spends no credit. */
    private void assertAskedForWithoutACredit(String from, String to, String message) throws InterruptedException {
        // Uses the same fixed date as the credit test, so only the empty field decides the
        // outcome.
        Intent intent = startedBy(a -> AIPublicTransportAssistanceActivity.start(a,
                new org.joda.time.DateTime(2026, 3, 14, 9, 0).getMillis(), from, to, true));
        AIPublicTransportAssistanceActivity activity = Robolectric.buildActivity(AIPublicTransportAssistanceActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_get_directions).performClick();
        PlacesFixture.await(() -> shows(activity, message));
        // Still zero: the check of the fields stops the click before any answer is requested.
        assertEquals(0, AiRecommender.AiCredits.getUsageCount());
    }

    @Test
    public void anArticleIsWrittenOnItsTopicAndShown() throws Exception {
        Intent intent = startedBy(a -> AITravelArticleActivity.launch(a, "Markets of the Andes", null, null));
        AITravelArticleActivity activity = Robolectric.buildActivity(AITravelArticleActivity.class, intent).setup().get();

        android.widget.TextView article = activity.findViewById(R.id.labelSeven);
        // The article text fills in later; the wait ends once it is non-empty. The lowercase
        // comparison accepts the topic word in any capitalisation.
        PlacesFixture.await(() -> article.getText().length() != 0);
        assertTrue(article.getText().toString(), article.getText().toString().toLowerCase().contains("andes"));
        assertFalse(((android.widget.TextView) activity.findViewById(R.id.labelFive)).getText().toString().isEmpty());

        // A place chip looks the place up (the header shows meanwhile) and opens what it finds: its details, else a web search.
        ((android.view.ViewGroup) activity.findViewById(R.id.flexBottom)).getChildAt(0).performClick();
        // The header hiding marks the end of the lookup. Only then has the chip started its
        // details or web-search activity, so the started intent is read after this wait.
        PlacesFixture.await(() -> activity.findViewById(R.id.headerContainer).getVisibility() == View.GONE);
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // A place the lookup finds (the chip's text is the place's name; here a saved article's) opens its
        // details, and the article is left without the header.
        java.nio.file.Files.writeString(new java.io.File(AiRecommender.getAiDirectory(activity), "Paris-Sights.txt").toPath(),
                "{article: 'Sights', subtitle: 'Paris', keywords: 'Paris', countries: 'France', places: 'Eiffel Tower, Musee de l Orangerie et Jardin des Tuileries'}");
        AITravelArticleActivity saved = Robolectric.buildActivity(AITravelArticleActivity.class,
                startedBy(a -> AITravelArticleActivity.launch(a, "Paris Sights", null, null))).setup().get();
        // a chip shows every line of a long place's name
        android.widget.TextView longPlace = (android.widget.TextView) ((android.view.ViewGroup) saved.findViewById(R.id.flexBottom)).getChildAt(1);
        // The name must wrap onto more than one line but not exceed the chip's maximum line count.
        assertTrue(longPlace.getLineCount() > 1 && longPlace.getLineCount() <= longPlace.getMaxLines());
        ((android.view.ViewGroup) saved.findViewById(R.id.flexBottom)).getChildAt(0).performClick();
        PlacesFixture.await(() -> saved.findViewById(R.id.headerContainer).getVisibility() == View.GONE);
        // The first chip, Eiffel Tower, is expected to be found by the lookup, so its click opens
        // PlaceDetailsActivity rather than a web search.
        assertEquals(PlaceDetailsActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void aQuestionSentOnOpeningIsAnsweredInAStreamAndTheChatIsRestoredOnReopening() throws InterruptedException {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        Intent ask = startedBy(a -> TravelDestinationAskAnythingAIChatActivity.launchAndSend(a, cusco,
                "Where should I eat in Cusco?", true, null));
        org.robolectric.android.controller.ActivityController<TravelDestinationAskAnythingAIChatActivity> chat =
                Robolectric.buildActivity(TravelDestinationAskAnythingAIChatActivity.class, ask).setup();
        // Waiting for the credit marks the answer's arrival. Idling the main looper afterwards
        // runs the adapter updates still posted, so the item count read below is final.
        PlacesFixture.await(() -> AiRecommender.AiCredits.getUsageCount() != 0);
        shadowOf(Looper.getMainLooper()).idle();
        // the model's greeting, the question and its answer; the answer costs one credit
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
        androidx.recyclerview.widget.RecyclerView messages = chat.get().findViewById(R.id.recyclerView);
        assertEquals(3, messages.getAdapter().getItemCount());
        // The screen is taken through pause, stop and destroy, as when a user leaves it, before it
        // is reopened with a fresh launch.
        chat.pause().stop().destroy();

        // reopened from the destination page: the saved history comes back without the model
        Intent reopen = startedBy(a -> TravelDestinationAskAnythingAIChatActivity.launch(a, cusco, null));
        TravelDestinationAskAnythingAIChatActivity again =
                Robolectric.buildActivity(TravelDestinationAskAnythingAIChatActivity.class, reopen).setup().get();
        // Idling lets the restored history reach the adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        app.adapters.MessageAdapter restored = (app.adapters.MessageAdapter)
                ((androidx.recyclerview.widget.RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(3, restored.getItemCount());
        // The count is unchanged at 1: reopening replays the saved messages and asks the model
        // nothing.
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
    }

    @Test
    public void theDestinationsChatOpensAgainAfterTheDeviceTurns() {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        org.robolectric.android.controller.ActivityController<TravelDestinationAskAnythingAIChatActivity> chat = Robolectric.buildActivity(
                TravelDestinationAskAnythingAIChatActivity.class, startedBy(a -> TravelDestinationAskAnythingAIChatActivity.launch(a, cusco, null))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does. Idling afterwards runs the loading that was posted.
        chat.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((androidx.recyclerview.widget.RecyclerView) chat.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aGeneratedItineraryIsSavedListedAndReopened() throws InterruptedException {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        Intent intent = startedBy(a -> AIItineraryGeneratorActivity.startWithDestination(a, cusco, null));
        AIItineraryGeneratorActivity activity = Robolectric.buildActivity(AIItineraryGeneratorActivity.class, intent).setup().get();
        // The form fragment's private binding is read by reflection so that its widgets can be set
        // directly.
        Object form = org.robolectric.util.ReflectionHelpers.getField(
                activity.getSupportFragmentManager().findFragmentById(R.id.itinerary_form_container), "binding");
        activity.findViewById(R.id.btn_generate_itinerary).performClick(); // nothing filled in yet
        PlacesFixture.await(() -> shows(activity, "Please select a date")); // after any snackbar still queued
        // Twenty days ahead keeps the date in the future. DatePicker months start at 0 while Joda
        // months start at 1, hence the -1: March, month 3, becomes 2.
        org.joda.time.DateTime day = org.joda.time.DateTime.now().plusDays(20);
        ((android.widget.DatePicker) org.robolectric.util.ReflectionHelpers.getField(form, "datePicker"))
                .updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        ((com.google.android.material.slider.Slider) org.robolectric.util.ReflectionHelpers.getField(form, "sliderDuration")).setValue(3);
        ((android.widget.RadioGroup) org.robolectric.util.ReflectionHelpers.getField(form, "rgCompanions")).check(R.id.rbt_couple);
        android.widget.AutoCompleteTextView style = org.robolectric.util.ReflectionHelpers.getField(form, "actvTravelStyle");
        // showDropDown opens the suggestions in a popup. The latest popup's content view is the
        // ListView, and clicking position 0 picks the first style.
        style.showDropDown(); // the first style in its list, the one free users have
        android.widget.ListView styles = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        styles.performItemClick(styles.getAdapter().getView(0, null, styles), 0, 0);

        activity.findViewById(R.id.btn_generate_itinerary).performClick();
        // Waits for the count to leave zero, then asserts exactly 1 for one generated itinerary.
        PlacesFixture.await(() -> ItineraryGenerator.getMonthlyCount() != 0);
        assertEquals(1, ItineraryGenerator.getMonthlyCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itinerary_output_scroll).getVisibility());

        // the list of generated itineraries shows it and reopens it without the model
        GeneratedItinerariesActivity list = Robolectric.buildActivity(GeneratedItinerariesActivity.class).setup().get();
        // Idling lets the list load the saved itinerary before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rows = PlacesFixture.find(list.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class).get(0);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        AIItineraryGeneratorActivity saved = Robolectric.buildActivity(AIItineraryGeneratorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Cusco", saved.getTravelDestination().cityName);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.itinerary_output_scroll).getVisibility());
        // The count is still 1, so opening a saved itinerary generates nothing new.
        assertEquals(1, ItineraryGenerator.getMonthlyCount());
    }
    @Test
    public void aDestinationNamedWithoutACountryReadsAsItsNameAloneAlsoOnceSavedAndReopened() throws Exception {
        // as the main screen's AI card opens a name with no location (MainPortalFragment.openNewTrip)
        TravelDestinationAdapter.Destination rome = new TravelDestinationAdapter.Destination("Rome", null, null);
        // An empty string is set as the country, the way the main screen's card opens a name with
        // no location.
        rome.country = "";
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY"); // a paid user's considerations open a dialog
        AIItineraryGeneratorActivity activity = Robolectric.buildActivity(AIItineraryGeneratorActivity.class,
                startedBy(a -> AIItineraryGeneratorActivity.startWithDestination(a, rome, null))).setup().get();
        androidx.fragment.app.Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.itinerary_form_container);
        form.requireView().findViewById(R.id.etOtherConsiderations).requestFocus();
        // Idling runs the transaction that shows the dialog. The cancellation that follows
        // therefore comes after the dialog is already on screen, and its check below is
        // unaffected.
        shadowOf(Looper.getMainLooper()).idle();
        PrefsUtils.Subscription.recordCancellation(); // unpaid again, for the tests that follow
        Object dialog = org.robolectric.util.ReflectionHelpers.getField(form.getChildFragmentManager().findFragmentByTag("TextInputDialog"), "binding");
        // The dialog's message is the city alone, with nothing added for the empty country.
        assertEquals("Rome", ((app.ui.binding.TextInputDialogBinding) dialog).messageText.getText().toString());
        // buildPrompt is private and is called by reflection on an itinerary built with an empty
        // country. Both fragments require "Rome" to be followed directly by the rest of its
        // sentence.
        String prompt = org.robolectric.util.ReflectionHelpers.callInstanceMethod(new ItineraryGenerator.ItineraryBuilder().setCity("Rome")
                .setCountry("").setTravelDate("3 Mar 2027").setInterests(java.util.List.of(3)).build(), "buildPrompt");
        assertTrue(prompt, prompt.contains("trip to Rome, traveling on") && prompt.contains("related to Rome about"));

        // The saved itinerary is inserted straight into the database with an empty country. The id
        // returned is the one startSaved reopens.
        long id = app.database.AppDatabase.TripDao.insertEntity(new app.database.TravelDbHelper.AiGeneratedItinerary(
                "", "Rome", "", "3 Mar 2027", "10:30", 2, 0, 1, "2-day trip to Rome", "{}", 0, new String[0], ""));
        GeneratedItinerariesActivity list = Robolectric.buildActivity(GeneratedItinerariesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView row = list.findViewById(R.id.triple_subtitle_text_view);
        assertEquals("Rome", row.getText().toString());
        AIItineraryGeneratorActivity saved = Robolectric.buildActivity(AIItineraryGeneratorActivity.class,
                startedBy(a -> AIItineraryGeneratorActivity.startSaved(a, id))).setup().get();
        assertEquals("Rome", saved.getTitle().toString());
    }

    @Test
    public void aSavedItineraryBecomesATripOfItsPlaces() throws Exception {
        // Two days, with two places on the first and one on the second: three places, as counted
        // later in the planner.
        String json = "{\"intro\":\"Paris\",\"recommendations\":\"\",\"days\":[{\"title\":\"Museums\",\"itinerary\":\"Art\","
                + "\"benefits\":\"\",\"places\":[{\"name\":\"Louvre Museum\",\"url\":\"\",\"coordinates\":{\"lat\":48.8606,\"lon\":2.3376}},"
                + "{\"name\":\"Arc de Triomphe\",\"url\":\"\",\"coordinates\":{\"lat\":48.8738,\"lon\":2.295}}]},"
                + "{\"title\":\"Views\",\"itinerary\":\"Towers\",\"benefits\":\"\",\"places\":[{\"name\":\"Eiffel Tower\",\"url\":\"\","
                + "\"coordinates\":{\"lat\":48.8584,\"lon\":2.2945}}]}]}";
        // Formatted like the other saved dates, for example "3 Mar 2027", with an English locale
        // so the month name does not depend on the host's language.
        String date = org.joda.time.DateTime.now().plusDays(20).toString("d MMM yyyy", java.util.Locale.ENGLISH);
        app.database.TravelDbHelper.AiGeneratedItinerary paris = new app.database.TravelDbHelper.AiGeneratedItinerary(
                "France", "Paris", "", date, "10:30", 2, 0, 1, "2-day trip to Paris", json, 0, new String[0], "");
        long id = app.database.AppDatabase.TripDao.insertEntity(paris);

        // Reopened from the list, its "Create Trip" opens the new-trip planner on its places.
        AIItineraryGeneratorActivity saved = Robolectric.buildActivity(AIItineraryGeneratorActivity.class,
                startedBy(a -> AIItineraryGeneratorActivity.startSaved(a, id))).setup().get();
        android.view.MenuItem create = shadowOf(saved).getOptionsMenu().getItem(0);
        assertEquals("Create Trip", create.getTitle().toString());
        // Calling onOptionsItemSelected with the first menu item acts as a tap on Create Trip.
        saved.onOptionsItemSelected(create);
        Intent newTrip = shadowOf(saved).getNextStartedActivity();
        assertEquals(NewTripActivity.class.getName(), newTrip.getComponent().getClassName());
        NewTripActivity planner = Robolectric.buildActivity(NewTripActivity.class, newTrip).setup().get();
        com.dramevio.travelace.fragments.PlanYourCustomTripFragment form = null;
        // Keeps the last PlanYourCustomTripFragment among the planner's fragments. If there is
        // none, form stays null and the lookup below throws.
        for (androidx.fragment.app.Fragment f : planner.getSupportFragmentManager().getFragments())
            if (f instanceof com.dramevio.travelace.fragments.PlanYourCustomTripFragment)
                form = (com.dramevio.travelace.fragments.PlanYourCustomTripFragment) f;
        androidx.recyclerview.widget.RecyclerView pois = form.requireView().findViewById(R.id.rvPlacesOfInterest);
        // The places adapter is set later, so the test waits for it before counting the three
        // places.
        PlacesFixture.await(() -> pois.getAdapter() != null);
        assertEquals(3, pois.getAdapter().getItemCount());

        // With the place of stay picked on the map, the trip is built over the itinerary's two days.
        form.requireView().findViewById(R.id.ll_addLocationOnMap).performClick();
        // Answers the map picker's request with RESULT_OK and a picked location at the Louvre's
        // coordinates from the itinerary.
        shadowOf(planner).receiveResult(shadowOf(planner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pickedLocation", new com.google.android.gms.maps.model.LatLng(48.8606, 2.3376)));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment period = (androidx.fragment.app.DialogFragment)
                form.getChildFragmentManager().findFragmentByTag("Trip Period");   // the whole trip, as offered
        period.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        form.requireView().findViewById(R.id.btnGenerateTrip).performClick();
        // Polls the planner's private tripGenerator until it holds a plan whose days are filled
        // in. Each part may still be null while the trip is being built.
        PlacesFixture.await(() -> {
            app.itinerary.ItineraryBuilder built = org.robolectric.util.ReflectionHelpers.getField(planner, "tripGenerator");
            return built != null && built.getPlan() != null && built.getPlan().getDayPlans() != null
                    && built.getPlan().getDayPlanCount() != 0;
        });
        app.itinerary.ItineraryBuilder plan = org.robolectric.util.ReflectionHelpers.getField(planner, "tripGenerator");
        // Two day plans, one for each day of the saved itinerary.
        assertEquals(2, plan.getPlan().getDayPlanCount());
        assertTrue("the trip holds the places found", plan.getPlan().countActivities() > 0);
    }

    @Test
    public void anAnswerHandedToTheChatJoinsItsHistoryWithoutACredit() throws InterruptedException {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        // as the AI guide hands over a section it wrote
        Intent intent = startedBy(a -> TravelDestinationAskAnythingAIChatActivity.launchWithMessages(a, cusco,
                "What clothes should I bring?", "Layers: the mornings are cold.", null));
        TravelDestinationAskAnythingAIChatActivity chat =
                Robolectric.buildActivity(TravelDestinationAskAnythingAIChatActivity.class, intent).setup().get();
        app.adapters.MessageAdapter messages = (app.adapters.MessageAdapter)
                ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter();
        // Waits for at least three messages, then asserts exactly three, so that an extra message
        // would also fail the test.
        PlacesFixture.await(() -> messages.getItemCount() >= 3);
        // the greeting, then the handed-over question and answer (newest first)
        assertEquals(3, messages.getItemCount());
        java.util.List<?> shown = org.robolectric.util.ReflectionHelpers.getField(messages, "messages");
        // Because the list is newest first, index 0 holds the handed-over answer rather than the
        // greeting.
        assertEquals("Layers: the mornings are cold.", ((app.adapters.MessageAdapter.Message) shown.get(0)).getText());
        // No credit was used, because the answer was handed over and not requested.
        assertEquals(0, AiRecommender.AiCredits.getUsageCount());
    }
}
