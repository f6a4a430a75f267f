/*
 * Feeds a RecyclerView with a trip plan's timeline, which TimelineItems flattens into one list of
 * day labels, lodging entries and day activities, mapped to view types 0, 1 and 2.
 * onCreateViewHolder inflates a layout per type and gives the holders the shared Glide manager,
 * the image options and the show-images preference. onBindViewHolder casts the item at a position
 * to match its type and calls that holder's bind. Activity rows change data through their options
 * menu and journal buttons, and a visited toggle calls back into notifyActivityChanged to rebind
 * the rows for that activity. Recycled rows get placeholder images loaded over their previous
 * pictures.
 */
package com.dramevio.travelace.business.adapters;

import imagetransform.CropTransformation;
import imagetransform.RoundedTransformation;

import app.travel.PrefsUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.dialogs.NoteEditorDialog;
import com.dramevio.travelace.ui.PlaceCardUtils;

import model.PlanData;
import model.TripPlan;

import imagerequest.ImageOptions;

import utils.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import storage.Checklists;

import uk.co.deanwild.flowtextview.FlowTextView;

import app.imagery.PlacesHelper;

public class TimelineTripPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The host activity, handed to holders for starting screens, showing dialogs and showing
     * snackbars.
     */
    private final Activity activity;
    private final RequestManager glideManager;
    private final PlanData tripPlan;
    private final List<TripPlan.DayActivity> activities;
    /**
     * Built once in the constructor. Item count, view types, ids and day lookups all read from its
     * items list.
     */
    private final TimelineItems timeline;

    /**
     * A crop followed by a rounded transformation. The one instance is shared by every holder and
     * by onViewRecycled.
     */
    private ImageOptions requestOptions;
    /**
     * Receives journal photo and journal edit requests from activity rows.
     */
    private final TripViewController.JournalListener tripController;

    public TimelineTripPlanAdapter(Activity activity, RequestManager glideManager, PlanData tripPlan, TripViewController.JournalListener tripController) {
        this.activity = activity;
        this.glideManager = glideManager;
        this.tripPlan = tripPlan;
        this.activities = tripPlan.getTripPlan().getAllActivities();
        this.timeline = new TimelineItems(tripPlan);
        this.requestOptions = new ImageOptions()
                .transform(new CropTransformation(), new RoundedTransformation(48));
        this.tripController = tripController;
        // Stable ids let RecyclerView match rows across updates. They come from getItemId below.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return timeline.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the item's hashCode. LodgingEntry does not override hashCode, so its id
        // depends on the instance, and the entries are created once with the timeline.
        return timeline.items.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        // These numbers must match the cases in onCreateViewHolder and onBindViewHolder. Anything
        // that is not a Day or a LodgingEntry is treated as an activity.
        if (timeline.items.get(i) instanceof TripPlan.Day)
            return 0;
        else if (timeline.items.get(i) instanceof TimelineItems.LodgingEntry)
            return 1;
        else // TripPlan.DayActivity
            return 2;
    }

    /**
     * Scans linearly for the first Day label whose number equals dayNumber and returns its
     * position. Returns -1 when no day matches.
     */
    public int getDayPosition(int dayNumber){
        for (int i=0; i<timeline.items.size(); i++){
            if (timeline.items.get(i) instanceof TripPlan.Day)
                if (((TripPlan.Day) timeline.items.get(i)).getDayNumber() == dayNumber)
                    return i;
        }
        return -1;
    }

    /**
     * Delegates to TimelineItems.dayNumberAt; see there for how positions on day labels are
     * counted.
     */
    public int getDayNumber(int position) {
        return timeline.dayNumberAt(position);
    }

    /**
     * Activity holders call this through their VisitedListener. It notifies every position whose
     * activity id matches, so repeated entries of one activity all rebind.
     */
    public void notifyActivityChanged(long activityId) {
        for (int i=0; i<timeline.items.size(); i++){
            if (timeline.items.get(i) instanceof TripPlan.DayActivity)
                if (((TripPlan.DayActivity) timeline.items.get(i)).id == activityId)
                    notifyItemChanged(i);
        }
    }


    /**
     * Called by an activity row after its visited flag is toggled. The adapter supplies
     * notifyActivityChanged.
     */
    private interface VisitedListener {
        void onActivityVisited(long activityId);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The casts below rely on the holder having been created for this same view type.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case 0 : {
                ((DayLabelViewHolder)viewHolder).bind((TripPlan.Day) timeline.items.get(i));
                break;
            }
            case 1 : {
                ((LodgingLabelViewHolder)viewHolder).bind((TimelineItems.LodgingEntry) timeline.items.get(i));
                break;
            }
            case 2 :
                ((DayActivityViewHolder)viewHolder).bind((TripPlan.DayActivity) timeline.items.get(i));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The lodging and activity holders read the timelineview_showimages preference (default
        // true) here, at creation. A changed setting therefore only reaches rows created
        // afterwards.
        switch (i) {
            case 0 : {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_trip_plan_timeline_day_label_item, viewGroup, false);
                GroupUtils.applyStyle(view);
                return new DayLabelViewHolder(view);
            }
            case 1 : {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_trip_plan_timeline_lodging_label_item, viewGroup, false);
                GroupUtils.applyStyle(view);
                return new LodgingLabelViewHolder(view, activity, glideManager, requestOptions, PrefsUtils.getBoolean("timelineview_showimages", true));
            }
            case 2 :
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_trip_plan_timeline_day_activity_item, viewGroup, false);
                GroupUtils.applyStyle(view);
                return new DayActivityViewHolder(view, activity, glideManager, requestOptions, tripPlan, PrefsUtils.getBoolean("timelineview_showimages", true), this::notifyActivityChanged, tripController);
        }
        // Reached only for a type outside 0 to 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Loads placeholders over a recycled row's images so the row does not keep showing its
        // previous picture while it is rebound. Day labels have no images.
        if (viewHolder instanceof LodgingLabelViewHolder)
            ((LodgingLabelViewHolder)viewHolder).clearImage(glideManager, requestOptions);
        else if (viewHolder instanceof DayActivityViewHolder)
            ((DayActivityViewHolder)viewHolder).clearImages(glideManager, requestOptions);
    }


    // Flattened timeline: each day label, followed by its lodging entry and then the day's activities.
    public static class TimelineItems {

        /**
         * The order is fixed for each day: the Day, then one LodgingEntry, then that day's
         * activities in list order.
         */
        private final ArrayList<Object> items;

        /**
         * Lodging is looked up by each day's date. The breakfast name is read from the
         * accommodation with no day argument. Example: two days with 2 and 1 activities give 7
         * items: Day1, Lodging, A, A, Day2, Lodging, A.
         */
        public TimelineItems(PlanData tripPlan) {
            items = new ArrayList<>();
            for (TripPlan.Day day : tripPlan.getTripPlan().getDays()) {
                items.add(day);
                items.add(new LodgingEntry(
                        tripPlan.getAccommodation().getLodgingFor(day.getDate()),
                        tripPlan.getAccommodation().getBreakfastPlace().getName()));
                items.addAll(day.getActivities());
            }
        }

        /**
         * Walks from the start and returns the current number when it reaches position. A Day's
         * number is taken only after that check. In the seven-item example, positions 0 to 3 give
         * 1. Position 4, Day2's own label, also gives 1. Positions 5 and 6 give 2, and any
         * position past the end gives the last day's number.
         */
        public int dayNumberAt(int position) {
            int day = 1;
            for (int i=0; i<items.size(); i++) {
                if (i == position)
                    return day;
                if (items.get(i) instanceof TripPlan.Day)
                    day = ((TripPlan.Day) items.get(i)).getDayNumber();
            }
            return day;
        }

        /**
         * Pairs a day's lodging with the breakfast place name shown under it in the lodging row.
         */
        public static class LodgingEntry {
            PlanData.Breakfast.Lodging lodging;
            String breakfastLocation;

            public LodgingEntry(PlanData.Breakfast.Lodging lodging, String breakfastLocation) {
                this.lodging = lodging;
                this.breakfastLocation = breakfastLocation;
            }
        }

    }


    public static class DayLabelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDayNumber)
        TextView tvDayNumber;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvActivitiesCount)
        TextView tvActivitiesCount;

        public DayLabelViewHolder(View itemView) {
            super(itemView);

            // Fills the three @BindView fields by id from itemView. The lookups are done by the
            // TimelineTripPlanAdapter$DayLabelViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The texts are built in code. For example, day 3 with 5 activities shows "Day 3" and "5
         * activities".
         */
        public void bind(TripPlan.Day day) {
            tvDayNumber.setText("Day " + day.getDayNumber());
            tvDate.setText("" + DateTimeUtils.formatDate(day.getDate()));
            tvActivitiesCount.setText(day.getActivityCount() + " activities");
        }

    }


    public static class LodgingLabelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivExploreLocation)
        ImageView ivExploreLocation;
        @BindView(R.id.tvLodgingName)
        TextView tvLodgingName;
        @BindView(R.id.tvInfo)
        TextView tvInfo;
        @BindView(R.id.fl_image)
        FrameLayout fl_image;
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivImageLoading)
        ImageView ivImageLoading;

        /**
         * Fixed at creation from the preference. When false, the image frame is hidden and no
         * photo fetch starts.
         */
        private final boolean showImages;
        private final RequestManager glideManager;
        private final ImageOptions requestOptions;

        /**
         * The lodging from the latest bind. The explore click reads it, so that click expects bind
         * to have run.
         */
        private PlanData.Breakfast.Lodging lodging;

        public LodgingLabelViewHolder(View itemView, Activity activity, RequestManager glideManager, ImageOptions requestOptions, boolean showImages) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            this.glideManager = glideManager;
            this.requestOptions = requestOptions;
            this.showImages = showImages;
            // The listener is set once and reads the lodging field at click time, so it follows
            // rebinding.
            ivExploreLocation.setOnClickListener(v -> openDestination(activity, v));
        }

        private void openDestination(Activity activity, View v) {
            TravelDestinationActivity.start(activity, lodging.getLocation());
        }

        public void bind(TimelineItems.LodgingEntry lodgingEntry) {
            this.lodging = lodgingEntry.lodging;
            tvLodgingName.setText("" + lodgingEntry.lodging.getName());
            tvInfo.setText("Breakfast at " + lodgingEntry.breakfastLocation);
            // Shows the loading animation, then asks PlacesHelper for the lodging photo by its
            // reference. The callback puts in the bitmap or a placeholder, and hides the animation
            // in both outcomes.
            if (showImages) {
                fl_image.setVisibility(View.VISIBLE);
                glideManager.load(R.drawable.loading_gif).into(ivImageLoading);
                ivImageLoading.setVisibility(View.VISIBLE);
                PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.fetchPlaceBitmap(lodgingEntry.lodging.getPhoto().getReference(), 360, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bmp) {
                        // A null bitmap is handled like a failure and gets the generic
                        // placeholder.
                        if (bmp == null) {
                            glideManager.load(R.drawable.ic_travel_placeholder_generic).apply(requestOptions).into(ivImage);
                        } else {
                            // The bitmap load is posted to ivImage's message queue rather than run
                            // inside the callback.
                            ivImage.post(() -> {
                                setImage(bmp);
                            });
                        }
                        ivImageLoading.setVisibility(View.GONE);
                    }

                    private void setImage(Bitmap bitmap) {
                        glideManager.load(bitmap).apply(requestOptions).into(ivImage);
                    }

                    @Override
                    public void onFailure(String err) {
                        glideManager.load(R.drawable.ic_travel_placeholder_generic).apply(requestOptions).into(ivImage);
                        ivImageLoading.setVisibility(View.GONE);
                    }
                });
            } else {
                fl_image.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the manager and options passed in rather than the holder's own fields. The adapter
         * passes its own fields, which are the same objects it gave the constructor.
         */
        public void clearImage(RequestManager glideManager, ImageOptions requestOptions) {
            glideManager.load(R.drawable.ic_travel_placeholder_generic).apply(requestOptions).into(ivImage);
        }
    }


    public static class DayActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvTimeFrame)
        TextView tvTimeFrame;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvVisited)
        TextView tvVisited;
        @BindView(R.id.tvSpent)
        TextView tvSpent;
        @BindView(R.id.ftvNotes)
        FlowTextView ftvNotes;
        @BindView(R.id.fl_image)
        FrameLayout fl_image;
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivImageLoading)
        ImageView ivImageLoading;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.ll_journal_options)
        LinearLayout ll_journal_options;

        private final boolean showImages;
        private final RequestManager glideManager;
        private final ImageOptions requestOptions;

        /**
         * The activity from the latest bindActivity. The menu, note and journal actions all act on
         * it.
         */
        private TripPlan.DayActivity item;
        /**
         * The journal id for the bound activity, looked up in bindActivity. Until the first bind
         * it holds the default 0.
         */
        private long journalId;

        public DayActivityViewHolder(View itemView, Activity activity, RequestManager glideManager, ImageOptions requestOptions, PlanData tripPlan, boolean showImages, VisitedListener visitedListener, TripViewController.JournalListener journalListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The notes view gets the group typeface once here. showNotes sets size and color each
            // time notes are shown.
            ftvNotes.setTypeface(GroupUtils.getTypeface());

            this.glideManager = glideManager;
            this.requestOptions = requestOptions;
            this.showImages = showImages;

            // The click handlers are set once and read item and journalId when clicked, so they
            // act on whichever activity was bound last.
            ivMenu.setOnClickListener(v -> showOptionsMenu(itemView, tripPlan, visitedListener, activity, journalListener, v));
            // This runs before any bind, with journalId still 0. bindActivity refreshes these
            // options through updateJournalOptions with the looked-up id.
            PlaceCardUtils.setupJournalOptions(activity, journalId, ll_journal_options, tripPlan);
            ll_journal_options.findViewById(R.id.ivTakeJournalPhoto).setOnClickListener(v -> onTakePhotoClicked(journalListener, v));
            ll_journal_options.findViewById(R.id.ivEditJournalEntry).setOnClickListener(v -> onEditJournalClicked(journalListener, v));
        }

        private void bindActivity(TripPlan.DayActivity item) {
            this.item = item;
            // Place activities load their icon from a URL and their photo through item.loadImage.
            // Custom activities use fixed drawables and hide the loading animation at once.
            if (showImages) {
                glideManager.load(R.drawable.loading_gif).into(ivImageLoading);
                ivImageLoading.setVisibility(View.VISIBLE);
                if (item.isPlace()) {
                    glideManager.load(item.getIconUrl()).into(ivIcon);
                    item.loadImage(glideManager, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {
                        @Override
                        public void onBitmap(Bitmap bmp) {
                            glideManager.load(bmp)
                                    .apply(requestOptions)
                                    .into(ivImage);
                            ivImageLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String err) {
                            glideManager.load(R.drawable.ic_travel_placeholder_generic)
                                    .apply(requestOptions)
                                    .into(ivImage);
                            ivImageLoading.setVisibility(View.GONE);
                        }
                    });
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    glideManager.load(R.drawable.custom_activity).into(ivIcon);
                    glideManager.load(R.drawable.people_traveling).apply(requestOptions).into(ivImage);
                    ivImageLoading.setVisibility(View.GONE);
                }
                fl_image.setVisibility(View.VISIBLE);
            } else {
                if (item.isPlace()) {
                    glideManager.load(item.getIconUrl()).into(ivIcon);
                } else {
                    glideManager.load(R.drawable.custom_activity).into(ivIcon);
                }
                fl_image.setVisibility(View.GONE);
            }
            tvTimeFrame.setText(item.getTimeFrame());
            tvTitle.setText(item.title);
            tvVisited.setVisibility(item.visited ? View.VISIBLE : View.GONE);
            tvSpent.setText(ViewUtils2.formatCost(item.getCost()) + " costs");

            if (item.hasNotes()) {
                showNotes(ftvNotes, item.notes);
            } else {
                ftvNotes.setVisibility(View.GONE);
            }

            // Looked up on every bind, so the journal buttons and the photo action use the id for
            // this activity.
            journalId = Checklists.Journals.findIdByActivity(item.id);
            PlaceCardUtils.updateJournalOptions(journalId, ll_journal_options);
        }

        /**
         * An id of -1 is not written to storage, but the in-memory notes and the notes view still
         * update.
         */
        private void saveNote(String notes) {
            if (item.id != -1L)
                Checklists.DayActivities.setNotes(item.id, notes);
            item.notes = notes;
            if (item.hasNotes()) {
                showNotes(ftvNotes, item.notes);
            } else {
                ftvNotes.setVisibility(View.GONE);
            }
        }

        /**
         * Every branch returns true, which consumes the click, including ids not handled here.
         */
        private boolean handleMenuItem(PlanData tripPlan, VisitedListener visitedListener, Activity activity, TripViewController.JournalListener journalListener, Context context, MenuItem item) {
            TripPlan tpln = tripPlan.getTripPlan();
            switch (item.getItemId()){
                case R.id.action_place_details :
                    PlaceDetailsActivity.start(context, this.item.placeId, tpln.getDestination().name, false);
                    break;
                case R.id.action_find_tours:
                    TripActions.openToursSearch(context, this.item.title);
                    break;
                case R.id.action_search_google:
                    PlaceCardUtils.searchGoogle(context, this.item.title, tpln.getDestination().name);
                    break;
                case R.id.action_search_trip_advisor:
                    PlaceCardUtils.searchTripAdvisor(context, this.item.title, tpln.getDestination().name);
                    break;
                case R.id.action_mark_as_visited:
                    // Toggles the flag in memory and persists the new value. It then has the
                    // adapter rebind every row of this activity so tvVisited shows the change.
                    this.item.visited = !this.item.visited;
                    Checklists.DayActivities.setVisited(this.item.id, this.item.visited);
                    visitedListener.onActivityVisited(this.item.id);
                    break;
                case R.id.action_edit_expenses:
                    PlaceCardUtils.showExpensesEditor(activity, this.item);
                    break;
                case R.id.action_journal_entry_location:
                    // The day comes from getDayOf for this activity, and the entry takes that
                    // day's place location rather than a location of the activity.
                    TripPlan.Day day = tripPlan.getTripPlan().getDayOf(this.item);
                    // activity must be a FragmentActivity for this cast to reach the support
                    // fragment manager.
                    JournalEntryEditorDialog.newPlannedEntryInstance(tripPlan.getTripId(), day.getId(), this.item.id, this.item.title, day.getPlace().getLatLng(), "", false, this.item.startTime, this.item.getEndTime())
                            .show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "Add Journal Entry");
                    break;
                case R.id.action_journal_entry_photo:
                    journalListener.onTakeJournalPhoto(journalId, this.item.id);
                    break;
                case R.id.action_add_place_to_favourites:
                    // The snackbar text depends on whether SavedPlaces.save reports success.
                    if (Checklists.SavedPlaces.save(this.item.getPlace()))
                        SnackbarUtils.showShortSnackbar(activity, "Place added to 'Saved Places' list successfully");
                    else
                        SnackbarUtils.showShortSnackbar(activity, "Failed to save place");
                    break;
                case R.id.action_add_note:
                    // The dialog result goes to saveNote, which stores the notes and shows them
                    // again.
                    NoteEditorDialog.newInstance(this.item.title, this.item.notes, (notes) -> saveNote(notes))
                            .show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "Add Note Dialog");
                    break;
                default:
                    break;
            }
            return true;
        }

        private void showOptionsMenu(View view, PlanData tripPlan, VisitedListener visitedListener, Activity activity, TripViewController.JournalListener journalListener, View v) {
            Context context = view.getContext();
            // The menu is anchored on the title view, not on the menu icon that was tapped.
            popup.OptionsPopupMenu popupMenu = new popup.OptionsPopupMenu(context, tvTitle);
            popupMenu.getMenuInflater().inflate(R.menu.menu_dayactivity_options_simplified, popupMenu.getMenu());
            popupMenu.show();
            // The listener is attached after show, and it applies to items chosen while the menu
            // is open.
            popupMenu.setOnMenuItemClickListener((item) -> handleMenuItem(tripPlan, visitedListener, activity, journalListener, context, item));
        }

        private void onTakePhotoClicked(TripViewController.JournalListener journalListener, View v) {
            journalListener.onTakeJournalPhoto(journalId, item.id);
        }

        private void onEditJournalClicked(TripViewController.JournalListener journalListener, View v) {
            journalListener.onEditJournal(journalId);
        }

        private void showNotes(FlowTextView ftv, String notes) {
            ftv.setText(notes);
            // The size is given as 14 sp and converted to pixels before it is set.
            ftv.setTextSize(AppUtils.spToPx(14));
            ftv.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.colorAccentDark));
            ftv.setVisibility(View.VISIBLE);
        }

        public void bind(TripPlan.DayActivity item) {
            // Binding is posted to itemView's queue, so the row's views and item update after
            // onBindViewHolder returns, on a later pass of the message loop.
            itemView.post(() -> bindActivity(item));
        }

        public void clearImages(RequestManager glideManager, ImageOptions requestOptions) {
            // Resets both images to defaults when the row is recycled. Texts and notes stay as
            // they are until the next bind.
            glideManager.load(R.drawable.place_marker_32_color).into(ivIcon);
            glideManager.load(R.drawable.ic_travel_placeholder_generic).apply(requestOptions).into(ivImage);
        }
    }

}
