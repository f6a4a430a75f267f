/*
 * Static helpers bind itinerary cards to their views, the map and dialogs: numbered markers and
 * camera moves, rating and price rows, photo paging, expandable details, notes, visited flags,
 * expenses, and swapping an activity for a nearby search result. Much of the state lives in view
 * tags that are read at click time: the photo index on the photo container, the marker on the map
 * button, and the note views on the add-note button. View work is posted to the view's queue or
 * run on the UI thread, while marker icons are drawn on a worker thread first. The two holders
 * keep the current activity or place, so one set of listeners serves every rebinding.
 */
package com.dramevio.travelace.ui;

import androidx.activity.result.ActivityResultLauncher;

import app.database.AppDatabase;
import com.dramevio.travelace.dialogs.DayActivityExpensesManagerDialog;
import app.dialog.NoteEditDialog;
import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.itinerary.Itinerary;
import app.itinerary.Itinerary.Activity2;
import app.itinerary.Itinerary.DayPlan;
import app.itinerary.ItineraryBuilder;
import app.itinerary.ItineraryBuilder.Trip.Stop;
import app.itinerary.Lodging;
import app.itinerary.PlaceType;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.InsertCustomDayActivityActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.activities.WebViewActivity;
import com.dramevio.travelace.dialogs.InsertDayActivityFromMapActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shared binding helpers for activity and place cards in itinerary views.
 */
public abstract class ActivityCardBinder {

    // ===== Map Button Helpers =====

    /**
     * Binds the "show on map" button for a typed place.
     *
     * @param map      the map
     * @param card     the card containing the map button
     * @param place    the place to animate to
     * @param id       marker number
     */
    public static void bindMapButton(GoogleMap map, View card, PlaceResult place, int id) {
        // Passes no origin and no hook, so a click fits the place's viewport when it has one, or
        // zooms to the place alone.
        bindMapButtonWithBounds(map, card, place, id, null, null);
    }

    /**
     * Binds the "show on map" button with optional bounds-fitting.
     *
     * @param map            the map
     * @param card           the card containing the map button
     * @param place          the target place
     * @param id             marker number
     * @param fromLocation   origin location to fit bounds (null = zoom to place)
     * @param beforeAnimate  optional runnable called before camera animation
     */
    public static void bindMapButtonWithBounds(GoogleMap map, View card, PlaceResult place, int id, LatLng fromLocation, Runnable beforeAnimate) {
        TextView mapButton = (TextView) card.findViewById(R.id.showOnMapButton);
        // The button stays disabled until its marker exists and is stored as its tag, because the
        // click handler reads the marker back from that tag.
        mapButton.setEnabled(false);
        // The marker is added when the card is bound, not when it is clicked, so each bound card
        // already has its numbered marker on the map.
        Marker marker = AnalyticsTracker.addNumberedMarker(card.getContext(), map, place.getLocation(), id, place.getName(), "#55AAFF");
        // The marker's tag holds the number, and the button's tag holds the marker.
        marker.setTag(id);
        mapButton.setTag(marker);
        mapButton.setEnabled(true);
        mapButton.setOnClickListener(v -> {
            // The optional hook runs first, before any camera update is built or started.
            if (beforeAnimate != null) {
                beforeAnimate.run();
            }
            final com.google.android.gms.maps.CameraUpdate update;
            // Camera choice: with an origin, the bounds cover both points with 40 dp of padding;
            // otherwise a known viewport is fitted with the same padding; otherwise the camera
            // centres on the place at zoom 15.
            if (fromLocation != null) {
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                bounds.include(place.getLocation());
                bounds.include(fromLocation);
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(40));
            } else if (place.hasViewport()) {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(place.getViewport(), AppUtils.dpToPx(40));
            } else {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(place.getLocation(), 15);
            }
            // The marker is read back from the clicked view's tag, and the animation starts only
            // when one is set; its callback shows the marker's info once the move finishes.
            Marker m = (Marker) v.getTag();
            if (m != null) {
                map.animateCamera(update, new CameraAnimationCallback(map, m));
            }
        });
    }

    // ===== Note Row Helpers =====

    /** Shows the note dialog for the note views stored at index 3 of the route items. */
    public static void refreshNoteRow(Context context, Activity2 activity, ViewGroup card, ArrayList<Object> noteViews) {
        // Begins a delayed transition on the card before the dialog opens.
        TransitionManager.beginDelayedTransition(card);
        // Index 3 is the Pair(noteRow, noteText) that buildRouteItems adds fourth, so this
        // unchecked cast depends on that list layout.
        Pair<LinearLayout, TextView> noteView = (Pair<LinearLayout, TextView>) noteViews.get(3);
        showNoteDialog(context, activity, noteView.first, noteView.second);
    }

    /** Shows the note dialog for adding/editing a note on an activity. */
    private static void showNoteDialog(Context context, Activity2 activity, LinearLayout noteRow, TextView note) {
        // The dialog starts from the current notes. On save, the callback writes the notes to the
        // database only for a stored activity (id other than -1), then updates the in-memory
        // activity and the text view.
        NoteEditDialog.newInstance(activity.name, activity.notes, n -> {
            if (activity.id != -1) {
                AppDatabase.DayPlanDao.setNotes(activity.id, n);
            }
            activity.notes = n;
            // buildRouteItems hides an empty note row, so the row is revealed with a transition
            // the first time a note is saved.
            if (!noteRow.isShown()) {
                TransitionManager.beginDelayedTransition((ViewGroup) noteRow.getParent());
                noteRow.setVisibility(View.VISIBLE);
            }
            note.setText(n);
        })
                .show(((FragmentActivity) context).getSupportFragmentManager(), "Add Note Dialog");
    }

    // ===== Marker Helpers =====

    /** The activity index the marker was added for (its PlaceMarker tag). */
    public static int indexOfMarker(Marker marker) {
        // Precondition: the tag is a PlaceMarker as set by addNumberedMarker; a marker whose tag
        // is the stay-location string would fail this cast.
        return ((PlaceInfoWindowAdapter.PlaceMarker) marker.getTag()).getIndex();
    }

    /** Adds a numbered activity marker on the map using the previous activity's location. */
    public static Activity2 addNumberedMarkerFromPrevious(Activity activity, GoogleMap map, DayPlan dayPlan, int i, List<Marker> markers) {
        // With the 1-based index i, activity i-1 is both the activity that is marked and the
        // source of the location. For i = 3, the marker labelled 3 sits at the activity in list
        // position 2. i must be at least 1.
        return addNumberedMarker(activity, map, dayPlan, dayPlan.getActivity(i - 1).location, i, markers);
    }

    /**
     * Adds a numbered marker with an icon showing the activity number.
     *
     * @param activity your activity
     * @param map      the map
     * @param dayPlan  the day
     * @param location marker location
     * @param index    1-based position in the day plan
     * @param markers  list to add the marker to
     * @return the activity associated with this marker
     */
    public static synchronized Activity2 addNumberedMarker(Activity activity, GoogleMap map, DayPlan dayPlan, LatLng location, int index, List<Marker> markers) {
        // Converts the 1-based index to a list position. An index past the last activity adds
        // nothing and returns null; for example, index 5 on a day with 4 activities gives n = 4,
        // which fails the check.
        int n = index - 1;
        if (n < dayPlan.getActivityCount()) {
            Activity2 dayActivity = dayPlan.getActivity(n);
            // The icon bitmap is drawn off the UI thread, and the marker is then added on the UI
            // thread, where map calls must run.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                com.google.maps.android.ui.IconGenerator iconGenerator = new com.google.maps.android.ui.IconGenerator(activity);
                // Visited activities get the teal bubble and all others the yellow one.
                iconGenerator.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, dayActivity.visited ? R.drawable.bubble_teal : R.drawable.bubble_yellow));
                iconGenerator.setTextAppearance(R.style.GraphBubble);
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.bubble_text, null, false);
                iconGenerator.setContentView(v);
                // The bubble text is the 1-based index, not the list position.
                Bitmap bitmap = iconGenerator.makeIcon("" + index);
                activity.runOnUiThread(() -> {
                    // The title is the activity name, and the snippet is the formatted start and
                    // end times joined by " - ".
                    Marker marker = map.addMarker(new MarkerOptions().icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)).position(location).title(dayActivity.name).snippet(TimeFormatter.formatTime(dayActivity.getStartTime()) + " - " + TimeFormatter.formatTime(dayActivity.getEndTime())));
                    // The PlaceMarker tag carries the activity and the 1-based index;
                    // indexOfMarker and markerZIndex read them later.
                    marker.setTag(new PlaceInfoWindowAdapter.PlaceMarker(dayActivity, index));
                    // The list grows after this method has returned, so callers cannot count on it
                    // holding the new marker right away.
                    markers.add(marker);
                });
            });
            // Shutdown lets the single queued task finish and then lets the thread end.
            executor.shutdown();
            // Returns the activity at once, before its marker exists.
            return dayActivity;
        }
        return null;
    }

    // ===== Place/Activity Card Binder =====

    /** Binds the details click on the given activity button. */
    public static void bindDetailsClick(View card, Activity activity, PlaceResult place, View photo) {
        // Opens the details screen for the place and passes the photo view for the shared
        // transition.
        card.findViewById(R.id.showDetailsButton).setOnClickListener(v -> {
            PlaceDetailsActivity.launchWithTransition(activity, place, photo);
        });
    }

    /**
     * Binds place summary info (rating + price level dots).
     *
     * @param card     the card to bind
     * @param place    place result
     */
    public static void bindPlaceSummary(View card, PlaceResult place) {
        // Posted to the card's queue, so the view updates run on the UI thread after the current
        // pass.
        card.post(() -> {
            if (place.hasRating()) {
                TextView ratingTextView = card.findViewById(R.id.placeRatingText);
                // The count suffix is small grey italic HTML and is added only when a count
                // exists; for example, rating 4.5 with 120 ratings shows 4.5 followed by a small
                // "120 user ratings".
                String total = "";
                if (place.hasUserRatingCount()) {
                    total = " <small><font color='#666666'><i>" + place.getUserRatingCount() +
                            " user ratings</i></font></small>";
                }
                // Legacy HTML mode is needed for the small, font and italic tags in the suffix.
                ratingTextView.setText(Html.fromHtml(place.getRating() + total, Html.FROM_HTML_MODE_LEGACY));
                card.findViewById(R.id.ratingLayout).setVisibility(View.VISIBLE);
            } else {
                card.findViewById(R.id.ratingLayout).setVisibility(View.GONE);
            }
            if (place.hasPriceLevel()) {
                card.findViewById(R.id.priceLevelLayout).setVisibility(View.VISIBLE);
                ImageView price1 = card.findViewById(R.id.priceFilled1);
                ImageView price2 = card.findViewById(R.id.priceFilled2);
                ImageView price3 = card.findViewById(R.id.priceFilled3);
                ImageView price4 = card.findViewById(R.id.priceFilled4);
                // Price level selects filled icons counted from the right: level 4 shows all four,
                // level 3 hides the first and shows icons 2 to 4, level 1 shows only icon 4, and
                // level 0 hides every icon and shows the free marker. Values outside 0 to 4 leave
                // the icons as they were.
                switch (place.getPriceLevel()) {
                    case 4:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.VISIBLE);
                        price2.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        card.findViewById(R.id.priceFree).setVisibility(View.VISIBLE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                        price4.setVisibility(View.GONE);
                }
            } else {
                card.findViewById(R.id.priceLevelLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds activity summary (rating + price level) from an Activity's own fields.
     *
     * @param card     the card to bind
     * @param activity activity with rating/price data
     */
    public static void bindActivitySummary(View card, Activity2 activity) {
        // Uses the same layout logic as bindPlaceSummary, but reads the rating, count and price
        // from the activity's own fields.
        card.post(() -> {
            if (activity.hasRating()) {
                TextView ratingTextView = (TextView) card.findViewById(R.id.placeRatingText);
                String total = "";
                if (activity.hasUserRatingsTotal()) {
                    total = " <small><font color='#666666'><i>" + activity.getUserRatingsTotal() +
                            " user ratings</i></font></small>";
                }
                // Reads the rating field directly; an empty suffix leaves only the number.
                ratingTextView.setText(Html.fromHtml(activity.rating + total, Html.FROM_HTML_MODE_LEGACY));
                card.findViewById(R.id.ratingLayout).setVisibility(View.VISIBLE);
            } else {
                card.findViewById(R.id.ratingLayout).setVisibility(View.GONE);
            }
            if (activity.hasPriceLevel()) {
                card.findViewById(R.id.priceLevelLayout).setVisibility(View.VISIBLE);
                ImageView price1 = (ImageView)card.findViewById(R.id.priceFilled1);
                ImageView price2 = (ImageView)card.findViewById(R.id.priceFilled2);
                ImageView price3 = (ImageView)card.findViewById(R.id.priceFilled3);
                ImageView price4 = (ImageView)card.findViewById(R.id.priceFilled4);
                // The level-to-icon mapping matches bindPlaceSummary.
                switch (activity.getPriceLevel()) {
                    case 4:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.VISIBLE);
                        price2.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.VISIBLE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        card.findViewById(R.id.priceFree).setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                        price4.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        card.findViewById(R.id.priceFree).setVisibility(View.VISIBLE);
                        price1.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                        price4.setVisibility(View.GONE);
                }
                // Returns early so the price row stays visible; only an activity without a price
                // level reaches the hide below.
                return;
            }
            card.findViewById(R.id.priceLevelLayout).setVisibility(View.GONE);
        });
    }

    // ===== Journal Link =====

    /** Hides the journal link row when the id is -1, shows it otherwise. */
    public static void setVisibilityForJournalEntryId(long journalEntryId, LinearLayout journalLinkRow) {
        journalLinkRow.setVisibility(journalEntryId == -1 ? View.GONE : View.VISIBLE);
    }

    /** Binds the journal entry click link. */
    public static void bindJournalClick(Activity activity, long journalEntryId, LinearLayout journalLinkRow, ItineraryBuilder schedule) {
        // The listener is bound to the link view inside the row, not to the row itself.
        journalLinkRow.findViewById(R.id.journalLink).setOnClickListener(v -> {
            // The schedule's trip id is read at click time; the journalEntryId argument is passed as
            // the second id.
            TripJournalActivity.startWithEntry(activity, schedule.getTripId(), journalEntryId);
        });
    }

    // ===== Route Items =====

    /**
     * Builds the route item data for the nearby activities card and binds its note row.
     *
     * @param context      your context
     * @param card         the card view
     * @param dayPlan      current day
     * @param activity     current activity
     * @param i            index
     * @return route card data: [activity, Pair(items, offset), Pair(dayId, actId), Pair(note, noteText), index]
     */
    public static ArrayList<Object> buildRouteItems(Context context, View card, DayPlan dayPlan, Activity2 activity, int i) {
        ArrayList<Object> items = new ArrayList<>();
        // offset is the current activity's position within routeItems: 0 when it is the day's
        // first activity, 1 otherwise.
        int offset = 0;
        List<Activity2> routeItems = new ArrayList<>();
        // The route covers at most three activities: the previous one, this one and the next. For
        // example, on a day with 3 activities, i = 0 gives [a0, a1] with offset 0, and i = 2 gives
        // [a1, a2] with offset 1.
        if (i != 0) {
            routeItems.add(dayPlan.getActivity(i - 1));
            offset = 1;
        }
        routeItems.add(activity);
        if (i + 1 < dayPlan.getActivityCount()) {
            routeItems.add(dayPlan.getActivity(i + 1));
        }
        LinearLayout noteRow = card.findViewById(R.id.dayNote);
        TextView note = card.findViewById(R.id.noteText);
        // Cards without a note row skip the note binding, and the pair added below then holds a
        // null row.
        if (noteRow != null) {
            if (activity.notes == null || activity.notes.isEmpty()) {
                noteRow.setVisibility(View.GONE);
            } else {
                noteRow.setVisibility(View.VISIBLE);
                note.setText(activity.notes);
            }
            Pair<LinearLayout, TextView> notePair = new Pair<>(noteRow, note);
            View addNote = card.findViewById(R.id.addNoteButton);
            // The pair is stored as the button's tag and read back when the button is clicked.
            addNote.setTag(notePair);
            addNote.setOnClickListener(v -> {
                Pair<LinearLayout, TextView> pair = (Pair<LinearLayout, TextView>) v.getTag();
                showNoteDialog(context, activity, pair.first, pair.second);
            });
        }
        items.add(activity);
        items.add(new Pair(routeItems, offset));
        // Identifies the activity by its place id when it has one; otherwise it uses the day
        // number and its index i within the day.
        items.add(activity.hasPlaceId() ?
                new Pair(dayPlan.getDayNumber(), activity.placeId) :
                new Pair(dayPlan.getDayNumber(), i));
        // This pair sits at index 3, which refreshNoteRow reads.
        items.add(new Pair(noteRow, note));
        items.add(i);
        return items;
    }

    // ===== Photo Binding =====

    /**
     * Binds a photo viewer with prev/next navigation to a place.
     *
     * @param activity  your activity
     * @param card      the card containing the photo
     * @param place     the place result
     * @return the main photo ImageView
     */
    public static ImageView bindPlacePhotos(Activity activity, View card, PlaceResult place) {
        FrameLayout photoLayout = card.findViewById(R.id.currentPhotoLayout);
        ImageView photo = card.findViewById(R.id.currentPhoto);
        // Shows the first photo at size 340; a null URI falls back to the attraction drawable when
        // the container exists.
        loadImageOrPlaceholder(place.getPhotoSet().getPhotoUri(340), photo, photoLayout, R.drawable.ic_attraction);
        ImageView prev = card.findViewById(R.id.prevPhoto);
        ImageView next = card.findViewById(R.id.nextPhoto);
        // The container's tag holds the shown photo index, shared by both arrows, and each arrow's
        // tag points back to the container.
        photoLayout.setTag(0);
        prev.setTag(photoLayout);
        next.setTag(photoLayout);
        next.setOnClickListener(v -> {
            // Next stops at the last photo: with 5 photos and index 4 shown, a click computes 5,
            // fails the bound and shows a snackbar instead.
            int index = (int) photoLayout.getTag() + 1;
            if (index < place.getPhotoSet().getPhotoCount()) {
                photoLayout.setTag(index);
                loadImageOrPlaceholder(place.getPhotoSet().buildPhotoUri(index, 340), photo, photoLayout, R.drawable.ic_attraction);
            } else {
                SnackbarUtils.showShortSnackbar(activity, "No more photos found");
            }
        });
        prev.setOnClickListener(v -> {
            // Prev stops at index 0 in the same way, and the tag is changed only when a photo is
            // loaded.
            int index = (int) photoLayout.getTag() - 1;
            if (index < 0) {
                SnackbarUtils.showShortSnackbar(activity, "No more photos found");
            } else {
                photoLayout.setTag(index);
                loadImageOrPlaceholder(place.getPhotoSet().buildPhotoUri(index, 340), photo, photoLayout, R.drawable.ic_attraction);
            }
        });
        // Tapping the photo opens the place details with the photo view as the transition element.
        photoLayout.setOnClickListener(v -> {
            PlaceDetailsActivity.launchWithTransition(activity, place, photo);
        });
        return photo;
    }

    /**
     * Binds a photo viewer from a place photo gallery.
     *
     * @param activity your activity
     * @param card     the card containing the photo
     * @param place    place with photo URIs
     * @param large    whether to use large thumbnails
     * @return the main photo ImageView
     */
    public static ImageView bindPhotoGallery(Activity activity, View card, PlaceResult place, boolean large) {
        FrameLayout photoLayout = card.findViewById(R.id.currentPhotoLayout);
        ImageView photo = card.findViewById(R.id.currentPhoto);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Large cards request size 340 and others 300; the same size is used for paging.
        final int photoSize = large ? 340 : 300;
        // If the first photo fails, the photo set reloads its photos and the first URI is loaded
        // again once, with no further error listener.
        ImageLoaderHolder.loadImageWithListener(place.getPhotoSet().getPhotoUri(photoSize), photo, new coil.request.ImageRequest.Listener() {
            @Override
            public void onError(coil.request.ImageRequest request, coil.request.ErrorResult error) {
                place.getPhotoSet().loadPhotos(() -> {
                    ImageLoaderHolder.loadImage(place.getPhotoSet().getPhotoUri(photoSize), photo);
                });
            }
        });
        ImageView prev = card.findViewById(R.id.prevPhoto);
        ImageView next = card.findViewById(R.id.nextPhoto);
        photoLayout.setTag(0);
        prev.setTag(photoLayout);
        next.setTag(photoLayout);
        next.setOnClickListener(v -> {
            int index = (int) photoLayout.getTag() + 1;
            // Unlike bindPlacePhotos, the end is found when buildPhotoUri returns null rather than
            // by comparing with a photo count.
            Uri uri = place.getPhotoSet().buildPhotoUri(index, photoSize);
            if (uri != null) {
                photoLayout.setTag(index);
                ImageLoaderHolder.loadImage(uri, photo);
            } else {
                SnackbarUtils.showShortSnackbar(activity, "No more photos available");
            }
        });
        prev.setOnClickListener(v -> {
            int index = (int) photoLayout.getTag() - 1;
            if (index < 0) {
                SnackbarUtils.showShortSnackbar(activity, "No more photos available");
            } else {
                photoLayout.setTag(index);
                ImageLoaderHolder.loadImage(place.getPhotoSet().buildPhotoUri(index, photoSize), photo);
            }
        });
        return photo;
    }

    // ===== Expandable Details =====

    /** Binds the expandable details row toggle. */
    public static void bindExpandableDetails(Activity activity, Activity2 placeActivity, View card, String query) {
        View details = card.findViewById(R.id.detailsLayout);
        // Posted so the lookups and listeners run after the current pass on the UI thread.
        details.post(() -> {
            View hiddenLayout = card.findViewById(R.id.hiddenViewLayout);
            // Only activities with a place id get the details row; custom activities hide it.
            if (placeActivity.hasPlaceId()) {
                ImageView arrow = details.findViewById(R.id.detailsArrow);
                details.setOnClickListener(view -> {
                    // The address and summary are filled at the moment of the click, not at
                    // binding time; without an address, the address row is hidden.
                    if (placeActivity.hasAddress()) {
                        TextView address = card.findViewById(R.id.adrressText);
                        address.setText(placeActivity.getAddress());
                    } else {
                        card.findViewById(R.id.addressLayout).setVisibility(View.GONE);
                    }
                    bindActivitySummary(card, placeActivity);
                    // Toggles on isShown, which is also false while a parent is hidden. The arrow
                    // turns a further 180 degrees on each click to match.
                    hiddenLayout.setVisibility(!hiddenLayout.isShown() ? View.VISIBLE : View.GONE);
                    arrow.animate().rotationBy(180).start();
                    TransitionManager.beginDelayedTransition((ViewGroup) card.getParent());
                });
                // The inner details link opens the place screen by place id, passing the search
                // query.
                hiddenLayout.findViewById(R.id.showDetailsLayout).setOnClickListener(view -> {
                    PlaceDetailsActivity.launchWithPlaceIdCountry(activity, placeActivity.placeId, query);
                });
                details.setVisibility(View.VISIBLE);
            } else {
                details.setVisibility(View.GONE);
            }
            // Each binding ends with the hidden layout collapsed, whichever branch ran.
            hiddenLayout.setVisibility(View.GONE);
        });
    }

    /** Binds toggling of the hidden details layout on card click. */
    public static void bindToggleDetails(Activity activity, Activity2 placeActivity, View card, View hiddenViewLayout, String query) {
        ImageView arrow = card.findViewById(R.id.detailsArrow);
        // The caller binds the details collapsed, so a reused, expanded card's arrow turns back.
        arrow.animate().cancel();
        arrow.setRotation(0);
        // Each click flips the hidden layout and turns the arrow a further 180 degrees, so the
        // arrow and the layout stay in step after the reset above.
        card.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));
            hiddenViewLayout.setVisibility(hiddenViewLayout.isShown() ? View.GONE : View.VISIBLE);
            arrow.animate().rotationBy(180).start();
        });
        hiddenViewLayout.findViewById(R.id.showDetailsLayout).setOnClickListener(view -> {
            PlaceDetailsActivity.launchWithPlaceIdCountry(activity, placeActivity.placeId, query);
        });
    }

    // ===== Marker Options =====

    /** Creates marker options from a stop. */
    public static MarkerOptions buildMarkerOptions(Stop stop) {
        // Stops with a place use the place marker icon, and all others use the custom marker icon.
        return new MarkerOptions().icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(stop.hasPlace() ? R.drawable.ic_place_marker : R.drawable.ic_custom_place_marker)).position(stop.getLocation()).title(stop.getName());
    }

    /** Computes a z-index for a marker tag. */
    public static int markerZIndex(Marker m) {
        // The stay location ranks lowest at 0. Activity markers get twice their 1-based index, so
        // index 3 gives 6 and later activities rank above earlier ones.
        if (isStayLocationMarker(m)) {
            return 0;
        }
        return ((PlaceInfoWindowAdapter.PlaceMarker) m.getTag()).getIndex() * 2;
    }

    /** Checks whether a map marker represents the stay location. */
    public static boolean isStayLocationMarker(Marker m) {
        // Checks for null first, so a marker without a tag does not count as the stay location.
        return m.getTag() != null && m.getTag().equals("stay-location");
    }

    /** Shows the expenses dialog for an activity. */
    public static void showExpensesDialog(Activity activity, Activity2 placeActivity) {
        // activity must be a FragmentActivity, or the cast fails.
        DayActivityExpensesManagerDialog.newInstance(placeActivity).show(((FragmentActivity) activity).getSupportFragmentManager(), "DayActivityExpensesManagerDialog");
    }

    /**
     * Opens an insert-activity dialog or map picker.
     *
     * @param context     your context
     * @param launcher    launcher passed on to the started activity
     * @param which       1 = custom, 2 = from map
     * @param id          insertion index
     * @param schedule    schedule
     * @param dayPlan     day plan
     */
    public static void openInsertActivity(Context context, ActivityResultLauncher launcher, int which, int id, Itinerary schedule, DayPlan dayPlan) {
        // Both launchers start from the day's stay location.
        LatLng latLng = dayPlan.getStay().getLocation();
        // Any value of which other than 1 or 2 does nothing.
        switch (which) {
            case 1:
                InsertCustomDayActivityActivity.launchInsertDay(context, launcher, dayPlan, latLng, id);
                break;
            case 2:
                InsertDayActivityFromMapActivity.launchInsertDay(context, launcher, dayPlan, latLng, id, schedule.getConfig().getDirectionsMode());
                break;
        }
    }

    /** Opens the New Activity from Map dialog. */
    public static void openInsertActivityFromMap(Context context, ActivityResultLauncher launcher, int id, Itinerary schedule, DayPlan dayPlan) {
        // Starts the map picker in suggest-attractions mode with the stay location, insertion
        // index and the trip's directions mode.
        InsertDayActivityFromMapActivity.launchSuggestAttractions(context, launcher, dayPlan, dayPlan.getStay().getLocation(), id, schedule.getConfig().getDirectionsMode());
    }

    /** Loads a photo with fallback to place photos if URL fails. */
    public static void loadPhotoWithFallback(Lodging stay, ImageView photo) {
        // The view is made visible before loading, so a hidden photo slot appears right away.
        photo.setVisibility(View.VISIBLE);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Falls back in three steps: first the stay's photo URL at size 320; on error, a bitmap
        // fetched by photo reference at 340; if that fails, the stay drawable.
        ImageLoaderHolder.loadImageWithListener(stay.getPhotoUrl(320), photo, new coil.request.ImageRequest.Listener() {
            @Override
            public void onError(coil.request.ImageRequest request, coil.request.ErrorResult error) {
                PlaceResult.PhotoSet.fetchPlaceBitmap(stay.getPhotoRef(), 340, new PlaceResult.PhotoSet.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        ImageLoaderHolder.loadImage(bitmap, photo);
                    }

                    @Override
                    public void onFailure(String message) {
                        ImageLoaderHolder.loadImage(R.drawable.ic_stay, photo);
                    }
                });
            }
        });
    }

    // ===== Photo Loading =====

    /** Loads a drawable resource into an ImageView and then shows the container, or the view itself. */
    public static void loadPlaceholderImage(int image, ImageView placePhoto, ViewGroup photoLayout) {
        coil.ImageLoader imageLoader = ImageLoaderHolder.getLoader();
        // A Coil request for a drawable resource, with the loading drawable as placeholder, a
        // crossfade and fill scaling, cached in memory and on disk.
        imageLoader.enqueue(new coil.request.ImageRequest.Builder(placePhoto.getContext()).data(image).placeholder(R.drawable.ic_loading).crossfade(true).scale(coil.size.Scale.FILL).diskCachePolicy(coil.request.CachePolicy.ENABLED).memoryCachePolicy(coil.request.CachePolicy.ENABLED).target(placePhoto).build());
        // The visibility change is posted: the container is shown when one is given, otherwise the
        // image itself.
        placePhoto.post(() -> {
            if (photoLayout == null) {
                placePhoto.setVisibility(View.VISIBLE);
            } else {
                photoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Loads a photo URI into an ImageView, falling back to a placeholder drawable. */
    public static void loadImageOrPlaceholder(Uri uri, ImageView placePhoto, ViewGroup photoLayout, int placeholder) {
        placePhoto.post(() -> {
            // With a URI, the image loads uncached and the container (or else the image) is shown.
            // With a null URI, the placeholder is loaded only when a container exists, so a null
            // URI with no container changes nothing.
            if (uri != null) {
                placePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderHolder.loadResizedNoCache(uri, placePhoto, R.drawable.ic_loading);
                if (photoLayout != null) {
                    photoLayout.setVisibility(View.VISIBLE);
                } else {
                    placePhoto.setVisibility(View.VISIBLE);
                }
            } else if (photoLayout != null) {
                loadPlaceholderImage(placeholder, placePhoto, photoLayout);
            }
        });
    }

    // ===== Analytics =====

    /** Logs a LoadTrip Firebase analytics event. */
    public static void logLoadTripEvent(Context context, String reason, ItineraryBuilder schedule, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("tripTitle", title);
        bundle.putString("type", reason);
        // A trip with no country is logged as "Unknown Country".
        bundle.putString("Country", schedule.getTrip().country == null ? "Unknown Country" : schedule.getTrip().country);
        FirebaseAnalytics.getInstance(context).logEvent("LoadTrip", bundle);
    }

    // ===== Suggestion Replacement =====

    /** Receives the updated day plan after a replacement. */
    public interface PlanReadyListener {
        /** Called when the replace has successfully fetched and placed a new activity. */
        void onPlanReady(DayPlan dayPlan);
    }

    /** Status listener for async route rebuild operations. */
    public interface RouteStatusListener {
        /**
         * Receives progress text, which may contain HTML such as a line break.
         */
        void onMessage(String message);

        /**
         * Called once the search has ended, on both the ready and the failure path.
         */
        void onComplete();
    }

    /**
     * Replaces an activity with a suggested one from a nearby place search.
     *
     * @param activity    your activity (for context and findContentView)
     * @param dayPlan     the day plan
     * @param id          the activity ID to replace
     * @param types       optional type filter
     * @param latLng      the location to search near
     * @param listener       status callback
     * @param planReady    callback when done
     */
    public static void replaceWithSuggestedActivity(Activity activity, DayPlan dayPlan, String id, List<String> types, LatLng latLng, RouteStatusListener listener, PlanReadyListener planReady) {
        listener.onMessage("Searching for a suitable activity.<br>Please wait...");
        TripActions.PlaceSearchConfig config = new TripActions.PlaceSearchConfig();
        // A type list that maps to a known PlaceType narrows the search; null types, or types that
        // match nothing, fall back to the general pool.
        PlaceType type = types == null ? null : ItineraryBuilder.findPlaceTypeForTypes(types);
        // Without a type, the pool holds three keyword groups. With a type, it holds the primary
        // type alone, plus the synonyms as a second group when there are any.
        List<List<String>> pool = type == null ? new ArrayList<>(Arrays.asList(Arrays.asList("tourist attraction", "things to do"), Arrays.asList("adventure park", "theme park", "water park"), Arrays.asList("museum", "zoo", "aquarium"))) : new ArrayList<>(Collections.singletonList(Collections.singletonList(type.getPrimaryType())));
        if (type == null) {
            // Only the general search passes these extra types in the config.
            config.addTypes("movie_theater", "food", "store", "pet_store");
        } else if (type.getSynonyms() != null && type.getSynonyms().length > 0) {
            pool.add(Arrays.asList(type.getSynonyms()));
        }
        // Next-page fetching is switched off for this search, and the saved setting is put back in
        // both callbacks.
        final boolean allowNextPage = PlacesHelper.PlaceSearch.isNextPageEnabled();
        PlacesHelper.PlaceSearch.setAllowNextPage(false);
        // One group is picked at random over the pool size and searched near latLng.
        PlacesHelper.PlaceSearch.searchNearbyTypes(latLng, pool.get(AppUtils.randomInt(pool.size())), config, 15000, new PlacesHelper.PlaceSearch.SearchCallback() {
            @Override
            public void onReady(List<PlaceResult> list) {
                if (!list.isEmpty()) {
                    listener.onMessage("Re-establishing routes. Please wait...");
                    // Place ids already planned for the day are collected so the replacement is
                    // not a duplicate.
                    List<String> ids = new ArrayList<>();
                    for (Activity2 planned : dayPlan) {
                        if (planned.hasPlaceId()) {
                            ids.add(planned.placeId);
                        }
                    }
                    Activity2 place = null;
                    // Draws random results and removes each one that is already planned, until a
                    // new place turns up or the list is empty. With 3 results of which 2 are
                    // planned, at most 3 draws are needed.
                    while (true) {
                        int r = AppUtils.randomInt(list.size());
                        if (!ids.contains(list.get(r).getId())) {
                            place = list.get(r).toPlaceInfo();
                            break;
                        }
                        list.remove(r);
                        if (list.isEmpty()) break;
                    }
                    if (place != null) {
                        // The count from replaceActivity is reported as the number of activities
                        // removed, after the day has been re-sorted.
                        int count = dayPlan.replaceActivity(id, place);
                        dayPlan.sortActivities();
                        if (count > 0) {
                            // Chooses singular or plural wording: 1 gives "1 activity has been
                            // removed", and 2 gives "2 activities have been removed".
                            String removedWhat = (count > 1 ? "activities have" : "activity has");
                            SnackbarUtils.showShortSnackbar(activity, count + " " + removedWhat + " been removed due to time-limit");
                        }
                        planReady.onPlanReady(dayPlan);
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "Failed to find a suitable replacement");
                    }
                } else {
                    SnackbarUtils.showShortSnackbar(activity, "Failed to find a suitable replacement");
                }
                // Restores the saved next-page setting before signalling completion.
                PlacesHelper.PlaceSearch.setAllowNextPage(allowNextPage);
                listener.onComplete();
            }

            @Override
            public void onFailure(String status) {
                // Failure uses a snackbar on the content view, where the ready path uses the
                // activity.
                SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(activity), "Failed to find a suitable activity");
                listener.onComplete();
                PlacesHelper.PlaceSearch.setAllowNextPage(allowNextPage);
            }
        });
    }

    // ===== Search URL Helpers =====

    /** Opens a Google search for a place. */
    public static void openGoogleSearch(Context context, String name, String country) {
        Intent i = new Intent(context, WebViewActivity.class);
        // The name, plus ", country" when a country is given, is URL-encoded as the query; name
        // Louvre and country France give "Louvre, France".
        i.putExtra("url", "https://www.google.com/search?q=" + Uri.encode(name + (country == null ? "" : ", " + country)));
        context.startActivity(i);
    }

    /** Opens a TripAdvisor search for a place. */
    public static void openTripAdvisorSearch(Context context, String name, String country) {
        Intent i = new Intent(context, WebViewActivity.class);
        // Builds the query the same way as openGoogleSearch and opens it in the in-app web view.
        i.putExtra("url", "https://www.tripadvisor.com/search?q=" + Uri.encode(name + (country == null ? "" : ", " + country)));
        context.startActivity(i);
    }

    // ===== Misc =====

    /** Binds the locality name, type text and icon of the activity. */
    public static void bindActivityHeader(View card, Activity2 activity) {
        card.post(() -> {
            TextView locality = card.findViewById(R.id.cityName);
            // The locality lookup runs inside the posted block on the UI thread; a null result
            // hides the city label.
            String cityName = GeocodingHelper.getLocality(card.getContext(), activity.location);
            if (cityName == null) {
                locality.setVisibility(View.GONE);
            } else {
                locality.setText(cityName);
                locality.setVisibility(View.VISIBLE);
            }
            TextView type = card.findViewById(R.id.placeType);
            ImageView icon = card.findViewById(R.id.placeIcon);
            if (activity.hasPlaceId()) {
                // For places, a one-time layout listener shows, loads and tints the icon. Custom
                // activities hide the icon and get a fixed type label.
                card.getViewTreeObserver().addOnGlobalLayoutListener(new TintOnLayoutListener(card, icon, activity));
                type.setText(activity.getTypesText());
            } else {
                icon.setVisibility(View.GONE);
                type.setText("Custom Activity");
            }
        });
    }

    /** Binds the directions button. */
    public static void bindDirectionsClick(View card, LatLng latLng) {
        card.findViewById(R.id.showDirectionsButton).setOnClickListener(v -> {
            // The directions button opens Street View at the given location.
            PlacesHelper.MapsIntents.openStreetView(card.getContext(), latLng);
        });
    }

    /** Sets the visited state for an activity and updates UI. */
    public static void setVisitedState(Activity2 dayActivity, View card, TextView visitedLabel, boolean visited) {
        // Updates the model first, then animates the label change, and saves to the database only
        // when the activity has an id.
        dayActivity.visited = visited;
        TransitionManager.beginDelayedTransition((ViewGroup)card);
        visitedLabel.setVisibility(visited ? View.VISIBLE : View.GONE);
        if (dayActivity.hasId()) {
            AppDatabase.DayPlanDao.setVisited(dayActivity.id, visited);
        }
    }

    /**
     * Binds the "show on map" click using a callback for camera updates.
     *
     * @param button  the button to bind
     * @param place   the target place
     * @param handler the handler
     */
    public static void bindMapClick(TextView button, PlaceResult place, CameraUpdateHandler handler) {
        // Passes no origin, so a click fits the viewport or zooms to 15.
        bindMapClickWithBounds(button, place, null, handler);
    }

    /**
     * Binds the "show on map" click with bounds-fitting using a callback.
     *
     * @param button       the button to bind
     * @param place        the target place
     * @param fromLocation origin location to fit (null = zoom)
     * @param handler the handler
     */
    public static void bindMapClickWithBounds(TextView button, PlaceResult place, LatLng fromLocation, CameraUpdateHandler handler) {
        // Builds the camera update as bindMapButtonWithBounds does, but hands it to the handler
        // instead of animating a map.
        button.setOnClickListener(v -> {
            final com.google.android.gms.maps.CameraUpdate update;
            if (fromLocation != null) {
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                bounds.include(place.getLocation());
                bounds.include(fromLocation);
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(40));
            } else if (place.hasViewport()) {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(place.getViewport(), AppUtils.dpToPx(40));
            } else {
                update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(place.getLocation(), 15f);
            }
            handler.applyCameraUpdate(button, update);
        });
    }

    /** Callback for applying/intercepting camera updates when showing an activity on map. */
    public interface CameraUpdateHandler {
        /**
         * Receives the clicked button together with the built update; applying it is left to the
         * implementation.
         */
        void applyCameraUpdate(TextView button, com.google.android.gms.maps.CameraUpdate update);
    }

    // ===== ActivityPhotoHolder =====

    /**
     * Holder for photo navigation in activity cards.
     * <p>
     * When the photo fails to load, the photo URIs of the activity are
     * refreshed and loading is retried, at most three times.
     */
    public static class ActivityPhotoHolder {
        public Activity activity;
        public FrameLayout photoContainer;
        public ImageView mainPhoto;
        public ImageView prevButton;
        public ImageView nextButton;
        /**
         * The activity whose photos are shown. showActivityPhoto sets it, and every listener reads
         * it, so it must be set before any click.
         */
        private Activity2 currentActivity;
        /**
         * Counts failed loads for the current activity. showActivityPhoto resets it, and
         * PhotoLoadRetryListener updates it.
         */
        private int retryCount;

        public ActivityPhotoHolder(Activity activity, View view) {
            this.activity = activity;
            photoContainer = (FrameLayout) view.findViewById(R.id.currentPhotoLayout);
            mainPhoto = view.findViewById(R.id.currentPhoto);
            prevButton = view.findViewById(R.id.prevPhoto);
            (nextButton = (ImageView) view.findViewById(R.id.nextPhoto)).setOnClickListener(v -> {
                int index = (int) photoContainer.getTag() + 1;
                Activity2 src = currentActivity;
                List<String> photos = src.photoRefs;
                // With no photo references yet, they are fetched and the click is replayed on the
                // button's queue, which pages once the references have arrived.
                if (photos == null) {
                    src.fetchPhotoUris(() -> nextButton.post(() -> nextButton.performClick()));
                } else {
                    if (index < photos.size()) {
                        photoContainer.setTag(index);
                        // Pages through photoRefs at size 340, with the stay drawable as
                        // placeholder.
                        loadImageOrPlaceholder(Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(currentActivity.photoRefs.get(index), 340)), mainPhoto, photoContainer, R.drawable.ic_stay);
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "No more photos found");
                    }
                }
            });
            prevButton.setOnClickListener(v -> {
                // An index above 0 is set only by the next button, after photoRefs has been
                // loaded.
                int index = (int) photoContainer.getTag() - 1;
                if (index < 0) {
                    SnackbarUtils.showShortSnackbar(activity, "No more photos found");
                } else {
                    photoContainer.setTag(index);
                    loadImageOrPlaceholder(Uri.parse(PlacesHelper.PlaceSearch.buildPhotoUrl(currentActivity.photoRefs.get(index), 340)), mainPhoto, photoContainer, R.drawable.ic_stay);
                }
            });
            // Tapping the photo opens details by the current activity's place id.
            photoContainer.setOnClickListener(v -> {
                String placeId = currentActivity.placeId;
                PlaceDetailsActivity.launchWithPlaceIdTransition(activity, placeId, mainPhoto);
            });
            // Starts at photo index 0 until an activity is shown.
            photoContainer.setTag(0);
        }

        /** Retry counter access for {@link PhotoLoadRetryListener}. */
        static int getRetryCount(ActivityPhotoHolder holder) {
            // These static accessors let the listener in the same package read and update the
            // private counter.
            return holder.retryCount;
        }

        static void setRetryCount(ActivityPhotoHolder holder, int retryCount) {
            holder.retryCount = retryCount;
        }

        public void showActivityPhoto(Activity2 activity) {
            // Resets the retry counter and the shown photo position for the newly shown activity.
            retryCount = 0;
            photoContainer.setTag(0);
            currentActivity = activity;
            mainPhoto.post(() -> {
                mainPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            });
            // The thumbnail URL also serves as the disk and memory cache key.
            String thumbnail = activity.getPhotoUrl(320);
            coil.ImageLoader imageLoader = ImageLoaderHolder.getLoader();
            // The retry listener gets this holder and the activity, so a failed load can refetch
            // the URIs and call back into this method.
            imageLoader.enqueue(new coil.request.ImageRequest.Builder(mainPhoto.getContext())
                    .data(thumbnail)
                    .placeholder(R.drawable.ic_stay)
                    .allowHardware(true)
                    .target(mainPhoto)
                    .listener(new PhotoLoadRetryListener(this, activity))
                    .diskCachePolicy(coil.request.CachePolicy.ENABLED)
                    .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
                    .diskCacheKey(thumbnail)
                    .memoryCacheKey(thumbnail)
                    .build());
        }
    }

    /**
     * Photo holder for place cards with prev/next navigation.
     */
    public static class PlacePhotoHolder {
        public Activity activity;
        public FrameLayout photoContainer;
        public ImageView mainPhoto;
        public ImageView prevButton;
        public ImageView nextButton;
        /**
         * The place being shown; showPlacePhoto sets it before any click.
         */
        private PlaceResult currentPlace;

        public PlacePhotoHolder(Activity activity, View view) {
            this.activity = activity;
            photoContainer = (FrameLayout) view.findViewById(R.id.currentPhotoLayout);
            mainPhoto = view.findViewById(R.id.currentPhoto);
            (nextButton = (ImageView) view.findViewById(R.id.nextPhoto)).setOnClickListener(v -> {
                // Navigation runs only once no photos are left to load; otherwise photos are
                // loaded first and the click is replayed.
                if (!currentPlace.getPhotoSet().hasPhotosToLoad()) {
                    int index = (int) photoContainer.getTag() + 1;
                    if (index < currentPlace.getPhotoSet().getPhotoCount()) {
                        photoContainer.setTag(index);
                        loadImageOrPlaceholder(currentPlace.getPhotoSet().buildPhotoUri(index, 340), mainPhoto, photoContainer, R.drawable.ic_stay);
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "No more photos found");
                    }
                } else {
                    SnackbarUtils.showShortSnackbar(activity, "Loading more photos, please wait...");
                    // The replay is posted to the button, so it runs after the load callback and
                    // checks hasPhotosToLoad again.
                    currentPlace.getPhotoSet().loadPhotos(() -> nextButton.post(() -> nextButton.performClick()));
                }
            });
            prevButton = (ImageView) view.findViewById(R.id.prevPhoto);
            prevButton.setOnClickListener(v -> {
                int index = (int) photoContainer.getTag() - 1;
                if (index < 0) {
                    SnackbarUtils.showShortSnackbar(activity, "No more photos found");
                } else {
                    if (!currentPlace.getPhotoSet().hasPhotosToLoad()) {
                        photoContainer.setTag(index);
                        loadImageOrPlaceholder(currentPlace.getPhotoSet().buildPhotoUri(index, 340), mainPhoto, photoContainer, R.drawable.ic_stay);
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "Loading more photos, please wait...");
                        // Prev starts the load from a main-thread post and replays its click
                        // directly from the load callback.
                        new Handler(activity.getMainLooper()).post(() -> {
                            currentPlace.getPhotoSet().loadPhotos(() -> prevButton.performClick());
                        });
                    }
                }
            });
            photoContainer.setOnClickListener(v -> {
                PlaceResult place = currentPlace;
                PlaceDetailsActivity.launchWithTransition(activity, place, mainPhoto);
            });
            photoContainer.setTag(0);
        }

        /**
         * Resets the index to 0 and shows the first thumbnail, with the attraction drawable as
         * placeholder.
         */
        public void showPlacePhoto(PlaceResult place) {
            currentPlace = place;
            photoContainer.setTag(0);
            mainPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.loadImageWithPlaceholder(place.getPhotoSet().getThumbnailUri(0), mainPhoto, R.drawable.ic_attraction);
        }
    }
}
