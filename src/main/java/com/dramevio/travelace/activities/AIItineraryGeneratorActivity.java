/*
 * Lets the user fill an itinerary form for one destination, generate the itinerary and read it as
 * HTML, and turns a stored itinerary into a new trip. onCreate takes the destination from a stored
 * record or from the intent, puts the form fragment in place and prefills it. generate reads the
 * form, checks the monthly limit and starts the generator. Its result comes back through
 * onGenerated on the UI thread, which counts it, stores it, sets saved and rebuilds the menu, so
 * Create Trip appears.
 */
package com.dramevio.travelace.activities;

import app.adapters.TravelDestinationAdapter;
import app.ai.ItineraryGenerator;
import app.database.AppDatabase;
import app.database.TravelDbHelper.AiGeneratedItinerary;
import app.travel.PrefsUtils;
import app.util.AlertHelper;

import trip.planner.ui.AIItineraryFormFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.travelace.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts AIItineraryFormFragment and runs ItineraryGenerator over the filled form; a generated
 * itinerary is saved in tbl_ai_generated_itineraries (AppDatabase.TripDao), where
 * GeneratedItinerariesActivity lists it and startSaved opens it again. Unpaid users get two
 * itineraries a month (ItineraryGenerator's monthly count). A saved itinerary's "Create Trip"
 * menu item opens NewTripActivity's generated-trip path (launchEditGeneratedTrip).
 */
public class AIItineraryGeneratorActivity extends AppCompatActivity {
    /**
     * Intent extra keys; a saved-itinerary ID whose record is found takes the place of the
     * destination extra.
     */
    static final String EXTRA_TRAVEL_DESTINATION = "travelDestination";
    static final String EXTRA_PLACES = "places";
    static final String EXTRA_SAVED_ITINERARY_ID = "savedItineraryId";
    /** Itineraries an unpaid user may generate each month (the form's "out of 2"). */
    static final int FREE_ITINERARIES_PER_MONTH = 2;
    private static final int MENU_CREATE_TRIP = 1;

    /**
     * Null when the intent carries neither a stored record that is found nor a destination; the
     * title then falls back to "AI Itinerary".
     */
    private TravelDestinationAdapter.Destination travelDestination;
    private AIItineraryFormFragment formFragment;
    private ProgressBar progress;
    private TextView output;
    private View outputScroll;
    private Button generateButton;
    /** The itinerary shown, once saved (opened by startSaved, or just generated). */
    private AiGeneratedItinerary saved;

    public static void start(Activity activity, TravelDestinationAdapter.Destination destination, View sharedView) {
        startWithDestination(activity, destination, sharedView);
    }

    public static void startWithDestination(Activity activity, TravelDestinationAdapter.Destination destination, View sharedView) {
        activity.startActivity(new Intent(activity, AIItineraryGeneratorActivity.class)
                .putExtra(EXTRA_TRAVEL_DESTINATION, destination));
    }

    /**
     * The pinned places' names go into the form's "Other Considerations".
     */
    public static void startWithPlaces(Activity activity, TravelDestinationAdapter.Destination destination, ArrayList<String> places, View sharedView) {
        activity.startActivity(new Intent(activity, AIItineraryGeneratorActivity.class)
                .putExtra(EXTRA_TRAVEL_DESTINATION, destination)
                .putStringArrayListExtra(EXTRA_PLACES, places));
    }

    public static void startSaved(Context context, long itineraryId) {
        context.startActivity(new Intent(context, AIItineraryGeneratorActivity.class)
                .putExtra(EXTRA_SAVED_ITINERARY_ID, itineraryId));
    }

    public TravelDestinationAdapter.Destination getTravelDestination() {
        return travelDestination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_itinerary_generator);
        progress = findViewById(R.id.itinerary_progress);
        output = findViewById(R.id.itinerary_output);
        outputScroll = findViewById(R.id.itinerary_output_scroll);
        generateButton = findViewById(R.id.btn_generate_itinerary);

        // -1 marks an absent ID. An ID whose record is not found also leaves saved null, and the
        // destination is then read from the intent instead.
        long savedId = getIntent().getLongExtra(EXTRA_SAVED_ITINERARY_ID, -1);
        saved = savedId == -1 ? null : AppDatabase.TripDao.find(savedId);
        if (saved != null) {
            // The stored city is already the name alone: nothing is cut from it, also with a country of "".
            travelDestination = new TravelDestinationAdapter.Destination(saved.city, null, null);
            travelDestination.country = saved.country;
        } else {
            travelDestination = getIntent().getParcelableExtra(EXTRA_TRAVEL_DESTINATION);
        }
        // A destination named without a country (its location was not found) is titled by its name alone.
        setTitle(travelDestination == null ? "AI Itinerary" : travelDestination.country == null || travelDestination.country.isEmpty()
                ? travelDestination.cityName : travelDestination.cityName + ", " + travelDestination.country);

        // commitNow adds the form at once, so it is in place before the setters below run. After
        // recreation the manager has already restored the fragment, so it is looked up by
        // container ID instead of being added twice.
        if (savedInstanceState == null) {
            formFragment = new AIItineraryFormFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.itinerary_form_container, formFragment)
                    .commitNow();
        } else {
            formFragment = (AIItineraryFormFragment) getSupportFragmentManager().findFragmentById(R.id.itinerary_form_container);
        }

        // Names are joined with a comma and a space, so ["Louvre", "Orsay"] becomes "Louvre,
        // Orsay".
        List<String> places = getIntent().getStringArrayListExtra(EXTRA_PLACES);
        if (places != null && !places.isEmpty()) {
            formFragment.setOtherConsiderations(String.join(", ", places));
        }
        // A reopened itinerary refills the form from its stored fields and shows its stored raw
        // text without generating anything.
        if (saved != null) {
            formFragment.populateForm(saved);
            showItinerary(new ItineraryGenerator.ItineraryResult(saved.itineraryRawText));
        }

        generateButton.setOnClickListener(v -> generate());
    }

    /** Monthly limit for unpaid users; a paid user is never refused. */
    boolean isLimitReached() {
        // With the limit of 2, an unpaid user with a count of 1 may still generate, and a count of
        // 2 sends them to the subscription screen.
        return !PrefsUtils.Subscription.isPurchaseValid()
                && ItineraryGenerator.getMonthlyCount() >= FREE_ITINERARIES_PER_MONTH;
    }

    void generate() {
        // An invalid form is stopped before the limit check, so a user at the limit reaches the
        // subscription screen only once the form is complete.
        if (!formFragment.validateForm()) {
            return;
        }
        if (isLimitReached()) {
            PremiumSubscriptionActivity.startWithHighlight(this, 9);
            return;
        }

        // Each checked box adds a fixed code from 1 to 7 in form order; with only cuisine and cost
        // checked, the list is [3, 6].
        List<Integer> interests = new ArrayList<>();
        if (formFragment.isFlightChecked()) interests.add(1);
        if (formFragment.isLocationsChecked()) interests.add(2);
        if (formFragment.isCuisineChecked()) interests.add(3);
        if (formFragment.isWeatherChecked()) interests.add(4);
        if (formFragment.isWearChecked()) interests.add(5);
        if (formFragment.isCostChecked()) interests.add(6);
        if (formFragment.isInsightChecked()) interests.add(7);

        // The transport choice is raised to at least 0, so a negative value such as -1 is sent as
        // 0.
        ItineraryGenerator.ItineraryBuilder builder = new ItineraryGenerator.ItineraryBuilder()
                .setCity(travelDestination.cityName)
                .setCountry(travelDestination.country)
                .setTravelDate(formFragment.getSelectedDate())
                .setArrivalTime(formFragment.getArrivalTime())
                .setNumberOfDays(formFragment.getDurationDays())
                .setCompanionship(formFragment.getCompanions())
                .setTripStyle(formFragment.getTravelStyle())
                .setTransport(Math.max(formFragment.getTransportMethod(), 0))
                .setAccommodation(formFragment.getStayLocation())
                .setInterests(interests)
                .setOtherConsiderations(formFragment.getOtherConsiderations());

        // The button stays disabled until onGenerated runs, which keeps a second request from
        // starting while one is under way.
        progress.setVisibility(View.VISIBLE);
        generateButton.setEnabled(false);
        try {
            builder.build().generate(this, new ItineraryGenerator.ItineraryCallback() {
                @Override
                public void onResult(ItineraryGenerator.ItineraryResult result) {
                    // onGenerated changes views, so it is posted to the UI thread; if the callback
                    // is already on it, runOnUiThread runs it at once.
                    runOnUiThread(() -> onGenerated(builder, interests, result));
                }

                @Override
                public void onChunk(String chunk) {
                }
            });
        } catch (IOException e) {
            // A failure to start is handled here directly like an empty result: it shows the
            // warning and re-enables the button.
            onGenerated(builder, interests, null);
        }
    }

    private void onGenerated(ItineraryGenerator.ItineraryBuilder builder, List<Integer> interests,
                             ItineraryGenerator.ItineraryResult result) {
        progress.setVisibility(View.GONE);
        generateButton.setEnabled(true);
        if (result == null || !result.parse()) {
            AlertHelper.showWarningMessage(this, "AI Itinerary", "The itinerary could not be generated. Please try again.");
            return;
        }
        // Only a result that parses counts toward the monthly limit; a failed attempt costs
        // nothing.
        ItineraryGenerator.incrementMonthlyCount();
        formFragment.showCreditsUsage();

        // For example, 3 days in Lisbon gives "3-day trip to Lisbon".
        String title = builder.getNumberOfDays() + "-day trip to " + travelDestination.cityName;
        AiGeneratedItinerary itinerary = new AiGeneratedItinerary(travelDestination.country,
                travelDestination.cityName, builder.getAccommodation(), builder.getTravelDate(),
                builder.getArrivalTime(), builder.getNumberOfDays(), builder.getTripStyle(),
                builder.getCompanionship(), title, result.getJson(), builder.getTransport(),
                builder.getInterestNames(), builder.getOtherConsiderations());
        // Stored before being shown, and assigned to saved so the Create Trip handler has a record
        // to work from.
        AppDatabase.TripDao.insertEntity(itinerary);
        saved = itinerary;
        invalidateOptionsMenu();
        showItinerary(result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hidden until an itinerary is opened or generated, because the handler below reads saved.
        if (saved != null) {
            menu.add(Menu.NONE, MENU_CREATE_TRIP, Menu.NONE, "Create Trip").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_CREATE_TRIP) {
            return super.onOptionsItemSelected(item);
        }
        // The trip runs from the travel date for the itinerary's days, arriving at its arrival
        // time (else 9:00) and leaving at 11:00, NewTripActivity's own defaults. The generated-trip
        // path reads no bounds: it finds the itinerary's places by name near their coordinates.
        org.joda.time.DateTime from = saved.getCreatedAt().withTimeAtStartOfDay();
        // An arrival of "14:30" splits into 14 and 30, and a null arrival becomes 9:00; the
        // departure is fixed at 11:00.
        String[] arrival = saved.timeOfArrival == null ? new String[]{"9", "0"} : saved.timeOfArrival.split(":");
        // The end is numberOfDays - 1 days after the start, so a 3-day itinerary ends two days
        // after it starts and a 1-day itinerary ends the same day.
        NewTripActivity.launchEditGeneratedTrip(this, saved.id, null, from.getMillis(),
                from.plusDays(saved.numberOfDays - 1).getMillis(),
                new Pair<>(Integer.parseInt(arrival[0]), Integer.parseInt(arrival[1])), new Pair<>(11, 0));
        return true;
    }

    private void showItinerary(ItineraryGenerator.ItineraryResult result) {
        // parse is attempted only when no days are loaded yet; if it still yields nothing, the
        // output stays hidden.
        if (result.getDays().isEmpty() && !result.parse()) {
            return;
        }
        // Builds the HTML from the intro, then each day as an h3 title followed by its body, then
        // the recommendations after a line break when there are any.
        StringBuilder html = new StringBuilder(result.getIntro());
        for (ItineraryGenerator.ItineraryResult.Day day : result.getDays()) {
            html.append("<h3>").append(day.getTitle()).append("</h3>").append(day.getItinerary());
        }
        if (result.getRecommendations() != null) {
            html.append("<br>").append(result.getRecommendations());
        }
        // Legacy mode separates block elements such as the day headings with blank lines.
        output.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
        outputScroll.setVisibility(View.VISIBLE);
    }
}
