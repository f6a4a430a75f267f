/*
 * Runs a five-page trip-planning wizard in a ViewPager, with Previous and Next buttons that move
 * between the pages. A forward move is only kept when the current step passes its isValid check.
 * onCreateView reads the optional place arguments written by newInstance before setupViewPager
 * builds the pages, so step 2 can receive them. The page-change listener sends the user back from
 * an invalid page, relabels Next as "Generate Trip" on the last page, and shows tips for some
 * steps. buildTripRequest reads the values that each step keeps in its view tags and widgets, and
 * assembles them into one PlanData.Breakfast request.
 */
package com.dramevio.travelace.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLngBounds;

import model.PlanData;

import app.util.GroupUtils;
import utils.UiUtils;
import app.util.AppUtils;

import java.util.List;

import adapters.StepPagerAdapter;

import base.StepFragment;

/**
 * UI to gather data for the plan your trip page
 */
public class PlanYourTripStepByStepFragment extends Fragment {
    /**
     * PlanYourTripStepByStepFragment_ViewBinding assigns these fields during ButterKnife.bind in
     * onCreateView, so they are null before that call.
     */
    @BindView
    Button btnNext;
    @BindView
    Button btnPrev;
    @BindView
    ViewPager viewPager;

    /**
     * One title per page, used by index 0 to 4 in the same order that setupViewPager adds the
     * steps.
     */
    private final String[] stepTitles = new String[]{
            "Step 1",
            "Step 2",
            "Step 3",
            "Step 4",
            "Step 5"
    };
    private StepPagerAdapter stepAdapter;
    /**
     * These are filled from the arguments in onCreateView; placeBounds stays null when no
     * arguments were set, and step 2 is then built with its plain constructor.
     */
    private LatLngBounds placeBounds;
    private String placeName;
    private boolean zoomOutEnabled;


    /**
     * Fragments are recreated through this empty constructor, so newInstance must be used to pass
     * a place, through the arguments Bundle.
     */
    public PlanYourTripStepByStepFragment() {

    }

    /**
     * The button text doubles as the state flag: the page listener sets "Generate Trip" only on
     * the last page, so this comparison must match that exact string. On any other page the
     * current step must pass isValid before the pager moves forward.
     */
    private void onNextClicked(View v) {
        if (btnNext.getText().toString().equals("Generate Trip")) {
            // last step: let the activity generate the trip
            getTripActivity().generateTrip();
        } else {
            // for ordinary steps
            // check if step is valid before allowing the user proceeding to next step
            StepFragment step = (StepFragment) stepAdapter.getItem(viewPager.getCurrentItem());
            UiUtils.clearFocus(this, null);
            // setCurrentItem triggers onPageSelected, which runs its own validity check and
            // updates the buttons for the new page.
            if (step.isValid())
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void onPrevClicked(View v) {
        // On page 0 this would ask for index -1, but btnPrev is disabled there by onCreateView and
        // by the page listener.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Creates a {@link PlanYourTripStepByStepFragment} instance for the given place.
     *
     * @return A new instance of fragment Plan Your Trip Step by Step.
     */
    public static PlanYourTripStepByStepFragment newInstance(LatLngBounds placeLocationBounds, String placeName, boolean zoomOut) {
        // onCreateView reads these three keys back, so the key strings must stay identical in both
        // places.
        PlanYourTripStepByStepFragment fragment = new PlanYourTripStepByStepFragment();
        Bundle args = new Bundle();
        args.putParcelable("placeLocationBounds", placeLocationBounds);
        args.putString("placeName", placeName);
        args.putBoolean("zoomOut", zoomOut);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pages must be added in this exact order, because the getStepNFragment getters, the
     * switch in onPageSelected and buildTripRequest all look up steps by the fixed indexes 0 to 4.
     */
    private void setupViewPager() {
        stepAdapter = new StepPagerAdapter(getChildFragmentManager());
        stepAdapter.addFragment(new StepByStep_Step1Fragment(), stepTitles[0]);

        // Step 2 gets the place only when bounds were supplied; placeName and zoomOutEnabled are
        // passed along as they are, even if placeName is null.
        if (placeBounds != null)
            stepAdapter.addFragment(StepByStep_Step2Fragment.newInstance(placeBounds, placeName, zoomOutEnabled), stepTitles[1]);
        else
            stepAdapter.addFragment(new StepByStep_Step2Fragment(), stepTitles[1]);

        stepAdapter.addFragment(new StepByStep_Step3Fragment(), stepTitles[2]);
        stepAdapter.addFragment(new StepByStep_Step4Fragment(), stepTitles[3]);
        stepAdapter.addFragment(new StepByStep_Step5Fragment(), stepTitles[4]);

        viewPager.setAdapter(stepAdapter);
        // A limit of count - 1 (4 for five pages) keeps every step fragment alive, so the getters
        // and buildTripRequest can read the widgets of pages that are not on screen.
        viewPager.setOffscreenPageLimit(stepAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is never rolled back. On a later page, if the fragment returned by
                // findFragment fails isValid, the pager moves back one page, and that move fires
                // this listener again for position - 1.
                if (position > 0 && !((StepFragment) (stepAdapter.findFragment(viewPager))).isValid()) {
                    // if page is not valid, don't allow the user to go further & ping him to correct info
                    viewPager.setCurrentItem(position - 1);
                } else {
                    // all is good nav the user to this page
                    if (viewPager.getCurrentItem() + 1 == stepAdapter.getCount()) {
                        // The current item plus one equals the page count only on the last page
                        // (item 4 of 5). The label set here is the text that onNextClicked tests
                        // for.
                        btnNext.setText("Generate Trip");
                        // The accent tint is only applied on API 23 (M) and above; older devices
                        // keep the button's default background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.button_state_colors_accent));
                    } else {
                        btnNext.setText("Next");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.button_state_colors));
                    }

                    // Previous is enabled on every page except the first.
                    btnPrev.setEnabled(viewPager.getCurrentItem() > 0);

                    // Only pages 1, 2 and 4 show something on arrival; pages 0 and 3 match no
                    // case.
                    switch (position) {
                        case 1:
                            // for step 2
                            getStep2Fragment().showTips();
                            break;
                        case 2:
                            // for step 3
                            getStep3Fragment().showScrollTip();
                            break;
                        case 4:
                            // for step 5
                            getStep5Fragment().showActivityBiasDialogIfFirstTime();
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * NewTripActivity.
     */
    private NewTripActivity getTripActivity() {
        return (NewTripActivity) getActivity();
    }

    private StepByStep_Step1Fragment getStep1Fragment() {
        // Each step getter finds its fragment by fixed page index, matching the order used in
        // setupViewPager.
        return (StepByStep_Step1Fragment) stepAdapter.findFragment(viewPager, 0);
    }

    private StepByStep_Step2Fragment getStep2Fragment() {
        return (StepByStep_Step2Fragment) stepAdapter.findFragment(viewPager, 1);
    }

    private StepByStep_Step3Fragment getStep3Fragment() {
        return (StepByStep_Step3Fragment) stepAdapter.findFragment(viewPager, 2);
    }

    private StepByStep_Step4Fragment getStep4Fragment() {
        return (StepByStep_Step4Fragment) stepAdapter.findFragment(viewPager, 3);
    }

    private StepByStep_Step5Fragment getStep5Fragment() {
        return (StepByStep_Step5Fragment) stepAdapter.findFragment(viewPager, 4);
    }

    public void refreshStep5() {
        // Delegates to step 5, which is reachable even when it is off screen because of the
        // offscreen page limit.
        getStep5Fragment().restoreActivityBias();

    }

    /**
     * @return the current step being shown to the user
     */
    public int getCurrentStepIndex() {
        return viewPager.getCurrentItem();
    }

    public long getTripFromId() {
        // The tag holds the start-date milliseconds that step 1 stores when a range is picked.
        // Unboxing a null tag, before any pick, throws NullPointerException.
        return (long) getStep1Fragment().etTripFrom.getTag();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_plan_your_trip_step_by_step, container, false);
        // The views must be bound and the arguments read before setupViewPager runs, because it
        // uses viewPager and the place fields.
        ButterKnife.bind(this, v);
        GroupUtils.applyDefaults((ViewGroup) v);

        Bundle args = getArguments();
        if (args != null) {
            placeBounds = args.getParcelable("placeLocationBounds");
            placeName = args.getString("placeName");
            zoomOutEnabled = args.getBoolean("zoomOut");
        }

        setupViewPager();

        btnNext.setOnClickListener(this::onNextClicked);
        // The pager opens on page 0, so Previous starts disabled; the page listener toggles it
        // from then on.
        btnPrev.setEnabled(false);
        btnPrev.setOnClickListener(this::onPrevClicked);

        return v;
    }

    /**
     * Builds the trip request object from the inputs entered in the steps
     *
     * @return a {@link PlanData.Breakfast} instance
     */
    public PlanData.Breakfast buildTripRequest() {
        // Values are pulled from all five steps in turn, so every step must already hold its
        // inputs; the wizard's validation is what is meant to guarantee that.
        long fromId = getTripFromId();
        long toId = getTripToId();
        // The raw Pairs are taken from the tags on step 1's time fields and handed unchanged to
        // the request constructor.
        Pair arrivalTime = (Pair) getStep1Fragment().etTripArrivalTime.getTag();
        Pair departureTime = (Pair) getStep1Fragment().etTripDepartureTime.getTag();
        List<PlanData.Breakfast.StayLocation> locations = getStep2Fragment().getStayLocations();
        List<String> poiListIds = getStep3Fragment().getSelectedPois();

        // The first checked mode wins, in the order walking, cycling, driving, transit. For
        // example, with driving and transit both checked the result is DRIVING, and with none
        // checked it is AUTO.
        PlanData.Breakfast.TravelMode travelMode =
                getStep4Fragment().isModeChecked(StepByStep_Step4Fragment.TransportMode.WALKING) ?
                        PlanData.Breakfast.TravelMode.WALKING :
                        getStep4Fragment().isModeChecked(StepByStep_Step4Fragment.TransportMode.CYCLING) ?
                                PlanData.Breakfast.TravelMode.BICYCLING :
                                getStep4Fragment().isModeChecked(StepByStep_Step4Fragment.TransportMode.DRIVING) ?
                                        PlanData.Breakfast.TravelMode.DRIVING :
                                        getStep4Fragment().isModeChecked(StepByStep_Step4Fragment.TransportMode.TRANSIT) ?
                                                PlanData.Breakfast.TravelMode.TRANSIT :
                                                PlanData.Breakfast.TravelMode.AUTO;

        PlanData.Breakfast.BreakfastSettings settings = new PlanData.Breakfast.BreakfastSettings();
        // The spinner's selected index is used as an ordinal into ActivityBias, so the spinner's
        // item order must match the enum's declaration order.
        settings.activityBias = PlanData.Breakfast.BreakfastSettings.ActivityBias.values()[getStep5Fragment().spActivityBias.getSelectedIndex()];

        // These unchecked casts expect step 5 to hold an hour and minute Pair in each button tag;
        // a null tag throws NullPointerException when first is read below.
        Pair<Integer, Integer> dayBreakStartTime = (Pair<Integer, Integer>) getStep5Fragment().btnDayTripsStartTime.getTag();
        Pair<Integer, Integer> dayBreakEndTime = (Pair<Integer, Integer>) getStep5Fragment().btnDayTripsEndTime.getTag();

        settings.setDayTripStart(dayBreakStartTime.first, dayBreakStartTime.second);
        settings.setDayTripEnd(dayBreakEndTime.first, dayBreakEndTime.second);
        settings.strictEndTime = getStep5Fragment().cbStrictEndTime.isChecked();
        // The flag is true only when the options row is actually displayed, which for isShown also
        // requires all of its ancestors to be visible, and the box is checked.
        settings.breakfastLocations = getStep5Fragment().ll_breakfastOptions.isShown() && getStep5Fragment().cbBreakfastLocations.isChecked();

        // The breakfast start is set only when breakfast is enabled; otherwise the settings keep
        // the defaults of a fresh BreakfastSettings.
        if (getStep5Fragment().cbBreakfast.isChecked()) {
            Pair<Integer, Integer> breakfastStartTime = (Pair<Integer, Integer>) getStep5Fragment().btnBreakfastStartTime.getTag();
            settings.setBreakfastStart(breakfastStartTime.first, breakfastStartTime.second);
        }

        PlanData.Breakfast planBreakfast = new PlanData.Breakfast(locations, fromId, toId, arrivalTime, departureTime, poiListIds, travelMode);
        planBreakfast.setBreakfastSettings(settings);
        return planBreakfast;
    }

    public long getTripToId() {
        // Uses the same tag convention as getTripFromId, holding the end-date milliseconds.
        return (long) getStep1Fragment().etTripTo.getTag();
    }

    public boolean isStep3Valid() {
        return getStep3Fragment().isSelectionComplete();
    }

}
