package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.R;
import com.google.android.material.slider.Slider;

import app.ai.AiRecommender;
import app.ai.DestinationsRecommender;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AI recommender and flight research screens as the main screen's menu opens them: a request
 * filled in, answered by the Firebase AI stand-in for one credit, saved, reopened from the saved
 * list and deleted there. Text is measured as on a device (native graphics), so a label that
 * does not fit at the host's 320dp wraps as it would there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiDestinationsAndFlightsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        FreshInstall.reset();
        PlacesFixture.freshState();
        AiRecommender.AiCredits.resetUsage();
    }

    private static <T> T field(Object binding, String name) {
        return ReflectionHelpers.getField(binding, name);
    }

    /** Whether a view under the screen shows the text (a snackbar's message). */
    private static boolean shows(android.app.Activity activity, String text) {
        return PlacesFixture.find(activity.getWindow().getDecorView(), android.widget.TextView.class).stream()
                .anyMatch(view -> view.getText().toString().contains(text));
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void recommendedDestinationsAreGeneratedSavedReopenedAndDeleted() throws InterruptedException {
        LoadRecommendedDestinationsActivity saved = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        View newList = field(field(saved, "binding"), "fab");
        newList.performClick();
        Intent intent = shadowOf(saved).getNextStartedActivity();
        AIDestinationsRecommenderActivity recommender = Robolectric.buildActivity(AIDestinationsRecommenderActivity.class, intent).setup().get();
        PlacesFixture.idle(500);

        View generate = field(field(recommender, "binding"), "fab");
        generate.performClick(); // nothing chosen yet: the first missing choice is named
        PlacesFixture.await(() -> shows(recommender, "Please pick your preferred dates of travel")); // after any snackbar still queued

        recommender.findViewById(R.id.btnCancel).performClick();              // dates: let the AI pick
        recommender.findViewById(R.id.btnClearCategories).performClick();     // duration: not sure
        ((RadioGroup) recommender.findViewById(R.id.radio_group)).check(R.id.radio_travelling_with_couple);
        ((Slider) recommender.findViewById(R.id.sliderEnd)).setValue(1);      // budget
        Object binding = field(recommender, "binding");
        View fab = field(binding, "fab");
        ViewPager2 pages = field(binding, "viewPager");
        fab.performClick();
        PlacesFixture.await(() -> pages.getCurrentItem() == 1);
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
        PlacesFixture.idle(500);
        // a card offers its own actions, not the wish list's (Plan trip, Edit notes, Remove: no handlers here);
        // at 320dp each keeps its word whole
        assertEquals(View.GONE, ((View) recommender.findViewById(R.id.removeButton).getParent()).getVisibility());
        assertEquals(1, ((android.widget.Button) recommender.findViewById(R.id.askAiButton)).getLineCount());

        fab.performClick(); // "Save List"
        assertEquals(1, DestinationsRecommender.countSavedRecommendations(context));
        assertEquals(View.GONE, fab.getVisibility());

        // the saved list reopens the recommendations on their results page, with no credit used
        LoadRecommendedDestinationsActivity list = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        RecyclerView rows = field(field(list, "binding"), "recyclerView");
        PlacesFixture.idle(500);
        rows.getChildAt(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertNotNull(reopen.getStringExtra("filename"));
        AIDestinationsRecommenderActivity reopened = Robolectric.buildActivity(AIDestinationsRecommenderActivity.class, reopen).setup().get();
        PlacesFixture.idle(500);
        assertEquals(1, ((ViewPager2) field(field(reopened, "binding"), "viewPager")).getCurrentItem());
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());

        rows.getChildAt(0).findViewById(R.id.left_image_view).performClick();
        confirm();
        assertEquals(0, DestinationsRecommender.countSavedRecommendations(context));
        PlacesFixture.idle(500);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    // Recreated (a rotation), the screen checks the choices on the planner page the pager restored and shows.
    @Test
    public void aRecreatedRecommenderStillAsksForTheMissingChoice() throws InterruptedException {
        LoadRecommendedDestinationsActivity saved = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        ((View) field(field(saved, "binding"), "fab")).performClick();
        org.robolectric.android.controller.ActivityController<AIDestinationsRecommenderActivity> screen =
                Robolectric.buildActivity(AIDestinationsRecommenderActivity.class, shadowOf(saved).getNextStartedActivity()).setup();
        PlacesFixture.idle(500);

        screen.recreate();
        AIDestinationsRecommenderActivity recommender = screen.get();
        PlacesFixture.idle(500);
        ((View) field(field(recommender, "binding"), "fab")).performClick();
        PlacesFixture.await(() -> shows(recommender, "Please pick your preferred dates of travel"));
        assertEquals(0, AiRecommender.AiCredits.getUsageCount());
    }

    @Test
    public void theEmptySavedListShowsTheListSavedFromItOnReturn() throws Exception {
        LoadRecommendedDestinationsActivity saved = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        RecyclerView rows = field(field(saved, "binding"), "recyclerView");
        assertEquals(View.GONE, rows.getVisibility());
        ((View) field(field(saved, "binding"), "fab")).performClick();
        Intent request = shadowOf(saved).getNextStartedActivityForResult().intent;

        // the recommender makes a list and saves it, then hands back RESULT_OK
        DestinationsRecommender list = new DestinationsRecommender.DestinationsRequestBuilder()
                .setTripDates("Let the AI decide").setTripDuration("Not sure").setTravelBudget("Medium")
                .setTravelCompanionship("Couple").build(context);
        boolean[] made = new boolean[1];
        list.generateDestinations(new DestinationsRecommender.DestinationsCallback() {
            @Override public void onError(int whatFailed) { }
            @Override public void onSuccess(DestinationsRecommender.DestinationsResult result) { made[0] = true; }
        });
        PlacesFixture.await(() -> made[0]);
        assertTrue(list.saveRecommendation(context, "Summer"));
        shadowOf(saved).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().putExtra("recommendationsSaved", true));

        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(rows.isShown());
    }

    // The destination of the year's header: at 320dp the city and country stay clear of the flag.
    @Test
    public void theDestinationOfTheYearHeaderKeepsTheCountryClearOfTheFlag() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AITrendingDestinationOfTheYearArticleActivity.launch(from, "London", "United Kingdom", from.findViewById(android.R.id.content), null);
        AITrendingDestinationOfTheYearArticleActivity year = Robolectric.buildActivity(
                AITrendingDestinationOfTheYearArticleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        PlacesFixture.idle(500);
        assertTrue(year.findViewById(R.id.tvUploader).getRight() <= year.findViewById(R.id.imageThree_04e1).getLeft());
    }

    /** A new flight search, opened from the saved searches' list as a user does. */
    private static AIFlightsResearchActivity newFlightSearch() {
        LoadFlightResultsActivity saved = Robolectric.buildActivity(LoadFlightResultsActivity.class).setup().get();
        ((View) field(field(saved, "binding"), "fabMain")).performClick();
        Intent intent = shadowOf(saved).getNextStartedActivityForResult().intent;
        AIFlightsResearchActivity research = Robolectric.buildActivity(AIFlightsResearchActivity.class, intent).setup().get();
        PlacesFixture.idle(500);
        return research;
    }

    /** Fills the search form with a flight from Paris to Tokyo on the given day; returns the form's binding. */
    private static Object parisToTokyo(AIFlightsResearchActivity research, org.joda.time.DateTime day) throws InterruptedException {
        Object form = field(ReflectionHelpers.callInstanceMethod(research, "getSearchFragment"), "binding");
        ((android.widget.DatePicker) field(form, "datePicker")).updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        pickPlace(research, field(form, "autoCompleteTextView"), "Paris");
        pickPlace(research, field(form, "autoCompleteTextView2"), "Tokyo");
        return form;
    }

    /** Picks a place the way a user does: the field opens the Places autocomplete screen, whose first answer is taken. */
    private static void pickPlace(androidx.fragment.app.FragmentActivity host, View field, String query) throws InterruptedException {
        field.performClick();
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<com.google.android.libraries.places.widget.AutocompleteActivity> picker =
                Robolectric.buildActivity(com.google.android.libraries.places.widget.AutocompleteActivity.class, request).setup();
        android.widget.ListView answers = PlacesFixture.find(picker.get().getWindow().getDecorView(), android.widget.ListView.class).get(0);
        PlacesFixture.find(picker.get().getWindow().getDecorView(), android.widget.EditText.class).get(0).setText(query);
        PlacesFixture.await(() -> answers.getAdapter().getCount() > 0);
        answers.performItemClick(answers.getAdapter().getView(0, null, answers), 0, 0);
        PlacesFixture.await(() -> picker.get().isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void aFlightSearchIsAnsweredSavedReopenedAndDeleted() throws InterruptedException {
        AIFlightsResearchActivity research = newFlightSearch();

        ((View) field(field(research, "binding"), "fab")).performClick(); // nothing chosen yet
        PlacesFixture.await(() -> shows(research, "Please select")); // after any snackbar still queued

        org.joda.time.DateTime day = org.joda.time.DateTime.now().plusDays(30);
        Object form = parisToTokyo(research, day);
        Object binding = field(research, "binding");
        View fab = field(binding, "fab");
        ViewPager2 pages = field(binding, "viewPager");
        fab.performClick(); // "Search Flights"
        PlacesFixture.await(() -> pages.getCurrentItem() == 1);
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());

        fab.performClick(); // "Save Results"
        assertEquals(1, app.ai.FlightSearch.countSavedResults(context));

        // the saved search reopens on its results, with no new credit
        LoadFlightResultsActivity list = Robolectric.buildActivity(LoadFlightResultsActivity.class).setup().get();
        RecyclerView rows = field(field(list, "binding"), "widgetCardList");
        PlacesFixture.idle(500);
        rows.getChildAt(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        AIFlightsResearchActivity reopened = Robolectric.buildActivity(AIFlightsResearchActivity.class, reopen).setup().get();
        PlacesFixture.idle(500);
        assertEquals(1, ((ViewPager2) field(field(reopened, "binding"), "viewPager")).getCurrentItem());
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());

        ((View) field(field(rows.findViewHolderForAdapterPosition(0), "binding"), "leftImage")).performClick();
        confirm();
        assertEquals(0, app.ai.FlightSearch.countSavedResults(context));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRoundTripSearchAfterAOneWayOneShowsItsReturnDate() throws InterruptedException {
        AIFlightsResearchActivity research = newFlightSearch();

        org.joda.time.DateTime day = org.joda.time.DateTime.now().plusDays(30);
        Object form = parisToTokyo(research, day);
        Object binding = field(research, "binding");
        View fab = field(binding, "fab");
        ViewPager2 pages = field(binding, "viewPager");
        fab.performClick(); // one way: no return date
        PlacesFixture.await(() -> AiRecommender.AiCredits.getUsageCount() == 1);
        android.widget.TextView returnDate = field(field(ReflectionHelpers.callInstanceMethod(research, "getResultsFragment"), "binding"), "label5");
        assertEquals(View.GONE, returnDate.getVisibility());

        // back to the form: a return date a week later, and the same search again
        pages.setCurrentItem(0, false);
        PlacesFixture.idle(500);
        org.joda.time.DateTime back = day.plusDays(7);
        ((android.widget.DatePicker) field(form, "datePicker2")).updateDate(back.getYear(), back.getMonthOfYear() - 1, back.getDayOfMonth());
        fab.performClick();
        PlacesFixture.await(() -> AiRecommender.AiCredits.getUsageCount() == 2);
        assertEquals(View.VISIBLE, returnDate.getVisibility());
        assertEquals(((android.widget.TextView) field(form, "textView31")).getTag(), returnDate.getText().toString());
    }
}
