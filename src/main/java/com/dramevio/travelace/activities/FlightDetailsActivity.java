/*
 * Lets the user view and edit the outbound and return flight of one trip, identified by the
 * "tripPlanId" intent extra, and attach tickets as PDF, image or URL files. onCreate fills the
 * date, time and airport views from the stored flight, or for dates from the trip's start and end,
 * and keeps each chosen value in that view's tag. Every edit then calls updateFlight, which reads
 * all tags back and writes the whole record in one createOrUpdate call. Airport picks go through a
 * picker activity and an asynchronous timezone lookup before they are saved. Connection stops come
 * back from a dialog fragment through onFlightDetailsChosen and are drawn by addStopView.
 */
package com.dramevio.travelace.activities;

import app.imagery.TimezoneFetcher;
import app.imagery.PlacesHelper.Directions;
import app.imagery.PlacesHelper.MapsIntents;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

import app.travel.PrefsUtils;

import app.adapters.AttachmentAdapter;

import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.ShareUtils;
import app.util.SnackbarUtils;
import app.util.TimeFormatter;
import app.util.TripStorage;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase.TripPlanDao;
import app.database.AppDatabase.TripService;
import app.database.AppDatabase.TripService.FlightDao;
import app.database.AppDatabase.TripService.StayDao;
import app.database.AppDatabase.TripService.TripStore;
import app.database.TravelDbHelper;
import app.database.TravelDbHelper.TripPlan;
import app.database.TravelDbHelper.TripPlan.Flight;
import app.database.TravelDbHelper.TripPlan.FlightStop;
import app.database.TravelDbHelper.TripPlan.Stay;

import app.ui.binding.FlightDetailsBinding;

import app.dialog.FlightDetailsFragment;

import app.logging.Logger;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTaskRunner;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements the dialog listener so that connection stops chosen in FlightDetailsFragment are
 * delivered to onFlightDetailsChosen.
 */
public class FlightDetailsActivity extends AppCompatActivity implements FlightDetailsFragment.FlightDetailsListener {

    private FlightDetailsBinding binding;
    /**
     * Built in loadAttachments; the ticket naming prompts add new items to it, so it must exist
     * before any ticket can be added.
     */
    private AttachmentAdapter attachmentAdapter;
    /**
     * Registered in registerLaunchers, which onCreate calls so they are in place before the
     * activity is started, as registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> pdfPicker, imagePicker;
    private ActivityResultLauncher<String> permissionRequest;
    private ActivityResultLauncher<Intent> airportPicker;
    /**
     * Stays -1 when the intent carries no "tripPlanId" extra; the trip lookup in onCreate is the
     * only check on it.
     */
    private long tripPlanId;
    /**
     * Set by every picker callback and cleared by updateFlight; the back handler asks for
     * confirmation while it is true.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Once set by a successful save it is never cleared, so the back handler returns RESULT_OK
     * even if only an earlier edit was saved.
     */
    private boolean changesSaved = false;
    /**
     * Null until a timezone lookup for that airport succeeds, and reset to null when one fails;
     * passed to storage on every save.
     */
    private String departureTimeZone;
    private String arrivalTimeZone;
    /**
     * Null when the trip has no stored flight; replaced by the createOrUpdate result on each save,
     * and the stop buttons and onFlightDetailsChosen depend on it being non-null.
     */
    private TravelDbHelper.TripPlan.Flight existingFlight = null;
    /**
     * Counts stops drawn per direction, for the divider placement and the "n stops" labels in
     * addStopView.
     */
    private int outboundStops = 0;
    private int returnStops = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = FlightDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With edge-to-edge enabled the content draws behind the system bars, so it is padded by
        // their insets plus 8dp extra at the top and bottom.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->  {
            Insets systembarinsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.contentLayout.setPadding(systembarinsets.left, systembarinsets.top + AppUtils.dpToPx(8), systembarinsets.right, systembarinsets.bottom + AppUtils.dpToPx(8));
            return insets;
        });
        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        tripPlanId = getIntent().getLongExtra("tripPlanId", -1);
        TripPlan trip = TripPlanDao.findTrip(tripPlanId);

        // A missing trip returns before any listener, launcher or back callback is set up, so the
        // screen shows only this message.
        if(trip == null) {
            AlertHelper.showMessage(this, "Flight Details", "The requested trip does not exist. It might have been deleted.");
            return;
        }

        // load existing info

        existingFlight = TripStore.findByTrip(tripPlanId);

        binding.tripTitle.setText(trip.title);

        // Runs before the ticket button listener is set so attachmentAdapter exists by the time a
        // ticket can be added.
        loadAttachments();

        binding.addTicketButton.setOnClickListener(v -> {

            AlertHelper.showListDialog(this, "Choose Resource Type", "Select the type of resource you need to attach as your flight ticket", new String[]{
                    "PDF Document",
                    "Image File",
                    "URL (Link)"
            }, -1, (dialog, itemView, position, text) -> {
                // List positions map 0 to PDF, 1 to image and 2 to URL, matching the order of the
                // option strings.
                switch (position) {
                    case 0:
                        openPdfPicker();
                        break;
                    case 1:
                        openImagePicker();
                        break;
                    case 2:
                        promptForUrl();
                        break;
                }
                return true;
            });
        });

        // Without a stored flight the dates fall back to the trip's start and end, so both date
        // tags are always set and updateFlight can unbox them.
        long fDepartureDate = existingFlight == null ? trip.startDate : existingFlight.departureDate;
        long fArrivalDate = existingFlight == null ? trip.endDate : existingFlight.returnDate;

        // departure date
        binding.departureDate.setTag(fDepartureDate);
        binding.departureDate.setText(TimeFormatter.formatAbbrevDate(fDepartureDate));
        binding.departureDate.setOnClickListener(v -> {

            // The tag holds epoch millis; Joda months are 1-based while DatePickerDialog expects
            // 0-based months, so March, month 3, is passed to the picker as 2.
            long date = binding.departureDate.getTag() == null ? -1 : (long) binding.departureDate.getTag();
            LocalDateTime now = date == -1 ? new LocalDateTime() : new LocalDateTime(date);
            DatePickerDialog datepickerdialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {

                // Calendar.getInstance starts at the current moment and only year, month and day
                // are replaced, so the stored millis keep the time of day at which the pick was
                // made.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                binding.departureDate.setTag(c.getTimeInMillis());
                binding.departureDate.setText(TimeFormatter.formatAbbrevDate(c.getTimeInMillis()));

                hasUnsavedChanges = true;

                // Each pick is saved straight away instead of waiting for an explicit save action.
                updateFlight();
            }, now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());

            datepickerdialog.show();
        });

        // departure time
        if(existingFlight != null && existingFlight.departureTime != -1) {
            binding.departureTime.setTag(existingFlight.departureTime);
            binding.departureTime.setText(TimeFormatter.formatTime(existingFlight.departureTime));
        }
        binding.departureTime.setOnClickListener(v -> {

            // Only the hour and minute of the tag are used to open the dialog.
            long time = binding.departureTime.getTag() == null ? -1 : (long) binding.departureTime.getTag();
            LocalDateTime now = time == -1 ? new LocalDateTime() : new LocalDateTime(time);
            TimePickerDialog timepickerdialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {

                // Only hour and minute come from the dialog; the date part of the stored millis is
                // the day on which the time was picked.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);

                binding.departureTime.setTag(c.getTimeInMillis());
                binding.departureTime.setText(TimeFormatter.formatTime(c.getTimeInMillis()));

                hasUnsavedChanges = true;

                updateFlight();

            }, now.getHourOfDay(), now.getMinuteOfHour(), true);

            timepickerdialog.show();
        });

        // arrival date
        binding.arrivalDate.setTag(fArrivalDate);
        binding.arrivalDate.setText(TimeFormatter.formatAbbrevDate(fArrivalDate));
        binding.arrivalDate.setOnClickListener(v -> {

            // Uses Calendar instead of Joda, whose month is already 0-based, so unlike the
            // departure date no month adjustment is needed.
            Calendar c = Calendar.getInstance();

            long date = binding.arrivalDate.getTag() == null ? -1 : (long) binding.arrivalDate.getTag();
            if(date != -1) c.setTimeInMillis(date);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datepickerdialog = new DatePickerDialog(this, (view, years, months, days) -> {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, years);
                cal.set(Calendar.MONTH, months);
                cal.set(Calendar.DAY_OF_MONTH, days);

                binding.arrivalDate.setTag(cal.getTimeInMillis());
                binding.arrivalDate.setText(TimeFormatter.formatAbbrevDate(cal.getTimeInMillis()));

                hasUnsavedChanges = true;

                updateFlight();
            }, year, month, day);
            datepickerdialog.show();
        });

        // arrival time
        if(existingFlight != null && existingFlight.returnTime != -1) {
            binding.arrivalTime.setTag(existingFlight.returnTime);
            binding.arrivalTime.setText(TimeFormatter.formatTime(existingFlight.returnTime));
        }
        binding.arrivalTime.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();

            long date = binding.arrivalTime.getTag() == null ? -1 : (long) binding.arrivalTime.getTag();
            if(date != -1) c.setTimeInMillis(date);

            int hours = c.get(Calendar.HOUR_OF_DAY);
            int mins = c.get(Calendar.MINUTE);
            TimePickerDialog timepickerdialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);

                binding.arrivalTime.setTag(cal.getTimeInMillis());
                binding.arrivalTime.setText(TimeFormatter.formatTime(cal.getTimeInMillis()));

                hasUnsavedChanges = true;

                updateFlight();
            }, hours, mins, true);
            timepickerdialog.show();
        });

        // departure airport
        if(existingFlight != null) {
            // Airport tags are always a Pair of display title and LatLng, the same shape written
            // by the airport picker result and read by updateFlight.
            if(existingFlight.departureAirport != null) {
                binding.departureAirport.setTag(new Pair<>(existingFlight.departureAirportTitle, existingFlight.departureAirport));
                binding.departureAirport.setText(existingFlight.departureAirportTitle);
            }
            if(existingFlight.arrivalAirport != null) {
                binding.arrivalAirport.setTag(new Pair(existingFlight.arrivalAirportTitle, existingFlight.arrivalAirport));
                binding.arrivalAirport.setText(existingFlight.arrivalAirportTitle);
            }

            // load existing layovers

            List<FlightStop> stops = FlightDao.findByTrip(existingFlight.tripPlanId);
            // Each stored stop is redrawn through addStopView, which also increments the
            // per-direction counters, so the stop counts reflect what is in storage.
            for (FlightStop stop : stops) {
                addStopView(stop.flightDate, stop.flightTime, stop.airportTitle, stop.stopType);
            }
        }

        binding.departureAirport.setOnClickListener(v -> {
            // The tag is null until an airport is stored or picked; the departure picker then
            // opens with no location, while the arrival picker falls back to the trip's location.
            // The "departure" or "arrival" string comes back as the "tag" extra of the result.
            Pair<String, LatLng> info = (Pair<String, LatLng>) binding.departureAirport.getTag();
            LatLng inLatLng = info == null ? null : info.second;
            PickAirportActivity.launch(this, airportPicker, inLatLng, "departure");
        });

        binding.arrivalAirport.setOnClickListener(v -> {
            Pair<String, LatLng> info = (Pair<String, LatLng>) binding.arrivalAirport.getTag();
            LatLng inLatLng = info == null ? trip.location : info.second;
            PickAirportActivity.launch(this, airportPicker, inLatLng, "arrival");
        });

        binding.addDepartureStopButton.setOnClickListener(v -> {
            // Checks the saved flight, not the on-screen tags, so an airport that was picked but
            // whose timezone lookup has not yet saved it still counts as missing.
            if(existingFlight == null || existingFlight.departureAirport == null) {
                SnackbarUtils.showShortSnackbar(this, "Add a departure airport first");
                return;
            }
            long date = existingFlight.departureDate;
            // The last argument is the direction: 0 here for outbound, 1 below for return, the
            // same values addStopView uses to choose a layout.
            FlightDetailsFragment.newInstance(binding.tripTitle.getText().toString(), date, existingFlight.departureAirport, 0).show(getSupportFragmentManager(), "Add Connect Flight Dialog");
        });

        binding.addArrivalStopButton.setOnClickListener(v -> {
            if(existingFlight == null || existingFlight.arrivalAirport == null) {
                SnackbarUtils.showShortSnackbar(this, "Add an arrival airport first");
                return;
            }
            long date = existingFlight.returnDate;
            FlightDetailsFragment.newInstance(binding.tripTitle.getText().toString(), date, existingFlight.arrivalAirport, 1).show(getSupportFragmentManager(), "Add Connect Flight Dialog");
        });

        binding.directionsButton.setOnClickListener(v -> {

            // Checks the displayed airport text, which is set as soon as an airport is picked.
            if(binding.arrivalAirport.getText().toString().isEmpty()) {
                AlertHelper.showWarningMessage(this, "Directions", "First you need to set the arrival airport before getting directions to and from your trip's destination.");
                return;
            }

            AlertHelper.buildYesNoDialog(this, "Directions", "You are now leaving TravelAce to get directions in Google Maps.", "Yes", (dialog, which) -> {

                // Re-reads the flight from storage at confirmation time, so the route starts at
                // the airport last saved.
                Flight flight = TripStore.findByTrip(tripPlanId);
                Stay stay = StayDao.findStay(tripPlanId);
                // Labels the destination with the stay's name only when the stay has a place id;
                // otherwise a generic label is used, or "Destination" when there is no stay.
                String dest = stay == null ? "Destination" : stay.hasPlaceId() ? stay.name : "Location on map";

                Directions.TravelMode mode = Directions.TravelMode.DRIVING;
                MapsIntents.openDirectionsBetween(this, flight.arrivalAirport, flight.arrivalAirportTitle, trip.location, dest, mode);
            }).show();
        });

        // AI features
        binding.aiTransportButton.setOnClickListener(v -> {

            // breakfastTimes holds hour and minute; they are joined as "H:M", e.g. (8, 30) gives
            // "8:30", parsed as a time and placed on the trip's start date.
            Pair<Integer, Integer> breakfastTimes = trip.breakfastTimes;
            DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
            LocalTime time = formatter.parseLocalTime(breakfastTimes.first + ":" + breakfastTimes.second);

            DateTime dateTime = new DateTime(trip.startDate);
            dateTime = dateTime.withTime(time);

            Flight flight = TripStore.findByTrip(tripPlanId);
            Stay stay = StayDao.findStay(tripPlanId);
            // Prefers the stay's name when it has a place id and a non-null name, otherwise its
            // address; an empty string is sent when no stay exists.
            String location = stay == null ? "" : stay.hasPlaceId() ?
                    stay.name == null ? stay.address.toString() : stay.name
                    : stay.address.toString();
            AIPublicTransportAssistanceActivity.start(this, dateTime.getMillis(), flight == null ? "" : flight.arrivalAirportTitle, location, true);
        });

        binding.shareButton.setOnClickListener(v -> {
            // Sharing needs a valid purchase; the share button is hidden during the capture of the
            // root view so it does not appear in the shared image, then shown again.
            if(PrefsUtils.Subscription.isPurchaseValid()) {
                binding.shareButton.setVisibility(View.GONE);
                ShareUtils.shareView(this, binding.getRoot(), "Share Flight Info...");
                binding.shareButton.show();
            }
            else PremiumSubscriptionActivity.startWithHighlight(this, 6);
        });

        registerLaunchers();
        getOnBackPressedDispatcher().addCallback(new BackPressedCallback(this, true));
    }

    /**
     * Collects all six field tags and saves them with the current timezones as one record. Unset
     * times are sent as -1 and unpicked airports as null, while both date tags are assumed set
     * because onCreate always fills them. The returned record replaces existingFlight, so the stop
     * buttons see newly saved airports.
     */
    private void updateFlight() {

        // Cast to Long and unboxed; this relies on the date tags being set in onCreate.
        long fDepartureDate = (Long) binding.departureDate.getTag();
        long fArrivalDate = (Long) binding.arrivalDate.getTag();

        long fDepartureTime = binding.departureTime.getTag() == null ? -1 : (long) binding.departureTime.getTag();
        long fArrivalTime = binding.arrivalTime.getTag() == null ? -1 : (long) binding.arrivalTime.getTag();

        String fDepartureAirport = null, fArrivalAirport = null;
        LatLng fDepartureLocation = null, fArrivalLocation = null;

        Pair<String, LatLng> pair = (Pair<String, LatLng>) binding.departureAirport.getTag();
        if(pair != null) {
            fDepartureAirport = pair.first;
            fDepartureLocation = pair.second;
        }

        pair = (Pair<String, LatLng>) binding.arrivalAirport.getTag();
        if(pair != null) {
            fArrivalAirport = pair.first;
            fArrivalLocation = pair.second;
        }

        // store changes into database

        existingFlight = TripService.TripStore.createOrUpdate(tripPlanId, fDepartureDate, fArrivalDate, fDepartureTime, fArrivalTime, fDepartureLocation, fArrivalLocation, fDepartureAirport, fArrivalAirport, departureTimeZone, arrivalTimeZone);
        // Both flags change only after createOrUpdate returns, so the back handler sees the edit
        // as saved.
        changesSaved = true;
        hasUnsavedChanges = false;

        // Reminders are rescheduled after every save so they follow the newly stored times.
        ScheduledTaskRunner.AlarmScheduler.scheduleFlightReminders(this, true);

        SnackbarUtils.showShortSnackbar(this, "Flight info updated");
    }

    private void registerLaunchers() {

        pdfPicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick or a missing data intent is ignored silently; only a result
                    // without a Uri shows a message.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri uri = data.getData();
                            if(uri != null) {
                                promptPdfName(uri);
                            }
                            else {
                                SnackbarUtils.showShortSnackbar(this, "Unable to add PDF flight ticket");
                            }
                        }
                    }
                }
        );

        airportPicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {

                            // The result carries the chosen place under "airportPlaceDetails" and
                            // the side, echoed back as "tag", that PickAirportActivity was
                            // launched with.
                            PlaceResult place = data.getParcelableExtra("airportPlaceDetails");
                            String tag = data.getStringExtra("tag");

                            if(tag.equalsIgnoreCase("departure")) {
                                binding.departureAirport.setText(place.getName());
                                binding.departureAirport.setTag(new Pair<>(place.getName(), place.getLocation()));
                            }
                            else {
                                binding.arrivalAirport.setText(place.getName());
                                binding.arrivalAirport.setTag(new Pair<>(place.getName(), place.getLocation()));
                            }

                            // The airport stays marked unsaved until the timezone callback calls
                            // updateFlight; a back press before then triggers the discard warning.
                            hasUnsavedChanges = true;

                            // Saving waits for the timezone lookup; PlaceResultCallback saves on
                            // success and on failure alike, with a null zone for that side on
                            // failure.
                            TimezoneFetcher.fetchTimezone(place.getLocation(), new PlaceResultCallback(this, tag.equalsIgnoreCase("departure")));
                        }
                    }
                }
        );

        imagePicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri uri = data.getData();
                            try {
                                // The picked image is decoded and compressed into a fixed tmp.jpg
                                // in the app's files directory, so each new pick overwrites the
                                // previous temporary file before it is named and stored.
                                Bitmap img = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                File tmp = new File(getFilesDir() + "/tmp.jpg");
                                if(AppUtils.saveCompressedImage(this, uri, img, tmp.getPath())) {
                                    promptImageName(tmp.getPath());
                                }
                                else {
                                    Logger.logDebug("imgfile-exc -> path: " + tmp.getPath() + " | " + uri);
                                    AlertHelper.showMessage(this, "Error loading image", "There was a problem trying to load your photo image.");
                                }
                            }
                            catch (IOException exc) {
                                Logger.error(exc);
                                AlertHelper.showMessage(this, "Error loading image", "There was a problem trying to load your photo image.");
                            }
                        }
                    }
                }
        );

        // When permission is granted the image pick is retried with the same two launchers; a
        // denial only shows a snackbar.
        permissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                AppUtils.pickImage(this, imagePicker, permissionRequest);
            }
            else {
                SnackbarUtils.showShortSnackbar(this, "Unable to launch image gallery: Permission denied");
            }
        });
    }

    private void openPdfPicker() {
        // ACTION_OPEN_DOCUMENT restricted to openable PDF documents; the chosen Uri arrives in the
        // pdfPicker callback.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        pdfPicker.launch(intent);
    }

    private void openImagePicker() {
        AppUtils.pickImage(this, imagePicker, permissionRequest);
    }

    private void promptForUrl() {

        new MaterialDialog.Builder(this)
                .title("Enter Flight Ticket Url")
                .content("Paste the URL of your flight ticket in the text field below and hit save")
                .inputType(16)
                .input("", "http://", (dialog, input) -> {
                    promptUrlName(input.toString());
                })
                .positiveText("Save")
                .negativeText("Cancel")
                .show();
    }

    /**
     * Asks for a ticket name and stores the URL under it. When saveFlightUrl reports failure,
     * treated here as the name already being taken, the prompt reopens with the same URL and a
     * notice is shown, repeating until a free name is given or the dialog is dismissed.
     */
    private void promptUrlName(String url) {

        AlertHelper.showTextInputWithSelection(this, "Enter Ticket Name", "Type in a name that you recognize for your flight ticket", "E.g. Paris to London Ticket", "", 15, "Save", fileName -> {
            // A one-element array lets the lambda record failure, since a lambda cannot assign a
            // captured local variable.
            final boolean[] isSuccess = {true};

            if(TripStorage.FlightFiles.saveFlightUrl(tripPlanId, fileName, url)) {
                // The label number is the adapter's total item count plus one, counting all
                // attachment types; the file name "fturl_<name>.txt" follows the prefix that
                // loadAttachments strips.
                attachmentAdapter.addItem(new AttachmentAdapter.UrlAttachment(this, tripPlanId, "Flight Ticket URL " + (attachmentAdapter.getItemCount() + 1), fileName, "fturl_" + fileName + ".txt"));
            }
            else {
                isSuccess[0] = false;
                promptUrlName(url);
                AlertHelper.showMessage(this, "Notice", "A ticket document with that name already exists. Please use another name.");
            }
            if(isSuccess[0]) SnackbarUtils.showShortSnackbar(this, "Url to flight ticket has been added successfully");
        });
    }

    private void promptPdfName(Uri uri) {

        AlertHelper.showTextInputWithSelection(this, "Enter Ticket Name", "Type in a name for your flight ticket", "E.g. Paris to London Ticket", "", 15, "Save", fileName -> {

            try {
                // A null file means the name is taken and the prompt repeats; an IOException ends
                // the flow with a failure snackbar and no new prompt.
                File f = TripStorage.FlightFiles.saveFlightPdf(this, tripPlanId, fileName, uri);
                if(f != null) {
                    // The shown name drops the extension and the "ftpdf_" prefix from the entered
                    // name, the same way loadAttachments derives names.
                    attachmentAdapter.addItem(new AttachmentAdapter.PdfAttachment(this, tripPlanId, "Flight Ticket PDF " + (attachmentAdapter.getItemCount() + 1), deriveDisplayName(fileName, "ftpdf_"), f.getName()));
                    SnackbarUtils.showShortSnackbar(this, "PDF flight ticket added successfully");
                }
                else {
                    promptPdfName(uri);
                    AlertHelper.showMessage(this, "Notice", "A ticket document with that name already exists. Please use another name.");
                }
            } catch (IOException exc) {
                Logger.error(exc);
                SnackbarUtils.showShortSnackbar(this, "Failed to add PDF flight ticket");
            }
        });
    }

    private void promptImageName(String imagePath) {

        AlertHelper.showTextInputWithSelection(this, "Enter Ticket Name", "Type in a name for your flight ticket", "E.g. Paris to London Ticket", "", 15, "Save", fileName -> {

            try {
                // Copies the temporary image under the chosen name; null again means the name is
                // taken and the prompt reopens with the same temporary path.
                File f = TripStorage.FlightFiles.saveFlightImage(tripPlanId, fileName, imagePath);
                if(f != null) {
                    attachmentAdapter.addItem(new AttachmentAdapter.ImageAttachment(this, tripPlanId, "Flight Ticket Image " + (attachmentAdapter.getItemCount() + 1), fileName, f.getName()));
                    SnackbarUtils.showShortSnackbar(this, "Image flight ticket added successfully");
                }
                else {
                    promptImageName(imagePath);
                    AlertHelper.showMessage(this, "Notice", "A ticket image file with that name already exists. Please use another name.");
                }
            } catch (IOException exc) {
                exc.printStackTrace();
                SnackbarUtils.showShortSnackbar(this, "Failed to add image flight ticket");
            }
        });
    }

    /**
     * Cuts the name at its last dot, then removes every occurrence of the given prefix. replaceAll
     * treats the prefix as a regular expression; the prefixes used here contain no special
     * characters. E.g. "ftpdf_Paris.pdf" becomes "ftpdf_Paris" and then "Paris"; a name without a
     * dot keeps its full length, and "a.b.txt" becomes "a.b".
     */
    private String deriveDisplayName(String fileName, String replace) {

        int dotIndex = fileName.lastIndexOf("."); // Find the last dot in the filename
        String nameWithoutExtension = dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
        nameWithoutExtension = nameWithoutExtension.replaceAll(replace, "");
        return nameWithoutExtension;
    }

    private void loadAttachments() {

        // A raw List because it holds URL, image and PDF attachment types together.
        List attachments = new ArrayList<>();

        // Numbering restarts at 1 for each type, and the list is ordered URLs first, then images,
        // then PDFs.
        int tickCount = 1;
        for (String url : TripStorage.FlightFiles.listFlightUrls(tripPlanId)) {
            attachments.add(new AttachmentAdapter.UrlAttachment(this, tripPlanId, "Flight Ticket Url " + tickCount, deriveDisplayName(url, "fturl_"), url));
            tickCount++;
        }

        tickCount = 1;
        for (String path : TripStorage.FlightFiles.listFlightImages(tripPlanId)) {
            attachments.add(new AttachmentAdapter.ImageAttachment(this, tripPlanId, "Flight Ticket Image " + tickCount, deriveDisplayName(path, "ftimg_"), path));
            tickCount++;
        }

        tickCount = 1;
        for (String path : TripStorage.FlightFiles.listFlightPdfs(tripPlanId)) {
            attachments.add(new AttachmentAdapter.PdfAttachment(this, tripPlanId, "Flight Ticket Pdf " + tickCount, deriveDisplayName(path, "ftpdf_"), path));
            tickCount++;
        }

        binding.ticketList.setLayoutManager(new LinearLayoutManager(this));
        attachmentAdapter = new AttachmentAdapter(this, attachments);
        binding.ticketList.setAdapter(attachmentAdapter);
    }

    /**
     * Always launches through the given launcher, so the caller receives the result set by the
     * back handler.
     */
    public static void startForResult(Context context, ActivityResultLauncher<Intent> launcher, long tripId) {

        Intent intent = new Intent(context, FlightDetailsActivity.class);
        intent.putExtra("tripPlanId", tripId);
        launcher.launch(intent);
    }

    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, long tripId) {

        Intent intent = new Intent(activity, FlightDetailsActivity.class);
        intent.putExtra("tripPlanId", tripId);
        // Without a launcher the activity is started plainly and the caller gets no result.
        if (launcher == null) activity.startActivity(intent);
        else launcher.launch(intent);
    }

    @Override
    public void onFlightDetailsChosen(long departureDate, long arrivalDate, String airport, LatLng location, int direction) {

        if(existingFlight == null) {
            SnackbarUtils.showShortSnackbar(this, "Unable to add Connection Flight Info");
            return;
        }

        TimezoneFetcher.fetchTimezone(location, new TimezoneFetcher.TimezoneCallback() {
            @Override
            public void onSuccess(TimezoneFetcher.TimezoneInfo timezoneInfo) {
                FlightDao.insertFlight(existingFlight.tripPlanId, departureDate, arrivalDate, direction, location, airport, timezoneInfo.getTimeZoneId());
                runOnUiThread(() -> addStopView(departureDate, arrivalDate, airport, direction));
            }

            @Override
            public void onFailure(String message) {
                FlightDao.insertFlight(existingFlight.tripPlanId, departureDate, arrivalDate, direction, location, airport, null);
                runOnUiThread(() -> addStopView(departureDate, arrivalDate, airport, direction));
            }
        });
    }

    /**
     * The label takes its date from the first argument and its time from the second. Direction 0
     * goes to the outbound layout and any other value to the return layout. A divider precedes
     * every stop after the first in the same direction, so n stops get n-1 dividers.
     */
    private void addStopView(long departureDate, long arrivalDate, String airport, int direction) {

        // new layover

        TextView airportTV = new TextView(this);
        String dateTime = TimeFormatter.formatAbbrevDate(departureDate) + " " + TimeFormatter.formatTime(arrivalDate);
        airportTV.setText(Html.fromHtml(dateTime + "<br><b>" + airport + "</b>"));
        airportTV.setTextColor(0xFF333333);
        airportTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        airportTV.setGravity(Gravity.CENTER_VERTICAL);
        airportTV.setCompoundDrawablePadding(AppUtils.dpToPx(4));
        airportTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_flight_ticket, 0, 0, 0);

        if(direction == 0) {
            outboundStops++;
            if(outboundStops > 1) binding.outboundStopsLayout.addView(createDivider());
            binding.outboundStopsLayout.addView(airportTV);
        }
        else {
            returnStops++;
            if(returnStops > 1) binding.returnStopsLayout.addView(createDivider());
            binding.returnStopsLayout.addView(airportTV);
        }

        // Both count labels are refreshed on every call; e.g. after one outbound stop and none on
        // return they read "1 stop" and "0 stops".
        binding.outboundStopCount.setText(outboundStops + " stop" + (outboundStops == 1 ? "" : "s"));
        binding.returnStopCount.setText(returnStops + " stop" + (returnStops == 1 ? "":"s"));
    }

    /**
     * Builds a thin vertical bar, 3dp wide and 16dp tall, with a 6dp left margin, placed between
     * stops in one direction.
     */
    private View createDivider() {
        View divider = new View(this);
        int height = AppUtils.dpToPx(16);
        int width = AppUtils.dpToPx(3);
        divider.setBackgroundColor(0x66FFFFFF);
        ViewGroup.MarginLayoutParams dividerParams = new ViewGroup.MarginLayoutParams(width, height);
        dividerParams.leftMargin =  AppUtils.dpToPx(6);
        divider.setLayoutParams(dividerParams);

        return divider;
    }

    /**
     * Stores the looked-up zone for the side it was created for, then saves. A failed lookup
     * clears that side's zone, so the zone of a previously picked airport is not saved with the
     * new one. The save happens in both cases, so a picked airport is always stored.
     */
    private static class PlaceResultCallback implements TimezoneFetcher.TimezoneCallback {
        private final FlightDetailsActivity activity;
        private final boolean departure;

        PlaceResultCallback(FlightDetailsActivity activity, boolean departure) {
            this.activity = activity;
            this.departure = departure;
        }

        @Override
        public void onSuccess(TimezoneFetcher.TimezoneInfo timezoneInfo) {
            if(departure) activity.departureTimeZone = timezoneInfo.getTimeZoneId();
            else activity.arrivalTimeZone = timezoneInfo.getTimeZoneId();
            activity.updateFlight();
        }

        @Override
        public void onFailure(String errorMessage) {
            if(departure) activity.departureTimeZone = null;
            else activity.arrivalTimeZone = null;
            activity.updateFlight();
        }
    }

    /**
     * Handles back presses with three outcomes. With unsaved changes, a confirmation dialog
     * finishes the activity without setting a result, even if earlier edits were saved. Otherwise
     * the activity finishes with RESULT_OK and the trip id if any save happened, or with no result
     * if nothing was saved.
     */
    static class BackPressedCallback extends OnBackPressedCallback {
        private final FlightDetailsActivity activity;

        BackPressedCallback(FlightDetailsActivity activity, boolean enabled) {
            super(enabled);
            this.activity = activity;
        }

        @Override
        public void handleOnBackPressed() {

            // if changes were not saved, then we must warn the user
            if(activity.hasUnsavedChanges) {

                AlertHelper.showYesNoSimple(activity, "Flight Info", "You have unsaved changes. Are you sure you want to discard them?", (dialog, which) -> {
                    activity.finish();
                });
            }
            else {
                if(activity.changesSaved) {
                    // send back flight collected info
                    Intent result = new Intent();
                    // Returns the trip id so the caller knows which trip's flight changed.
                    result.putExtra("tripPlanId", activity.tripPlanId);
                    activity.setResult(Activity.RESULT_OK, result);
                }
                activity.finish();
            }

        }
    }
}
