/*
 * Binds one day's plan as cards in a RecyclerView on top of TripPlanAdapter, replacing only the
 * DAY_ACTIVITY_CARD view type with DayActivityViewHolder while every other type goes to the
 * parent. Each activity card shows the activity's photo, numbered name, expense total, time range
 * and a live "Happening Now" or "Upcoming" countdown, and its popup menu passes edits, moves and
 * removals to listeners or to the shared dayPlan. Changes that alter the plan change dayPlan first
 * and then call refreshRoutes on the enclosing adapter. Timers and the pulse animation live on the
 * holder and are stopped both on each bind and when the view is recycled.
 */
package app.adapters;

import app.ui.binding.InfoCardBinding2;
import app.database.AppDatabase;
import app.dialog.JournalEntryDialogFragment;
import app.dialog.ActivityTimeFragment;
import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper.MapsIntents;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import androidx.activity.result.ActivityResultLauncher;
import app.logging.Logger;
import androidx.appcompat.widget.PopupMenu;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class DayPlanAdapter extends TripPlanAdapter {

   public DayPlanAdapter(Activity activity, ActivityResultLauncher activityLauncher, ItineraryBuilder planData,
                         TripCardAdapter.ActivityListener activityListener, TripCardAdapter.DurationListener timeListener,
                         TripCardAdapter.RouteListener routeListener, TripCardAdapter.ItemActionListener itemListener, Itinerary.DayPlan dayPlan,
                         ActivityCardBinder.RouteStatusListener routeStatusListener) {
      // The four TripCardAdapter listeners are wrapped in one TripCardAdapter and handed to the
      // parent; routeStatusListener goes to the parent directly.
      super(activity, activityLauncher, new TripCardAdapter(activityListener, timeListener, routeListener, itemListener), planData, dayPlan, routeStatusListener);
   }

   /**
    * Delegates to itemList with a horizontal orientation, passing the position and span count
    * through unchanged.
    */
   public int layoutFor(int position, int spanCount) {

      return itemList.findActivityPosition(TripActions.Orientation.HORIZONTAL, position, spanCount);
   }

   public void selectDay(long day) {

      // Looks up the plan's activity for the given day and lets itemList update itself, passing
      // this adapter so it can send change notices.
      this.itemList.updateActivity(planData.getPlan().findActivity(day), this);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // View types are ordinals of TripCardAdapter.ItemType, so the enum's order must match the
      // values getItemViewType returns.
      TripCardAdapter.ItemType itemType = TripCardAdapter.ItemType.values()[holder.getItemViewType()];

      switch (itemType) {

         case DAY_ACTIVITY_CARD: {

            // At a DAY_ACTIVITY_CARD position the list item is a SectionHeaderItem carrying its
            // activity.
            Itinerary.Activity2 dayActivity = ((SectionHeaderItem) itemList.getItem(position)).activity;
            // Half the position minus one, with integer division: position 2 gives 0, and
            // positions 4 and 5 both give 1.
            int activityIndex = (position / 2) - 1;

            ((DayActivityViewHolder) holder).bind(dayActivity, activityIndex);

            break;
         }
         default: {

            super.onBindViewHolder(holder, position);

            break;
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

      TripCardAdapter.ItemType itemType = TripCardAdapter.ItemType.values()[type];

      switch (itemType) {

         case DAY_ACTIVITY_CARD: {

            InfoCardBinding2 binding = InfoCardBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            // The parent's loadingListener becomes the holder's RouteStatusListener, which
            // receives the "Re-establishing routes..." messages.
            return new DayActivityViewHolder(binding, activity, planData, loadingListener);
         }
         default: {

            return super.onCreateViewHolder(parent, type);
         }
      }
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {

      // Stopping here keeps a countdown from a recycled card from writing into labelFive after the
      // view is reused for another item.
      if (holder instanceof DayActivityViewHolder) {
         ((DayActivityViewHolder) holder).stopTimers();
      }

      super.onViewRecycled(holder);
   }

   public class DayActivityViewHolder extends RecyclerView.ViewHolder {

      private final InfoCardBinding2 binding;
      private final Activity activityContext;
      private final ItineraryBuilder planner;
      private final ActivityCardBinder.RouteStatusListener activityListener;
      /**
       * Loads the activity photo; its mainPhoto view is also passed along when place details are
       * opened.
       */
      private final ActivityCardBinder.ActivityPhotoHolder photoHolder;
      private Itinerary.Activity2 activity;
      /**
       * ongoingTimer counts down to the end of a running activity and upcomingTimer to the start
       * of a coming one; each bind starts at most one of them.
       */
      private CountDownTimer ongoingTimer;
      private CountDownTimer upcomingTimer;
      /**
       * Index within the day plan from the last bind, used to remove the activity when it has no
       * place id.
       */
      private int position;
      private ValueAnimator pulseAnimator;
      /**
       * Holds the expense total read from ExpenseDao.totalByDay in bind; a positive value hides
       * the add-expense menu entry.
       */
      private double travelDistance;
      /**
       * Journal entry id linked to the activity, or -1 when the activity has no id; passed on when
       * photos are viewed.
       */
      private long startTime;

      public DayActivityViewHolder(InfoCardBinding2 binding, Activity activity, ItineraryBuilder planner,
                                   ActivityCardBinder.RouteStatusListener routeStatusListener) {

         super(binding.getRoot());

         this.binding = binding;

         FontUtils.applyTypeface(this.itemView);
         this.activityContext = activity;
         this.planner = planner;
         this.activityListener = routeStatusListener;

         this.photoHolder = new ActivityCardBinder.ActivityPhotoHolder(activity, this.itemView);

         // The listeners below read holder.activity at click time, so they act on the activity of
         // the latest bind.
         DayActivityViewHolder holder = this;

         binding.iconFive.setOnClickListener(v -> {

            Context context = holder.itemView.getContext();
            PopupMenu popup = new PopupMenu(context, binding.labelSix);
            popup.getMenuInflater().inflate(R.menu.menu_activity_item, popup.getMenu());

            // The tag is the route item list bind builds with buildRouteItems; moves read element
            // 4 of it and removal reads element 2.
            ArrayList items = (ArrayList) v.getTag();

            // Without a place id, the five entries that need a place are hidden.
            if (!holder.activity.hasPlaceId()) {
               popup.getMenu().findItem(R.id.action_view_google_maps).setVisible(false);
               popup.getMenu().findItem(R.id.action_google_search).setVisible(false);
               popup.getMenu().findItem(R.id.action_add_place).setVisible(false);
               popup.getMenu().findItem(R.id.action_view_street_view).setVisible(false);
               popup.getMenu().findItem(R.id.action_suggest_activity).setVisible(false);
            }

            // Toggling is offered only for an activity with an id that is not yet visited.
            popup.getMenu().findItem(R.id.action_toggle_select).setVisible(holder.activity.hasId() && !holder.activity.visited);

            if (holder.activity.hasId()) {

               // Add-expense is hidden once an expense total above zero exists, and add-note once
               // notes are non-null.
               if (holder.travelDistance > 0) {

                  popup.getMenu().findItem(R.id.action_add_expense).setVisible(false);
               }

               if (holder.activity.notes != null) {

                  popup.getMenu().findItem(R.id.action_add_note).setVisible(false);
               }

            } else {
               // For an activity without an id both expense entries are hidden.
               popup.getMenu().findItem(R.id.action_add_expense).setVisible(false);
               popup.getMenu().findItem(R.id.action_view_expenses).setVisible(false);
            }

            popup.show();
            popup.setOnMenuItemClickListener(item -> {

               int itemId = item.getItemId();

               // Each menu id maps to one action; the listener returns true for every item,
               // marking the click handled.
               if (itemId == R.id.action_toggle_select) {
                  toggleSelected(holder.activity);
               } else if (itemId == R.id.action_add_note) {
                  ActivityCardBinder.refreshNoteRow(context, holder.activity, (ViewGroup) holder.itemView, items);
               } else if (itemId == R.id.action_add_expense) {
                  ActivityCardBinder.showExpensesDialog(activity, holder.activity);
               } else if (itemId == R.id.action_add_journal_entry) {
                  holder.addJournalEntry(holder.activity);
               } else if (itemId == R.id.action_view_photos) {
                  // Passes the linked journal entry id, or -1, and the activity id to the time
                  // listener.
                  holder.outerAdapter().itemList.timeListener.onEntrySelected(holder.startTime, holder.activity.id);
               } else if (itemId == R.id.action_view_google_maps) {
                  PlaceDetailsActivity.launchWithPlaceIdCountryTransition(activity, holder.activity.placeId, planner.getTrip().country, holder.photoHolder.mainPhoto);
               } else if (itemId == R.id.action_google_search) {
                  ActivityCardBinder.openGoogleSearch(context, holder.activity.name, planner.getTrip().country);
               } else if (itemId == R.id.action_trip_advisor_search) {
                  ActivityCardBinder.openTripAdvisorSearch(context, holder.activity.name, planner.getTrip().country);
               } else if (itemId == R.id.action_view_tours) {
                  TripActions.openToursSearchUrl(activity, holder.activity.name);
               } else if (itemId == R.id.action_add_place) {

                  // insert reports success as a boolean, which picks the snackbar text.
                  if (AppDatabase.TripLocationDao.insert(holder.activity.toPlace())) {
                     SnackbarUtils.showShortSnackbar(activity, "Place added to 'Saved Places' list successfully");
                  } else {
                     SnackbarUtils.showShortSnackbar(activity, "Failed to save place");
                  }

               } else if (itemId == R.id.action_move_down) {
                  // Moves only pass the plan, the day and the index from items to the activity
                  // listener, which does the reordering.
                  holder.moveDown(planner.getPlan(), holder.outerAdapter().dayPlan, items);
               } else if (itemId == R.id.action_move_up) {
                  holder.moveUp(planner.getPlan(), holder.outerAdapter().dayPlan, items);
               } else if (itemId == R.id.action_suggest_activity) {
                  Itinerary.DayPlan dayPlan = holder.outerAdapter().dayPlan;
                  Itinerary.Activity2 dayActivity = holder.activity;
                  // Once the replacement call reports back, the outer adapter's routes are rebuilt
                  // whatever the result.
                  ActivityCardBinder.replaceWithSuggestedActivity(activity, dayPlan, dayActivity.placeId, dayActivity.getTypes(), dayActivity.location, activityListener, success -> {
                     holder.outerAdapter().refreshRoutes();
                  });
               } else if (itemId == R.id.action_view_street_view) {
                  // The street-view entry runs editNotes, which asks for a suggested replacement
                  // without place types.
                  holder.editNotes(holder.activity);
               } else if (itemId == R.id.action_edit_activity) {
                  TripPlanAdapter adapter = holder.outerAdapter();
                  // Editing hands the day plan, route items and place id to the activity listener.
                  adapter.itemList.activityListener.onMoveActivity(adapter.dayPlan, items, holder.activity.placeId);
               } else if (itemId == R.id.action_remove_activity) {
                  holder.confirmRemove(context, items);
               }

               return true;
            });
         });

         binding.labelSix.setOnClickListener(v -> {
         });

         // Long-pressing the title and tapping the visited badge both flip the visited flag.
         binding.labelSix.setOnLongClickListener(v -> {

            holder.toggleSelected(holder.activity);

            return true;
         });

         binding.labelNine.setOnClickListener(v -> {
            holder.toggleSelected(holder.activity);
         });

         // iconFour opens the location viewer and iconSix Street View, both at the activity's
         // location.
         binding.iconFour.setOnClickListener(v -> {

            LatLng location = holder.activity.location;
            LocationViewerActivity.launchWithLocation(activity, location);
         });

         binding.iconSix.setOnClickListener(v -> {

            LatLng location = holder.activity.location;
            MapsIntents.openStreetView(activity, location);
         });

         binding.labelThree.setOnClickListener(view -> {

            // Opens the time editor filled with the activity's name, day number, date and current
            // start and end times.
            ActivityTimeFragment.newInstance(holder.activity.name, holder.outerAdapter().dayPlan.getDayNumber(),
                holder.outerAdapter().dayPlan.getDateMillis(), holder.activity.getStartTime(),
                holder.activity.getEndTime(), (startTime, endTime) -> {

                   // The activity is taken out before reinsertion so it is not held twice; with a
                   // place id it is removed by id, otherwise by the index stored at bind time.
                   if (holder.activity.hasPlaceId()) {
                      holder.outerAdapter().dayPlan.removeActivityByPlaceId(holder.activity.placeId);
                   } else {
                      holder.outerAdapter().dayPlan.removeActivityAt(holder.position);
                   }

                   // Reinsertion places it by the chosen times, and routes are then rebuilt for
                   // the new order.
                   holder.outerAdapter().dayPlan.insertActivityByTime(holder.activity, startTime, endTime);

                   holder.outerAdapter().refreshRoutes();
                })
                .show(((FragmentActivity) activity)
                    .getSupportFragmentManager(), "TimeEditorDialog");
         });
      }

      /**
       * Removes an activity by place id and rebuilds routes, bracketed by a status message and a
       * completion call on the listener.
       */
      private void reestablishRoutesByName(String placeId) {

         this.activityListener.onMessage("Re-establishing routes...");
         DayPlanAdapter.this.dayPlan.removeActivityByPlaceId(placeId);
         DayPlanAdapter.this.refreshRoutes();
         this.activityListener.onComplete();
      }

      /**
       * Flips visited, redraws the visited state and then tells the activity listener, so the view
       * already matches when the listener runs.
       */
      private void toggleSelected(Itinerary.Activity2 dayActivity) {

         dayActivity.visited = !dayActivity.visited;

         ActivityCardBinder.setVisitedState(dayActivity, itemView, binding.labelNine, dayActivity.visited);
         itemList.activityListener.onVisitedChanged(dayPlan, dayActivity, dayActivity.visited);
      }

      /**
       * Opens a new journal entry dialog for this activity, filled from the trip title, the day's
       * cache id, the stay location and the activity's id, name, location and start time.
       */
      private void addJournalEntry(Itinerary.Activity2 dayActivity) {

         JournalEntryDialogFragment
             .newEntryInstanceWithTitle(AppDatabase.TripPlanDao.getTitle(planner.getTripId()), DayPlanAdapter.this.dayPlan.getCacheIdValue(),
                 dayActivity.id, dayActivity.name, DayPlanAdapter.this.dayPlan.getStay().getLocation(), "", false,
                 dayActivity.location, dayActivity.getStartTime())
             .show(((AppCompatActivity) this.activityContext)
                 .getSupportFragmentManager(), "Add Journal Entry");
      }

      /**
       * Element 4 of the route items holds the activity's position as an Integer; true asks for a
       * move up, and moveDown passes false for a move down.
       */
      private void moveUp(Itinerary planData, Itinerary.DayPlan dayPlan, ArrayList items) {

         int oldIndex = (Integer) items.get(4);

         itemList.activityListener.onTransportChangeRequested(planData, dayPlan, true, oldIndex);
      }

      private void moveDown(Itinerary planData, Itinerary.DayPlan dayPlan, ArrayList items) {

         int oldIndex = (Integer) items.get(4);

         itemList.activityListener.onTransportChangeRequested(planData, dayPlan, false, oldIndex);
      }

      private void editNotes(Itinerary.Activity2 dayActivity) {

         ActivityCardBinder.replaceWithSuggestedActivity(this.activityContext, DayPlanAdapter.this.dayPlan, dayActivity.placeId, null, dayActivity.location, this.activityListener, result -> {
            DayPlanAdapter.DayActivityViewHolder.this.outerAdapter().refreshRoutes();
         });
      }

      /**
       * CountDownTimer takes milliseconds from now, so this countdown lasts getLocalEndTime() ms
       * and ticks once a minute (60000 ms).
       */
      private void startOngoingTimer() {

         // A running timer is cancelled first so two timers never write to the same label.
         if (this.ongoingTimer != null) {
            this.ongoingTimer.cancel();
         }

         this.ongoingTimer = new CountDownTimer(this.activity.getLocalEndTime(), 60000L) {

            public void onFinish() {

               // When the countdown ends the tint is cleared, the label hidden and the pulse
               // stopped.
               DayActivityViewHolder.this.binding.labelFive.setBackgroundTintList(null);
               DayActivityViewHolder.this.binding.labelFive.setVisibility(View.GONE);
               DayActivityViewHolder.this.pulseAnimator.cancel();
            }

            public void onTick(long millisUntilFinished) {

               // Each tick shows the remaining hours and minutes in the label.
               DayActivityViewHolder.this.binding.labelFive.setText(Html.fromHtml("Happening Now<br><small><b>" + TimeFormatter.formatHoursMinutes(millisUntilFinished) + "</b> remaining</small>", Html.FROM_HTML_MODE_LEGACY));
            }
         }.start();

         this.binding.labelFive.setVisibility(View.VISIBLE);

         // Pulses the label's tint between two colours over 1000 ms; the animator is kept so
         // stopTimers and onFinish can cancel it.
         this.pulseAnimator = GroupUtils.animateTint(this.binding.labelFive, 1000, 0xFF9F4F05, 0xFFF6B974);
      }

      /**
       * Cancels and clears both timers and the pulse; because the fields are nulled, a second call
       * does nothing.
       */
      private void stopTimers() {

         if (this.ongoingTimer != null) {
            this.ongoingTimer.cancel();
            this.ongoingTimer = null;
         }

         if (this.upcomingTimer != null) {
            this.upcomingTimer.cancel();
            this.upcomingTimer = null;
         }

         if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
         }
      }

      private void startUpcomingTimer() {

         if (this.upcomingTimer != null) {
            this.upcomingTimer.cancel();
         }

         // Counts down getLocalStartTime() ms with one-minute ticks.
         this.upcomingTimer = new CountDownTimer(this.activity.getLocalStartTime(), 60000L) {

            public void onFinish() {

               DayActivityViewHolder.this.binding.labelFive.setVisibility(View.GONE);
               // When the wait ends the label is hidden and the item listener is told which
               // activity started, by its index in the day plan.
               DayActivityViewHolder.this.outerAdapterFinal().itemList.itemListener.onActivityStarted(DayActivityViewHolder.this.outerAdapterFinal().dayPlan,
                   DayActivityViewHolder.this.outerAdapterFinal().dayPlan.indexOfActivity(DayActivityViewHolder.this.activity.id));
            }

            public void onTick(long millisUntilFinished) {

               DayActivityViewHolder.this.binding.labelFive.setText(Html.fromHtml("Upcoming<br><small>Starts in <b>" +
                   TimeFormatter.formatHoursMinutes(millisUntilFinished) + "</b></small>", Html.FROM_HTML_MODE_LEGACY));
            }
         }.start();

         // A tint left by the ongoing pulse is cleared before the accent background is applied.
         this.binding.labelFive.setBackgroundTintList(null);
         this.binding.labelFive.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorAccentDark));
         this.binding.labelFive.setVisibility(View.VISIBLE);
      }

      /**
       * Same as reestablishRoutesByName, but removes the activity at the given index.
       */
      private void reestablishRoutesAt(int index) {

         this.activityListener.onMessage("Re-establishing routes...");
         DayPlanAdapter.this.dayPlan.removeActivityAt(index);
         DayPlanAdapter.this.refreshRoutes();
         this.activityListener.onComplete();
      }

      private void confirmRemove(Context context, ArrayList items) {

         AlertHelper.showYesNoSimple(context, "Remove Activity", "Are you sure you want to remove this activity?", (dialogInterface, answer) -> {

            // Element 2 of the route items is a Pair whose second value identifies the activity: a
            // String is removed by place id, anything else is read as an Integer index.
            Object routeIdentity = ((Pair) items.get(2)).second;

            if (routeIdentity instanceof String) {
               DayPlanAdapter.DayActivityViewHolder.this.reestablishRoutesByName((String) routeIdentity);
            } else {
               DayPlanAdapter.DayActivityViewHolder.this.reestablishRoutesAt((Integer) routeIdentity);
            }

         });
      }

      /**
       * Fills the card from one activity; dayActivityIndex is zero-based within the day plan.
       */
      public void bind(Itinerary.Activity2 dayActivity, int dayActivityIndex) {

         int activityCount = DayPlanAdapter.this.dayPlan.getActivityCount();

         // Only an index above the activity count is rejected; the error is logged and the holder
         // keeps what it showed before.
         if (dayActivityIndex > activityCount) {

            Logger.log("bind error: trying to access an activity that does not exist in dayplan DayPlan: " +
                DayPlanAdapter.this.dayPlan.getDayNumber() + " DayActivityIndex: " + dayActivityIndex +
                " DayActivity: " + dayActivity.name);

            return;
         }

         this.photoHolder.showActivityPhoto(dayActivity);

         this.activity = dayActivity;
         this.position = dayActivityIndex;

         Context context = this.itemView.getContext();

         // -1 marks an activity with no id, so no journal lookup is made.
         this.startTime = dayActivity.hasId() ? AppDatabase.LinkDao.findJournalEntryId(dayActivity.id) : -1;

         // Integer addition runs before string joining, so index 0 and name "Museum" show as "1.
         // Museum".
         this.binding.labelSix.setText(dayActivityIndex + 1 + ". " + dayActivity.name);
         ActivityCardBinder.bindActivityHeader(this.itemView, dayActivity);

         this.travelDistance = AppDatabase.ExpenseDao.totalByDay(dayActivity.id);

         this.binding.labelFour.setText(CurrencyUtils.formatCurrency(this.travelDistance));

         // The route items are rebuilt on each bind and stored as the menu icon's tag for the
         // popup handler.
         ArrayList items = ActivityCardBinder.buildRouteItems(context, this.itemView, DayPlanAdapter.this.dayPlan, dayActivity, dayActivityIndex);

         this.binding.iconFive.setTag(items);

         // Timers from an earlier bind are stopped before new ones start.
         stopTimers();

         // Ongoing wins over starting soon; an activity that is neither gets no status label.
         if (dayActivity.isOngoing()) {
            startOngoingTimer();
         } else if (dayActivity.isStartingSoon()) {
            startUpcomingTimer();
         } else {
            this.binding.labelFive.setVisibility(View.GONE);
         }

         this.binding.labelNine.setVisibility(dayActivity.visited ? View.VISIBLE : View.GONE);

         this.binding.labelSeven.setText(Html.fromHtml(dayActivity.getTimeRangeText() + "<br><small>" + dayActivity.getDurationText() + "</small>"));

         // Every card takes the outer adapter's cardWidth.
         this.itemView.getLayoutParams().width = DayPlanAdapter.this.cardWidth;
      }

      /**
       * Gives lambdas and callbacks inside the holder the enclosing adapter.
       */
      private DayPlanAdapter outerAdapter() {
         return DayPlanAdapter.this;
      }

      final DayPlanAdapter outerAdapterFinal() {
         return DayPlanAdapter.this;
      }
   }
}
