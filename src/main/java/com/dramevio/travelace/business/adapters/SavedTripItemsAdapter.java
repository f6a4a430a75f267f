/*
 * Shows saved trip plans as cards in a RecyclerView, and each card opens the trip's screens and
 * tools. The adapter owns list order and stable ids, while each ViewHolder binds one trip in
 * bindTrip from the Checklists stores. bindTrip also starts async weather, distance and static-map
 * requests whose callbacks check that the holder still shows that trip or that the activity is
 * still valid. Card events return through a TripEventListener the adapter installs on every bind,
 * which edits the list before telling the host. highlightTrip and onBindViewHolder share
 * highlightedTripId so one card opens expanded once.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;
import app.travel.PrefsUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.ConfirmDialogAction;
import c2.ConfirmDialogHandle;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.ExpenditureActivity;
import com.dramevio.travelace.activities.ExpenditureDemoActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripNormalViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.dialogs.ExportToPDFPreviewDialog;
import com.google.android.gms.maps.model.LatLng;

import app.util.AlertHelper;
import i4.ListAnimator;
import app.util.NetworkUtils;
import util.TripFileIo;
import i4.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import i4.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.GroupUtils;
import i4.ViewUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l4.Checklists;
import l4.ExpenseData;

import z3.CurrencyDisplay;
import app.imagery.PlacesHelper;
import z3.WeatherService;

/**
 * RecyclerView adapter for displaying saved trip plans
 */
public class SavedTripItemsAdapter extends RecyclerView.Adapter<SavedTripItemsAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy. updateTrip, removeTrip and addTrip change it in place,
     * so the host sees the same changes.
     */
    private final List<ExpenseData.TripPlan> trips;
    private final Fragment fragment;
    /**
     * Id of the trip whose card should open expanded on its next bind, with -1 meaning none.
     * highlightTrip sets it, and onBindViewHolder puts it back to -1 once that card has bound.
     */
    private long highlightedTripId = -1;
    private final TripActionListener actionListener;
    private final ViewHolder.TripEventListener eventListener;
    private final boolean showTip;
    /**
     * Chooses which of the two card layouts onCreateViewHolder inflates. The layouts need not
     * contain the same views, which is why the holder null-checks the views bound as optional.
     */
    private final boolean isPastTrip;

    /**
     * Edit and lodging requests leave the card as a bare trip id, and the host decides what to
     * show.
     */
    public interface TripActionListener {
        void onLodgingRequested(long tripId);

        void onEditRequested(long tripId);
    }

    /**
     * Tunes the RecyclerView once and turns on stable ids. setHasStableIds must run before the
     * adapter has observers, because RecyclerView throws if it changes afterwards. That is why the
     * call sits in the constructor.
     */
    public SavedTripItemsAdapter(Fragment fragment, RecyclerView recyclerView, List<ExpenseData.TripPlan> tripItems, boolean showTip, boolean isPastTrip, TripActionListener actionListener, ViewHolder.TripEventListener eventListener) {
        this.fragment = fragment;
        this.trips = tripItems;
        this.showTip = showTip;
        this.isPastTrip = isPastTrip;
        this.actionListener = actionListener;
        this.eventListener = eventListener;

        // Declares that item changes never change the RecyclerView's own size, so it can skip
        // relayout of itself on insert, remove and change notifications.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        setHasStableIds(true);
    }

    /**
     * The stable id is the trip's id, so trip ids must be unique within the list for
     * RecyclerView's view reuse and animations to track the right card.
     */
    @Override
    public long getItemId(int position) {
        return trips.get(position).id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Past trips and current or upcoming trips use different card layouts. Each holder gets
        // the fragment so its click handlers can start activities from it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(isPastTrip ? R.layout.layout_saved_past_trip_item : R.layout.layout_saved_trip_item, parent, false);
        return new ViewHolder(v, fragment);
    }

    /**
     * Finds the first trip with this id, swaps in a freshly loaded copy and redraws only that
     * position. An id not in the list does nothing.
     */
    public void updateTrip(long tripId) {
        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).id == tripId) {
                // reload the updated trip
                trips.set(i, Checklists.TripLoader.load(tripId));
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removes the first trip with this id and notifies that position, so later cards shift up by
     * one. An unknown id does nothing.
     */
    private void removeTrip(long tripId) {
        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).id == tripId) {
                trips.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Tells the host first, then loads the trip and appends it. With three trips shown, the new
     * trip lands at index 3 whatever its dates.
     */
    public void addTrip(long tripId) {
        eventListener.onTripAdded(tripId);
        ExpenseData.TripPlan plan = Checklists.TripLoader.load(tripId);
        trips.add(plan);
        notifyItemInserted(trips.size() - 1);
    }

    /**
     * Marks a trip to open expanded and returns its position for scrolling, or -1 if the trip is
     * absent. The id stays set even when absent, so a later bind of a card with that id still
     * auto-expands.
     */
    public int highlightTrip(long tripId) {
        highlightedTripId = tripId;

        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).id == tripId) {
                notifyItemChanged(i); // will trigger onBindViewHolder
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpenseData.TripPlan model = trips.get(position);

        // bindTrip returns true only when it auto-expanded this card. The highlight is therefore
        // spent after one bind, and later rebinds show the card collapsed.
        boolean collapseAfterBinding = holder.bindTrip(fragment.getActivity(), model, highlightedTripId == model.id, actionListener);
        if (collapseAfterBinding) {
            highlightedTripId = -1; // reset
        }

        // The tip goes only on the first card, and only when the adapter was built with showTip.
        if (showTip && position == 0) holder.showTipView();

        // Installs a fresh wrapper on each bind so card events pass through the adapter. Updates
        // reload the trip into the list before telling the host, and removals drop it from the
        // list first. Additions are only forwarded, because addTrip is the path that inserts.
        holder.setEventListener(new ViewHolder.TripEventListener() {
            @Override
            public void onTripUpdated(long tripId) {
                updateTrip(tripId);
                eventListener.onTripUpdated(tripId);
            }

            @Override
            public void onTripAdded(long tripId) {
                eventListener.onTripAdded(tripId);
            }

            @Override
            public void onTripRemoved(long tripId) {
                removeTrip(tripId);
                eventListener.onTripRemoved(tripId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Requests the map preview every time a card comes on screen, so scrolling back to a card
     * fetches the image again.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.loadMapIfEnabled();
    }

    /**
     * Nothing extra happens here, because the holder's own attach-state listener stops its
     * countdown on detach.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Holds one card's views and the trip last bound to it. Click handlers are set once in the
     * constructor and read trip and listener at click time, so they act on whatever trip bindTrip
     * last gave this holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Fragment fragment;
        @BindView(R.id.btnNormalView)
        TextView btnNormalView;
        @BindView(R.id.btnMapView)
        TextView btnMapView;
        @BindView(R.id.btnDayView)
        TextView btnDayView;
        @BindView(R.id.btnTimelineView)
        TextView btnTimelineView;

        @BindView(R.id.ivOptions)
        ImageView ivOptions;
        @BindView(R.id.ll_tripHdr)
        LinearLayout ll_tripHdr;
        @BindView(R.id.ll_options)
        LinearLayout ll_options;

        @BindView(R.id.btnExportToPDF)
        Button btnExportToPDF;
        @BindView(R.id.btnEdit)
        Button btnEdit;
        @BindView(R.id.btnDelete)
        Button btnDelete;
        @BindView(R.id.btnShareTrip)
        Button btnShareTrip;
        @BindView(R.id.btnLodgingInfo)
        Button btnLodgingInfo;
        @BindView(R.id.btnJournal)
        Button btnTravelJournal;
        @BindView(R.id.btnTravelGuide)
        Button btnTravelGuide;
        @BindView(R.id.btnTours)
        Button btnTours;
        @BindView(R.id.btnCheckList)
        Button btnCheckList;
        @BindView(R.id.btnAddFlightDetails)
        Button btnAddFlightDetails;
        @BindView(R.id.btnExpensesOverview)
        Button btnExpensesOverview;

        @BindView(R.id.tvTripTitle)
        TextView tvTripTitle;
        @BindView(R.id.tvTripPeriod)
        TextView tvTripPeriod;
        @BindView(R.id.tvTripDueToStart)
        TextView tvTripDueToStart;
        @BindView(R.id.tvTripStartsIn)
        TextView tvTripStartsIn;
        @BindView(R.id.tvDateCreated)
        TextView tvDateCreated;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvDaysProgress)
        TextView tvDaysProgress;
        @BindView(R.id.tvNumActivities)
        TextView tvNumActivities;
        @BindView(R.id.tvCurrency)
        TextView tvCurrency;
        @BindView(R.id.tvCheckListItemsCount)
        TextView tvCheckListItemsCount;
        @BindView(R.id.tvLodgingInfo)
        TextView tvLodgingInfo;
        @BindView(R.id.tvTravelJournalEntriesCount)
        TextView tvTravelJournalEntriesCount;
        @BindView(R.id.fl_tripProgress)
        FrameLayout fl_tripProgress;
        @BindView(R.id.tvNextActivity)
        TextView tvNextActivity;
        @BindView(R.id.ll_startingIn)
        LinearLayout ll_startingIn;
        @BindView(R.id.tvActivityStartingIn)
        TextView tvActivityStartingIn;
        @BindView(R.id.tvDistanceToLocation)
        TextView tvDistanceToLocation;
        @BindView(R.id.vDaysCompleted)
        View vDaysCompleted;
        @BindView(R.id.vDaysNotCompleted)
        View vDaysNotCompleted;
        @BindView(R.id.ll_nextActivityGroup)
        LinearLayout ll_nextActivityGroup;
        @BindView(R.id.tvExpenditureAmount)
        TextView tvExpenditureAmount;
        @BindView(R.id.scrollView_weather)
        HorizontalScrollView scrollView_weather;
        @BindView(R.id.ll_weatherInfoContainer)
        LinearLayout ll_weatherInfoContainer;

        @BindView(R.id.ll_journalPhotos)
        LinearLayout ll_journalPhotos;

        @BindView(R.id.cvMapContainer)
        CardView cvMapContainer;
        @BindView(R.id.ivMapView)
        ImageView ivMapView;
        @BindView(R.id.tvFlightInfo)
        TextView tvFlightInfo;

        /**
         * Per-card timer for the next-activity countdown. It is null before any countdown starts
         * and after the card detaches.
         */
        private CountDownTimer countDownTimer;
        /**
         * The card colour captured before any highlight tint, so a recycled holder can be restored
         * when it binds a trip that is not highlighted. Both layouts need a CardView root for this
         * cast.
         */
        private ColorStateList defaultCardColor;
        private TripEventListener eventListener;

        private TripActionListener listener;

        /**
         * Also serves as an identity check in the weather callbacks, which drop results once the
         * holder is bound to a different trip object.
         */
        private ExpenseData.TripPlan trip;

        public interface TripEventListener {
            void onTripUpdated(long tripId);

            void onTripAdded(long tripId);

            void onTripRemoved(long tripId);
        }


        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);

            this.fragment = fragment;

            // Must run before any field below is used, since it fills every @BindView field
            // through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
            defaultCardColor = ((CardView) itemView).getCardBackgroundColor();

            // The countdown runs only while the card is attached to a window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarts the countdown that detach cancelled. This happens only for an
                    // in-progress trip, only in a layout with the progress views, and only if no
                    // timer is already running.
                    if (countDownTimer == null && trip != null && trip.isInProgress() && vDaysCompleted != null) {
                        updateNextActivity();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops ticks from updating an off-screen card. Setting the field to null lets
                    // the next attach start a new timer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            });

            GroupUtils.initView(itemView);

            // Reads the trip from the tag that bindTrip puts on the card, not from the trip field.
            itemView.setOnClickListener(v -> openTripFromCard(fragment, v));
            // A long press acts like tapping the header, which toggles the options panel through
            // the listener bindTrip installs. onCardLongClick returns true to consume the press.
            itemView.setOnLongClickListener(this::onCardLongClick);

            btnNormalView.setOnClickListener(v -> openNormalView(fragment, v));
            btnMapView.setOnClickListener(v -> openMapView(fragment, v));
            btnDayView.setOnClickListener(v -> openDayView(fragment, v));
            btnTimelineView.setOnClickListener(v -> openTimelineView(fragment, v));

            btnEdit.setOnClickListener(this::editTrip);
            btnDelete.setOnClickListener(v -> confirmDeleteTrip(fragment, v));
            btnShareTrip.setOnClickListener(v -> shareTrip(fragment, v));
            btnLodgingInfo.setOnClickListener(this::openLodgingInfo);
            btnExportToPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below API 30, missing storage permission is requested, with a rationale
                    // dialog first when one should be shown. In every other case the export goes
                    // ahead directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && fragment.getActivity() != null) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestStoragePermission(null, null);
                            return;
                        }
                        //Show an explanation to the user *asynchronously* -- don't block
                        //this thread waiting for the user's response! After the user
                        //sees the explanation, try again to request the permission.
                        String title = "Grant External Storage Permission";
                        String msg = "TravelAce does not have permission to save data to external storage. In order to export in PDF format, TravelAce needs your permission.";
                        AlertHelper.showActionDialog(v.getContext(), title, msg, "Proceed", (dialog, which) -> requestStoragePermission(dialog, which))
                                .show();
                        return;
                    }
                    // The PDF path depends on the trip's title and id. If a file already exists
                    // for this trip, the user can reopen it instead of generating a new one.
                    File tripPlanPdfFile = ExportToPDFPreviewDialog.getTripPlanPdfFile(trip.title, trip.id);
                    if (tripPlanPdfFile.exists()) {
                        AlertHelper.showChoiceDialog(fragment.getContext(),
                                "Export Trip Plan",
                                "Day plan PDF document already exists. Would you like to open it or generate a new one?",
                                "Open Existing",
                                (dialog, which) -> openExistingPdf(fragment, tripPlanPdfFile, dialog, which),
                                "Generate New",
                                (dialog, which) -> onGenerateNew(dialog, which));
                    } else {
                        showExportDialog();
                    }
                }

                private void requestStoragePermission(ConfirmDialogAction dialog, ConfirmDialogHandle which) {
                    // Request the permission. The result will be received in 'onRequestPermissionsResult()' callback method.
                    ActivityCompat.requestPermissions(fragment.getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                }


                private void onGenerateNew(ConfirmDialogAction dialog, ConfirmDialogHandle which) {
                    showExportDialog();
                }

                // The export preview is shown on the fragment's child fragment manager under the
                // tag Export to PDF.
                private void showExportDialog() {
                    ExportToPDFPreviewDialog.newInstance(trip.id)
                            .show(fragment.getChildFragmentManager(), "Export to PDF");
                }

                private void openExistingPdf(Fragment fragment, File tripPlanPdfFile, ConfirmDialogAction dialog, ConfirmDialogHandle which) {
                    TripFileIo.openPdfFile(fragment.getContext(), tripPlanPdfFile);
                }
            });

            btnTravelJournal.setOnClickListener(v -> openTravelJournal(fragment, v));
            btnTravelGuide.setOnClickListener(v -> openTravelGuide(fragment, v));
            btnTours.setOnClickListener(v -> openTours(fragment, v));
            btnCheckList.setOnClickListener(v -> openCheckList(fragment, v));
            btnAddFlightDetails.setOnClickListener(v -> openFlightDetails(fragment, v));
            btnExpensesOverview.setOnClickListener(v -> openExpenditure(fragment, v));
        }

        /**
         * Flips the options panel between shown and hidden and swaps the header icon to match. The
         * delayed transition must begin before the visibility changes so ChangeBounds can animate
         * from the old bounds.
         */
        private void toggleOptions(View v) {
            // Add this for smoother animation when showing/hiding options
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, new ChangeBounds());

            if (ll_options.isShown()) {
                ivOptions.setImageResource(R.drawable.three_dot_white);
                ll_options.setVisibility(View.GONE);
            } else {
                ivOptions.setImageResource(R.drawable.close_white);
                ll_options.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Collects the LatLng positions of the trip's activity points and requests a static map
         * sized to ivMapView's current width and height. That sizing is why loadMapIfEnabled posts
         * this until after layout. The callbacks move to the UI thread with runOnUiThread and
         * recheck the activity at each step, since it can finish while the request is pending.
         */
        private void loadMapPreview() {
            List<ExpenseData.TripPlan.MapPoint> mapActivityPoints = Checklists.TripActivities.ActivityPoints.pointsFor(trip.id);
            List<LatLng> points = new ArrayList<>();
            for (ExpenseData.TripPlan.MapPoint point : mapActivityPoints) {
                points.add(point.position);
            }
            PlacesHelper.StaticMaps.fetchStaticMap(points, ivMapView.getWidth(), ivMapView.getHeight(), 10, new PlacesHelper.StaticMaps.ImageCallback() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (!ViewUtils2.isActivityValid(fragment.getActivity())) return;

                    fragment.getActivity().runOnUiThread(() -> showSnapshot(bitmap));
                }

                @Override
                public void onFailure(String error) {
                    if (!ViewUtils2.isActivityValid(fragment.getActivity())) return;
                    // On failure only the image is hidden, and the container card stays visible.
                    fragment.getActivity().runOnUiThread(() -> ivMapView.setVisibility(View.GONE));
                }

                private void showSnapshot(Bitmap bitmap) {
                    if (!ViewUtils2.isActivityValid(fragment.getActivity())) return;

                    Glide.with(fragment)
                            .load(bitmap)
                            .into(ivMapView);
                }
            });
        }

        private void openTripFromCard(Fragment fragment, View v) {
            ExpenseData.TripPlan trip = (ExpenseData.TripPlan) v.getTag();
            launchForTrip(fragment,
                    PlaceCache.tripIntent(fragment.getActivity()),
                    trip);
        }

        private boolean onCardLongClick(View v) {
            ll_tripHdr.performClick();
            return true;
        }

        private void openLodgingInfo(View v) {
            listener.onLodgingRequested(trip.id);
        }

        private void openTravelJournal(Fragment fragment, View v) {
            // Each tool uses its own request code for the fragment's result handling. These are
            // 1001 for flight details, 1002 for the journal, 1003 for the checklist, 1004 for
            // expenditure, and 1005 for the trip views and card tap.
            TripJournalActivity.startForResult(fragment, trip.id, 1002);
        }

        private void openTravelGuide(Fragment fragment, View v) {
            TravelDestinationActivity.start(fragment.getActivity(),
                    new TravelDestinationsItemAdapter.DestinationLaunchData(trip.place,
                            trip.country,
                            null),
                    null,
                    -1);
        }

        private void openTours(Fragment fragment, View v) {
            TripActions.openToursSearch(fragment.getActivity(), trip);
        }

        private void openCheckList(Fragment fragment, View v) {
            CheckListActivity.startForResult(fragment, trip.id, 1003);
        }

        private void openFlightDetails(Fragment fragment, View v) {
            FlightDetailsActivity.startForResult(fragment, trip.id, 1001);
        }

        private void openExpenditure(Fragment fragment, View v) {
            // Subscribers get the full expenditure screen, started for result 1004. Others get the
            // demo screen, started without a result. Both receive the trip id under tripPlanId.
            if (PrefsUtils.Subscription.isPurchaseValid()) {
                Intent intent = new Intent(fragment.getActivity(), ExpenditureActivity.class);
                intent.putExtra("tripPlanId", trip.id);
                fragment.startActivityForResult(intent, 1004);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ExpenditureDemoActivity.class);
                intent.putExtra("tripPlanId", trip.id);
                fragment.startActivity(intent);
            }
        }


        private void openNormalView(Fragment fragment, View v) {
            launchForTrip(fragment,
                    new Intent(fragment.getActivity(), LoadTripNormalViewActivity.class),
                    trip);
        }

        private void openMapView(Fragment fragment, View v) {
            launchForTrip(fragment,
                    new Intent(fragment.getActivity(), LoadTripMapViewActivity.class),
                    trip);
        }

        private void openDayView(Fragment fragment, View v) {
            launchForTrip(fragment,
                    new Intent(fragment.getActivity(), LoadTripDayViewActivity.class),
                    trip);
        }

        private void openTimelineView(Fragment fragment, View v) {
            launchForTrip(fragment,
                    new Intent(fragment.getActivity(), LoadTripTimelineViewActivity.class),
                    trip);
        }

        private void editTrip(View v) {
            listener.onEditRequested(trip.id);
        }

        /**
         * The message contains HTML markup for the warning, and only confirming the dialog reaches
         * deleteTrip.
         */
        private void confirmDeleteTrip(Fragment fragment, View v) {
            AlertHelper.showConfirmDialog(fragment.getContext(),
                    "Delete Trip",
                    "Are you sure you want to delete this trip?" +
                            "<br><br><font color='#FB6D6D'><i><small><b>Warning:</b> All data that is related to this trip including lodging info, flight info, check list items and all travel journal data will be deleted. " +
                            "This action <u>is not</u> reversible.</small></i></a>",
                    (dialog, which) -> deleteTrip(fragment,
                            dialog,
                            which));
        }

        /**
         * Removes the stored trip and then calls the wrapper listener installed by
         * onBindViewHolder. That listener drops the card from the adapter's list and informs the
         * host. The method then deletes the journal photo files and confirms with a snackbar. The
         * trip field still refers to the deleted trip afterwards.
         */
        private void deleteTrip(Fragment fragment, ConfirmDialogAction dialog, ConfirmDialogHandle which) {
            // delete the trip
            Checklists.TripActivities.deleteAll(trip.id);
            eventListener.onTripRemoved(trip.id);
            // delete travel journal photo entries
            TripFileIo.deleteFiles(fragment.requireContext(),
                    Checklists.JournalDao.photosFor(trip.id));
            SnackbarUtils.showShortSnackbar(fragment.getActivity(), "Trip deleted successfully");
        }

        private void shareTrip(Fragment fragment, View v) {
            PlaceCache.shareTrip(fragment.getActivity(),
                    trip,
                    1000);
        }

        /**
         * Keeps at most one timer per holder by cancelling the old one first. Ticks come once a
         * minute (60000 ms). onFinish looks up the following activity, so countdowns chain from
         * one activity to the next until nextActivity returns null.
         */
        private void startActivityCountdown(long durationMs) {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer(durationMs, 60000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvActivityStartingIn.setText(DateTimeUtils.formatCountdown(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    updateNextActivity();
                }
            }.start();
        }

        /**
         * Shows the next scheduled activity and how long until it starts. For example, with
         * startTime 10:30 and now 10:00 in the trip's time zone, eta is 1,800,000 ms. The label
         * shows that span, and the timer counts it down each minute. With no next activity, the
         * countdown row is hidden and no new timer starts.
         */
        private void updateNextActivity() {
            ExpenseData.TripActivity nextActivity = Checklists.ActivitySchedule.nextActivity(trip.id, trip.timeZone);

            if (nextActivity == null) {
                tvNextActivity.setText("No more activities for today");
                ll_startingIn.setVisibility(View.GONE);
            } else {
                tvNextActivity.setText(nextActivity.title);

                long eta = nextActivity.startTime - DateTimeUtils.nowIn(trip.timeZone);
                startActivityCountdown(eta);
                tvActivityStartingIn.setText(DateTimeUtils.formatCountdown(eta));

                // Subscribers get a distance lookup that passes the trip type's name in lower
                // case. Others see a locked label that opens the subscription screen when tapped.
                if (PrefsUtils.Subscription.isPurchaseValid()) {
                    PlacesHelper.DistanceLookup.fetchDistance(
                            fragment.getActivity(),
                            nextActivity.location,
                            trip.type.name().toLowerCase(),
                            this::updateDistance
                    );
                } else {
                    tvDistanceToLocation.setText(Html.fromHtml("<font color='#2979ff'><i>Premium Feature</i></font>"));
                    tvDistanceToLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_color, 0);
                    tvDistanceToLocation.setOnClickListener(this::openPremiumSubscription);
                }

                ll_startingIn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null result shows N/A. The duration arrives in seconds while formatCountdown takes
         * milliseconds, so 900 s becomes 900000 ms before formatting.
         */
        private void updateDistance(PlacesHelper.DistanceLookup.DistanceResult result) {
            if (result == null) {
                tvDistanceToLocation.setText("N/A");
                return;
            }

            String dist = PlacesHelper.DistanceUnits.formatDistance(result.distanceMeters);
            String dur = DateTimeUtils.formatCountdown(result.durationSec * 1000L);
            tvDistanceToLocation.setText(dist + " (" + dur + ")");
        }

        private void openPremiumSubscription(View v) {
            PremiumSubscriptionActivity.startWithHighlight(itemView.getContext(), 2);
        }

        /**
         * Does nothing when the layout lacks the map views. Offline, the container is hidden.
         * Online, the container is shown and the load is posted so ivMapView has been measured,
         * since loadMapPreview sizes its request from that width and height.
         */
        private void loadMapIfEnabled() {
            if (ivMapView == null || cvMapContainer == null) return;

            if (!NetworkUtils.isOnline(fragment.getContext())) {
                cvMapContainer.setVisibility(View.GONE);
                return;
            }

            cvMapContainer.setVisibility(View.VISIBLE);

            // Run after layout
            ivMapView.post(this::loadMapPreview);
        }

        /**
         * All four trip views and the card tap share request code 1005 and pass the trip id as
         * tripPlanId.
         */
        private void launchForTrip(Fragment fragment, Intent intent, ExpenseData.TripPlan trip) {
            intent.putExtra("tripPlanId", trip.id);
            fragment.startActivityForResult(intent, 1005);
        }

        private void showTipView() {
            TipHelper.inflateCard("SavedTripItemsAdapter",
                    itemView.findViewById(R.id.vs_cvTip1),
                    1);
        }

        /**
         * Fills every part of the card for one trip and returns autoExpand so the adapter can
         * clear the highlight. trip, listener and the tag are set first because click handlers,
         * the attach listener and async callbacks read them. Sections set visibility in both
         * branches because a recycled holder may still show the previous trip's state.
         */
        public boolean bindTrip(Activity activity, ExpenseData.TripPlan trip, boolean autoExpand, TripActionListener actionListener) {
            this.trip = trip;
            this.listener = actionListener;
            this.itemView.setTag(trip);

            tvTripTitle.setText(trip.title);
            tvTripPeriod.setText(trip.periodLabel());
            tvDateCreated.setText(trip.createdLabel());
            tvDuration.setText(trip.durationLabel());
            tvNumActivities.setText(Checklists.TripActivities.countActivities(trip.id) + " activities");

            if (tvCurrency != null)
                CurrencyDisplay.bindCurrency(activity, trip, tvCurrency);

            if (scrollView_weather != null) {
                // Weather is fetched only for trips that are in progress or upcoming, and the
                // strip is hidden for past trips.
                if (!this.trip.isInProgress() && !this.trip.isUpcoming()) {
                    scrollView_weather.setVisibility(View.GONE);
                } else {
                    WeatherService.fetch(
                            trip.location,
                            new WeatherService.WeatherCallback<List<WeatherService.WeatherInfo>>() {
                                @Override
                                public void onSuccess(List<WeatherService.WeatherInfo> data) {
                                    // The callback may arrive after the context is gone or after
                                    // this holder has been rebound. Results are therefore dropped
                                    // unless the context is still valid and the holder still shows
                                    // this same trip object.
                                    if (!ViewUtils2.isContextValid(itemView.getContext())) return;
                                    if (ViewHolder.this.trip != trip) return;

                                    // Clearing first keeps repeated fetches for the same card from
                                    // stacking duplicate forecast rows.
                                    ll_weatherInfoContainer.removeAllViews();
                                    for (WeatherService.WeatherInfo weatherInfo : data) {
                                        LinearLayout ll_weatherInfo = (LinearLayout) LayoutInflater.from(itemView.getContext())
                                                .inflate(R.layout.layout_weather_info, ll_weatherInfoContainer, false);

                                        ImageView ivWeatherIcon = ll_weatherInfo.findViewById(R.id.ivWeatherIcon);
                                        Glide.with(ivWeatherIcon)
                                                .load(weatherInfo.iconUrl())
                                                .into(ivWeatherIcon);

                                        TextView tvDayOfWeek = ll_weatherInfo.findViewById(R.id.tvDayOfWeek);
                                        tvDayOfWeek.setText(weatherInfo.dayOfWeek());

                                        TextView tvTempMinMax = ll_weatherInfo.findViewById(R.id.tvTempMinMax);
                                        tvTempMinMax.setText(Html.fromHtml(weatherInfo.tempRange()));

                                        ll_weatherInfoContainer.addView(ll_weatherInfo);
                                    }
                                    scrollView_weather.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFailure(String error) {
                                    if (ViewHolder.this.trip != trip) return;
                                    scrollView_weather.setVisibility(View.GONE);
                                }
                            });
                }
            }

            // Day progress
            if (this.trip.isInProgress() && vDaysCompleted != null) {
                // Splits the bar by the share of days reached. Day 3 of 10 gives 0.3 to the
                // completed part and 0.7 to the rest, with the label Day 3 out of 10.
                int currentDay = trip.currentDay();
                int totalDays = trip.totalDays();
                float progress = (float) currentDay / totalDays;
                ListAnimator.setProgress(vDaysCompleted, progress);
                ListAnimator.setProgress(vDaysNotCompleted, 1f - progress);
                tvDaysProgress.setText("Day " + currentDay + " out of " + totalDays);

                fl_tripProgress.setVisibility(View.VISIBLE);
                ll_nextActivityGroup.setVisibility(View.VISIBLE);

                // Starts or restarts the countdown on each bind, since startActivityCountdown
                // cancels any timer already running.
                updateNextActivity();

                Resources resources = itemView.getContext().getResources();

                ListAnimator.animateBackground(ll_nextActivityGroup,
                        1200,
                        resources.getColor(R.color.md_amber_200),
                        resources.getColor(R.color.md_amber_50));

                // Journal photos load for trips in progress and, in the other branch, for past
                // trips, but not for upcoming ones.
                PlaceCache.loadJournalPhotos(ll_journalPhotos, trip.id);
            } else {
                // Stops a countdown left over from an in-progress trip that this recycled holder
                // showed before.
                if (countDownTimer != null) countDownTimer.cancel();
                // A present fl_tripProgress is taken to mean ll_nextActivityGroup exists too.
                if (fl_tripProgress != null) {
                    fl_tripProgress.setVisibility(View.GONE);
                    ll_nextActivityGroup.setVisibility(View.GONE);
                }
                if (!this.trip.isUpcoming()) PlaceCache.loadJournalPhotos(ll_journalPhotos, trip.id);
            }

            ll_tripHdr.setOnClickListener(this::toggleOptions);

            // Shared with you by
            itemView.findViewById(R.id.ll_sharedWithYouBy).setVisibility(View.GONE);
            // The banner was hidden just above, so a recycled card never keeps another trip's
            // banner. It is shown again only for a signed-in user the trip is shared with.
            if (FirestoreManager.isSignedIn() && trip.isSharedWith(FirestoreManager.currentUser.email) && trip.isShared()) {
                TextView tvSharedWithYouBy = itemView.findViewById(R.id.tvSharedWithYouBy);
                tvSharedWithYouBy.setText(trip.sharedBy); // the owner/sharer
                itemView.findViewById(R.id.ll_sharedWithYouBy)
                        .setVisibility(View.VISIBLE);
            }

            // Lodging and flight info
            Checklists.TripActivities.LodgingSummary lodgingSummary = new Checklists.TripActivities.LodgingSummary(trip.id);
            tvLodgingInfo.setText(lodgingSummary.summary());

            ExpenseData.TripPlan.FlightInfo flightInfo = Checklists.TripActivities.FlightRepository.findFlight(trip.id);
            if (flightInfo == null) {
                tvFlightInfo.setText("Not set");
            } else {
                tvFlightInfo.setText(flightInfo.summary());
            }
            tvTravelJournalEntriesCount.setText(Checklists.JournalDao.countEntries(trip.id) + " entries");
            tvCheckListItemsCount.setText(Checklists.ChecklistStore.countItems(trip.id) + " items");

            // The total spent adds two separate expense sources for the trip.
            double spent = Checklists.ExpenseTotals.sumExpenses(trip.id);
            spent += Checklists.TripLoader.expenseTotal(trip.id);

            // With a budget, the spent-to-budget ratio picks the warning. Budget 1000 and spent
            // 850 gives 0.85 and an orange Budget! tag. Spent of 1000 or more gives a ratio of 1.0
            // or above and an underlined red tag. Spent of 800 or less adds no tag. A budget of
            // zero or less shows only the spent amount.
            if (trip.budget > 0) {
                double progress = spent / trip.budget;
                String expendedHtml = "<font color='#1E9A66'>" + ViewUtils2.formatMoney(spent) + "</font> <small>out of</small> <font color='#D45454'>" + ViewUtils2.formatMoney(trip.budget) + "</font>";
                if (progress >= 1.0) {
                    expendedHtml += " <b><u><font color='#F94545'>Budget!</font></u></b>";
                } else if (progress > 0.8) {
                    expendedHtml += " <b><font color='#F97549'>Budget!</font></b>";
                }
                tvExpenditureAmount.setText(Html.fromHtml(expendedHtml));
            } else {
                tvExpenditureAmount.setText(ViewUtils2.formatMoney(spent));
            }

            if (tvTripDueToStart != null) {
                if (this.trip.isUpcoming()) {
                    // Whole days left truncate toward zero. 30 hours gives 1 and shows 1 day,
                    // while 20 hours gives 0 and shows a countdown. 6 days still shows the due
                    // banner, and 7 or more switches to the Starts in label formatted by
                    // formatDaysAway.
                    long timeLeft = this.trip.startTime - DateTimeUtils.nowIn(trip.timeZone);
                    int daysLeft = (int) TimeUnit.MILLISECONDS.toDays(timeLeft);
                    final int THRESHOLD_DAYS = 7;
                    if (daysLeft < THRESHOLD_DAYS) {
                        String due;
                        // If less than 1 day away -> show hours/minutes via countdown
                        if (daysLeft == 0) {
                            due = DateTimeUtils.formatCountdown(timeLeft);
                        } else {
                            due = daysLeft + " day" + (daysLeft == 1 ? "" : "s");
                        }
                        tvTripDueToStart.setVisibility(View.VISIBLE);
                        tvTripStartsIn.setVisibility(View.GONE);
                        tvTripDueToStart.setText(Html.fromHtml("Due to start in <b>" + due + "</b>"));
                    } else {
                        tvTripDueToStart.setVisibility(View.GONE);
                        tvTripStartsIn.setVisibility(View.VISIBLE);
                        String daysAway = DateTimeUtils.formatDaysAway(timeLeft);
                        tvTripStartsIn.setText(Html.fromHtml("Starts in <b>" + daysAway + "</b>"));
                    }
                } else {
                    tvTripDueToStart.setVisibility(View.GONE);
                    tvTripStartsIn.setVisibility(View.GONE);
                }
            }

            // Auto-expand if highlighted
            if (autoExpand) {
                ivOptions.setImageResource(R.drawable.close_white);
                ll_options.setVisibility(View.VISIBLE);

                View cardView = itemView;
                ((CardView) cardView).setCardBackgroundColor(cardView.getContext().getResources().getColor(R.color.md_amber_100));

                return true; // caller resets highlight
            }

            // Otherwise the card is collapsed and its original colour restored, undoing any
            // highlight a recycled holder carried.
            ivOptions.setImageResource(R.drawable.three_dot_white);
            ll_options.setVisibility(View.GONE);
            ((CardView) itemView).setCardBackgroundColor(defaultCardColor);
            return false;
        }

        /**
         * Set by the adapter right after each bindTrip. deleteTrip calls this listener, so it must
         * be set before the delete button can be used.
         */
        public void setEventListener(TripEventListener listener) {
            eventListener = listener;
        }
    }
}
