/*
 * Shows one day of a trip as a scrolling column of cards and draws the same day on the host
 * activity's map. onCreate loads the trip from the id and day number in the arguments.
 * onCreateView requests the day's route; when it answers, refreshMap redraws the map and
 * populateDay builds a lodging summary card, then a travel row and an activity card for each
 * activity. Edits from the popup menu, the time editor and the two result launchers change dayPlan
 * and save it, then go through refreshDayView, which retries the route and rebuilds both views.
 * The scroll, highlight and cost methods rely on the child order in dayContainer and on the Long
 * id tags on the cards, and the two camera callbacks read mapMarkers, which holds the stay marker
 * first.
 */
package trip.planner.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import app.adapters.TripCardAdapter;
import app.travel.PrefsUtils.Subscription;
import app.database.AppDatabase;
import app.database.AppDatabase.DayDao.DayPlanLinkDao;
import app.database.AppDatabase.ExpenseDao;
import app.database.AppDatabase.LinkDao;
import app.database.AppDatabase.TripPlanDao;
import app.database.AppDatabase.TripLocationDao;
import app.dialog.ActivityTimeFragment;
import app.dialog.InsertActivityDialog;
import app.dialog.JournalEntryDialogFragment;
import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper.DistanceUnits;
import app.imagery.PlacesHelper.MapsIntents;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.itinerary.Itinerary;
import app.itinerary.Itinerary.Activity2;
import app.itinerary.Itinerary.DayPlan.Route;
import app.itinerary.Itinerary.DayPlan.Route.RouteLeg;
import app.itinerary.ItineraryBuilder;
import app.itinerary.ItineraryBuilder.ResultListener;
import app.itinerary.ItineraryBuilder.Trip.Stop;
import app.itinerary.Lodging;
import app.ui.binding.ActivityItemViews;
import app.ui.binding.InnerContentBinding;
import app.ui.binding.SummaryRowsBinding;
import app.ui.binding.TripDayBinding;
import app.ui.binding.WrappedContentBinding;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.transition.TransitionManager;
import android.util.LruCache;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.ReplaceDayActivityActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.RouteDirectionsViewerDialog;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.ActivityCardBinder.ActivityPhotoHolder;
import com.dramevio.travelace.ui.ActivityCardBinder.RouteStatusListener;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import compat.InsetsListenerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import androidx.appcompat.widget.PopupMenu;

public class DayPlanFragment extends Fragment implements JournalEntryDialogFragment.JournalEntryListener {
    /**
     * Static, so every DayPlanFragment in the process shares it. Only the first map fit after the
     * class loads jumps the camera with moveCamera, and every later fit by any day's fragment
     * animates. It is set in refreshMap's map-loaded callback.
     */
    private static boolean cameraFitted = false;
    /**
     * The day shown here. onCreate takes it from tripPlan by the dayPlanNum argument, and the
     * removal methods re-read it from the itinerary. Every other edit changes it in place before
     * prepareTrip or saveAndRefresh writes it back.
     */
    private Itinerary.DayPlan dayPlan;
    private ItineraryBuilder tripPlan;
    /**
     * Set only by newInstance and not kept in the arguments bundle. The add-photo menu item and
     * the action row's photo and arrow taps call it with the journal entry id from LinkDao.
     */
    private TripCardAdapter.DurationListener tripListener;
    private TripDayBinding binding;
    /**
     * The parent given to onCreateView. populateDay uses it as the inflation parent for rows,
     * while the rows themselves are added to binding.dayContainer.
     */
    private ViewGroup container;
    /**
     * Handed to ActivityCardBinder's suggestion helper, so its progress messages show the host's
     * loading overlay and its completion hides it.
     */
    private RouteStatusListener activityCallback;
    private String dayTitle;
    /**
     * Typed Object because the key is either a String place id or an Integer index.
     */
    private Object pendingName;
    /**
     * Markers drawn by the latest refreshMap, which starts this list over empty on each redraw.
     * Index 0 is the stay marker. It is package-private so FirstStopFocusCallback and
     * NextStopFocusCallback can read it.
     */
    List mapMarkers;
    /**
     * Position in the day where the next added activity goes. The insert dialogs' callback writes
     * it before the add screen opens, and addActivityLauncher reads it when the result returns. It
     * starts at 0.
     */
    private int insertIndex = 0;
    private ActivityResultLauncher addActivityLauncher;
    private ActivityResultLauncher editActivityLauncher;

    public DayPlanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without them tripPlan and dayPlan stay null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The trip is built only once per instance, so a second onCreate on the same object
            // keeps the plan already loaded.
            if (tripPlan == null) {
                tripPlan = new ItineraryBuilder(bundle.getLong("tripPlanId"));
                int dayNum = bundle.getInt("dayPlanNum");
                // dayNum is the position that was passed to newInstance.
                dayPlan = tripPlan.getPlan().getDayPlan(dayNum);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the framework adds the returned root itself.
        binding = TripDayBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());
        // Launchers are registered here, before the fragment is started, which the Activity Result
        // API requires.
        registerLaunchers();
        showLoading("Preparing Trip. Please wait...");
        // loadDay's callback posts populateDay to the main looper, and that task reads the
        // container field when it runs. onCreateView itself runs on the main thread, so the post
        // runs only after this method returns, by which time the field assigned below is set.
        loadDay();
        InsetsListenerHelper.applyWindowInsets(binding.scrollView, false);
        this.container = container;
        activityCallback = new ActivityCardBinder.RouteStatusListener() {
            @Override
            public void onMessage(String msg) {
                showLoading(msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        };
        AdLoader.loadBannerAd(binding.adContainer);
        // Passing the title through getDayTitle also fills the dayTitle field that
        // openJournalEntry reads.
        ActivityCardBinder.logLoadTripEvent(getContext(), "Day", tripPlan, getDayTitle());
        return binding.getRoot();
    }

    /**
     * Looks the title up once and caches a non-null result. A null lookup is tried again on the
     * next call, and "N/A" is returned meanwhile.
     */
    public String getDayTitle() {
        if (dayTitle == null) {
            if (tripPlan != null) {
                dayTitle = TripPlanDao.getTitle(tripPlan.getTripId());
            }
        }
        return dayTitle == null ? "N/A" : dayTitle;
    }

    private void registerLaunchers() {
        // A "from_map" result carries a PlaceResult whose place id is kept for scrolling. Any
        // other type builds a place from a name and a location, has no place id, and so falls back
        // to scrolling by insertIndex.
        addActivityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result code leaves the day unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    showLoading("Recalculating routes. Please wait...");
                    String placeId = null;
                    Activity2 place;
                    if (data.getStringExtra("dayActivityType").equals("from_map")) {
                        PlaceResult placeRes = data.getParcelableExtra("placeDetails");
                        place = placeRes.toPlaceInfo();
                        placeId = place.placeId;
                    } else {
                        String name = data.getStringExtra("activityName");
                        place = Itinerary.createPlace(name, data.getParcelableExtra("activityLocation"));
                    }
                    // A missing duration extra gives 0.
                    long duration = data.getLongExtra("activityDuration", 0L);

                    // The activity goes at insertIndex, the position chosen in the insert dialog.
                    dayPlan.insertActivity(place, duration, insertIndex);

                    final String insertedPlaceId = placeId;
                    saveAndRefresh();

                    // The scroll waits 750 ms on the main thread, after saveAndRefresh has cleared
                    // the rows and begun rebuilding them. Both scroll methods do nothing when no
                    // matching view exists yet.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        if(insertedPlaceId != null) {
                            scrollToActivityNamed(insertedPlaceId);
                        } else {
                            scrollToIndex(insertIndex);
                        }
                    }, 750);
                }
            }
        });
        editActivityLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        showLoading("Recalculating routes. Please wait...");
                        // The PlaceResult is converted with toPlaceInfo, as in the map branch of
                        // the add launcher.
                        PlaceResult place = data.getParcelableExtra("placeDetailsDayActivity");
                        // pendingName holds the route items' key (the place id, or the index for an
                        // activity without one) saved by openReplaceActivity before the launch.
                        dayPlan.replaceActivity(pendingName, place.toPlaceInfo());
                        saveAndRefresh();
                    }
                }
            });
    }

    /**
     * Used when the activity's key is an Integer index. It removes the activity through the
     * itinerary, drops the link rows stored under the day's cache id, re-reads dayPlan for
     * dayIndex, rebuilds the views and scrolls to the removed position. A false result changes
     * nothing and shows a snackbar.
     */
    private void removeActivityByIndex(int dayIndex, int activityIndex) {
        showLoading("Recalculating Routes...");

        Itinerary plan = tripPlan.getPlan();
        boolean modified = plan.removeActivityAt(dayIndex, activityIndex);

        if(modified) {
            DayPlanLinkDao.deleteByTrip(dayPlan.getCacheIdValue());
            dayPlan = plan.getDayPlan(dayIndex);
            refreshDayView();
            scrollToIndex(activityIndex);
        } else {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to remove activity");
        }
        hideLoading();
    }

    /**
     * Used when the key is a place id. dayPlan is re-read from the itinerary for position first.
     * The index is looked up before removal, because afterwards the place is gone, and that index
     * is where the view then scrolls.
     */
    private void removeActivityByName(int position, String id) {
        showLoading("Recalculating Routes...");
        Itinerary plan = tripPlan.getPlan();
        dayPlan = plan.getDayPlan(position);
        int index = dayPlan.indexOfPlace(id);
        boolean modified = plan.removeActivityByPlace(position, id);
        if(modified) {
            DayPlanLinkDao.deleteByTrip(dayPlan.getCacheIdValue());
            refreshDayView();
            scrollToIndex(index);
            hideLoading();
        } else {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to remove activity");
            hideLoading();
        }
    }

    /**
     * The list comes from ActivityCardBinder.buildRouteItems. Element 0 is the Activity2.
     * Element 1 is a Pair of (activity list, Integer). Element 2 is a Pair of (day index, String
     * place id or Integer activity index). Element 4 is the Integer position.
     */
    private void confirmRemoveActivity(ArrayList matchedActivity) {
        // On "yes", the type of the second value in element 2 picks the removal path.
        AlertHelper.showYesNoSimple(getContext(), "Remove Activity", "Are you sure you want to remove this activity?",
                (dialog, which) -> {
                    Pair dayData = (Pair) matchedActivity.get(2);
                    // If data type is String, use ID for removal
                    if (dayData.second instanceof String) {
                        this.removeActivityByName((Integer) dayData.first, (String) dayData.second);
                    }
                    // If we have real index, use that instead
                    else {
                        this.removeActivityByIndex((Integer) dayData.first, (Integer) dayData.second);
                    }
                });

    }

    /**
     * The second value of element 2 is kept as the replacement key. Element 1 supplies the
     * activity list and the Integer passed with it, and the stay location is passed as well.
     */
    private void openReplaceActivity(ArrayList matchedActivity) {
        pendingName = ((Pair) matchedActivity.get(2)).second;
        Pair activityData = (Pair) matchedActivity.get(1);
        List activities = (List) activityData.first;
        ReplaceDayActivityActivity.launchForResult(getContext(), editActivityLauncher, activities, (Integer) activityData.second, dayPlan.getStay().getLocation());
    }

    /**
     * Clears every card first, then asks dayPlan to retry its route. Every outcome ends in
     * prepareTrip, which redraws the map, saves the day and rebuilds the cards.
     */
    private void refreshDayView() {
        binding.dayContainer.removeAllViews();
        dayPlan.retryRoute(false, new ResultListener() {
            @Override
            public void onResult(boolean success) {
                if(!success) {
                    // After an unsuccessful retry, rescheduleForTravelTime returns how many
                    // activities it dropped, and a snackbar appears only when that count is above
                    // 0. A count of 1 reads "1 activity ...", and 3 reads "3 activities ...".
                    int diff = dayPlan.rescheduleForTravelTime();
                    if (diff > 0) {
                        String plural = (diff == 1 ? "y" : "ies");
                        SnackbarUtils.showShortSnackbar(getActivity(), diff + " activit" + plural + " outside time-limit have been removed");
                    }
                    prepareTrip();
                } else
                    prepareTrip();
            }

            @Override
            public void onFailure(String failureMsg) {
               prepareTrip();
            }
        });
    }

    /**
     * Does nothing while detached. The cast requires the host to be a LoadTripDayViewActivity.
     */
    private void showLoading(String message) {
        if(getActivity() == null) {
            return;
        }
        ((LoadTripDayViewActivity)getActivity()).showLoading(message);
    }

    /**
     * Order: the map is redrawn from dayPlan, the day is written back into the itinerary and
     * saved, and only then is populateDay posted to the main thread to rebuild the cards.
     */
    private void prepareTrip() {
        showLoading("Preparing Trip. Please wait...");
        refreshMap();
        Itinerary itinerary = tripPlan.getPlan();
        itinerary.setDayPlan(dayPlan);
        AppDatabase.DayDao.saveDays(tripPlan.getTripId(), dayPlan);
        final DayPlanFragment tripDayFrag = this;
        new Handler(Looper.getMainLooper()).post(() -> tripDayFrag.populateDay(container));
    }

    /**
     * Builds the lodging card. overrideDurationSec is the travel time in seconds to the first
     * activity. When it is positive and the day has activities, the card shows that activity's
     * start minus the travel time, so a 10:00 start with 1200 s shows 9:40. Otherwise it shows the
     * day's start time. With replaceCurrentSummary the new card replaces child 0, where
     * populateDay puts the summary.
     */
    private void addSummaryCard(long overrideDurationSec, boolean replaceCurrentSummary) {
        View summary = LayoutInflater.from(getContext()).inflate(R.layout.trip_definition_record, binding.getRoot(), false);
        FontUtils.applyTypeface(summary);
        Stop hotel = dayPlan.getStay();
        ImageView logoImg = summary.findViewById(R.id.logoImageView);
        TextView nameView = summary.findViewById(R.id.titleTextView);
        Button callToActionButton = summary.findViewById(R.id.callToActionButton);
        // The button is null-checked here; the other views read from the card are used without a
        // check.
        if(callToActionButton != null) {
            callToActionButton.setOnClickListener(v -> TravelDestinationActivity.launchForLocation(getHostActivity(), hotel.getLocation()));
        }
        // A stay without a place leaves the name view at its layout default and hides the logo.
        if(hotel.hasPlace()) {
            Lodging info = hotel.getPlace();
            nameView.setText(info.getName());
            ActivityCardBinder.loadPhotoWithFallback(info, logoImg);
        } else {
            logoImg.setVisibility(View.GONE);
        }
        // The fetched text arrives through a callback and is applied by posting to the summary
        // view. A null result hides the description view and returns before the view is made
        // visible.
        tripPlan.getTrip().fetchPhotoUrl(hotel, (url) -> summary.post(() -> {
            TextView addrView = summary.findViewById(R.id.businessDescription);
            if(url != null) {
                addrView.setText(url);
            } else {
                addrView.setVisibility(View.GONE);
                return;
            }
            addrView.setVisibility(View.VISIBLE);
        }));

        // Tapping zooms the map to the stay at level 13. When the animation finishes,
        // FirstStopFocusCallback opens the info window of marker 0, the stay marker.
        View mapIcon = summary.findViewById(R.id.companyPhoneNumberTextView);
        mapIcon.setOnClickListener(v -> getHostActivity().getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(hotel.getLocation(), 13.0f), new FirstStopFocusCallback(DayPlanFragment.this)));
        TextView durationText = summary.findViewById(R.id.persons);
        if(overrideDurationSec > 0 && dayPlan.hasActivities()) {
            durationText.setText(TimeFormatter.formatTime(dayPlan.getFirstActivity().getStartTime()-TimeUnit.SECONDS.toMillis(overrideDurationSec)));
        } else {
            durationText.setText(TimeFormatter.formatTime(dayPlan.getDayStartMillis()));
        }

        if (replaceCurrentSummary) {
            binding.dayContainer.removeViewAt(0);
            binding.dayContainer.addView(summary, 0);
        } else {
            binding.dayContainer.addView(summary);
        }
    }

    /**
     * Makes the first route request, unlike the retry in refreshDayView; every path ends in
     * finishLoad. After an unsuccessful result that still has a route, activities that no longer
     * fit are rescheduled, and the day is saved only if at least one was removed.
     */
    private void loadDay() {
        dayPlan.requestRoute(new ResultListener() {
            private void finishLoad() {
                refreshMap();
                // The route listener calls back on the route's own thread, so populateDay is posted
                // to the main thread, as in prepareTrip.
                new Handler(Looper.getMainLooper()).post(() -> populateDay(container));
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    finishLoad();
                } else {
                    Route route = dayPlan.getRoute();
                    if(route != null) {
                        int numRemoved = dayPlan.rescheduleForTravelTime();
                        if(numRemoved > 0) {
                            AppDatabase.DayDao.saveDays(tripPlan.getTripId(), dayPlan);
                        }
                        finishLoad();
                    } else {
                        finishLoad();
                    }

                }
            }

            @Override
            public void onFailure(String failureMsg) {
                finishLoad();
            }
        });
    }

    /**
     * Package-private so the focus callbacks can reach the map. It returns null once the fragment
     * is detached.
     */
    LoadTripDayViewActivity getHostActivity() { return (LoadTripDayViewActivity)getActivity(); }

    private void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        ((LoadTripDayViewActivity)getActivity()).hideLoading();
    }

    /**
     * The title is the dayTitle field, filled by the getDayTitle call in onCreateView. If that
     * lookup found nothing, null is passed here rather than "N/A". The entry is tied to the day's
     * cache id and the activity's id, and it carries the stay location and the activity's location
     * and start time.
     */
    private void openJournalEntry(final Activity2 activity) {
        String title = dayTitle;
        JournalEntryDialogFragment journalDialog = JournalEntryDialogFragment
                .newEntryInstanceWithTitle(title, dayPlan.getCacheIdValue(), activity.id, activity.name,
                    dayPlan.getStay().getLocation(), "", false, activity.location, activity.getStartTime());
        journalDialog.show(getChildFragmentManager(), "Add Journal Entry");
    }

    /**
     * Element 4 of the route items is the activity's position, and the dialog gets true here where
     * insertActivityAfter passes false. Its callback opens the add screen through
     * addActivityLauncher and then stores the chosen day value in insertIndex. The launcher's
     * result only arrives after this callback has returned.
     */
    private void insertActivityBefore(ArrayList matchedActivity) {
        final int pos = (Integer)matchedActivity.get(4);
        InsertActivityDialog dialog = InsertActivityDialog.newInstance(dayPlan, pos, true, (dayIndex, day) -> {
            ActivityCardBinder.openInsertActivity(getContext(), addActivityLauncher, dayIndex, day, tripPlan.getPlan(), dayPlan);
            insertIndex = day;
        });
        dialog.show(getHostActivity().getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    /**
     * Same flow as insertActivityBefore, with false passed to the dialog.
     */
    private void insertActivityAfter(ArrayList matchedActivity) {
        final int pos = (Integer)matchedActivity.get(4);
        InsertActivityDialog dialog = InsertActivityDialog.newInstance(dayPlan, pos, false, (dayIndex, day) -> {
            ActivityCardBinder.openInsertActivity(getContext(), addActivityLauncher, dayIndex, day, tripPlan.getPlan(), dayPlan);
            insertIndex = day;
        });
        dialog.show(getHostActivity().getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    /**
     * Asks for a suggested replacement by place id with a null type filter, whereas the
     * use_suggested menu item passes the activity's types. The map is redrawn when the helper
     * calls back.
     */
    private void editActivity(final Activity2 activity) {
        ActivityCardBinder.replaceWithSuggestedActivity(getActivity(), dayPlan, activity.placeId, null, activity.location, activityCallback,
                contextArg -> refreshMap());
    }

    /**
     * The trip id and day number go into the arguments that onCreate reads, while the listener is
     * set directly on the instance.
     */
    public static DayPlanFragment newInstance(long tripPlanId, int position, LruCache mapImgCache, TripCardAdapter.DurationListener listener) {
        DayPlanFragment newDayFragment = new DayPlanFragment();
        Bundle args = new Bundle();
        args.putLong("tripPlanId", tripPlanId);
        args.putInt("dayPlanNum", position);
        newDayFragment.setArguments(args);
        newDayFragment.tripListener = listener;
        return newDayFragment;
    }

    /**
     * All building happens inside a post on dayContainer, so it runs after the current main-thread
     * work. The children are added in this order: the summary card, then for each activity its
     * travel row followed by its card, then the footer.
     */
    private void populateDay(ViewGroup container) {
        final DayPlanFragment fragRef = this;
        binding.dayContainer.post(() -> {
            // Add summary card for this day's stay
            Route route = dayPlan.getRoute();
            // The first route duration in seconds, the leg before the first activity. It is 0
            // without a route or durations, and then the summary shows the day's start time.
            long overrideSeconds = route != null && route.hasDurations() ? route.getDurations().get(0) : 0L;
            addSummaryCard(overrideSeconds, false);
            Iterator<Activity2> events = dayPlan.iterator();
            int index = 0;
            while (events.hasNext()) {
                Activity2 event = events.next();
                SummaryRowsBinding activityBinding = SummaryRowsBinding.inflate(LayoutInflater.from(getContext()), container, false);
                ActivityItemViews includedBinding = activityBinding.includedLayout;
                // Numbered from one: index 0 shows "1. name".
                includedBinding.indexLabel.setText((index + 1) + ". " + event.name);
                // Update position tag to current index
                includedBinding.indexLabel.setTag(index);
                // Tapping the label zooms to the activity, and NextStopFocusCallback then reads
                // this view's Integer tag to choose the marker.
                includedBinding.indexLabel.setOnClickListener(v -> getHostActivity().getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(event.location, 13.0f),
                        new NextStopFocusCallback(fragRef, v)));
                activityBinding.firstLabel.setText(TimeFormatter.formatTime(event.getStartTime()));
                activityBinding.secondLabel.setText(TimeFormatter.formatTime(event.getEndTime()));
                ActivityCardBinder.bindActivityHeader(includedBinding.getRoot(), event);
                ActivityPhotoHolder photoHolder = new ActivityCardBinder.ActivityPhotoHolder(getHostActivity(), includedBinding.getRoot());
                // Photo loading is posted to the card view, so it starts after the current setup
                // pass.
                includedBinding.getRoot().post(() -> {
                    photoHolder.showActivityPhoto(event);
                });
                // The route items for this activity. The list becomes the menu button's tag and
                // comes back as matchedActivity in the menu actions, so the element positions used
                // there must match buildRouteItems.
                final ArrayList positions = ActivityCardBinder.buildRouteItems(getContext(), includedBinding.getRoot(), dayPlan, event, index);
                TextView favoriteLabel = includedBinding.favoriteButton;
                // The LinkDao.findJournalEntryId result is kept under the name tripId. The action row,
                // the add-photo item and the click listeners below all receive this value.
                long tripId = LinkDao.findJournalEntryId(event.id);
                View includedLayout = includedBinding.menuButton;
                includedLayout.setTag(positions);
                includedLayout.setOnClickListener(v -> {
                    // The menu is anchored on the index label, not on the tapped button.
                    PopupMenu popupMenu = new PopupMenu(getContext(), includedBinding.indexLabel);
                    popupMenu.getMenuInflater().inflate(R.menu.day_pref_menu, popupMenu.getMenu());
                    // Toggle menu option based on whether activity can be saved
                    if (!event.hasPlaceId()) {
                        popupMenu.getMenu().findItem(R.id.save_place).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.google_search).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.save_activity).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.use_suggested).setVisible(false);
                        popupMenu.getMenu().findItem(R.id.change_activity).setVisible(false);
                    }
                    // The marking item is hidden for activities without an id and for ones already
                    // visited; the favourite label clears the mark instead.
                    if (!event.hasId() || event.visited) {
                        popupMenu.getMenu().findItem(R.id.mark_favourite).setVisible(false);
                    }
                    popupMenu.show();
                    final ArrayList matchedActivity = (ArrayList) v.getTag();
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        int menuID = menuItem.getItemId();
                        if (menuID == R.id.mark_favourite) {
                            // Sets visited to the opposite of its current value. Because the item
                            // shows only when visited is false, this menu path sets it to true.
                            ActivityCardBinder.setVisitedState(event, includedBinding.getRoot(), favoriteLabel, !event.visited);
                            return true;
                        }
                        if (menuID == R.id.view_notes) {
                            ActivityCardBinder.refreshNoteRow(getContext(), event, binding.getRoot(), matchedActivity);
                            return true;
                        }
                        if (menuID == R.id.view_expenses) {
                            ActivityCardBinder.showExpensesDialog(getActivity(), event);
                            return true;
                        }
                        if (menuID == R.id.journal) {
                            openJournalEntry(event);
                            return true;
                        }
                        if (menuID == R.id.add_photo) {
                            // Passes the journal entry id from LinkDao together with the
                            // activity's id.
                            tripListener.onEntrySelected(tripId, event.id);
                            return true;
                        }
                        if (menuID == R.id.save_place) {
                            // Uses the place id from element 0 of the route items and hands over
                            // the loaded photo view for the transition.
                            PlaceDetailsActivity.launchWithPlaceIdCountryTransition(getHostActivity(), ((Activity2) matchedActivity.get(0)).placeId, tripPlan.getTrip().country, photoHolder.mainPhoto);
                            return true;
                        }
                        if (menuID == R.id.google_search) {
                            ActivityCardBinder.openGoogleSearch(getHostActivity(), event.name, tripPlan.getTrip().country);
                            return true;
                        }
                        if (menuID == R.id.trip_advisor) {
                            ActivityCardBinder.openTripAdvisorSearch(getHostActivity(), event.name, tripPlan.getTrip().country);
                            return true;
                        }
                        if (menuID == R.id.get_tours) {
                            TripActions.openToursSearchUrl(getHostActivity(), event.name);
                            return true;
                        }
                        if (menuID == R.id.save_activity) {
                            // A false return from insert is reported with a failure snackbar.
                            if (TripLocationDao.insert(event.toPlace())) {
                                SnackbarUtils.showShortSnackbar(getActivity(), "Place added to 'Saved Places' list successfully");
                            } else {
                                SnackbarUtils.showShortSnackbar(getActivity(), "Failed to save place");
                            }
                            return true;
                        }
                        if (menuID == R.id.insert_activity) {
                            insertActivityAfter(matchedActivity);
                            return true;
                        }
                        if (menuID == R.id.insert_activity_before) {
                            insertActivityBefore(matchedActivity);
                            return true;
                        }
                        if (menuID == R.id.use_suggested) {
                            ActivityCardBinder.replaceWithSuggestedActivity(getActivity(), dayPlan, event.placeId, event.getTypes(), event.location, activityCallback, contextArg -> {
                                refreshMap();
                            });
                            return true;
                        }
                        if (menuID == R.id.change_activity) {
                            editActivity(event);
                            return true;
                        }
                        if (menuID == R.id.replace_with) {
                            // positions is the same list as matchedActivity, because it was set as
                            // the button's tag.
                            openReplaceActivity(positions);
                            return true;
                        }
                        if (menuID == R.id.remove_activity) {
                            confirmRemoveActivity(matchedActivity);
                            return true;
                        }
                        // Any other item is still reported as handled.
                        return true;
                    });
                });
                includedBinding.mapButton.setOnClickListener(v -> LocationViewerActivity.launchWithLocation(getContext(), event.location));
                includedBinding.streetViewButton.setOnClickListener(v -> MapsIntents.openStreetView(requireContext(), event.location));
                LinearLayout rowView = includedBinding.actionRow;
                // The journal entry id decides the action row's visibility and its journal click.
                // Its photo tap adds a photo, and its arrow tap edits the entry.
                ActivityCardBinder.setVisibilityForJournalEntryId(tripId, rowView);
                ActivityCardBinder.bindJournalClick(getHostActivity(), tripId, rowView, tripPlan);
                rowView.findViewById(R.id.photoImageView).setOnClickListener(v -> tripListener.onEntrySelected(tripId, event.id));
                rowView.findViewById(R.id.rightArrowImageView).setOnClickListener(v -> tripListener.onEditEntry(tripId));
                includedBinding.durationLabel.setText(event.getDurationText());
                View timeRow = includedBinding.timeRow;
                timeRow.setTag(index);
                // Re-times the activity. It is removed by place id when it has one, otherwise by
                // the index in this row's tag. It is then reinserted at the chosen start and end
                // times, and the view is rebuilt.
                timeRow.setOnClickListener(v -> {
                    ActivityTimeFragment dialog = ActivityTimeFragment.newInstance(event.name, dayPlan.getDayNumber(), dayPlan.getDateMillis(),
                            event.getStartTime(), event.getEndTime(),
                            (startTime, endTime) -> {
                                if (event.hasPlaceId()) {
                                    dayPlan.removeActivityByPlaceId(event.placeId);
                                } else {
                                    final int removeIndex = (Integer) v.getTag();
                                    dayPlan.removeActivityAt(removeIndex); // Remove activity at current position
                                }
                                dayPlan.insertActivityByTime(event, startTime, endTime);
                                refreshDayView();
                            });
                    dialog.show(getChildFragmentManager(), "Time Editor");
                });
                // "Happening Now" takes precedence over "Upcoming". When neither applies, the
                // status label's visibility is left unchanged.
                if(event.isOngoing()) {
                    TextView promptLabel = includedBinding.statusLabel;
                    String text = "Happening Now<br><small><b>" + event.getEndTimeText() + "</b> remaining</small>";
                    Spanned html = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                    promptLabel.setText(html);
                    promptLabel.setVisibility(View.VISIBLE);
                    GroupUtils.animateTint(promptLabel, 1000, 0xff9f4f05, 0xfff6b974);
                } else if(event.isStartingSoon()) {
                    TextView promptLabel = includedBinding.statusLabel;
                    String text = "Upcoming<br><small>Starts in <b>" + event.getStartTimeText() + "</b></small>";
                    Spanned html = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                    promptLabel.setText(html);
                    promptLabel.setBackgroundColor(DayPlanFragment.this.getResources().getColor(R.color.timer_color, null));
                    promptLabel.setVisibility(View.VISIBLE);
                }
                // Shows the expense total for this activity's id; updateDistance later writes to
                // the same label.
                double totalAmount = ExpenseDao.totalByDay(event.id);
                String formattedAmount = CurrencyUtils.formatCurrency(totalAmount);
                includedBinding.costLabel.setText(formattedAmount);
                // Set favorite click listener and display based on visited state
                favoriteLabel.setOnClickListener(v -> {
                    // Tapping the favourite label clears visited. The label is shown only while
                    // visited is true.
                    ActivityCardBinder.setVisitedState(event, includedBinding.getRoot(), favoriteLabel, false);
                });
                favoriteLabel.setVisibility(event.visited ? View.VISIBLE : View.GONE);
                includedBinding.detailsButton.setOnClickListener(v -> ActivityCardBinder.showExpensesDialog(getHostActivity(), event));
                ActivityCardBinder.bindExpandableDetails(getHostActivity(), event, includedBinding.getRoot(), tripPlan.getTrip().country);
                includedBinding.getRoot().setTag(event);
                // The travel row that leads to this activity; it is added to the container before
                // the activity card.
                final WrappedContentBinding contentBinding = WrappedContentBinding.inflate(LayoutInflater.from(getContext()), container, false);
                InnerContentBinding childBinding = contentBinding.content;
                childBinding.nameLabel.setText(event.name);
                int iconResId = 0;
                String prefix = "Travel to";
                TextView travelLabel = childBinding.travelLabel;
                // Any other travel mode keeps "Travel to" and icon id 0, which sets no drawable.
                // The icon is placed on both the left and right sides.
                switch (tripPlan.getTrip().travelMode) {
                    case DRIVING:
                        prefix = "Drive to";
                        iconResId = R.drawable.icon_car;
                        break;
                    case BICYCLING:
                        prefix = "Cycle to";
                        iconResId = R.drawable.icon_bicycle;
                        break;
                    case WALKING:
                        prefix = "Walk to";
                        iconResId = R.drawable.weather_tornado;
                        break;
                    case TRANSIT:
                        prefix = "Catch a transit to";
                        iconResId = R.drawable.icon_bus;
                        break;
                }
                travelLabel.setText(prefix);
                travelLabel.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, iconResId, 0);
                travelLabel.setCompoundDrawablePadding(AppUtils.dpToPx(4));

                // Without a valid purchase, the row hides its time details and shows an upgrade
                // button. Route details and the route button's handler are set only in the other
                // branch.
                if (!Subscription.isPurchaseValid()) {
                    View expandedView = childBinding.timeInfoRow;
                    View premiumButton = childBinding.upgradeButton;
                    expandedView.setVisibility(View.GONE);
                    premiumButton.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 2));
                    premiumButton.setVisibility(View.VISIBLE);
                } else {
                    // Leg duration in seconds for this index, or -1 when there is no route, no
                    // durations list, or the index is past its end. With 3 durations, only indexes
                    // 0 to 2 get a value. The value is multiplied by 1000 for the formatter's
                    // milliseconds.
                    long duration = route != null && route.getDurations() != null && index < route.getDurations().size() ? route.getDurations().get(index) : -1L;
                    if (duration != -1) {
                        TextView durationLabel = childBinding.durationText;
                        TextView distanceLabel = childBinding.distanceText;
                        durationLabel.setText(TimeFormatter.formatDurationLong(duration * 1000));
                        distanceLabel.setText(DistanceUnits.formatDistance(route.getTotalDistance()));
                    }
                    // Retrieve travel details between locations if route available
                    RouteLeg leg = route != null && route.hasDurations() ? route.getLeg(index) : null;
                    // The origin name for the directions dialog: the previous activity, or
                    // "Lodging" for the first leg.
                    String previousName;
                    if (index > 0) {
                        previousName = dayPlan.getActivity(index - 1).name;
                    } else {
                        previousName = "Lodging";
                    }
                    if (leg != null) {
                        // Show route info when view tapped
                        final RouteLeg routeLeg = leg;
                        final String background = previousName;
                        childBinding.routeButton.setOnClickListener(v -> {
                            LatLng start = routeLeg.start;
                            // A leg without a start point uses the stay location. The dialog also
                            // gets the travel mode's name and the leg's duration.
                            if (start == null) start = dayPlan.getStay().getLocation();
                            RouteDirectionsViewerDialog.newInstance(start, routeLeg.end, background, event.name, tripPlan.getTrip().travelMode.toString(), routeLeg.duration)
                                    .show(getChildFragmentManager(), "Route Info Viewer");
                        });
                    } else {
                        childBinding.routeButton.setOnClickListener(v -> {
                            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Route information is unavailable");
                        });
                    }
                }
                // Added before the activity card, so each travel row sits directly above its
                // activity.
                binding.dayContainer.addView(contentBinding.getRoot());
                // From here on this view's tag is the activity's id as a Long, replacing the
                // Activity2 set earlier. scrollToActivity and updateDistance compare Long tags.
                includedBinding.getRoot().setTag(event.id);
                binding.dayContainer.addView(activityBinding.getRoot());
                index++;
            }

            // The footer ends the list with space_large bottom padding, and applyBottomPadding
            // then pads the whole container.
            View deviceView = LayoutInflater.from(getContext()).inflate(R.layout.list_footer, container, false);
            int gapPx = fragRef.getResources().getDimensionPixelSize(R.dimen.space_large);
            deviceView.setPadding(0, 0, 0, gapPx);
            FontUtils.applyTypeface(deviceView);
            binding.dayContainer.addView(deviceView);
            applyBottomPadding();
        });
        // Runs as soon as the post is queued, so the overlay is hidden before the posted task adds
        // the cards.
        hideLoading();
    }

    /**
     * Writes the day back and saves it the same way prepareTrip does, and also drops the link rows
     * for the day's cache id. The hideLoading here runs while the route retry may still be
     * pending; prepareTrip shows the overlay again and populateDay hides it.
     */
    private void saveAndRefresh() { // Save modified plan and update current view
        tripPlan.getPlan().setDayPlan(dayPlan);
        AppDatabase.DayDao.saveDays(tripPlan.getTripId(), dayPlan);
        DayPlanLinkDao.deleteByTrip(dayPlan.getCacheIdValue());
        refreshDayView();
        hideLoading();
    }

    /**
     * Counterpart of applyBottomPadding: removes the bottom space added after the list is built.
     */
    public void resetPadding() {
        binding.dayContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Child 0 is the summary card, and each activity adds a travel row and then its card, so
     * activity i's card is child (i + 1) * 2. Index 0 maps to child 2, and index 3 to child 8.
     * Negative indexes are ignored, and a child that does not exist yet leaves the scroll where it
     * is.
     */
    public void scrollToIndex(int index) {
        if(index < 0) {
            return;
        }
        index = (index + 1) * 2;
        View view = binding.dayContainer.getChildAt(index);
        if (view != null) {
            binding.scrollView.scrollBy(0, 0);
            binding.scrollView.scrollTo(0, view.getTop());
        }
    }

    /**
     * Scans the direct children of dayContainer for a Long tag equal to the activity's id and
     * scrolls to the top of the first match. With no match the scroll position is unchanged.
     */
    public void scrollToActivity(Activity2 activity) {
        // If the activity card exists
        for(int i = 0; i < binding.dayContainer.getChildCount(); i++) {
            View child = binding.dayContainer.getChildAt(i);
            if(child.getTag() != null && child.getTag() instanceof Long) {
                long tripId = (Long)child.getTag();
                if(tripId == activity.id) {
                    binding.scrollView.scrollBy(0, 0);
                    binding.scrollView.scrollTo(0, child.getTop());
                    return;
                }
            }
        }
    }

    // Use the place ID to match a specific activity
    public void scrollToActivityNamed(String id) {
        // Picks the first activity whose place id equals id, skipping any without a place id or
        // without an id. No match means no scroll.
        Activity2 activity = null;
        for(Activity2 it : dayPlan) {
            if(it.hasPlaceId() && it.hasId()) {
                if(it.placeId.equals(id)) {
                    activity = it;
                    break;
                }
            }
        }
        if(activity == null) {
            return;
        }
        scrollToActivity(activity);
    }

    /**
     * Shows the favourite indicator inside the first child whose tag is the Long id. That child is
     * cast to ViewGroup, and the delayed transition animates the visibility change.
     */
    public void highlightActivity(long id) {
        for(int i = 0; i < binding.dayContainer.getChildCount(); i++) {
            Object tag = binding.dayContainer.getChildAt(i).getTag();
            if(tag instanceof Long && (Long)tag == id) {
                ViewGroup layout = (ViewGroup)binding.dayContainer.getChildAt(i);
                TransitionManager.beginDelayedTransition(layout);
                View card = layout.findViewById(R.id.favorite_indicator);
                card.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Rebuilds the lodging card from the route's first duration, or 0 without a route, and puts it
     * in place of child 0.
     */
    public void updateSummaryCard() {
        long overrideDurationSec = dayPlan.hasRoute() ? dayPlan.getRoute().getFirstDuration() : 0;
        addSummaryCard(overrideDurationSec, true);
    }

    /**
     * Sets the currency-formatted cost on the first card tagged with activityId. findViewWithTag
     * compares with equals, so a boxed Long of the same value matches.
     */
    public void updateDistance(long activityId, double cost) {
        for(int i = 0; i < binding.dayContainer.getChildCount(); i++) {
            // The Long id tag sits on the card inside each row, not on the row itself.
            View card = binding.dayContainer.getChildAt(i).findViewWithTag(activityId);
            if(card != null) {
                TextView costText = card.findViewById(R.id.costLabel);
                String formatted = CurrencyUtils.formatCurrency(cost);
                costText.setText(formatted);
                break;
            }
        }
    }

    /**
     * Redraws this day's markers, lines and camera. The work runs on the UI thread, and only when
     * the host's current day number equals this day, so other days' fragments leave the map alone.
     */
    public void refreshMap() {
        if(getHostActivity() == null) {
            return;
        }
        getHostActivity().runOnUiThread(() -> {
            final GoogleMap map = getHostActivity().getMap();
            if (map == null || getHostActivity().getCurrentDayNumber() != dayPlan.getDayNumber()){
                return;
            }
            // map.clear removes every marker and line already on the map before mapMarkers starts
            // over empty.
            map.clear();
            mapMarkers = new ArrayList();
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            Stop stay = dayPlan.getStay();
            Route route = dayPlan.getRoute();
            if(route != null && !route.getPolylines().isEmpty()) {
                for (PolylineOptions line : route.getPolylines()) { // Add polylines to map
                    map.addPolyline(line);
                }

                // Point 0 of the route is the stay. Point p gets a numbered marker only while p -
                // 1 is below the activity count. With 3 activities and 5 points, points 1 to 3 get
                // markers and point 4 only widens the bounds.
                int point = 0;
                for (LatLng stop : route.getPoints()) {
                    bounds.include(stop); // Build map bounds
                    if (point == 0) { // First marker represents overnight stay location
                        Marker stayMarker = map.addMarker(ActivityCardBinder.buildMarkerOptions(stay));
                        stayMarker.setTag("stay-location");
                        mapMarkers.add(stayMarker);
                    } else if (point - 1 < dayPlan.getActivityCount()) {
                        // Add numbered marker for corresponding activity
                        ActivityCardBinder.addNumberedMarker(getHostActivity(), map, dayPlan, stop, point, mapMarkers);
                    }
                    point++;
                }
            } else {
                // Add marker for main stay location
                Marker marker = map.addMarker(ActivityCardBinder.buildMarkerOptions(stay));
                marker.setTag("stay-location");
                mapMarkers.add(marker);
                bounds.include(stay.getLocation());
                // Without polylines, the stay and each activity location get markers, the
                // activities numbered from 1, and all of them go into the bounds.
                for(int i = 1; i <= dayPlan.getActivityCount(); i++) {
                    ActivityCardBinder.addNumberedMarkerFromPrevious(getHostActivity(), map, dayPlan, i, mapMarkers);
                    Activity2 event = dayPlan.getActivity(i - 1);
                    bounds.include(event.location);
                }
            }

            // Adjust so all markers visible in view, execute callback once done
            map.setOnMapLoadedCallback(() -> {
                // Runs once the map reports it has loaded. With activities, the camera fits all
                // bounds with 48 dp padding; otherwise it zooms to the stay at level 13.
                if (dayPlan.getActivityCount() > 0) {
                    // First update moves the camera, later ones animate
                    if (!cameraFitted) {
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(48)));
                        cameraFitted = true;
                    } else {
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(48)));
                    }
                }
                else {
                    if (!cameraFitted) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(dayPlan.getStay().getLocation(), 13.0f));
                        cameraFitted = true;
                    } else {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(dayPlan.getStay().getLocation(), 13.0f));
                    }
                }
            });

            // Scroll to the relevant activity when a marker is tapped
            map.setOnMarkerClickListener(mapMarker -> {
                // Opens the tapped marker's info window and centres on it. When that animation
                // finishes, the camera moves 170 pixels upward, so the marker sits below the
                // centre.
                mapMarker.showInfoWindow();
                map.animateCamera(CameraUpdateFactory.newLatLng(mapMarker.getPosition()), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        map.moveCamera(CameraUpdateFactory.scrollBy(0, -170));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                if(!(mapMarker.getTag() instanceof PlaceInfoWindowAdapter.PlaceMarker)) {
                    // The stay marker, or an untagged marker titled "Lodging", scrolls to the
                    // summary card. Only a marker tagged with a PlaceMarker is an activity.
                    if("stay-location".equals(mapMarker.getTag()) || "Lodging".equals(mapMarker.getTitle())) {
                        if(binding.dayContainer.getChildCount() > 0) {
                            binding.scrollView.smoothScrollBy(0, 0);
                            binding.scrollView.scrollTo(0, binding.dayContainer.getChildAt(0).getTop());
                        }
                    }
                } else {
                    // Override default click to scroll to relevant feed item
                    PlaceInfoWindowAdapter.PlaceMarker placeMarker = (PlaceInfoWindowAdapter.PlaceMarker) mapMarker.getTag();
                    Activity2 it = placeMarker.getItem(); // Point to trip plan item represented by marker
                    scrollToActivity(it);
                }
                // Returning true consumes the tap, so the map's default marker handling does not
                // also run.
                return true;
            });
        });
    }

    @Override
    public void saveEntry(long journalEntryId, long tripEntryId, long photoId, long cacheId, String description, String photoFile, LatLng photoLocation, int dayNumber) {
        // Stores the photo under the trip id with the entry's cache id and day number, then saves
        // the temporary images under the journal entry id.
        AppDatabase.PhotoDao.insert(tripPlan.getTripId(), cacheId, description, photoFile, dayNumber, photoLocation);
        TripFileIo.saveTempImages(getContext(), journalEntryId, dayNumber);
    }

    @Override
    public void onEntryClosed(long journalEntryId, boolean closeOnSave) {
    }

    /**
     * Adds a fixed 286 dp of space below the footer; resetPadding removes it.
     */
    public void applyBottomPadding() {
        int paddingBottom = AppUtils.dpToPx(286);
        binding.dayContainer.setPadding(0, 0, 0, paddingBottom);
    }

    /**
     * Clears the cards and runs the first-load route request again, rather than the retry used
     * after edits.
     */
    public void reloadDayView() {
        binding.dayContainer.removeAllViews();
        loadDay();
    }
}
