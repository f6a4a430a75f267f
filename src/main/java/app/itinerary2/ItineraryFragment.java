/*
 * Shows the active trip's dashboard: the current and next scheduled activity, a countdown to the
 * next start, transport details, a map of the day's route, trip stats and journal shortcuts.
 * reloadTrips drives it. When a current trip exists, it inflates the view stub once through
 * ItineraryViews, loads the latest trip into tripState and binds both activity rows. It then
 * attaches a fresh map fragment whose ready callback draws the route and focuses the camera.
 * Photo, gallery, location-picker and permission launchers open JournalEntryDialogFragment, which
 * calls back into saveEntry, and selectedActivityId carries the activity choice from the photo
 * flow to that save. The route builder is cached in static fields keyed by trip id, so it is
 * shared by every instance of this fragment and rebuilt only when the trip changes.
 */
package app.itinerary2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.imagery.CurrencyUtils;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.adapters.TravelDestinationAdapter;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.travel.PrefsUtils;

import app.ui.binding.ItineraryBinding;
import app.ui.binding.ItineraryStubBinding;

import app.dialog.JournalEntryDialogFragment;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.activities.AIPublicTransportAssistanceActivity;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.TravelDestinationAskAnythingAIChatActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ItineraryFragment extends Fragment implements JournalEntryDialogFragment.JournalEntryListener {

    /**
     * Root binding, set in onCreateView and nulled in onDestroyView; reloadTrips treats a null
     * binding as not ready.
     */
    private ItineraryBinding binding;
    /**
     * Wrapper over the inflated stub; null until reloadTrips first inflates it, and null again
     * after onDestroyView.
     */
    private ItineraryViews views;
    /**
     * Latest trip, loaded inside reloadTrips' inflate callback; the launchers, dialogs and click
     * handlers read it afterwards.
     */
    private TravelDbHelper.TripPlan tripState;
    private com.google.android.gms.maps.GoogleMap googleMap;
    private ActivityResultLauncher cameraLauncher;
    private ActivityResultLauncher cameraPermissionLauncher;
    private ActivityResultLauncher galleryLauncher;
    private ActivityResultLauncher galleryPermissionLauncher;
    private MainActivity activity;
    private ActivityResultLauncher refreshLauncher;
    /**
     * Image source for the camera and gallery flows: set from prepareJournalPhoto before the
     * camera opens or from the gallery result, then read when the bitmap is decoded and saved.
     */
    private Uri photoUri;
    private ActivityResultLauncher locationPickerLauncher;
    /**
     * Activity to link the next saved journal entry to, or -1 for none; set in the photo flow's
     * yes/no dialog and reset to -1 by saveEntry.
     */
    private long selectedActivityId = -1;
    private CountDownTimer countdownTimer;

    /**
     * Parallel lists filled by drawRouteMarkers: the label at each index describes the position at
     * the same index.
     */
    private final ArrayList<LatLng> markerPositions = new ArrayList<>();
    private final ArrayList<String> markerLabels = new ArrayList<>();
    /**
     * Cached route builder shared by all instances; routeTripId records which trip it was built
     * for.
     */
    private static ItineraryBuilder routeHelper;
    private static long routeTripId;

    /**
     * Restarts the countdown shown next to the upcoming activity. remainingMillis sets how long
     * the timer runs, while fullCountdownTime is the activity's start timestamp, shown as a clock
     * time on each one-minute tick beside the compact remaining duration. Any earlier timer is
     * cancelled first so two timers never write to the same text view.
     */
    private void startCountdown(long remainingMillis, long fullCountdownTime) {
        if (countdownTimer != null) countdownTimer.cancel();

        countdownTimer = new CountDownTimer(remainingMillis, 60_000) { // 1 minute interval
            @Override
            public void onTick(long millisUntilFinished) {
                String formattedTime = TimeFormatter.formatTime(fullCountdownTime);
                String remaining = TimeFormatter.formatDurationCompact(millisUntilFinished);
                views.getBinding().nextActivityTime.setText(formattedTime + " (in " + remaining + ")");
            }
            @Override
            public void onFinish() {
                // Looking up the next activity again starts a new countdown when another activity
                // remains.
                bindCurrentEntry(); // Reload when time elapses
            }
        }.start();
    }

    /**
     * Registers every result launcher used by the journal and trip actions. On a grant, each
     * permission launcher retries the same helper, so the camera or gallery opens right after the
     * user accepts.
     */
    private void registerLaunchers() {
        // The camera writes to photoUri, so on success the full bitmap is decoded from there; an
        // OutOfMemoryError from a large image is caught and reported instead of ending the
        // fragment.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), photoUri);
                    addPhotoJournalEntry(bitmap);
                } catch (OutOfMemoryError error) {
                    AlertHelper.showMessage(getContext(), "Oops...", "Unable to apply image file. File is too big.");
                    FirebaseCrashlytics.getInstance().recordException(error);
                } catch (IOException e) {
                    AlertHelper.showMessage(getContext(), "Oops...", "Something went wrong when trying to save image file. " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                try {
                    // The gallery returns the chosen image's Uri in the result data; it replaces
                    // photoUri so addPhotoJournalEntry compresses the same source it decoded.
                    photoUri = result.getData().getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), photoUri);
                    addPhotoJournalEntry(bitmap);
                } catch (OutOfMemoryError error) {
                    AlertHelper.showMessage(getContext(), "Oops...", "Unable to use image file. File is too big.");
                    FirebaseCrashlytics.getInstance().recordException(error);
                } catch (IOException e) {
                    AlertHelper.showMessage(getContext(), "Oops...", "Something went wrong when trying to save image file. " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        locationPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // The picked coordinates pre-fill a new journal entry dialog for the current trip.
                LatLng pickedLatLng = result.getData().getParcelableExtra("pickedLocation");

                JournalEntryDialogFragment.newEntryInstance(
                        tripState.title, -1L, -1L, tripState.location, "", false, pickedLatLng
                ).show(getChildFragmentManager(), "Add Journal Entry");
            }
        });

        refreshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // A successful trip action result rebuilds the whole dashboard from the database.
                reloadTrips();
            }
        });

        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                // Permission granted: retry opening the camera and keep the new output Uri for the
                // camera result.
                photoUri = AppUtils.prepareJournalPhoto(getActivity(), cameraLauncher, cameraPermissionLauncher);
            } else {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Unable to launch camera: Permission denied");
            }
        });

        galleryPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                AppUtils.pickImage(getActivity(), galleryLauncher, galleryPermissionLauncher);
            } else {
                SnackbarUtils.showShortSnackbar(getActivity(), "Unable to launch image gallery: Permission denied");
            }
        });
    }

    /**
     * Saves the chosen bitmap as a compressed copy, then opens the journal entry dialog. If an
     * activity is in progress, the user decides whether the photo belongs to it; answering yes
     * records its id in selectedActivityId so saveEntry links the entry. Coordinates fall back
     * from the device location to the activity's location on yes, or to the trip location on no or
     * when no activity is current.
     */
    private void addPhotoJournalEntry(Bitmap bitmap) throws FileNotFoundException {
        // Fixed file name, so each new photo is written to the same path.
        String imgPath = AppUtils.imageDirectory + "/tmp1.jpg";

        boolean isSaved = AppUtils.saveCompressedImage(requireContext(), photoUri, bitmap, imgPath);
        // On a failed save the method returns before any dialog, so no journal entry is started.
        if (!isSaved) {
            timber.log.Timber.d("img-file-exc -> path: %s", imgPath);
            AlertHelper.showMessage(getContext(), "Error loading image", "There was a problem trying to load your photo image.");
            return;
        }

        // Proceed to get current location or fallback to trip plan location
        TravelDbHelper.DayActivity currentEntry = AppDatabase.DayPlanDao.findCurrent(tripState.id, tripState.timeZoneId);
        PlacesHelper.fetchLocation(getContext(), location -> {
            LatLng tempCoord = location == null
                    ? null
                    : new LatLng(location.getLatitude(), location.getLongitude());

            if (currentEntry != null) {
                LatLng finalCoords = tempCoord;
                AlertHelper.showYesNoDialog(getContext(), "Add Journal Photo", "Add to current activity?",
                        (dialog, which) -> {
                            LatLng tmpLaLnCoords = finalCoords == null ? currentEntry.location : finalCoords;

                            selectedActivityId = currentEntry.id;

                            JournalEntryDialogFragment.newEntryInstanceWithTitle(tripState.title, -1, -1,
                                    currentEntry.name, tripState.location, "", true, tmpLaLnCoords, DateTime.now().getMillis()).show(getChildFragmentManager(), "Add Journal Entry");

                        },
                        (dialog, which) -> {
                            LatLng tmpCoords = finalCoords == null ? tripState.location : finalCoords;

                            selectedActivityId = -1;

                            JournalEntryDialogFragment.newEntryInstanceWithTitle(tripState.title, -1, -1,
                                    "", tripState.location, "", true, tmpCoords, DateTime.now().getMillis()).show(getChildFragmentManager(), "Add Journal Entry");

                        });
            } else {
                tempCoord = tempCoord == null ? tripState.location : tempCoord;
                selectedActivityId = -1;

                JournalEntryDialogFragment.newEntryInstanceWithTitle(tripState.title, -1, -1,
                        "", tripState.location, "", true, tempCoord, DateTime.now().getMillis()).show(getChildFragmentManager(), "Add Journal Entry");
            }
        });
    }

    // --- Bind Current Entry to UI ---
    private TravelDbHelper.DayActivity bindCurrentEntry() {
        // Fills the upcoming-activity card from the next scheduled activity and returns it, or
        // null. With none left, the card shows a closing message, drops the name's click handler
        // and hides the details. Otherwise it binds the transport info, the name link, the
        // countdown and the duration; reloadTrips passes the returned entry on to the map focus.
        TravelDbHelper.DayActivity currentEntry = AppDatabase.DayPlanDao.findNext(tripState.id, tripState.timeZoneId);
        if (currentEntry == null) {
            views.getBinding().nextActivityName.setText("No more activities for today"); // No current entry scheduled
            views.getBinding().nextActivityName.setOnClickListener(null);
            views.getBinding().nextActivityDetails.setVisibility(View.GONE);
            return currentEntry;
        }

        // Transport info is a premium feature
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            // Captured now because the distance result arrives asynchronously; post moves the text
            // update onto the view's UI thread.
            ItineraryStubBinding stubBinding = views.getBinding();
            PlacesHelper.Directions.calculateTravelDistance(getContext(), currentEntry.address, tripState.travelMode.name().toLowerCase(), transportResult -> {
                stubBinding.transportInfo.post(() -> {
                    // Example: durationSeconds 900 is passed as 900,000 ms to the formatter; a
                    // null result shows N/A above the assistance link.
                    stubBinding.transportInfo.setText(Html.fromHtml(transportResult == null ? "N/A" :
                                    (PlacesHelper.DistanceUnits.formatDistance(transportResult.distanceMeters) + " (" + TimeFormatter.formatDurationLong(transportResult.durationSeconds * 1000L) + ")") +
                                            "<br><font color='#2979ff'><small><u>&#128651; Get Transport Assistance</u></small></font>",
                            Html.FROM_HTML_MODE_LEGACY));
                });
            });
        } else {
            views.getBinding().transportInfo.setText(Html.fromHtml(
                    "<font color='#2979ff'><i>Premium Feature</i></font>" +
                            "<br><font color='#2979ff'><small><u>&#128651; Get Transport Assistance</u></small></font>",
                    Html.FROM_HTML_MODE_LEGACY));
            views.getBinding().transportInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231681, 0);
            views.getBinding().transportInfo.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 2));
        }
        // Tapping the transport text fetches the device location. Without one it shows a message;
        // otherwise TransportRouteCallback resolves both addresses and opens transport assistance
        // for this activity.
        views.getBinding().transportInfo.setOnClickListener(v -> {
            PlacesHelper.fetchLocation(getContext(), location -> {
                if (location == null) {
                    SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Failed to retrieve current location address");
                    return;
                }
                GeocodingHelper.reverseGeocode(new LatLng(location.getLatitude(), location.getLongitude()), new TransportRouteCallback(this, currentEntry));
            });
        });

        views.getBinding().nextActivityName.setText(Html.fromHtml("<u><font color='#2979ff'>" + currentEntry.name + "</font></u>", Html.FROM_HTML_MODE_LEGACY));
        views.getBinding().nextActivityName.setOnClickListener(v -> PlaceDetailsActivity.launchWithDetails(getContext(), currentEntry.toActivityModel()));

        // The countdown length is the time from now in the trip's zone to the start. At 08:00 an
        // entry starting at 09:30 gives 1.5 h, or 5,400,000 ms.
        startCountdown(currentEntry.takingPlaceFrom - TimeFormatter.nowMillis(tripState.timeZoneId), currentEntry.takingPlaceFrom);
        // Duration is end minus start; an activity from 09:30 to 11:00 gives 5,400,000 ms.
        views.getBinding().nextActivityDuration.setText(TimeFormatter.formatDurationLong(currentEntry.takingPlaceTo - currentEntry.takingPlaceFrom));
        views.getBinding().nextActivityDetails.setVisibility(View.VISIBLE);

        return currentEntry;
    }

    /**
     * Redraws the day's map: clears it, draws the route polylines, then places a stay marker and
     * numbered activity markers, appending each position and label to markerPositions and
     * markerLabels. Route point 0 is the stay, point k belongs to activity k-1, and points past
     * the activity count get no marker. Example: four points and two activities give the stay,
     * markers 1 and 2, and nothing for point 3. Without route points, markers are placed for
     * activities 1 through the activity count.
     */
    private void drawRouteMarkers(com.google.android.gms.maps.GoogleMap googleMap, Itinerary.DayPlan dayPlan, TravelDbHelper.DayActivity currentEntry, TravelDbHelper.DayActivity nextEntry) {
        // The map arrives asynchronously, so a null map skips drawing.
        if (googleMap == null) return;
        googleMap.clear();

        Itinerary.DayPlan.Route route = dayPlan.getRoute();
        ItineraryBuilder.Trip.Stop stay = dayPlan.getStay();
        List<com.google.android.gms.maps.model.Marker> mapMarkers = new ArrayList<>();

        if (route != null && route.hasPoints()) {
            // --- Draw polylines ---
            for (com.google.android.gms.maps.model.PolylineOptions p : route.getPolylines()) {
                googleMap.addPolyline(p);
            }

            // --- Draw markers from points ---
            int pointIndex = 0;
            for (LatLng point : route.getPoints()) {
                if (pointIndex == 0) {
                    // Always place stay marker at start
                    com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(ActivityCardBinder.buildMarkerOptions(stay));
                    marker.setTag("stay-location");
                    mapMarkers.add(marker);
                    markerPositions.add(marker.getPosition());
                    markerLabels.add("Stay Location");
                } else {
                    int stopIndex = pointIndex - 1;
                    if (stopIndex < dayPlan.getActivityCount()) {
                        Itinerary.Activity2 stop = ActivityCardBinder.addNumberedMarker(getActivity(), googleMap, dayPlan, point, pointIndex, mapMarkers);
                        // A null stop from the binder adds no position or label, so the two lists
                        // stay aligned.
                        if (stop != null) {
                            markerPositions.add(stop.location);
                            markerLabels.add(stop.name + LocationViewerActivity.markerSeparator + TimeFormatter.formatTimeRange(stop.getStartTime(), stop.getEndTime()));
                        }
                    }
                }
                pointIndex++;
            }
        } else {
            // --- Fallback markers ---
            com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(ActivityCardBinder.buildMarkerOptions(stay));

            marker.setTag("stay-location");
            mapMarkers.add(marker);
            markerPositions.add(marker.getPosition());
            markerLabels.add("Stay Location");
            for (int i = 1; i <= dayPlan.getActivityCount(); i++) {
                Itinerary.Activity2 stop = ActivityCardBinder.addNumberedMarkerFromPrevious(getActivity(), googleMap, dayPlan, i, mapMarkers);
                if (stop != null) {
                    markerPositions.add(stop.location);
                    markerLabels.add(stop.name + LocationViewerActivity.markerSeparator + TimeFormatter.formatTimeRange(stop.getStartTime(), stop.getEndTime()));
                }
            }
        }

        // --- Final camera focus ---
        googleMap.setOnMapLoadedCallback(() -> focusMap(mapMarkers, currentEntry, nextEntry));
        // Custom marker tap: show the info window and pan to the marker, then, once the pan
        // completes, shift the camera 160 pixels vertically; a cancelled pan skips the shift.
        // Returning true consumes the tap so the map's default click handling does not also run.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            private void focusMarker(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.model.Marker marker) {
                int pixelOffsetY = 160; // push marker visually up
                marker.showInfoWindow();

                // Move camera toward marker
                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // Apply pixel-based Y nudge
                        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.scrollBy(0, -pixelOffsetY));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            @Override
            public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
                focusMarker(googleMap,  marker);

                return true;
            }
        });
    }

    /**
     * Chooses the camera target after the map has loaded. The current activity wins over the next
     * one: the info window of the first marker whose title equals the chosen name is opened, and
     * the camera zooms to that location at level 15. With neither activity, all markers are fitted
     * with 64 dp padding, or the trip location is shown at level 15 when there are no markers.
     */
    private void focusMap(List<com.google.android.gms.maps.model.Marker> markers, TravelDbHelper.DayActivity currentEntry, TravelDbHelper.DayActivity nextEntry) {
        // --- Default target (stay location fallback) ---
        LatLng target = null;
        String targetId = null;

        // --- Check for current or next activity ---
        if (currentEntry != null) {
            target = currentEntry.location;
            targetId = currentEntry.name;
        }
        if (nextEntry != null && target == null) {
            target = nextEntry.location;
            targetId = nextEntry.name;
        }

        // --- Priority 1: Try showing info window ---
        if (targetId != null) {
            for (com.google.android.gms.maps.model.Marker marker : markers) {
                // Matching is by activity name, so when two activities share a name, only the
                // first matching marker's window opens.
                if (marker.getTitle().equals(targetId)) {
                    marker.showInfoWindow();
                    break; // camera focus still follows
                }
            }
        }

        // --- Priority 2: Zoom to current or next marker ---
        if (target != null) {
            AnalyticsTracker.moveCamera(googleMap, target, 15);
            return;
        }

        // --- Priority 3: Fit all markers ---
        if (markers.isEmpty()) {
            AnalyticsTracker.moveCamera(googleMap, tripState.location, 15);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (com.google.android.gms.maps.model.Marker marker : markers) builder.include(marker.getPosition());
            AnalyticsTracker.moveCameraToBounds(googleMap, builder.build(), AppUtils.dpToPx(64));
        }
    }

    /**
     * Called by the journal dialog on save. It stores the entry for the current trip and links it
     * to selectedActivityId when one was chosen, then resets that id so a later entry is not
     * linked by accident. Images are stored under the new entry id, the photo strip is rebound
     * when the stub exists, and the main portal fragment is refreshed.
     */
    @Override
    public void saveEntry(long journalEntryId, long dayPlanId, long dayActivityId, long dateAndTime,
                          String title, String note, LatLng location, int photoCount) {
        long entryId = AppDatabase.PhotoDao.insert(tripState.id, dateAndTime, title, note, photoCount, location);
        if (selectedActivityId != -1) {
            AppDatabase.LinkDao.insert(entryId, selectedActivityId);
        }
        selectedActivityId = -1;

        TripFileIo.saveTempImages(getContext(), entryId, photoCount);
        if (views != null) {
            TripActions.bindTripPhotos(views.getBinding().journalPhotos, tripState.id);
        }

        activity.getMainPortalFragment().refresh();
        SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Journal entry added successfully", ((MainActivity) getActivity()).getFloatingButton());
    }

    /**
     * Rebuilds the dashboard from the database. With no current trip, only the empty state is
     * shown; otherwise the work is posted to the root view's queue. The stub is inflated at most
     * once per view, and later calls reuse views and run the same binding callback directly.
     */
    public void reloadTrips() {
        if (getContext() == null || binding == null) return; // not ready

        if (AppDatabase.TripPlanDao.countCurrent() > 0) {
            binding.getRoot().post(() -> {
                binding.emptyState.setVisibility(View.GONE);
                ItineraryViews.OnInflatedListener onInflated = () -> {
                        // Always the latest trip, even if tripState held another one before.
                        tripState = AppDatabase.TripPlanDao.findLatest();

                        TravelDbHelper.DayActivity currentEntry = AppDatabase.DayPlanDao.findCurrent(tripState.id, tripState.timeZoneId);
                        // The current-activity row uses the in-progress activity, while
                        // bindCurrentEntry below fills the upcoming one.
                        if (currentEntry == null) {
                            views.getBinding().currentActivityIndicator.setBackgroundTintList(ColorStateList.valueOf(0xFFF4F4F4));
                            views.getBinding().currentActivityName.setText(Html.fromHtml("<i>None at the moment</i>", Html.FROM_HTML_MODE_LEGACY));
                            views.getBinding().currentActivityName.setOnClickListener(null);
                        } else {
                            views.getBinding().currentActivityIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(2131101070, null)));
                            views.getBinding().currentActivityName.setText(Html.fromHtml("<u><b><font color='#2979ff'>" + currentEntry.name + "</font></b></u>",
                                    Html.FROM_HTML_MODE_LEGACY));
                            views.getBinding().currentActivityName.setOnClickListener(v -> PlaceDetailsActivity.launchWithDetails(getContext(), currentEntry.toActivityModel()));
                            GroupUtils.animateTint(views.getBinding().currentActivityIndicator, 1500,
                                    getResources().getColor(2131101076, null),
                                    getResources().getColor(2131101070, null));
                        }

                        // The returned next activity is handed to drawRouteMarkers for the camera
                        // focus.
                        TravelDbHelper.DayActivity nextEntry = bindCurrentEntry();

                        // --- Load map ---
                        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
                        supportMapFragment.getMapAsync(googleMap -> {
                            this.googleMap = googleMap;
                            // Initial view at zoom 10 over the trip location; focusMap repositions
                            // it once the map has loaded.
                            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(tripState.location, 10));

                            googleMap.setBuildingsEnabled(true);

                            // --- UI settings ---
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setCompassEnabled(true);
                            googleMap.getUiSettings().setZoomControlsEnabled(true);

                            googleMap.setInfoWindowAdapter(new PlaceInfoWindowAdapter(getContext())); // Custom info window

                            // --- Location layer ---
                            if (getContext() != null &&
                                    androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                // Enabling the location layer without the fine-location permission
                                // throws a SecurityException, hence the check above.
                                googleMap.setMyLocationEnabled(true);
                            }

                            // Add markers and route to map
                            if (routeHelper == null || routeTripId != tripState.id) {
                                // Rebuilt only when no builder exists or the trip id differs from
                                // the cached one; otherwise the cached plan is reused.
                                routeHelper = new ItineraryBuilder(tripState.id);
                                routeTripId = tripState.id;
                            }

                            Itinerary.DayPlan dayPlan = routeHelper.getPlan().getCurrentDayPlan();

                            drawRouteMarkers(googleMap, dayPlan, currentEntry, nextEntry);
                            views.getBinding().mapProgress.setVisibility(View.GONE);
                        });

                        getChildFragmentManager().beginTransaction().replace(2131428892, supportMapFragment).commit();

                        // Animates the layout changes made by the text and visibility updates
                        // below.
                        TransitionManager.beginDelayedTransition(views.getBinding().getRoot());

                        views.getBinding().tripTitle.setText(Html.fromHtml("<b>" + tripState.title + "</b>"
                                + "<br><small>"
                                + "<b>" + tripState.getDateRangeText() + "</b>"
                                + " " + tripState.getDateRangeLabel()
                                + "</small>", Html.FROM_HTML_MODE_LEGACY));

                        views.getBinding().askAiButton.setOnClickListener(v -> TravelDestinationAskAnythingAIChatActivity.launch(getContext(), new TravelDestinationAdapter.Destination(tripState.city, tripState.country, null), null));
                        views.getBinding().viewMapButton.setOnClickListener(v -> {
                            LocationViewerActivity.launchWithTripPlan(getContext(), tripState.id);
                        });
                        CurrencyUtils.showLocalCurrency(getActivity(), tripState, views.getBinding().localCurrency);
                        // The first count is the trip's activities on today's date; the second is
                        // the trip's total.
                        int visitedCount = AppDatabase.DayPlanDao.countOnDate(tripState.id, DateTime.now().getMillis());
                        int totalCount = AppDatabase.TripService.countDayActivities(tripState.id);

                        views.getBinding().activityCount.setText(visitedCount + " out of " + totalCount + " activities");
                        views.getBinding().journalButton.setOnClickListener(v -> TripJournalActivity.startWithLauncher(getContext(), null, tripState.id));

                        // Journal - Snap Photo
                        views.getBinding().snapPhotoButton.setOnClickListener(v -> photoUri = AppUtils.prepareJournalPhoto(getActivity(), cameraLauncher, cameraPermissionLauncher));
                        views.getBinding().pickImageButton.setOnClickListener(v -> AppUtils.pickImage(getActivity(), galleryLauncher, galleryPermissionLauncher));
                        views.getBinding().pickLocationButton.setOnClickListener(v -> LocationPickerActivity.launch(getContext(), locationPickerLauncher, tripState.location));
                        views.getBinding().addEntryButton.setOnClickListener(v -> JournalEntryDialogFragment.newEntryInstance(tripState.title, -1, -1, tripState.location, "", false, null).show(getChildFragmentManager(), "Add Journal Entry"));

                        // Bind journal photos
                        TripActions.bindTripPhotos(views.getBinding().journalPhotos, tripState.id);

                        // Trip action click events
                        views.getBinding().tripActionsButton.setOnClickListener(v -> TripActions.onTripActionSelected(getActivity(), refreshLauncher, tripState, null, null));
                        views.getBinding().viewTripButton.setOnClickListener(v -> TripActions.startTripView(getContext(), tripState.id));
                };
                // A ViewStub can be inflated only once, so the wrapper is created on the first
                // call and the callback is invoked directly afterwards.
                if (views == null) {
                    views = new ItineraryViews(binding.contentStub);
                    views.inflate(onInflated);
                } else {
                    onInflated.onInflated();
                }
            });
        } else {
            // Posted like the other branch, so the visibility change runs through the view's
            // message queue.
            binding.emptyState.post(() -> binding.emptyState.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stub and the empty state live in this binding; reloadTrips returns early until it
        // exists.
        binding = ItineraryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelled so an expiring countdown cannot call bindCurrentEntry after the views are
        // gone.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = null;

        // Clearing views makes the next reloadTrips inflate the fresh stub from the new binding.
        if (views != null) views.getBinding().getRoot().removeAllViews(); // Clear inflated child views
        views = null;
        googleMap = null;
        binding = null;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FontUtils.applyTypeface(binding.getRoot());

        // Launchers must be registered before the fragment is started, and onViewCreated runs
        // before that.
        registerLaunchers();

        // Host is cast to MainActivity; saveEntry uses it to refresh the main portal.
        activity = (MainActivity) getActivity();

        binding.myTripsButton.post(() -> {
            binding.myTripsButton.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), MyTripsActivity.class);

                // When a current trip exists, My Trips opens with the latest trip id and marks it
                // active; otherwise it opens with no extras.
                if (AppDatabase.TripPlanDao.countCurrent() > 0) {
                    intent.putExtra("tripPlanId", AppDatabase.TripPlanDao.findLatestId());
                    intent.putExtra("isActiveTrip", true);
                }

                startActivity(intent);
            });
        });
    }

    /**
     * A saved entry from the dialog rebinds the photo strip; closing without saving changes
     * nothing.
     */
    @Override
    public void onEntryClosed(long tripID, boolean isSaved) {
        if (isSaved) {
            if (views != null) TripActions.bindTripPhotos(views.getBinding().journalPhotos, tripState.id);
        }
    }

    /**
     * Wraps the content ViewStub and holds the binding of the view it inflates; getBinding returns
     * null until inflate has run.
     */
    public static class ItineraryViews {

        private final ViewStub stub;
        private ItineraryStubBinding binding;

        public ItineraryViews(ViewStub stub) {
            this.stub = stub;
        }

        /**
         * The listener is set before inflate, so it fires during the inflate call itself: the
         * binding is created and fonts are applied before the caller's callback runs.
         */
        public void inflate(OnInflatedListener listener) {
            stub.setOnInflateListener((viewStub, view) -> {
                binding = ItineraryStubBinding.bind(view); // bind inflated layout

                // Apply typeface everywhere
                FontUtils.applyTypeface(view);

                listener.onInflated();
            });

            stub.inflate(); // inflates immediately
        }

        private ItineraryStubBinding getBinding() {
            return binding;
        }

        public interface OnInflatedListener {
            void onInflated();
        }
    }

    // Resolves the current and destination addresses, then opens transport assistance
    static class TransportRouteCallback implements GeocodingHelper.ReverseGeocodeCallback {
        private final ItineraryFragment fragment;
        private final TravelDbHelper.DayActivity currentEntry;

        TransportRouteCallback(ItineraryFragment fragment, TravelDbHelper.DayActivity currentEntry) {
            this.fragment = fragment;
            this.currentEntry = currentEntry;
        }

        /**
         * Once the current location resolves, the activity's location is reverse-geocoded; the
         * assistance screen opens with the current time and both addresses only when both lookups
         * succeed.
         */
        @Override
        public void onResult(String currentAddress, String currentLocality, String currentCountry) {
            GeocodingHelper.reverseGeocode(currentEntry.location, new GeocodingHelper.ReverseGeocodeCallback() {
                @Override
                public void onResult(String destinationAddress, String destinationLocality, String destinationCountry) {
                    AIPublicTransportAssistanceActivity.start(fragment.getContext(), DateTime.now().getMillis(), currentAddress, destinationAddress, true);
                }

                @Override
                public void onFailure(String message) {
                    SnackbarUtils.showSnackbarOnView(fragment.binding.getRoot(), "Failed to retrieve destination address");
                }
            });
        }

        /**
         * A failed first lookup ends the flow, and the destination is never looked up.
         */
        @Override
        public void onFailure(String message) {
            SnackbarUtils.showSnackbarOnView(fragment.binding.getRoot(), "Failed to retrieve current location address");
        }
    }
}
