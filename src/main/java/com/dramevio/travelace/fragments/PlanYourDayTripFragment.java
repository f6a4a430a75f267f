/*
 * Shows the day-trip version of the trip form, where places of interest are checkable entries
 * managed by a POIsLayoutHandler rather than a list loaded from storage. onCreateView binds views,
 * pads the root for system bars, wires step buttons that collapse one section and open the next,
 * makes the POI parent section collapsible, then creates the handler and a tip card. The handler
 * is the shared state behind validatePoiSelection, buildDayTripRequest and isAiModeEnabled, so
 * these depend on onCreateView having run first.
 */
package com.dramevio.travelace.fragments;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.itinerary.ItineraryBuilder;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.GroupUtils;

import app.cards.CardCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class PlanYourDayTripFragment extends PlanYourTripBaseFragment {

    @BindView(R.id.tvPOIsCount)
    TextView tvPOIsCount;
    @BindView(R.id.tvReady)
    TextView tvReady;
    @BindView(R.id.ll_tripPOIsBody)
    LinearLayout ll_tripPOIsBody;
    /**
     * Outer POI section; its header is toggled by the step buttons, while ll_tripPOIsBody holds
     * the entries whose checked labels are counted.
     */
    @BindView(R.id.ll_tripPOIsParentHdr)
    LinearLayout ll_tripPOIsParentHdr;
    @BindView(R.id.ll_tripPOIsParentBody)
    LinearLayout ll_tripPOIsParentBody;
    @BindView(R.id.btnNext1)
    Button btnNext1;
    @BindView(R.id.btnNext2) Button btnNext2;
    @BindView(R.id.btnNext3) Button btnNext3;
    @BindView(R.id.btnNext4) Button btnNext4;
    @BindView(R.id.btnNext5) Button btnNext5;
    @BindView(R.id.btnGenerateTrip)
    Button btnGenerateTrip;
    /**
     * Created in onCreateView and null before it, so the public POI methods must not be called
     * earlier.
     */
    private POIsLayoutHandler poiLayoutHandler;

    /**
     * withPlaceArguments fills the arguments on the given fragment; its result is cast back to
     * this type.
     */
    public static PlanYourDayTripFragment newInstance(LatLngBounds placeLocationBounds, String placeId, boolean aiMode) {
        final PlanYourDayTripFragment fragment = new PlanYourDayTripFragment();
        return (PlanYourDayTripFragment)withPlaceArguments(fragment, placeLocationBounds, placeId, aiMode);
    }

    /**
     * Validates the POI selection for this tab.<br>
     * Shows a warning unless AI mode is on or at least 5 POIs are selected.
     * @return true if the selection is acceptable, false otherwise.
     */
    public boolean validatePoiSelection() {
        // In wizard mode the count check is skipped. Otherwise 4 checked labels, for example, fail
        // with a snackbar, while 5 pass.
        if (!poiLayoutHandler.isWizardMode()) {
            // ArrayList of selected POI values.
            int POIsNeededCount = 5;
            List<String> chosenExcursions = new ArrayList<>(GroupUtils.collectCheckedLabels(ll_tripPOIsBody));

            if (chosenExcursions.size() < POIsNeededCount) {
                SnackbarUtils.showShortSnackbar(getActivity(), "Select AI Mode or at least 5 POIs (Points of Interest)");
                return false;
            }
        }
        return true;
    }

    public ItineraryBuilder.Trip buildDayTripRequest() {
        // Both checks stop on a true result; the handler's chosen POIs are passed through, where
        // the custom-trip fragment passes an empty list.
        if (validateTripForGeneration()) return null;
        if (validateTransportModes()) return null;

        return super.buildTripRequest(poiLayoutHandler.getSelectedPois());
    }

    public boolean isAiModeEnabled() {
        return poiLayoutHandler.isWizardMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_trip_planner_3_daytrip, container, false);
        ButterKnife.bind(this, rootView);
        // Pads the sides and bottom by the system bar insets, keeps the top at 0, and returns the
        // insets unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
            return windowInsets;
        });

        initViews();

        NewTripActivity hostActivity = (NewTripActivity) getActivity();
        hostActivity.getGenerateButton().setVisibility(View.GONE);

        // Toggle the section headers once the view has settled
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // After 1200 ms this toggles the destination, POI, transport and other-preferences
            // sections; unlike the custom trip, the period section is not toggled.
            ll_tripDestinationHdr.performClick();
            ll_tripPOIsParentHdr.performClick();
            ll_tripTransportHdr.performClick();
            ll_tripOtherPreferencesHdr.performClick();
        }, 1200L);

        btnNext1.setOnClickListener(v -> {
            if (validateTripPeriod()) {
                ll_tripPeriodHdr.performClick();
                if (!ll_tripDestinationBody.isShown())
                    ll_tripDestinationHdr.performClick();
            }
        });

        // Opens the POI section only if it is hidden, then scrolls so its header comes into view.
        btnNext2.setOnClickListener(v -> {
            ll_tripDestinationHdr.performClick();
            if (!ll_tripPOIsParentBody.isShown()) {
                ll_tripPOIsParentHdr.performClick();
                scrollView.smoothScrollTo(0, ll_tripPOIsParentHdr.getTop());
            }
        });

        btnNext3.setOnClickListener(v -> {
            ll_tripPOIsParentHdr.performClick();
            if (!ll_tripTransportBody.isShown())
                ll_tripTransportHdr.performClick();
        });

        btnNext4.setOnClickListener(v -> {
            // Advances only when validateTransportModes returns false, the same sense
            // buildDayTripRequest treats as passing.
            if (!validateTransportModes()) {
                ll_tripTransportHdr.performClick();
                if (!ll_tripOtherPreferencesBody.isShown())
                    ll_tripOtherPreferencesHdr.performClick();
            }
        });

        btnNext5.setOnClickListener(v -> {
            updateExcursionsSummary();
            ll_tripOtherPreferencesHdr.performClick();
            tvReady.setVisibility(View.VISIBLE);
        });

        // Only the POI selection is checked here; the period and transport checks apply when
        // buildDayTripRequest is called.
        btnGenerateTrip.setOnClickListener(v -> {
            if (!validatePoiSelection()) return;
            ((NewTripActivity) getActivity()).onGenerateClicked();
        });

        setupCollapsibleSection(ll_tripPOIsParentHdr, ll_tripPOIsParentBody, R.id.ivTripPOIsParentArrow);

        // The handler is bound to the POI body and set up with tvPOIsCount. It is created after
        // the listeners but before the delayed header clicks run.
        poiLayoutHandler = new POIsLayoutHandler(this, ll_tripPOIsBody);
        poiLayoutHandler.initialize(tvPOIsCount);

        // Adds a tip card at viewTipAnchor, with a callback tied to the scroll view.
        TipHelper.inflateTextCard("PlanTripBaseFragment", new CardCallback(scrollView), rootView, R.id.viewTipAnchor, "Click on 'Add Location' to add location of stay", 1);

        return rootView;
    }
}
