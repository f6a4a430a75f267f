/*
 * Lets the user ask an AI for public-transport directions, then shows the answer in place of the
 * form. Two fragments sit in two containers. The planner form collects and validates the trip, and
 * requestDirections builds a DirectionsGuide from it and waits on generateText. On success,
 * showDirections hides the form and fills the itinerary fragment with the text, its parsed summary
 * and a route map. Credits are checked before the request and consumed only after a successful
 * answer, and only for non-subscribers; Back returns from the itinerary to the form before leaving
 * the screen.
 */
package com.dramevio.travelace.activities;

import app.ai.AiRecommender;
import app.ai.DirectionsGuide;
import app.travel.PrefsUtils;
import app.util.AlertHelper;

import trip.planner.ui.ItineraryFragment;
import trip.planner.ui.TripPlannerFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.travelace.R;

/**
 * Public-transport directions from the AI: TripPlannerFragment takes date, time, from and to;
 * DirectionsGuide answers; ItineraryFragment shows the route, the directions and the summary
 * (trip duration, number of stops). Each request costs an AI credit for non-subscribers.
 */
public class AIPublicTransportAssistanceActivity extends AppCompatActivity {
    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them back, so a key
     * changed in one place must change in the other.
     */
    static final String EXTRA_TIMESTAMP = "timestamp";
    static final String EXTRA_FROM = "fromPlace";
    static final String EXTRA_TO = "toPlace";
    static final String EXTRA_AUTO_SELECTED = "autoSelected";

    private TripPlannerFragment plannerFragment;
    private ItineraryFragment itineraryFragment;
    private View formContainer, itineraryContainer;
    private ProgressBar progress;
    private Button directionsButton;

    /**
     * Opens the form filled with the departure time (millis), from and to, and the option box.
     */
    public static void start(Context context, long timestamp, String fromPlace, String toPlace, boolean autoSelected) {
        context.startActivity(new Intent(context, AIPublicTransportAssistanceActivity.class)
                .putExtra(EXTRA_TIMESTAMP, timestamp)
                .putExtra(EXTRA_FROM, fromPlace)
                .putExtra(EXTRA_TO, toPlace)
                .putExtra(EXTRA_AUTO_SELECTED, autoSelected));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_public_transport_assistance);
        formContainer = findViewById(R.id.transport_form_container);
        itineraryContainer = findViewById(R.id.transport_itinerary_container);
        progress = findViewById(R.id.transport_progress);
        directionsButton = findViewById(R.id.btn_get_directions);

        // On a fresh start the fragments are created and committed with commitNow, so they exist
        // before fillForm below. After recreation the fragment manager has already restored them,
        // so they are looked up by container id rather than created a second time.
        if (savedInstanceState == null) {
            plannerFragment = new TripPlannerFragment();
            itineraryFragment = new ItineraryFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.transport_form_container, plannerFragment)
                    .replace(R.id.transport_itinerary_container, itineraryFragment)
                    .commitNow();
        } else {
            plannerFragment = (TripPlannerFragment) getSupportFragmentManager().findFragmentById(R.id.transport_form_container);
            itineraryFragment = (ItineraryFragment) getSupportFragmentManager().findFragmentById(R.id.transport_itinerary_container);
        }

        Intent intent = getIntent();
        // Only a start() launch carries the timestamp extra; without it the form keeps its own
        // state. getIntent returns the same intent after recreation, so a rotation refills the
        // form from it.
        if (intent.hasExtra(EXTRA_TIMESTAMP)) {
            plannerFragment.fillForm(intent.getLongExtra(EXTRA_TIMESTAMP, 0),
                    intent.getStringExtra(EXTRA_FROM), intent.getStringExtra(EXTRA_TO),
                    intent.getBooleanExtra(EXTRA_AUTO_SELECTED, false));
        }

        directionsButton.setOnClickListener(v -> requestDirections());
    }

    void requestDirections() {
        if (!plannerFragment.validateInputs()) {
            return;
        }
        // The subscription state is read once and captured by the callback, so the credit charged
        // on success follows the same answer as the check just below.
        boolean subscribed = PrefsUtils.Subscription.isPurchaseValid();
        // When showUpgradeIfExhausted returns true the request stops here; subscribers skip the
        // credit check entirely.
        if (!subscribed && AiRecommender.AiCredits.showUpgradeIfExhausted(this)) {
            return;
        }

        String from = plannerFragment.getFromPlace();
        String to = plannerFragment.getToPlace();
        DirectionsGuide guide = new DirectionsGuide.DirectionsRequestBuilder()
                .setCurrentAddress(from)
                .setDestinationAddress(to)
                .setDate(plannerFragment.getDate())
                .setTime(plannerFragment.getTime())
                .setUseRideSharing(plannerFragment.isAutoSelected())
                .build();

        // The spinner shows and the button stays disabled until either callback re-enables it, so
        // a second tap cannot start a parallel request.
        progress.setVisibility(View.VISIBLE);
        directionsButton.setEnabled(false);
        guide.generateText(new AiRecommender.TextCallback() {
            @Override
            public void onSuccess(String text) {
                // Both callbacks post their view and credit work to the UI thread with
                // runOnUiThread before touching any view.
                runOnUiThread(() -> {
                    // The credit is charged only once an answer has arrived, so a failed request
                    // costs nothing.
                    if (!subscribed) {
                        AiRecommender.AiCredits.consumeCredit();
                    }
                    plannerFragment.showCreditsUsed();
                    showDirections(from, to, text);
                });
            }

            @Override
            public void onError(int whatFailed) {
                // On failure the form stays visible, and the spinner and button are reset so the
                // user can retry at once.
                runOnUiThread(() -> {
                    progress.setVisibility(View.GONE);
                    directionsButton.setEnabled(true);
                    AlertHelper.showWarningMessage(AIPublicTransportAssistanceActivity.this,
                            "Public Transport", "The directions could not be generated. Please try again.");
                });
            }
        });
    }

    /**
     * Clears the busy state and swaps the form for the itinerary. The same label names the
     * itinerary and heads the summary: from "Paris" and to "Lyon" give "Paris → Lyon".
     */
    private void showDirections(String from, String to, String text) {
        progress.setVisibility(View.GONE);
        directionsButton.setEnabled(true);
        formContainer.setVisibility(View.GONE);
        itineraryContainer.setVisibility(View.VISIBLE);
        itineraryFragment.setItineraryName(from + " → " + to);
        itineraryFragment.showHtmlDetails(text);
        itineraryFragment.showSummary(from + " → " + to, DirectionsGuide.parseTripSummary(text));
        itineraryFragment.showRouteMap(from, to);
    }

    @Override
    public void onBackPressed() {
        // While the itinerary is visible, Back only swaps back to the form, keeping the entered
        // values; a second Back leaves the activity.
        if (itineraryContainer.getVisibility() == View.VISIBLE) {
            itineraryContainer.setVisibility(View.GONE);
            formContainer.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
