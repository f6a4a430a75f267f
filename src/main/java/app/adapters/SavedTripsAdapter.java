/*
 * Shows saved trips as cards in a RecyclerView and routes the card buttons to activities, dialogs
 * or listeners. One holder type serves the whole list: a compact card, or a timed card that adds a
 * weather strip, a route map, a progress bar and a live countdown to the next activity. Each bind
 * reads counts, costs, flight and locations from the database helpers. Edits made from a card
 * reach the adapter through a per-bind TripItemListener, which updates the shared trips list
 * before forwarding to the outer listener. Selection is one-shot: selectTrip stores an id, and the
 * bind that highlights it clears it.
 */
package app.adapters;

import app.database.AppDatabase.ChecklistDao;
import app.database.AppDatabase.CostDao;
import app.database.AppDatabase.DayPlanDao;
import app.database.AppDatabase.PhotoDao;
import app.database.AppDatabase.TripPlanDao;
import app.database.AppDatabase.TripService;
import app.database.AppDatabase.TripService.StayDao;
import app.database.TravelDbHelper.DayActivity;
import app.database.TravelDbHelper.TripPlan;
import app.adapters.TravelDestinationAdapter.Destination;
import app.dialog.TripExportFragment;
import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper.StaticMaps;
import app.imagery.WeatherApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.activity.result.ActivityResultLauncher;
import app.travel.PrefsUtils.Subscription;
import app.ui.binding.CardItemBinding9;
import app.ui.binding.OptionsCardLayoutBinding;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.NetworkUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.ExpenditureActivity;
import com.dramevio.travelace.activities.ExpenditureDemoActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripDefaultViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.dialogs.ChoosePreferredToursProviderDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Item ids are TripPlan ids and stable ids are on, so the trips list must not hold two trips with
 * the same id. The list passed in is kept by reference and changed in place by addTrip,
 * removeTripById and updateTrip, each of which sends the matching notify call.
 */
public class SavedTripsAdapter extends RecyclerView.Adapter {

    private final Fragment fragment;
    /**
     * The two launcher fields are crossed against the constructor parameters (viewLauncher holds
     * launchEdit), and onCreateViewHolder passes them in the holders' (launchEdit, launchView,
     * launchDelete) order, so each holder still gets the constructor's launchEdit as launchEdit
     * and launchView as launchView.
     */
    private final ActivityResultLauncher viewLauncher;
    private final ActivityResultLauncher editLauncher;
    /**
     * Reaches the holders as launchDelete, which only their share buttons use.
     */
    private final ActivityResultLauncher deleteLauncher;
    /**
     * Elements are TripPlan rows; the raw List is cast on every read.
     */
    private final List trips;
    /**
     * When set, the card at adapter position 0 also gets the tip card inflated into its stub.
     */
    private final boolean expandFirst;
    /**
     * Fixed for the adapter's life: true makes every holder a DefaultTripViewHolder, false a
     * TimedTripViewHolder.
     */
    private final boolean compactLayout;
    private final TripItemListener itemListener;
    private final TripActionListener tripListener;
    /**
     * Id of the trip to highlight on its next bind, or -1 for none. It stays set until a bind of
     * that trip reports the highlight, so selecting a trip not yet in the list highlights it once
     * it is added and bound.
     */
    private long selectedTripId = -1;

    /**
     * Static accessors let the anonymous listeners built in onBindViewHolder reach the outer
     * listener and the list removal.
     */
    static TripItemListener getItemListener(SavedTripsAdapter adapter) {
        return adapter.itemListener;
    }

    static void removeTrip(SavedTripsAdapter adapter, long tripId) {
        adapter.removeTripById(tripId);
    }

    /**
     * Callbacks to the adapter's owner after a trip was edited, removed or updated from a card;
     * holders call an adapter-made wrapper, which forwards here.
     */
    public interface TripItemListener {
        void onTripEdited(long tripId);

        void onTripRemoved(long tripId);

        void onTripUpdated(long tripId);
    }

    /**
     * Hands edit and open requests for a trip id to the owner; the holders call it from their edit
     * and open buttons.
     */
    public interface TripActionListener {
        void onTripEdit(long tripId);

        void onTripOpen(long tripId);
    }

    /**
     * Besides storing its arguments, configures the given RecyclerView: fixed size, a cache of six
     * offscreen item views and a high-quality drawing cache.
     */
    public SavedTripsAdapter(Fragment fragment, ActivityResultLauncher launchEdit, ActivityResultLauncher launchView, ActivityResultLauncher launchDelete, RecyclerView rv, List data, boolean expandCard, boolean simpleTripCards, TripActionListener tripActionListener, TripItemListener allTripListener) {
        this.fragment = fragment;
        this.viewLauncher = launchEdit;
        this.editLauncher = launchView;
        this.deleteLauncher = launchDelete;
        this.trips = data;
        this.expandFirst = expandCard;
        this.compactLayout = simpleTripCards;
        this.tripListener = tripActionListener;
        this.itemListener = allTripListener;
        rv.setHasFixedSize(true);
        rv.setItemViewCacheSize(6);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // RecyclerView rejects a change to stable ids once the adapter has observers, so this must
        // run before the adapter is set on the RecyclerView.
        setHasStableIds(true);
    }

    /**
     * Removes only the first trip with that id and notifies its position; an id not in the list
     * changes nothing. Reached through removeTrip from the card delete flow.
     */
    private void removeTripById(long tripId) {
        for (int i = 0; i < this.trips.size(); i++) {
            if (((TripPlan) this.trips.get(i)).id == tripId) {
                this.trips.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.trips.size();
    }

    @Override
    public long getItemId(int position) {
        return ((TripPlan) this.trips.get(position)).id;
    }

    /**
     * The owner is told first, then the row is loaded from TripPlanDao and appended; with three
     * trips in the list the new one lands at position 3.
     */
    public void addTrip(long tripId) {
        this.itemListener.onTripEdited(tripId);
        this.trips.add(TripPlanDao.findTrip(tripId));
        notifyItemInserted(this.trips.size() - 1);
    }

    /**
     * Returns the trip's position, or -1 if it is not in the list. The id is stored in either
     * case; only a found row is rebound, and that bind applies the highlight.
     */
    public int selectTrip(long tripId) {
        this.selectedTripId = tripId;
        for (int i = 0; i < this.trips.size(); i++) {
            if (((TripPlan) this.trips.get(i)).id == tripId) {
                notifyItemChanged(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Reloads the trip from TripPlanDao and rebinds its row; an id not in the list is ignored. The
     * holder wrappers call this before forwarding onTripUpdated.
     */
    public void updateTrip(long tripId) {
        for (int i = 0; i < this.trips.size(); i++) {
            if (((TripPlan) this.trips.get(i)).id == tripId) {
                this.trips.set(i, TripPlanDao.findTrip(tripId));
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adapterPosition = holder.getBindingAdapterPosition();
        TripPlan trip = (TripPlan) this.trips.get(adapterPosition);
        if (holder instanceof TimedTripViewHolder) {
            TimedTripViewHolder viewHolder = (TimedTripViewHolder) holder;
            // bindTrip returns true only when it applied the highlight; clearing the id here makes
            // the highlight show once.
            if (viewHolder.bindTrip(this.fragment.getActivity(), trip, this.selectedTripId == trip.id, this.tripListener)) {
                this.selectedTripId = -1;
            }
            if (this.expandFirst && adapterPosition == 0) {
                // Only position 0 gets the tip card, and only when expandFirst was set.
                TimedTripViewHolder.inflateStub(viewHolder);
            }
            viewHolder.setItemListener(new TripItemListener() {
                @Override
                public void onTripUpdated(long tripId) {
                    SavedTripsAdapter.this.updateTrip(tripId);
                    SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripUpdated(tripId);
                }

                @Override
                public void onTripEdited(long tripId) {
                    SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripEdited(tripId);
                }

                @Override
                public void onTripRemoved(long tripId) {
                    // The row leaves the list and notifyItemRemoved is sent before the owner is
                    // told, so the owner already sees a list without the trip.
                    SavedTripsAdapter.removeTrip(SavedTripsAdapter.this, tripId);
                    SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripRemoved(tripId);
                }
            });
            // The holder watches the activity's lifecycle so that ON_DESTROY cancels its countdown
            // timer.
            this.fragment.getActivity().getLifecycle().addObserver(viewHolder);
            return;
        }
        // A holder that is not timed is a compact one, since onCreateViewHolder creates only these
        // two kinds.
        DefaultTripViewHolder defaultHolder = (DefaultTripViewHolder) holder;
        if (defaultHolder.bindTrip(trip, this.selectedTripId == trip.id, this.tripListener)) {
            this.selectedTripId = -1;
        }
        if (this.expandFirst && adapterPosition == 0) {
            DefaultTripViewHolder.inflateStub(defaultHolder);
        }
        defaultHolder.setItemListener(new TripItemListener() {
            @Override
            public void onTripEdited(long tripId) {
                SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripEdited(tripId);
            }

            @Override
            public void onTripUpdated(long tripId) {
                SavedTripsAdapter.this.updateTrip(tripId);
                SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripUpdated(tripId);
            }

            @Override
            public void onTripRemoved(long tripId) {
                SavedTripsAdapter.removeTrip(SavedTripsAdapter.this, tripId);
                SavedTripsAdapter.getItemListener(SavedTripsAdapter.this).onTripRemoved(tripId);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.compactLayout) {
            return new DefaultTripViewHolder(OptionsCardLayoutBinding.inflateCard(LayoutInflater.from(parent.getContext()), parent, false), this.viewLauncher, this.editLauncher, this.deleteLauncher, this.fragment);
        }
        return new TimedTripViewHolder(CardItemBinding9.inflate(LayoutInflater.from(parent.getContext()), parent, false), this.viewLauncher, this.editLauncher, this.deleteLauncher, this.fragment);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TimedTripViewHolder) {
            TimedTripViewHolder.refreshPhotos((TimedTripViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Full card for one trip. Click handlers are wired once in the constructor and read the bound
     * trip through getTrip at click time, so they follow the card through recycling. Besides its
     * text fields the card owns a countdown timer to the next activity, cancelled when the card is
     * rebound to a trip that is not current and when the activity is destroyed.
     */
    public static class TimedTripViewHolder extends RecyclerView.ViewHolder implements LifecycleEventObserver {
        private final CardItemBinding9 binding;
        /**
         * At most one timer per holder: startCountdown cancels the previous one before starting
         * another.
         */
        private CountDownTimer countDownTimer;
        /**
         * Captured before any highlight, so an unselected bind can restore the layout's own color.
         */
        private final ColorStateList defaultCardColor;
        private final Fragment fragment;
        /**
         * Set by every bindTrip; the open and edit buttons call it, so they need a bound holder.
         */
        private TripActionListener listener;
        private TripItemListener itemListener;
        /**
         * The trip last bound. ImagesLoadCallback compares against it by reference to drop
         * forecasts meant for an earlier trip.
         */
        private TripPlan trip;

        /**
         * Static accessors used by the anonymous listeners and by BitmapLoadCallback and
         * ImagesLoadCallback.
         */
        static void refreshNextActivity(TimedTripViewHolder holder) {
            holder.updateNextActivity();
        }

        static CardItemBinding9 getBinding(TimedTripViewHolder holder) {
            return holder.binding;
        }

        static Fragment getFragment(TimedTripViewHolder holder) {
            return holder.fragment;
        }

        static TripPlan getTrip(TimedTripViewHolder holder) {
            return holder.trip;
        }

        static void inflateStub(TimedTripViewHolder holder) {
            holder.inflateStubView();
        }

        static void refreshPhotos(TimedTripViewHolder holder) {
            holder.loadTripPhotos();
        }

        /**
         * Wires the buttons once for the holder's lifetime. launchView serves the card click and
         * the four trip view screens, launchEdit serves the journal, checklist, flight and expense
         * screens, and launchDelete is used only for sharing.
         */
        public TimedTripViewHolder(CardItemBinding9 binding, ActivityResultLauncher launchEdit, ActivityResultLauncher launchView, ActivityResultLauncher launchDelete, Fragment fragment) {
            super(binding.getRoot());
            this.binding = binding;
            this.fragment = fragment;
            this.defaultCardColor = ((CardView) this.itemView).getCardBackgroundColor();
            FontUtils.applyTypeface(this.itemView);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The trip comes from the view tag set in bindTrip, and TripActions builds the
                    // intent for it.
                    TripPlan trip = (TripPlan) view.getTag();
                    TimedTripViewHolder holder = TimedTripViewHolder.this;
                    holder.launchWithTripId(launchView, TripActions.tripIntentForActivity(fragment.getActivity(), trip.id), trip);
                }
            });
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                // A long press acts like tapping the expand toggle.
                public boolean onLongClick(View v) {
                    TimedTripViewHolder.getBinding(TimedTripViewHolder.this).bottomLayout.performClick();
                    return true;
                }
            });
            // okButton, resetButton, cancelButton and deleteButton each open one trip screen
            // (default, map, day, timeline) with the trip id added by launchWithTripId.
            binding.okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TimedTripViewHolder holder = TimedTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(TimedTripViewHolder.getFragment(TimedTripViewHolder.this).getActivity(), LoadTripDefaultViewActivity.class), TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.resetButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TimedTripViewHolder holder = TimedTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(TimedTripViewHolder.getFragment(TimedTripViewHolder.this).getActivity(), LoadTripMapViewActivity.class), TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TimedTripViewHolder holder = TimedTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(TimedTripViewHolder.getFragment(TimedTripViewHolder.this).getActivity(), LoadTripDayViewActivity.class), TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TimedTripViewHolder holder = TimedTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(TimedTripViewHolder.getFragment(TimedTripViewHolder.this).getActivity(), LoadTripTimelineViewActivity.class), TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.bottomLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Animates the size change with ChangeBounds before flipping visibility.
                    // isShown also checks ancestors, so a panel under a hidden parent counts as
                    // collapsed and the tap expands it.
                    TransitionManager.beginDelayedTransition((ViewGroup) TimedTripViewHolder.this.itemView, new ChangeBounds());
                    if (TimedTripViewHolder.getBinding(TimedTripViewHolder.this).leftLayout.isShown()) {
                        TimedTripViewHolder.getBinding(TimedTripViewHolder.this).thumbnailImage.setImageResource(2131232212);
                        TimedTripViewHolder.getBinding(TimedTripViewHolder.this).leftLayout.setVisibility(View.GONE);
                        return;
                    }
                    TimedTripViewHolder.getBinding(TimedTripViewHolder.this).thumbnailImage.setImageResource(2131231102);
                    TimedTripViewHolder.getBinding(TimedTripViewHolder.this).leftLayout.setVisibility(View.VISIBLE);
                }
            });
            binding.nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Passes only the id; the owner decides what opening the trip means.
                    TimedTripViewHolder.this.listener.onTripOpen(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                }
            });
            binding.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the journal entry id, deletes stored data, then removes the row through
                    // the item listener and clears the journal images. The item listener is set in onBindViewHolder, so
                    // this needs a bound holder.
                    AlertHelper.showYesNoSimple(fragment.getContext(), "Delete Trip", "Are you sure you want to delete this trip?<br><br><font color='#FB6D6D'><i><small><b>Warning:</b> All data that is related to this trip including lodging info, flight info, check list items and all travel journal data will be deleted. This action <u>is not</u> reversible.</small></i></a>", (dialog, which) -> {
                        long journalEntryId = PhotoDao.findIdByTrip(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                        TripService.deleteTrip(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                        TimedTripViewHolder.this.itemListener.onTripRemoved(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                        TripFileIo.deleteJournalImages(fragment.requireContext(), journalEntryId);
                        SnackbarUtils.showShortSnackbar(fragment.getActivity(), "Trip deleted successfully");
                    });
                }
            });
            binding.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TripActions.onShareTripClicked(fragment.getActivity(), launchDelete, TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.applyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TimedTripViewHolder.this.listener.onTripEdit(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                }
            });
            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                private void exportPdf() {
                    TripExportFragment.newInstance(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id).show(fragment.getChildFragmentManager(), "Export to PDF");
                }

                @Override
                public void onClick(View v) {
                    // Before Android 11 (API 30), if write permission is missing and the system
                    // says a rationale should be shown, the card asks for the permission and stops
                    // there. In all other cases, including a missing permission with no rationale
                    // due, it goes on to the export.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(v.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && fragment.getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AlertHelper.buildYesNoDialog(v.getContext(), "Grant External Storage Permission", "TravelAce does not have permission to save data to external storage. In order to export in PDF format, TravelAce needs your permission.", "Proceed", (dialog, which) -> ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0)).show();
                        return;
                    }
                    // The PDF path depends on the trip's title and id; when that file already
                    // exists the user chooses between opening it and generating a new one.
                    File pdfDoc = TripExportFragment.getTripPdf(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).title, TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                    if (pdfDoc.exists()) {
                        final File file = pdfDoc;
                        AlertHelper.showYesNoWithNeutral(fragment.getContext(), "Export Trip Plan", "Day plan PDF document already exists. Would you like to open it or generate a new one?", "Open Existing", (dialog, which) -> TripFileIo.openPdfFile(fragment.getContext(), file), "Generate New", (dialog, which) -> exportPdf());
                        return;
                    }
                    exportPdf();
                }
            });
            // Read once when the holder is created; the listeners below use this activity rather
            // than asking the fragment again.
            final Activity activity = fragment.getActivity();
            binding.retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TripJournalActivity.startWithLauncher(fragment.getContext(), launchEdit, TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                }
            });
            binding.saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TravelDestinationActivity.launch(activity, new Destination(TimedTripViewHolder.getTrip(TimedTripViewHolder.this).city, TimedTripViewHolder.getTrip(TimedTripViewHolder.this).country, null), null);
                }
            });
            // A tap searches tours for the trip; a long press instead lets the user choose the
            // tours provider.
            binding.editButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TripActions.openToursSearch(activity, TimedTripViewHolder.getTrip(TimedTripViewHolder.this));
                }
            });
            binding.editButton.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ChoosePreferredToursProviderDialog.show(activity);
                    return true;
                }
            });
            binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckListActivity.launchFromFragment(fragment, launchEdit, TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                }
            });
            binding.primaryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FlightDetailsActivity.startForResult(fragment.getContext(), launchEdit, TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                }
            });
            // A valid purchase opens the full expense screen, otherwise the demo screen; both get
            // the trip id under the same tripPlanId key.
            binding.skipButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent;
                    if (Subscription.isPurchaseValid()) {
                        intent = new Intent(activity, ExpenditureActivity.class);
                        intent.putExtra("tripPlanId", TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                    } else {
                        intent = new Intent(activity, ExpenditureDemoActivity.class);
                        intent.putExtra("tripPlanId", TimedTripViewHolder.getTrip(TimedTripViewHolder.this).id);
                    }
                    launchEdit.launch(intent);
                }
            });
        }

        /**
         * Replaced on each bind by the adapter's wrapper; the delete confirmation calls it.
         */
        public void setItemListener(TripItemListener itemListener) {
            this.itemListener = itemListener;
        }

        /**
         * Adds the trip id as a long extra under tripPlanId, the same key the expense button sets
         * by hand.
         */
        private void launchWithTripId(ActivityResultLauncher launcher, Intent intent, TripPlan trip) {
            intent.putExtra("tripPlanId", trip.id);
            launcher.launch(intent);
        }

        /**
         * Hides the map card when offline. Online, it collects the trip's stay locations and asks
         * StaticMaps for a path map sized to the icon image, delivered to a BitmapLoadCallback for
         * this holder.
         */
        private void loadTripPhotos() {
            if (!NetworkUtils.isNetworkAvailable(this.fragment.getContext())) {
                this.binding.detailCard.setVisibility(View.GONE);
                return;
            }
            this.binding.detailCard.setVisibility(View.VISIBLE);
            // Posting runs the lookup later on the view's thread, so the image size is read then
            // rather than during binding, and the trip id is the one bound at that time.
            this.binding.iconImage.post(new Runnable() {
                public void run() {
                    List stays = StayDao.listByTrip(TimedTripViewHolder.this.trip.id);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = stays.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((TripPlan.Stay) it.next()).location);
                    }
                    // Stay locations are passed in stay order.
                    StaticMaps.fetchPathMap(arrayList, TimedTripViewHolder.this.binding.iconImage.getWidth(), TimedTripViewHolder.this.binding.iconImage.getHeight(), 10, new BitmapLoadCallback(TimedTripViewHolder.this));
                }
            });
        }

        /**
         * Looks up the next activity in the trip's time zone. With none left, the label says so
         * and the countdown area is hidden; otherwise the card shows the name and time left and
         * starts a timer whose finish calls this method again, chaining on to the following
         * activity.
         */
        private void updateNextActivity() {
            TripPlan currentTrip = this.trip;
            DayActivity dayActivity = DayPlanDao.findNext(currentTrip.id, currentTrip.timeZoneId);
            if (dayActivity == null) {
                this.binding.labelText.setText("No more activities for today");
                this.binding.topLayout.setVisibility(View.GONE);
                return;
            }
            this.binding.labelText.setText(dayActivity.name);
            // Milliseconds between the activity's startTime and the time now in the
            // trip's time zone. For example, a difference of 5,400,000 starts a 90-minute timer.
            long countDown = dayActivity.takingPlaceFrom - TimeFormatter.nowMillis(this.trip.timeZoneId);
            startCountdown(countDown);
            this.binding.titleText.setText(TimeFormatter.formatDurationLong(countDown));
            this.binding.topLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Ticks once a minute (60,000 ms) to refresh the time left. With 5,400,000 ms the text
         * updates about 90 times before onFinish looks up the next activity.
         */
        private void startCountdown(long countDownTime) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            this.countDownTimer = new CountDownTimer(countDownTime, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    TimedTripViewHolder.getBinding(TimedTripViewHolder.this).titleText.setText(TimeFormatter.formatDurationLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    TimedTripViewHolder.refreshNextActivity(TimedTripViewHolder.this);
                }
            }.start();
        }

        /**
         * Fills the tip_stub ViewStub with a tip card for the saved trips list.
         */
        private void inflateStubView() {
            TipHelper.inflateCard("SavedTripItemsAdapter", (ViewStub) this.itemView.findViewById(R.id.tip_stub), 1);
        }

        /**
         * Fills the card from the trip and from database lookups on every call. Views that only
         * some trips show are reset on each bind, since the holder may last have shown another
         * trip. Returns true only when the card was highlighted as selected, so the adapter can
         * clear its selection.
         */
        public boolean bindTrip(Activity activity, TripPlan trip, boolean tripSelected, TripActionListener tripListener) {
            CharSequence budgetSummaryMessage;
            this.trip = trip;
            this.listener = tripListener;
            TripPlan tripPlan = trip;
            this.itemView.setTag(trip);
            this.binding.phoneText.setText(trip.title);
            this.binding.dateRangeText.setText(trip.getDateRangeText());
            this.binding.priceText.setText(trip.getCreatedOnText());
            this.binding.timeText.setText(trip.getDateRangeLabel());
            this.binding.hintText.setText(TripService.countDayActivities(tripPlan.id) + " activities");
            CurrencyUtils.showLocalCurrency(activity, tripPlan, this.binding.descriptionText);
            // The weather strip is fetched only for current and upcoming trips; the callback holds
            // this holder and the trip bound now.
            if (tripPlan.isCurrent() || tripPlan.isUpcoming()) {
                WeatherApi.fetchForecast(tripPlan.location, new ImagesLoadCallback(this));
            } else {
                this.binding.tabScroll.setVisibility(View.GONE);
            }
            if (tripPlan.isCurrent()) {
                int dayOfTrip = tripPlan.getDaysElapsed();
                // Fraction of the trip done, used as layout weights for the two parts of the bar.
                // Day 3 of 10 gives 0.3 to the divider and 0.7 to the spacer.
                float progress = ((float) dayOfTrip) / ((float) tripPlan.getDurationDays());
                GroupUtils.setLinearWeight(this.binding.dividerView, progress);
                GroupUtils.setLinearWeight(this.binding.spacerView, 1.0f - progress);
                this.binding.dateText.setText("Day " + dayOfTrip + " out of " + tripPlan.getDurationDays());
                this.binding.contentContainer.setVisibility(View.VISIBLE);
                this.binding.footerLayout.setVisibility(View.VISIBLE);
                updateNextActivity();
                Resources res = this.itemView.getContext().getResources();
                GroupUtils.animateTint(this.binding.footerLayout, 1200, res.getColor(R.color.colorMintGreen, null), res.getColor(R.color.colorOffWhite, null));
                TripActions.bindTripPhotos(this.binding.headerLayout, tripPlan.id);
            } else {
                // A card rebound to a trip that is not current stops the old countdown, which
                // would otherwise keep writing to titleText.
                if (this.countDownTimer != null) {
                    this.countDownTimer.cancel();
                    this.countDownTimer = null;
                }
                this.binding.contentContainer.setVisibility(View.GONE);
                this.binding.footerLayout.setVisibility(View.GONE);
            }
            // Collapsed on every bind; only a selected bind re-expands it further down.
            this.binding.leftLayout.setVisibility(View.GONE);
            this.itemView.findViewById(R.id.trip_author_layout).setVisibility(View.GONE);
            // The author row is hidden first, then shown only when a user is signed in, that
            // user's email is in the trip's shared list and the trip has a creator.
            if (FirestoreManager.isSignedIn()) {
                if (tripPlan.containsSharedWith(FirestoreManager.currentUser.email) && tripPlan.hasTripCreator()) {
                    ((TextView) this.itemView.findViewById(R.id.author_name_text)).setText(tripPlan.tripCreatorName);
                    this.itemView.findViewById(R.id.trip_author_layout).setVisibility(View.VISIBLE);
                }
            }
            TripService.TripLocations tripLocations = new TripService.TripLocations(tripPlan.id);
            this.binding.counterText.setText(tripLocations.describe());
            TripPlan.Flight flight = TripService.TripStore.findByTrip(tripPlan.id);
            if (flight == null) {
                this.binding.statusText.setText("Not set");
            } else {
                this.binding.statusText.setText(flight.getDepartureText());
            }
            this.binding.amountText.setText(PhotoDao.countByTrip(tripPlan.id) + " entries");
            this.binding.subtitleText.setText(ChecklistDao.countByTrip(tripPlan.id) + " items");
            // Recorded costs plus the value from TripPlanDao.getBudgetTotal form the total shown
            // against the budget.
            double totalExpense = CostDao.sumByTrip(tripPlan.id) + TripPlanDao.getBudgetTotal(tripPlan.id);
            // With a positive budget the total is shown against it, and a warning is added by
            // ratio: 850 of 1000 (0.85) adds an orange warning, 1000 or more (1.0 and up) a red
            // underlined one, and exactly 800 (0.8) none. A budget of zero or less shows only the
            // total.
            if (tripPlan.budget > 0.0d) {
                double percent = totalExpense / tripPlan.budget;
                String budgetMsg = "<font color='#1E9A66'>" + CurrencyUtils.formatCurrencyWithoutCents(totalExpense) + "</font> <small>out of</small>" + " <font color='#D45454'>" + CurrencyUtils.formatCurrencyWithoutCents(tripPlan.budget) + "</font>";
                if (percent >= 1.0d) {
                    budgetMsg = budgetMsg + " <b><u><font color='#F94545'>Budget!</font></u></b>";
                } else if (percent > 0.8d) {
                    budgetMsg = budgetMsg + " <b><font color='#F97549'>Budget!</font></b>";
                }
                this.binding.locationText.setText(Html.fromHtml(budgetMsg, Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.binding.locationText.setText(CurrencyUtils.formatCurrencyWithoutCents(totalExpense));
            }
            if (tripPlan.isUpcoming()) {
                // Milliseconds from the time now in the trip's zone to the trip
                // start.
                long countDown = tripPlan.getStartMillis() - TimeFormatter.nowMillis(tripPlan.timeZoneId);
                // toDays truncates, so 47 hours counts as 1 day. Under 2 days the note shows
                // hours, 2 to 6 days shows the day count, and 7 or more moves the text to nameText
                // with a full duration.
                int days = (int) TimeUnit.MILLISECONDS.toDays(countDown);
                if (days < 7) {
                    if (days < 2) {
                        budgetSummaryMessage = " <b>" + TimeFormatter.formatHours(countDown) + "</b>";
                    } else {
                        budgetSummaryMessage = " <b>" + days + " days</b>";
                    }
                    this.binding.noteText.setVisibility(View.VISIBLE);
                    this.binding.nameText.setVisibility(View.GONE);
                    this.binding.noteText.setText(Html.fromHtml("Due to start in" + budgetSummaryMessage, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    this.binding.noteText.setVisibility(View.GONE);
                    this.binding.nameText.setVisibility(View.VISIBLE);
                    this.binding.nameText.setText(Html.fromHtml("Starts in" + " <b>" + TimeFormatter.formatDuration(countDown) + "</b>", Html.FROM_HTML_MODE_LEGACY));
                }
            } else {
                this.binding.noteText.setVisibility(View.GONE);
                this.binding.nameText.setVisibility(View.GONE);
            }
            // Unselected cards get the layout's original background and return here.
            if (!tripSelected) {
                ((CardView) this.itemView).setCardBackgroundColor(this.defaultCardColor);
                return false;
            }
            // Selected: the detail panel opens with the matching toggle icon and the card takes
            // colorPinkWhite.
            this.binding.thumbnailImage.setImageResource(2131231102);
            this.binding.leftLayout.setVisibility(View.VISIBLE);
            ((CardView) this.itemView).setCardBackgroundColor(ResourcesCompat.getColor(this.itemView.getContext().getResources(), R.color.colorPinkWhite, null));
            return true;
        }

        /**
         * Cancels and drops the timer so it stops updating the card once the activity is gone.
         */
        public void onDestroy(LifecycleOwner owner) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
                this.countDownTimer = null;
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy(source);
            }
        }
    }

    /**
     * Compact card offering the same actions as the timed card on differently named buttons, but
     * with no weather, route map, progress bar or countdown, so it needs no lifecycle observer.
     */
    public static class DefaultTripViewHolder extends RecyclerView.ViewHolder {
        private final OptionsCardLayoutBinding binding;
        private final ColorStateList defaultCardColor;
        private final Fragment fragment;
        private TripActionListener listener;
        private TripItemListener itemListener;
        private TripPlan trip;

        static TripPlan getTrip(DefaultTripViewHolder holder) {
            return holder.trip;
        }

        static void inflateStub(DefaultTripViewHolder holder) {
            holder.inflateStubView();
        }

        public DefaultTripViewHolder(OptionsCardLayoutBinding binding, ActivityResultLauncher launchEdit, ActivityResultLauncher launchView, ActivityResultLauncher launchDelete, Fragment fragment) {
            super(binding.getRoot());
            this.binding = binding;
            this.fragment = fragment;
            this.defaultCardColor = ((CardView) this.itemView).getCardBackgroundColor();
            FontUtils.applyTypeface(this.itemView);
            // Captured once at creation; every listener here, including the delete snackbar, uses
            // this activity.
            final Activity activity = fragment.getActivity();
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TripPlan trip = (TripPlan) view.getTag();
                    DefaultTripViewHolder holder = DefaultTripViewHolder.this;
                    holder.launchWithTripId(launchView, TripActions.tripIntentForActivity(activity, trip.id), trip);
                }
            });
            // A long press acts like tapping layoutRowFive, which expands or collapses
            // layoutRowTwo.
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    binding.layoutRowFive.performClick();
                    return true;
                }
            });
            // buttonFourth, buttonTenth, buttonThird and buttonTwelfth open the default, map, day
            // and timeline trip screens through launchView.
            binding.buttonFourth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DefaultTripViewHolder holder = DefaultTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(activity, LoadTripDefaultViewActivity.class), holder.trip);
                }
            });
            binding.buttonTenth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DefaultTripViewHolder holder = DefaultTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(activity, LoadTripMapViewActivity.class), holder.trip);
                }
            });
            binding.buttonThird.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DefaultTripViewHolder holder = DefaultTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(activity, LoadTripDayViewActivity.class), holder.trip);
                }
            });
            binding.buttonTwelfth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DefaultTripViewHolder holder = DefaultTripViewHolder.this;
                    holder.launchWithTripId(launchView, new Intent(activity, LoadTripTimelineViewActivity.class), holder.trip);
                }
            });
            // Same animated toggle as the timed card; the visibility of layoutRowTwo decides the
            // direction.
            binding.layoutRowFive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TransitionManager.beginDelayedTransition((ViewGroup) DefaultTripViewHolder.this.itemView, new ChangeBounds());
                    if (binding.layoutRowTwo.isShown()) {
                        binding.imageRight.setImageResource(2131232212);
                        binding.layoutRowTwo.setVisibility(View.GONE);
                        return;
                    }
                    binding.imageRight.setImageResource(2131231102);
                    binding.layoutRowTwo.setVisibility(View.VISIBLE);
                }
            });
            binding.buttonSixth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Uses the listener set by the last bindTrip.
                    DefaultTripViewHolder.this.listener.onTripOpen(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                }
            });
            binding.buttonFifth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // On confirmation the journal id is read before the trip data is deleted, then
                    // the adapter wrapper drops the row and tells the owner, and only after that
                    // are the journal images removed.
                    AlertHelper.showYesNoSimple(fragment.getContext(), "Delete Trip", "Are you sure you want to delete this trip?<br><br><font color='#FB6D6D'><i><small><b>Warning:</b> All data that is related to this trip including lodging info, flight info, check list items and all travel journal data will be deleted. This action <u>is not</u> reversible.</small></i></a>", (dialog, which) -> {
                        long journalEntryId = PhotoDao.findIdByTrip(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                        TripService.deleteTrip(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                        DefaultTripViewHolder.this.itemListener.onTripRemoved(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                        TripFileIo.deleteJournalImages(fragment.requireContext(), journalEntryId);
                        SnackbarUtils.showShortSnackbar(activity, "Trip deleted successfully");
                    });
                }
            });
            binding.buttonEleventh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TripActions.onShareTripClicked(activity, launchDelete, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this));
                }
            });
            binding.buttonNinth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DefaultTripViewHolder.this.listener.onTripEdit(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                }
            });
            binding.buttonEighth.setOnClickListener(new View.OnClickListener() {
                private void exportPdf() {
                    TripExportFragment.newInstance(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id).show(fragment.getChildFragmentManager(), "Export to PDF");
                }

                @Override
                public void onClick(View view) {
                    // Same permission gate as the timed card, using the activity captured at
                    // creation.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(view.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AlertHelper.buildYesNoDialog(view.getContext(), "Grant External Storage Permission", "TravelAce does not have permission to save data to external storage. In order to export in PDF format, TravelAce needs your permission.", "Proceed", (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0)).show();
                    } else {
                        // An existing PDF for this title and id offers Open Existing or Generate
                        // New; otherwise the export dialog opens at once.
                        File pdfDoc = TripExportFragment.getTripPdf(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).title, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                        if (pdfDoc.exists()) {
                            final File file = pdfDoc;
                            AlertHelper.showYesNoWithNeutral(fragment.getContext(), "Export Trip Plan", "Day plan PDF document already exists. Would you like to open it or generate a new one?", "Open Existing", (dialog, which) -> TripFileIo.openPdfFile(fragment.getContext(), file), "Generate New", (dialog, which) -> exportPdf());
                            return;
                        }
                        exportPdf();
                    }
                }
            });
            binding.buttonFourteenth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TripJournalActivity.startWithLauncher(fragment.getContext(), launchEdit, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                }
            });
            binding.buttonFifteenth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TravelDestinationActivity.launch(activity, new Destination(DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).city, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).country, null), null);
                }
            });
            binding.buttonThirteenth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TripActions.openToursSearch(activity, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this));
                }
            });
            binding.buttonThirteenth.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ChoosePreferredToursProviderDialog.show(activity);
                    return true;
                }
            });
            binding.buttonSecond.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckListActivity.launchFromFragment(fragment, launchEdit, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                }
            });
            binding.buttonFirst.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FlightDetailsActivity.startForResult(fragment.getContext(), launchEdit, DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                }
            });
            binding.buttonSeventh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent;
                    // Subscription state picks the full or demo expense screen.
                    if (Subscription.isPurchaseValid()) {
                        intent = new Intent(activity, ExpenditureActivity.class);
                        intent.putExtra("tripPlanId", DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                    } else {
                        intent = new Intent(activity, ExpenditureDemoActivity.class);
                        intent.putExtra("tripPlanId", DefaultTripViewHolder.getTrip(DefaultTripViewHolder.this).id);
                    }
                    launchEdit.launch(intent);
                }
            });
        }

        public void setItemListener(TripItemListener itemListener) {
            this.itemListener = itemListener;
        }

        private void inflateStubView() {
            TipHelper.inflateCard("SavedTripItemsAdapter", (ViewStub) this.itemView.findViewById(R.id.tip_stub), 1);
        }

        private void launchWithTripId(ActivityResultLauncher launcher, Intent intent, TripPlan trip) {
            intent.putExtra("tripPlanId", trip.id);
            launcher.launch(intent);
        }

        /**
         * Compact bind: shows title, dates, counts, flight, locations and the budget line, always
         * binds the trip photos, and collapses layoutRowTwo before re-expanding it only for the
         * selected trip. Returns true when the highlight was applied.
         */
        public boolean bindTrip(TripPlan trip, boolean tripSelected, TripActionListener tripListener) {
            this.trip = trip;
            this.listener = tripListener;
            this.itemView.setTag(trip);
            this.binding.textValueI.setText(trip.title);
            this.binding.textValueH.setText(trip.getDateRangeText());
            this.binding.textSubtitle.setText(trip.getCreatedOnText());
            this.binding.textValueA.setText(trip.getDateRangeLabel());
            this.binding.textValueE.setText(TripService.countDayActivities(trip.id) + " activities");
            TripActions.bindTripPhotos(this.binding.layoutRowOne, trip.id);
            this.binding.layoutRowTwo.setVisibility(View.GONE);
            this.itemView.findViewById(R.id.trip_author_layout).setVisibility(View.GONE);
            if (FirestoreManager.isSignedIn()) {
                if (trip.containsSharedWith(FirestoreManager.currentUser.email) && trip.hasTripCreator()) {
                    ((TextView) this.itemView.findViewById(R.id.author_name_text)).setText(trip.tripCreatorName);
                    this.itemView.findViewById(R.id.trip_author_layout).setVisibility(View.VISIBLE);
                }
            }
            TripService.TripLocations tripLocations = new TripService.TripLocations(trip.id);
            this.binding.textValueD.setText(tripLocations.describe());
            TripPlan.Flight flight = TripService.TripStore.findByTrip(trip.id);
            if (flight == null) {
                this.binding.textValueC.setText("Not set");
            } else {
                this.binding.textValueC.setText(flight.getDepartureText());
            }
            this.binding.textValueG.setText(PhotoDao.countByTrip(trip.id) + " entries");
            this.binding.textTitle.setText(ChecklistDao.countByTrip(trip.id) + " items");
            double totalExpense = CostDao.sumByTrip(trip.id) + TripPlanDao.getBudgetTotal(trip.id);
            // Thresholds match the timed card: a ratio above 0.8 adds the orange warning, 1.0 or
            // more the red underlined one.
            if (trip.budget > 0.0d) {
                double percent = totalExpense / trip.budget;
                String budgetMsg = "<font color='#1E9A66'>" + CurrencyUtils.formatCurrencyWithoutCents(totalExpense) + "</font> <small>out of</small>" + " <font color='#D45454'>" + CurrencyUtils.formatCurrencyWithoutCents(trip.budget) + "</font>";
                if (percent >= 1.0d) {
                    budgetMsg = budgetMsg + " <b><u><font color='#F94545'>Budget!</font></u></b>";
                } else if (percent > 0.8d) {
                    budgetMsg = budgetMsg + " <b><font color='#F97549'>Budget!</font></b>";
                }
                this.binding.textValueB.setText(Html.fromHtml(budgetMsg, Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.binding.textValueB.setText(CurrencyUtils.formatCurrencyWithoutCents(totalExpense));
            }
            // An unselected bind restores the color captured at construction, undoing the
            // highlight a recycled card may still carry.
            if (!tripSelected) {
                ((CardView) this.itemView).setCardBackgroundColor(this.defaultCardColor);
                return false;
            }
            this.binding.imageRight.setImageResource(2131231102);
            this.binding.layoutRowTwo.setVisibility(View.VISIBLE);
            ((CardView) this.itemView).setCardBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.colorPinkWhite));
            return true;
        }
    }
}
