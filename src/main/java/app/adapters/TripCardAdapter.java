/*
 * Builds and keeps a flat list of itinerary cards for a trip, and supplies the view holders that
 * draw each kind of card. For every day, addDayPlan appends a day header. Then addActivities, or
 * buildItems when replaceActivities rebuilds a day in place, appends a start card, a travel card
 * and an activity card per activity, a closing travel card and an end-of-day card. The lookup
 * methods walk that list by item type and rely on this fixed layout to turn day numbers, place ids
 * and activity indexes into list positions. View holders keep the item they last bound and read it
 * inside click handlers, hand user actions to the listeners held by the adapter, and gate
 * navigation features on a valid purchase.
 */
package app.adapters;

import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper.Directions.TravelMode;
import app.imagery.PlacesHelper.MapsIntents;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.itinerary.Lodging;
import app.travel.PrefsUtils;
import app.database.AppDatabase;
import app.dialog.ActivityTimeFragment;
import app.dialog.JournalEntryDialogFragment;
import app.ui.binding.CardDialogBinding;
import app.ui.binding.CardImageBinding;
import app.ui.binding.CardItemBinding6;
import app.ui.binding.CardItemBinding7;
import app.ui.binding.DetailCardBinding;
import app.ui.binding.ExtendedFabCardBinding;
import app.ui.binding.FabCardListBinding;
import app.ui.binding.RouteTimeBinding;
import app.logging.Logger;
import androidx.appcompat.widget.PopupMenu;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import trip.planner.ui.DirectionsGuideBottomSheet;
import trip.planner.ui.DirectionsGuideBottomSheet.DirectionsGuideListener;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.AIPublicTransportAssistanceActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The item list starts null and only clear() creates it, so clear() must run before any add,
 * lookup or count method is called.
 */
public class TripCardAdapter {
    /**
     * Raw list that mixes several item classes in display order. Each item is built with its own
     * position, so stored positions match real ones only while new items go to the end or a day is
     * rebuilt in place by replaceActivities.
     */
    private List items;
    /**
     * These listeners are public so that view holders holding the adapter can reach them.
     * ActivityViewHolder calls itemListener, timeListener and activityListener through its adapter
     * reference.
     */
    public ItemActionListener itemListener;
    public DurationListener timeListener;
    public RouteListener routeListener;
    public ActivityListener activityListener;

    /**
     * The first argument is stored as activityListener, so the parameter order differs from the
     * field order and callers must pass the ActivityListener first.
     */
    public TripCardAdapter(ActivityListener actionListener, DurationListener timeListener, RouteListener routeListener, ItemActionListener itemListener) {
        this.activityListener = actionListener;
        this.timeListener = timeListener;
        this.routeListener = routeListener;
        this.itemListener = itemListener;
    }

    public enum ItemType {
        DAY_PLAN,
        END_OF_TRIP,
        LODGING_INFO_CARD,
        TRAVEL_INFO_CARD,
        DAY_ACTIVITY_CARD,
        END_OF_DAY_TRIP,
    }

    /**
     * Builds one day's cards with positions starting at headerIndex, so replaceActivities can
     * insert them at that position. With n activities it yields 2n+3 items: a start card, a travel
     * card before each activity card, a closing travel card and an end card. For two activities at
     * headerIndex 5 the cards take positions 5 through 11, with the activity cards at 7 and 9.
     */
    private static List buildItems(Itinerary.DayPlan dayPlan, int headerIndex) {
        List result = new ArrayList();

        int itemIndex = headerIndex;
        int activityIndex = 0;
        Itinerary.DayPlan.Route route = dayPlan.getRoute();

        // Legs are used only when the route carries durations. getLeg is called for indexes 0
        // through n, so the route must hold n+1 legs for n activities.
        if(route != null && route.hasDurations()) {
            // The start card carries leg 0's duration in seconds, which the location cards
            // subtract from the first start time.
            result.add(new IndexedListenerItem(dayPlan, route.getLeg(0).duration, itemIndex++));
            for(Itinerary.Activity2 activity : dayPlan) {
                // Each activity card follows the travel card holding the leg with the same index.
                // Leg 0 therefore feeds both the start card's duration and the first travel card.
                result.add(new NavigableItem(dayPlan, route.getLeg(activityIndex), activityIndex, itemIndex++));
                result.add(new SectionHeaderItem(dayPlan, activity, activityIndex++, itemIndex++));
            }
            // The closing travel card takes leg n, the one after the last activity, which the
            // travel card shows as the trip back to lodging.
            result.add(new NavigableItem(dayPlan, route.getLeg(activityIndex), activityIndex, itemIndex++));
        } else {
            // -1 marks a day without usable leg durations. The location cards then show the day
            // start time instead of a computed departure.
            result.add(new IndexedListenerItem(dayPlan, -1, itemIndex++));
            for(Itinerary.Activity2 activity : dayPlan) {
                // Without usable durations, the travel cards are built without a leg, and their
                // views show N/A for duration and distance.
                result.add(new NavigableItem(dayPlan, activityIndex, itemIndex++));
                result.add(new SectionHeaderItem(dayPlan, activity, activityIndex++, itemIndex++));
            }
            result.add(new NavigableItem(dayPlan, activityIndex, itemIndex++));
        }
        // The end-of-day card takes the last position. itemIndex is not advanced because nothing
        // follows it in this list.
        result.add(new ListenerItem(dayPlan, itemIndex));

        return result;
    }

    /**
     * Appends a day header at the next position. addActivities for the same day must follow
     * directly, because findActivityPosition expects the first activity card three positions after
     * the header.
     */
    public void addDayPlan(Itinerary.DayPlan dayPlan) {
        items.add(new SectionItem(dayPlan, items.size()));
    }

    /**
     * Appends the end-of-trip item at the next position, taken from the current list size.
     */
    public void addEndOfTrip() {
        items.add(new SimpleItem(items.size()));
    }

    /**
     * Draws the end-of-day card: the leg back to lodging, the arrival time, and buttons that ask
     * the ActivityListener to insert a day before or after the bound day.
     */
    public static class RouteTimeViewHolder extends RecyclerView.ViewHolder {
        private final RouteTimeBinding binding;
        private ListenerItem item;

        public RouteTimeViewHolder(RouteTimeBinding binding, ItineraryBuilder builder, ActivityListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            ImageLoaderHolder.loadImage(R.drawable.img_route, binding.iconView);
            // Both buttons read this.item and builder.getPlan() only when clicked, so they act on
            // the day from the latest bind and the current plan.
            binding.insertBeforeButton.setOnClickListener(v -> actionListener.onInsertBefore(builder.getPlan(), this.item.dayPlan));
            binding.insertAfterButton.setOnClickListener(v -> actionListener.onInsertAfter(builder.getPlan(), this.item.dayPlan));
        }

        public void bind(ListenerItem item) {
            this.item = item;
            Itinerary.DayPlan dayPlan = item.dayPlan;
            // The leg figures are shown only when the route has one point per activity plus two
            // more, one for each lodging end. For example, 3 activities need 5 points. Any other
            // count means the route does not match the current activities, so N/A is shown.
            if(dayPlan != null && dayPlan.getRoute() != null && dayPlan.getRoute().getPointCount() == dayPlan.getActivityCount() + 2) {
                Itinerary.DayPlan.Route.RouteLeg leg = dayPlan.getRoute().getLastLeg();
                // Leg durations are stored in seconds, so they are converted to milliseconds both
                // for the formatter and for adding to a timestamp.
                long duration = TimeUnit.SECONDS.toMillis(leg.duration);
                binding.durationText.setText(TimeFormatter.formatDurationLong(duration) + ", " + leg.getDistanceLabel());
                if(dayPlan.getActivityCount() > 0) {
                    // Arrival is the last activity's end plus the return leg: an end of 17:30 and
                    // a 1200 s leg give 17:50. With no activities the arrival text is not set in
                    // this branch.
                    long end = dayPlan.getLastActivity().getEndTime() + duration;
                    binding.arrivalText.setText(TimeFormatter.formatTime(end));
                }
            } else {
                binding.durationText.setText("N/A");
                binding.arrivalText.setText("N/A");
            }
        }
    }

    /**
     * The same end-of-day logic as RouteTimeViewHolder on another layout. The caption holds
     * duration and distance, the message holds the arrival time, and the negative and positive
     * buttons insert before and after.
     */
    public static class RouteTimeCompactViewHolder extends RecyclerView.ViewHolder {
        private final CardDialogBinding binding;
        private ListenerItem item;

        public RouteTimeCompactViewHolder(CardDialogBinding binding, ItineraryBuilder builder, ActivityListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            ImageLoaderHolder.loadImage(R.drawable.img_route, binding.iconView);
            binding.negativeButton.setOnClickListener(v -> actionListener.onInsertBefore(builder.getPlan(), this.item.dayPlan));
            binding.positiveButton.setOnClickListener(v -> actionListener.onInsertAfter(builder.getPlan(), this.item.dayPlan));
        }

        public void bind(ListenerItem item) {
            this.item = item;
            Itinerary.DayPlan dayPlan = item.dayPlan;
            if(dayPlan != null && dayPlan.getRoute() != null && dayPlan.getRoute().getPointCount() == dayPlan.getActivityCount() + 2) {
                Itinerary.DayPlan.Route.RouteLeg leg = dayPlan.getRoute().getLastLeg();
                long duration = TimeUnit.SECONDS.toMillis(leg.duration);
                binding.captionText.setText(TimeFormatter.formatDurationLong(duration) + ", " + leg.getDistanceLabel());
                if(dayPlan.getActivityCount() > 0) {
                    long end = dayPlan.getLastActivity().getEndTime() + duration;
                    binding.messageText.setText(TimeFormatter.formatTime(end));
                }
            } else {
                binding.captionText.setText("N/A");
                binding.messageText.setText("N/A");
            }
        }
    }

    /**
     * A static card with a fixed end image and nothing to bind.
     */
    public static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(CardImageBinding binding) {
            super(binding.getRoot());
            FontUtils.applyTypeface(itemView);
            ImageLoaderHolder.loadImage(R.drawable.img_plane_end, binding.image);
        }
    }

    /**
     * Draws a travel card between two stops of a day. bind() stores the item and sets travelMode,
     * and the click handlers read both later, so the card must be bound before it is clicked.
     */
    public static class TransportViewHolder extends RecyclerView.ViewHolder {
        private final ExtendedFabCardBinding binding;
        private final ItineraryBuilder builder;
        private TravelMode travelMode;
        private NavigableItem navItem;

        public TransportViewHolder(ExtendedFabCardBinding binding, Activity activity, ItineraryBuilder builder, ActivityListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.builder = builder;
            // The upsell container opens the subscription screen with highlight 2. bind() shows it
            // only when there is no valid purchase.
            binding.containerSecond.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(activity, 2));
            // Asks to change this leg's transport with changeSource false, the same flag
            // requestTransportTo in ActivityViewHolder passes, using the leg's activity index.
            binding.primaryFab.setOnClickListener(v -> actionListener.onTransportChangeRequested(builder.getPlan(), this.navItem.dayPlan, false, this.navItem.index));
            binding.secondaryFab.setOnClickListener(v -> actionListener.onAddActivity(builder.getPlan(), this.navItem.dayPlan, this.navItem.index));
            // Opens the directions sheet. The previous or next activity is null at either end of
            // the day, and the day's stay then stands in as origin or destination.
            binding.card.setOnClickListener(v -> {
                Itinerary.Activity2 prevActivity = this.navItem.getPreviousItem();
                Itinerary.Activity2 nextActivity = this.navItem.getNextItem();
                ItineraryBuilder.Trip.Stop stop = this.navItem.dayPlan.getStay();
                // A card without a leg takes its endpoints from the neighbouring activities or the
                // stay. A card with a leg uses the leg's own start and end points.
                if(this.navItem.target == null) {
                    LatLng origin = prevActivity == null ? stop.getLocation() : prevActivity.location;
                    LatLng destination = nextActivity == null ? stop.getLocation() : nextActivity.location;
                    String title = nextActivity == null ? "Back to Lodging" : nextActivity.name;
                    DirectionsGuideBottomSheet.showDirectionsGuide(activity, new DirectionsGuideListener() {
                        @Override
                        public void onOptionOne() {
                            // Opening navigation needs a valid purchase, checked at tap time;
                            // otherwise the subscription screen opens instead.
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                MapsIntents.openNavigation(activity, destination, travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }

                        @Override
                        public void onOptionTwo() {
                            // The transit assistant is not gated. It gets a start time and place:
                            // the previous activity's start time and name, or, when leaving
                            // lodging, the stay's range start and "name, country, city".
                            long startTime = prevActivity == null ? stop.getTimeRange().start : prevActivity.getStartTime();
                            String place = prevActivity == null ? stop.getName() + ", " + builder.getTrip().country + ", " + builder.getTrip().city : prevActivity.name;
                            AIPublicTransportAssistanceActivity.start(activity, startTime, place, title, true);
                        }

                        @Override
                        public void onOptionThree() {
                            // Directions between the two named endpoints use the travel mode set
                            // by the last bind, and also need a valid purchase.
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                String startTitle = prevActivity == null ? "Lodging" : prevActivity.name;
                                MapsIntents.openDirectionsBetween(activity, origin, startTitle, destination, title, TransportViewHolder.this.travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }
                    });
                } else {
                    // A leg without a start point falls back to the stay's location. Options one
                    // and three in this sheet both go to the leg's end point.
                    LatLng origin = this.navItem.target.start == null ? stop.getLocation() : this.navItem.target.start;
                    DirectionsGuideBottomSheet.showDirectionsGuide(activity, new DirectionsGuideListener() {
                        @Override
                        public void onOptionOne() {
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                // navItem is read through the holder when tapped, so the
                                // destination follows the most recent bind rather than the item
                                // current when the sheet opened.
                                MapsIntents.openNavigation(activity, TransportViewHolder.this.navItem.target.end, travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }

                        @Override
                        public void onOptionTwo() {
                            long startTime = prevActivity == null ? stop.getTimeRange().start : prevActivity.getStartTime();
                            String place = prevActivity == null ? stop.getName() + ", " + builder.getTrip().country + ", " + builder.getTrip().city : prevActivity.name;
                            AIPublicTransportAssistanceActivity.start(activity, startTime, place, nextActivity.name, true);
                        }

                        @Override
                        public void onOptionThree() {
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                String startTitle = prevActivity == null ? "Lodging" : prevActivity.name;
                                MapsIntents.openDirectionsBetween(activity, origin, startTitle, TransportViewHolder.this.navItem.target.end, nextActivity.name, TransportViewHolder.this.travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }
                    });
                }
            });
        }

        /**
         * Maps the trip's travel mode to a directions mode, a verb label and an icon. Any mode
         * other than walking, cycling or transit falls through to driving.
         */
        private void bindTravelMode(ItineraryBuilder.Trip trip) {
            String modeLabel;
            int drawableId;
            switch(trip.travelMode) {
                case WALKING:
                    travelMode = TravelMode.WALKING;
                    modeLabel = "Walk to";
                    drawableId = R.drawable.ic_walk;
                    break;
                case BICYCLING:
                    travelMode = TravelMode.BICYCLING;
                    modeLabel = "Cycle to";
                    drawableId = R.drawable.ic_cycle;
                    break;
                case TRANSIT:
                    travelMode = TravelMode.TRANSIT;
                    modeLabel = "Catch a transit to";
                    drawableId = R.drawable.ic_transit;
                    break;
                default:
                    travelMode = TravelMode.DRIVING;
                    modeLabel = "Drive to";
                    drawableId = R.drawable.ic_drive;
                    break;
            }
            binding.textSecond.setText(modeLabel);
            // The same icon is set at both the start and the end of the label, with 4 dp padding
            // converted to pixels.
            binding.textSecond.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, drawableId, 0);
            binding.textSecond.setCompoundDrawablePadding(AppUtils.dpToPx(4));
        }

        /**
         * Titles the card with the next activity, or "Back to Lodging" on the closing leg. It then
         * shows either the upsell or the leg figures, depending on the purchase state read at bind
         * time.
         */
        public void bind(NavigableItem item) {
            this.navItem = item;
            Itinerary.Activity2 destination = item.getNextItem();
            binding.textFirst.setText(destination == null ? "Back to Lodging" : destination.name);
            bindTravelMode(this.builder.getTrip());
            if(!PrefsUtils.Subscription.isPurchaseValid()) {
                binding.containerFirst.setVisibility(View.GONE);
                binding.containerSecond.setVisibility(View.VISIBLE);
            } else {
                if(item.target != null) {
                    // The leg duration is in seconds; 1500 s becomes 1,500,000 ms before compact
                    // formatting.
                    long duration = TimeUnit.SECONDS.toMillis(item.target.duration);
                    binding.textFourth.setText(TimeFormatter.formatDurationCompact(duration));
                    binding.textThird.setText(item.target.getDistanceLabel());
                } else {
                    binding.textFourth.setText("N/A");
                    binding.textThird.setText("N/A");
                }
                // Each bind sets both containers, so after any bind exactly one of the upsell and
                // the figures is visible, even on a recycled card.
                binding.containerSecond.setVisibility(View.GONE);
                binding.containerFirst.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The same travel card as TransportViewHolder on the list layout. Its click handlers, purchase
     * checks and bind follow the same rules.
     */
    public static class CompactTransportViewHolder extends RecyclerView.ViewHolder {
        private final FabCardListBinding binding;
        private final ItineraryBuilder builder;
        private TravelMode travelMode;
        private NavigableItem navItem;

        public CompactTransportViewHolder(FabCardListBinding binding, Activity activity, ItineraryBuilder builder, ActivityListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.builder = builder;
            binding.containerSecond.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(activity, 2));
            binding.primaryFab.setOnClickListener(v -> actionListener.onTransportChangeRequested(builder.getPlan(), this.navItem.dayPlan, false, this.navItem.index));
            binding.secondaryFab.setOnClickListener(v -> actionListener.onAddActivity(builder.getPlan(), this.navItem.dayPlan, this.navItem.index));
            binding.card.setOnClickListener(v -> {
                Itinerary.Activity2 prevActivity = this.navItem.getPreviousItem();
                Itinerary.Activity2 nextActivity = this.navItem.getNextItem();
                ItineraryBuilder.Trip.Stop stop = this.navItem.dayPlan.getStay();
                if(this.navItem.target == null) {
                    LatLng origin = prevActivity == null ? stop.getLocation() : prevActivity.location;
                    LatLng destination = nextActivity == null ? stop.getLocation() : nextActivity.location;
                    String title = nextActivity == null ? "Back to Lodging" : nextActivity.name;
                    DirectionsGuideBottomSheet.showDirectionsGuide(activity, new DirectionsGuideListener() {
                        @Override
                        public void onOptionOne() {
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                MapsIntents.openNavigation(activity, destination, travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }

                        @Override
                        public void onOptionTwo() {
                            long startTime = prevActivity == null ? stop.getTimeRange().start : prevActivity.getStartTime();
                            String place = prevActivity == null ? stop.getName() + ", " + builder.getTrip().country + ", " + builder.getTrip().city : prevActivity.name;
                            AIPublicTransportAssistanceActivity.start(activity, startTime, place, title, true);
                        }

                        @Override
                        public void onOptionThree() {
                            if(PrefsUtils.Subscription.isPurchaseValid()) {
                                String startTitle = prevActivity == null ? "Lodging" : prevActivity.name;
                                MapsIntents.openDirectionsBetween(activity, origin, startTitle, destination, title, CompactTransportViewHolder.this.travelMode);
                            } else
                                PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                        }
                    });
                } else {
                        LatLng origin = this.navItem.target.start == null ? stop.getLocation() : this.navItem.target.start;
                        DirectionsGuideBottomSheet.showDirectionsGuide(activity, new DirectionsGuideListener() {
                            @Override
                            public void onOptionOne() {
                                if(PrefsUtils.Subscription.isPurchaseValid()) {
                                    MapsIntents.openNavigation(activity, CompactTransportViewHolder.this.navItem.target.end, travelMode);
                                } else
                                    PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                            }

                            @Override
                            public void onOptionTwo() {
                                long startTime = prevActivity == null ? stop.getTimeRange().start : prevActivity.getStartTime();
                                String place = prevActivity == null ? stop.getName() + ", " + builder.getTrip().country + ", " + builder.getTrip().city : prevActivity.name;
                                AIPublicTransportAssistanceActivity.start(activity, startTime, place, nextActivity.name, true);
                            }

                            @Override
                            public void onOptionThree() {
                                if(PrefsUtils.Subscription.isPurchaseValid()) {
                                    String startTitle = prevActivity == null ? "Lodging" : prevActivity.name;
                                    MapsIntents.openDirectionsBetween(activity, origin, startTitle, CompactTransportViewHolder.this.navItem.target.end, nextActivity.name, CompactTransportViewHolder.this.travelMode);
                                } else
                                    PremiumSubscriptionActivity.startWithHighlight(activity, 2);
                            }
                        });
                    }
            });
        }

        private void bindTravelMode(ItineraryBuilder.Trip trip) {
            String modeLabel;
            int drawableId;
            switch(trip.travelMode) {
                case WALKING:
                    travelMode = TravelMode.WALKING;
                    modeLabel = "Walk to";
                    drawableId = R.drawable.ic_walk;
                    break;
                case BICYCLING:
                    travelMode = TravelMode.BICYCLING;
                    modeLabel = "Cycle to";
                    drawableId = R.drawable.ic_cycle;
                    break;
                case TRANSIT:
                    travelMode = TravelMode.TRANSIT;
                    modeLabel = "Catch a transit to";
                    drawableId = R.drawable.ic_transit;
                    break;
                default:
                    travelMode = TravelMode.DRIVING;
                    modeLabel = "Drive to";
                    drawableId = R.drawable.ic_drive;
                    break;
            }
            binding.textSecond.setText(modeLabel);
            binding.textSecond.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, drawableId, 0);
            binding.textSecond.setCompoundDrawablePadding(AppUtils.dpToPx(4));
        }

        public void bind(NavigableItem item) {
            this.navItem = item;
            Itinerary.Activity2 destination = item.getNextItem();
            binding.textFirst.setText(destination == null ? "Back to Lodging" : destination.name);
            bindTravelMode(this.builder.getTrip());
            if(!PrefsUtils.Subscription.isPurchaseValid()) {
                binding.containerFirst.setVisibility(View.GONE);
                binding.containerSecond.setVisibility(View.VISIBLE);
            } else {
                if(item.target != null) {
                    long duration = TimeUnit.SECONDS.toMillis(item.target.duration);
                    binding.textFourth.setText(TimeFormatter.formatDurationCompact(duration));
                    binding.textThird.setText(item.target.getDistanceLabel());
                } else {
                    binding.textFourth.setText("N/A");
                    binding.textThird.setText("N/A");
                }
                binding.containerSecond.setVisibility(View.GONE);
                binding.containerFirst.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws a day's start card: where the day begins, taken from the trip stop at the day's date,
     * and the time shown for leaving.
     */
    public static class CompactLocationViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding6 binding;
        private final ItineraryBuilder.Trip trip;
        private IndexedListenerItem item;

        /**
         * Width is fixed once, at creation, from the caller's value; bind never changes it.
         */
        public CompactLocationViewHolder(CardItemBinding6 binding, Activity activity, ItineraryBuilder.Trip trip, int width, ItemActionListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.trip = trip;
            // Tapping tvPrice passes the bound day to onDayPlanClicked. The photo opens place
            // details only when the stop at the day's date has a lodging place.
            binding.tvPrice.setOnClickListener(v -> actionListener.onDayPlanClicked(this.item.dayPlan));
            binding.ivPhoto.setOnClickListener(v -> {
                long dayTimestamp = this.item.dayPlan.getDateMillis();
                // The stop is looked up at tap time from the day's date, so it reflects the trip's
                // stops at that moment.
                ItineraryBuilder.Trip.Stop stop = trip.getStopAtTime(dayTimestamp);
                if(stop.hasPlace()) {
                    PlaceDetailsActivity.launchWithPlaceIdCountryTransition(activity, stop.getPlace().getPlaceId(), trip.country, binding.ivPhoto);
                }
            });
            itemView.getLayoutParams().width = width;
        }

        public void bind(IndexedListenerItem item) {
            this.item = item;
            Itinerary.DayPlan dayPlan = this.item.dayPlan;
            long durationSeconds = this.item.durationSeconds;
            // Each bind looks up the stop for the day's date. The card shows the lodging's photo,
            // name and subtitle when the stop has one, and otherwise the stop's name and a fetched
            // value.
            ItineraryBuilder.Trip.Stop stop = trip.getStopAtTime(dayPlan.getDateMillis());
            if(stop.hasPlace()) {
                Lodging lodging = stop.getPlace();
                ActivityCardBinder.loadPhotoWithFallback(lodging, binding.ivPhoto);
                binding.tvDate.setText(lodging.getName());
                if(lodging.getSubtitle() == null) {
                    binding.tvUrl.setVisibility(View.GONE);
                } else {
                    binding.tvUrl.setText(lodging.getSubtitle());
                    binding.tvUrl.setVisibility(View.VISIBLE);
                }
            } else {
                binding.ivPhoto.setVisibility(View.GONE);
                String locationName = stop.getName();
                // A stop with a null or empty name gets a fixed placeholder title.
                if(locationName == null || locationName.isEmpty())
                    locationName = "At location on map";
                binding.tvDate.setText(locationName);
                // fetchPhotoUrl answers through a callback, so the text is set with post() on the
                // UI thread. A null result shows the stop's location as text instead.
                trip.fetchPhotoUrl(stop, photoUrl -> binding.tvUrl.post(() -> binding.tvUrl.setText(photoUrl == null ? stop.getLocation().toString() : photoUrl)));
            }
            if(dayPlan.hasActivities()) {
                // With local time on, the first activity's start is shown as is; otherwise the
                // departure time before leg 0 is computed below.
                if(trip.getSettings().useLocalTime) {
                    binding.tvSize.setText(TimeFormatter.formatTime12(dayPlan.getFirstActivity().getStartTime()));
                    binding.tvTitle.setText(trip.getSettings().getLabel());
                } else {
                    binding.tvSize.setText(trip.getSettings().getLabel());
                    // durationSeconds holds leg 0's duration in seconds, or -1 with no route. A 09:00
                    // first start with 900 gives 08:45, while -1 shows the day start instead.
                    long timeMillis = durationSeconds == -1L ? dayPlan.getDayStartMillis()
                            : dayPlan.getFirstActivity().getStartTime() - TimeUnit.SECONDS.toMillis(durationSeconds);
                    binding.tvTitle.setText(TimeFormatter.formatTime12(timeMillis));
                }
            } else {
                // A day with no activities shows the settings label and an italic placeholder
                // instead of a time.
                binding.tvSize.setText(trip.getSettings().getLabel());
                binding.tvTitle.setText(Html.fromHtml("<i>No activities added yet</i>"));
            }
        }
    }

    /**
     * Full-size version of the day start card with the same lodging and time rules, plus a button
     * that opens the destination screen for the day's stop location.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding7 binding;
        private final ItineraryBuilder.Trip trip;
        private IndexedListenerItem item;

        public LocationViewHolder(CardItemBinding7 binding, Activity activity, ItineraryBuilder.Trip trip, ItemActionListener actionListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.trip = trip;
            binding.detailOne.setOnClickListener(v -> actionListener.onDayPlanClicked(this.item.dayPlan));
            binding.imageView.setOnClickListener(v -> {
                long dayTimestamp = this.item.dayPlan.getDateMillis();
                ItineraryBuilder.Trip.Stop stop = trip.getStopAtTime(dayTimestamp);
                if(stop.hasPlace()) {
                    PlaceDetailsActivity.launchWithPlaceIdCountryTransition(activity, stop.getPlace().getPlaceId(), trip.country, binding.imageView);
                }
            });
            binding.actionButton.setOnClickListener(v -> {
                long dayTimestamp = this.item.dayPlan.getDateMillis();
                // The location comes from the stop at tap time, whether or not that stop has a
                // lodging place.
                LatLng location = trip.getStopAtTime(dayTimestamp).getLocation();
                TravelDestinationActivity.launchForLocation(activity, location);
            });
        }

        public void bind(IndexedListenerItem item) {
            this.item = item;
            Itinerary.DayPlan dayPlan = this.item.dayPlan;
            long durationSeconds = this.item.durationSeconds;
            ItineraryBuilder.Trip.Stop stop = trip.getStopAtTime(dayPlan.getDateMillis());
            if(stop.hasPlace()) {
                Lodging lodging = stop.getPlace();
                ActivityCardBinder.loadPhotoWithFallback(lodging, binding.imageView);
                binding.titleView.setText(lodging.getName());
                if(lodging.getSubtitle() == null) {
                    binding.detailFour.setVisibility(View.GONE);
                } else {
                    binding.detailFour.setText(lodging.getSubtitle());
                    binding.detailFour.setVisibility(View.VISIBLE);
                }
            } else {
                binding.imageView.setVisibility(View.GONE);
                String locationName = stop.getName();
                if(locationName == null || locationName.isEmpty())
                    locationName = "At location on map";
                binding.titleView.setText(locationName);
                // As in the compact card, the fetched value is posted to the UI thread and falls
                // back to the stop's location text when null.
                trip.fetchPhotoUrl(stop, photoUrl -> binding.detailFour.post(() -> binding.detailFour.setText(photoUrl == null ? stop.getLocation().toString() : photoUrl)));
            }
            if(dayPlan.hasActivities()){
                if(trip.getSettings().useLocalTime) {
                    binding.detailTwo.setText(TimeFormatter.formatTime12(dayPlan.getFirstActivity().getStartTime()));
                    binding.detailThree.setText(trip.getSettings().getLabel());
                } else {
                    binding.detailTwo.setText(trip.getSettings().getLabel());
                    // Same departure rule as the compact card above: the day start for -1,
                    // otherwise the first start minus leg 0.
                    long timeMillis = durationSeconds == -1L ? dayPlan.getDayStartMillis()
                            : dayPlan.getFirstActivity().getStartTime() - TimeUnit.SECONDS.toMillis(durationSeconds);
                    binding.detailThree.setText(TimeFormatter.formatTime12(timeMillis));
                }
            } else {
                binding.detailTwo.setText(trip.getSettings().getLabel());
                binding.detailThree.setText(Html.fromHtml("<i>No activities added yet</i>", Html.FROM_HTML_MODE_LEGACY));
            }
        }
    }

    /**
     * Draws one activity card and carries all its actions: the options menu, time editing, visited
     * toggling, journal and expense links, and live countdown badges. bind() fills the
     * per-activity fields that every handler reads at click time, and it cancels timers from an
     * earlier bind before starting new ones.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final DetailCardBinding binding;
        private final ItineraryBuilder builder;
        private final TripCardAdapter adapter;
        private final ActivityCardBinder.RouteStatusListener routeStatusListener;
        private final ActivityCardBinder.ActivityPhotoHolder photoHolder;
        private final Activity host;
        private final ActivityActionListener actionListener;
        private Itinerary.DayPlan dayPlan;
        private Itinerary.Activity2 activity;
        private int activityIndex;
        /**
         * Journal entry id linked to the activity, or -1 when the activity has no id. It is set on
         * each bind.
         */
        private long linkCount;
        /**
         * Expense total for the activity's id. A positive total hides the expenses item in the
         * options menu.
         */
        private double expenseTotal;
        /**
         * Each timer is cancelled before it is replaced, so at most one of each kind runs per
         * card.
         */
        private CountDownTimer happeningTimer, upcomingTimer;
        /**
         * Tint animation for the happening badge. It is cancelled when that countdown finishes or
         * when stopTimers runs on rebind.
         */
        private ValueAnimator pulseAnimator;

        public ActivityViewHolder(DetailCardBinding binding, Activity activity, ItineraryBuilder builder, TripCardAdapter adapter,
                                  int parentWidth, ActivityActionListener actionListener,
                                  ActivityCardBinder.RouteStatusListener routeStatusListener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            this.host = activity;
            this.builder = builder;
            this.adapter = adapter;
            this.actionListener = actionListener;
            this.routeStatusListener = routeStatusListener;
            this.photoHolder = new ActivityCardBinder.ActivityPhotoHolder(activity, itemView);
            // A tap opens the activity. A long press toggles visited and returns true, so the
            // event counts as consumed.
            binding.eleventhText.setOnClickListener(v -> adapter.itemListener.onActivityClicked(this.activity));
            binding.eleventhText.setOnLongClickListener(v -> {
                toggleVisited(this.dayPlan, this.activity);
                return true;
            });
            binding.sixteenthText.setOnClickListener(v -> toggleVisited(this.dayPlan, this.activity));
            binding.seventhImage.setOnClickListener(v -> {
                Context context = this.itemView.getContext();
                PopupMenu optionsPopup = new PopupMenu(context, binding.eleventhText);
                optionsPopup.getMenuInflater().inflate(R.menu.menu_card, optionsPopup.getMenu());
                // The tag holds route data built in bind by buildRouteItems. The menu actions read
                // entry 2, a Pair whose second value is a place id or an index, and entry 4, the
                // transport index.
                ArrayList transportData = (ArrayList) v.getTag();
                // Items that need a place id are hidden for activities without one.
                if(!this.activity.hasPlaceId()){
                    optionsPopup.getMenu().findItem(R.id.menu_item_view_place).setVisible(false);
                    optionsPopup.getMenu().findItem(R.id.menu_item_view_google).setVisible(false);
                    optionsPopup.getMenu().findItem(R.id.menu_item_add_favorites).setVisible(false);
                    optionsPopup.getMenu().findItem(R.id.menu_item_replace_partial).setVisible(false);
                    optionsPopup.getMenu().findItem(R.id.menu_item_replace_full).setVisible(false);
                }
                // Mark visited is offered only for a saved activity that is not yet visited.
                // Unmarking goes through the visited badge or a long press.
                optionsPopup.getMenu().findItem(R.id.menu_item_mark_visited).setVisible(this.activity.hasId() && !this.activity.visited);
                if(!this.activity.hasId()){
                    optionsPopup.getMenu().findItem(R.id.menu_item_expenses).setVisible(false);
                    optionsPopup.getMenu().findItem(R.id.menu_item_journal).setVisible(false);
                } else {
                    // For saved activities, the expenses item is hidden once any expense is
                    // recorded, and add notes is hidden once notes exist.
                    if(this.expenseTotal > 0D)
                        optionsPopup.getMenu().findItem(R.id.menu_item_expenses).setVisible(false);
                    if(this.activity.notes != null)
                        optionsPopup.getMenu().findItem(R.id.menu_item_add_notes).setVisible(false);
                }
                optionsPopup.setOnMenuItemClickListener(item -> {
                    int itemId = item.getItemId();
                    if(itemId == R.id.menu_item_mark_visited) {
                        toggleVisited(this.dayPlan, this.activity);
                    } else if(itemId == R.id.menu_item_add_notes) {
                        ActivityCardBinder.refreshNoteRow(context, this.activity, (ViewGroup)this.itemView, transportData);
                    } else if(itemId == R.id.menu_item_expenses) {
                        ActivityCardBinder.showExpensesDialog(activity, this.activity);
                    } else if(itemId == R.id.menu_item_add_journal_entry) {
                        addJournalEntry(this.activity);
                    } else if(itemId == R.id.menu_item_view_journal_entries) {
                        // Journal entries open with the linked entry id from the last bind plus
                        // the activity id.
                        adapter.timeListener.onEntrySelected(this.linkCount, this.activity.id);
                    } else if(itemId == R.id.menu_item_view_place) {
                        PlaceDetailsActivity.launchWithPlaceIdCountryTransition(activity, this.activity.placeId,
                                builder.getTrip().country, this.photoHolder.mainPhoto);
                    } else if(itemId == R.id.menu_item_view_google) {
                        ActivityCardBinder.openGoogleSearch(context, this.activity.name, builder.getTrip().country);
                    } else if(itemId == R.id.menu_item_view_trip_advisor) {
                        ActivityCardBinder.openTripAdvisorSearch(context, this.activity.name, builder.getTrip().country);
                    } else if(itemId == R.id.menu_item_view_tours) {
                        TripActions.openToursSearchUrl(activity, this.activity.name);
                    } else if(itemId == R.id.menu_item_add_favorites) {
                        // insert reports success as a boolean, which picks the snackbar text.
                        if(AppDatabase.TripLocationDao.insert(this.activity.toPlace()))
                            SnackbarUtils.showShortSnackbar(activity, "Place added to favourites successfully");
                        else
                            SnackbarUtils.showShortSnackbar(activity, "Failed to add place to favourites");
                    } else if(itemId == R.id.menu_item_transport_to) {
                        requestTransportTo(builder.getPlan(), this.dayPlan, transportData);
                    } else if(itemId == R.id.menu_item_transport_from) {
                        requestTransportFrom(builder.getPlan(), this.dayPlan, transportData);
                    } else if(itemId == R.id.menu_item_replace_full) {
                        // Full replacement passes the activity's types, while the partial option
                        // passes null types. Both hand the changed day back through
                        // onDayPlanUpdated.
                        ActivityCardBinder.replaceWithSuggestedActivity(activity, this.dayPlan, this.activity.placeId, this.activity.getTypes(),
                                this.activity.location, routeStatusListener, actionListener::onDayPlanUpdated);
                    } else if(itemId == R.id.menu_item_replace_partial) {
                        suggestReplacement(this.dayPlan, this.activity);
                    } else if(itemId == R.id.menu_item_move) {
                        adapter.activityListener.onMoveActivity(this.dayPlan, transportData, this.activity.placeId);
                    } else if(itemId == R.id.menu_item_remove) {
                        // Removal only happens after a yes in the confirmation dialog.
                        confirmRemoveActivity(this.dayPlan, transportData);
                    }
                    // Every menu click is reported as handled, including ids that match no branch.
                    return true;
                });
                optionsPopup.show();
            });
            binding.firstImage.setOnClickListener(v -> LocationViewerActivity.launchWithLocation(activity, this.activity.location));
            binding.fourteenthImage.setOnClickListener(v -> MapsIntents.openStreetView(activity, this.activity.location));
            binding.fifthText.setOnClickListener(v -> {
                // The time editor returns new start and end times. The activity is removed,
                // reinserted with insertActivityByTime, and then the day is reported as updated.
                ActivityTimeFragment.newInstance(this.activity.name, this.dayPlan.getDayNumber(), this.dayPlan.getDateMillis(),
                        this.activity.getStartTime(), this.activity.getEndTime(), (startTime, endTime) -> {
                            // Removing by place id finds the activity wherever it now sits.
                            // Without a place id, the index stored by the last bind is used.
                            if(this.activity.hasPlaceId())
                                this.dayPlan.removeActivityByPlaceId(this.activity.placeId);
                            else
                                this.dayPlan.removeActivityAt(this.activityIndex);
                            this.dayPlan.insertActivityByTime(this.activity, startTime, endTime);
                            actionListener.onDayPlanUpdated(this.dayPlan);
                        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "TimeEditorDialog");
            });
            // Tapping expenses exists only when the builder has a trip id; otherwise the whole
            // expenses row is hidden.
            if(builder.hasTripId()) {
                binding.thirdText.setOnClickListener(v -> ActivityCardBinder.showExpensesDialog(activity, this.activity));
            } else {
                binding.thirdRow.setVisibility(View.GONE);
            }
            ActivityCardBinder.bindJournalClick(activity, linkCount, binding.fifthRow, builder);
            // These two listeners read linkCount and the activity when tapped, so they use the
            // values from the latest bind.
            binding.fifthRow.findViewById(R.id.photoImageView).setOnClickListener(v -> adapter.timeListener.onEntrySelected(this.linkCount, this.activity.id));
            binding.fifthRow.findViewById(R.id.rightArrowImageView).setOnClickListener(v -> adapter.timeListener.onEditEntry(this.linkCount));
            // A positive parentWidth fixes the card width; zero or less keeps the width from the
            // layout.
            if(parentWidth > 0)
                itemView.getLayoutParams().width = parentWidth;
        }

        /**
         * Cancels the countdowns and the pulse of an earlier bind, so a reused or recycled card
         * keeps none running.
         */
        void stopTimers() {
            if(happeningTimer != null)
                happeningTimer.cancel();
            if(upcomingTimer != null)
                upcomingTimer.cancel();
            if(pulseAnimator != null)
                pulseAnimator.cancel();
        }

        /**
         * Shows a "Happening Now" badge that counts down once a minute for
         * activity.getLocalEndTime() milliseconds and pulses its tint. The old countdown is
         * cancelled first, so only one runs.
         */
        private void startHappeningTimer() {
            if(happeningTimer != null)
                happeningTimer.cancel();
            happeningTimer = new CountDownTimer(activity.getLocalEndTime(), 60000L){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick rewrites the badge with the hours and minutes left; with a 60000
                    // ms interval the text changes once per minute.
                    binding.eighthText.setText(Html.fromHtml("Happening Now<br><small><b>" +
                            TimeFormatter.formatHoursMinutes(millisUntilFinished) + "</b> remaining</small>", Html.FROM_HTML_MODE_COMPACT));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the tint is cleared, the badge hidden and the pulse
                    // stopped, so nothing keeps animating a hidden view.
                    binding.eighthText.setBackgroundTintList(null);
                    binding.eighthText.setVisibility(View.GONE);
                    pulseAnimator.cancel();
                }
            }.start();
            binding.eighthText.setVisibility(View.VISIBLE);
            // The pulse starts after the countdown; animateTint gets a 1000 duration and two
            // colour values.
            pulseAnimator = GroupUtils.animateTint(binding.eighthText, 1000, 0xFF9F4F05, 0xFFF6B974);
        }

        private void startUpcomingTimer() {
            if(upcomingTimer != null)
                upcomingTimer.cancel();
            // Counts down once a minute for activity.getLocalStartTime() milliseconds, showing the
            // time left before the start.
            upcomingTimer = new CountDownTimer(activity.getLocalStartTime(), 60000L){
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.eighthText.setText(Html.fromHtml("Upcoming<br><small>Starts in <b>" +
                            TimeFormatter.formatHoursMinutes(millisUntilFinished) + "</b></small>", Html.FROM_HTML_MODE_COMPACT));
                }

                @Override
                public void onFinish() {
                    binding.eighthText.setVisibility(View.GONE);
                    // When the countdown ends, the badge hides and the item listener is told the
                    // activity started. The index is looked up by id at that moment, so it follows
                    // edits made since bind.
                    adapter.itemListener.onActivityStarted(dayPlan, dayPlan.indexOfActivity(activity.id));
                }
            }.start();
            // Clears any tint left by a happening badge before setting the light background
            // colour.
            binding.eighthText.setBackgroundTintList(null);
            binding.eighthText.setBackgroundColor(host.getResources().getColor(R.color.bg_blue_light, null));
            binding.eighthText.setVisibility(View.VISIBLE);
        }

        /**
         * Removes the activity by index, clears the day's route because its legs were built for
         * the old activity list, then reports the day. The status listener brackets the work with
         * a message and a completion call.
         */
        private void removeActivityByIndex(Itinerary.DayPlan dayPlan, int actIndex) {
            routeStatusListener.onMessage("Re-establishing Routes...");
            dayPlan.removeActivityAt(actIndex);
            dayPlan.clearRoute();
            actionListener.onDayPlanUpdated(dayPlan);
            routeStatusListener.onComplete();
        }

        /**
         * Same steps as removeActivityByIndex, locating the activity by its place id instead of
         * its index.
         */
        private void removeActivityByPlaceId(Itinerary.DayPlan dayPlan, String placeId) {
            routeStatusListener.onMessage("Re-establishing Routes...");
            dayPlan.removeActivityByPlaceId(placeId);
            dayPlan.clearRoute();
            actionListener.onDayPlanUpdated(dayPlan);
            routeStatusListener.onComplete();
        }

        /**
         * Entry 2 of the route data decides how to remove: a String second value is a place id,
         * and anything else is cast to Integer as an index.
         */
        private void confirmRemoveActivity(Itinerary.DayPlan dayPlan, ArrayList transportData) {
            AlertHelper.showYesNoSimple(this.itemView.getContext(), "Remove Activity", "Are you sure you want to remove this activity?", (dialog, which) -> {
                Object data = ((Pair) transportData.get(2)).second;
                if(data instanceof String)
                    removeActivityByPlaceId(dayPlan, (String) data);
                else
                    removeActivityByIndex(dayPlan, (Integer) data);
            });
        }

        /**
         * Flips the flag on the shared activity object, refreshes the card's visited state, then
         * tells the activity listener the new value.
         */
        private void toggleVisited(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity) {
            activity.visited = !activity.visited;
            ActivityCardBinder.setVisitedState(activity, itemView, binding.sixteenthText, activity.visited);
            adapter.activityListener.onVisitedChanged(dayPlan, activity, activity.visited);
        }

        /**
         * Reads the trip title from the database on the calling thread, then opens a new journal
         * entry filled with the day's cache id, the activity's id, name, location and start time,
         * and the stay location.
         */
        private void addJournalEntry(Itinerary.Activity2 activity) {
            String tripTitle = AppDatabase.TripPlanDao.getTitle(builder.getTripId());
            JournalEntryDialogFragment.newEntryInstanceWithTitle(tripTitle, this.dayPlan.getCacheIdValue(), activity.id,
                    activity.name, this.dayPlan.getStay().getLocation(), "", false, activity.location, activity.getStartTime())
                    .show(((AppCompatActivity) host).getSupportFragmentManager(), "Add Journal Entry");
        }

        /**
         * Passes true as changeSource; requestTransportTo below passes false. Both take the index
         * from entry 4 of the route data.
         */
        private void requestTransportFrom(Itinerary itinerary, Itinerary.DayPlan dayPlan, ArrayList transportData) {
            int transportIndex = (Integer) transportData.get(4);
            adapter.activityListener.onTransportChangeRequested(itinerary, dayPlan, true, transportIndex);
        }

        private void requestTransportTo(Itinerary itinerary, Itinerary.DayPlan dayPlan, ArrayList transportData) {
            int transportIndex = (Integer) transportData.get(4);
            adapter.activityListener.onTransportChangeRequested(itinerary, dayPlan, false, transportIndex);
        }

        /**
         * Partial replacement passes no types, unlike the full replacement chosen from the menu.
         */
        private void suggestReplacement(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity) {
            ActivityCardBinder.replaceWithSuggestedActivity(host, dayPlan, activity.placeId, null,
                    activity.location, this.routeStatusListener, actionListener::onDayPlanUpdated);
        }

        /**
         * Stores the day, activity and index first, because every handler reads them. An index
         * above the day's activity count is logged and the card is left unfilled.
         */
        public void bind(SectionHeaderItem item) {
            this.dayPlan = item.dayPlan;
            this.activity = item.activity;
            this.activityIndex = item.count;
            if(activityIndex > dayPlan.getActivityCount()) {
                Logger.error("bind error: trying to access an activity that does not exist in dayplan DayPlan: "
                        + dayPlan.getDayNumber() + " DayActivityIndex: " + activityIndex + " DayActivity: " + activity.name);
                return;
            }
            photoHolder.showActivityPhoto(activity);
            Context context = itemView.getContext();
            binding.eleventhText.setText((activityIndex + 1) + ". " + activity.name);
            // -1 stands for no linked journal entry when the activity has no id.
            linkCount = activity.hasId() ? AppDatabase.LinkDao.findJournalEntryId(activity.id) : -1L;
            ActivityCardBinder.bindActivityHeader(itemView, this.activity);
            // The total is kept for the menu check and also shown formatted as currency.
            expenseTotal = AppDatabase.ExpenseDao.totalByDay(activity.id);
            binding.sixthText.setText(CurrencyUtils.formatCurrency(expenseTotal));
            // Route data is rebuilt on every bind and stored on the menu button's tag for the menu
            // handlers.
            binding.seventhImage.setTag(ActivityCardBinder.buildRouteItems(context, itemView, this.dayPlan, this.activity, activityIndex));
            ActivityCardBinder.setVisibilityForJournalEntryId(linkCount, binding.fifthRow);
            ActivityCardBinder.bindToggleDetails(host, this.activity, binding.eleventhRow, binding.firstRow, builder.getTrip().country);
            // Timers from an earlier bind are stopped before choosing the badge, so a recycled
            // card shows only the current activity's state.
            stopTimers();
            if(activity.isOngoing()) {
                startHappeningTimer();
            } else if(activity.isStartingSoon()) {
                startUpcomingTimer();
            } else {
                binding.eighthText.setVisibility(View.GONE);
            }
            // The visited badge follows the activity's flag on each bind, so a recycled card does
            // not keep another activity's badge.
            binding.sixteenthText.setVisibility(this.activity.visited ? View.VISIBLE : View.GONE);
            // Posted, so the time text is set after the work already queued on the UI thread.
            binding.thirteenthText.post(() -> binding.thirteenthText.setText(Html.fromHtml(this.activity.getTimeRangeText()
                    + "<br><small>" + this.activity.getDurationText() + "</small>", Html.FROM_HTML_MODE_COMPACT)));
            binding.firstRow.setVisibility(View.GONE);
            // The details row is hidden inside the trip map screen and for activities without a
            // place id.
            if(host instanceof LoadTripMapViewActivity || !activity.hasPlaceId())
                binding.eleventhRow.setVisibility(View.GONE);
            else
                binding.eleventhRow.setVisibility(View.VISIBLE);
            if(activity.hasAddress())
                binding.firstText.setText(activity.getAddress());
            else
                binding.secondRow.setVisibility(View.GONE);
            ActivityCardBinder.bindActivitySummary(itemView, activity);
        }

        /**
         * Receives the day whenever a card action has changed it, such as time edits, removals and
         * replacements.
         */
        public interface ActivityActionListener {
            void onDayPlanUpdated(Itinerary.DayPlan dayPlan);
        }
    }

    /**
     * Creates the list on first use and empties it afterwards, keeping the same list object.
     */
    public void clear() {
        if(items == null)
            items = new ArrayList();
        else
            items.clear();
    }

    /**
     * Asks the day for a fresh route. If the request reports no success but a route exists,
     * rescheduleForTravelTime returns how many activities were dropped; when that is above zero,
     * the day's cards are rebuilt in place and the day is saved. Every path, including onFailure,
     * ends by running the callback on the UI thread.
     */
    public void removeOutdatedActivities(Activity activity, ItineraryBuilder builder, Itinerary.DayPlan dayPlan, Callback callback) {
        dayPlan.requestRoute(new ItineraryBuilder.ResultListener() {
            @Override
            public void onResult(boolean success) {
                if(success) {
                    activity.runOnUiThread(callback::onComplete);
                } else if(dayPlan.getRoute() != null) {
                    int removed = dayPlan.rescheduleForTravelTime();
                    if(removed > 0) {
                        replaceActivities(dayPlan);
                        AppDatabase.DayDao.saveDays(builder.getTripId(), dayPlan);
                    }
                    activity.runOnUiThread(callback::onComplete);
                } else
                    activity.runOnUiThread(callback::onComplete);
            }

            @Override
            public void onFailure(String message) {
                activity.runOnUiThread(callback::onComplete);
            }
        });
    }

    /**
     * Same flow as removeOutdatedActivities, plus an optional snackbar with the removed count.
     * Here onFailure runs the callback directly on the thread that reports the failure.
     */
    public void removeOutdatedActivitiesWithNotice(Activity activity, ItineraryBuilder builder, Itinerary.DayPlan dayPlan, boolean showNotice, Callback callback) {
        dayPlan.requestRoute(new ItineraryBuilder.ResultListener() {
            @Override
            public void onResult(boolean success) {
                if(success) {
                    activity.runOnUiThread(callback::onComplete);
                } else if(dayPlan.getRoute() != null) {
                    final int removed = dayPlan.rescheduleForTravelTime();
                    if(removed > 0) {
                        replaceActivities(dayPlan);
                        AppDatabase.DayDao.saveDays(builder.getTripId(), dayPlan);
                        if(showNotice) {
                            // Picks the plural ending: 1 gives "1 activity outside ...", 3 gives
                            // "3 activities outside ...".
                            String optionLabel = removed == 1 ? "y" : "ies";
                            SnackbarUtils.showShortSnackbar(activity, removed + " activit" + optionLabel + " outside time-limit have been removed");
                        }
                    }
                    activity.runOnUiThread(callback::onComplete);
                } else
                    activity.runOnUiThread(callback::onComplete);
            }

            @Override
            public void onFailure(String message) {
                callback.onComplete();
            }
        });
    }

    /**
     * Returns the entry at a list position, cast to BaseListItem.
     */
    public BaseListItem getItem(int index) {
        return (BaseListItem) items.get(index);
    }

    /**
     * Turns a day number and activity index into a list position, or -1 when nothing matches.
     * Vertically, it finds the day header and counts activity cards from three positions after it,
     * where the first one sits; with the header at 10, index 0 gives 13 and index 1 gives 15.
     * Horizontally, it ignores dayNumber and counts activity cards from position 2 onward.
     */
    public int findActivityPosition(TripActions.Orientation orientation, int dayNumber, int activityIndex) {
        int count = 0;
        if(orientation == TripActions.Orientation.VERTICAL) {
            int position = 0;
            for(Object obj : items) {
                BaseListItem item = (BaseListItem) obj;
                if(item instanceof SectionItem) {
                    SectionItem sectionItem = (SectionItem) item;
                    if(sectionItem.dayPlan.getDayNumber() == dayNumber) {
                        int activity = 0;
                        for(int i = position + 3; i < items.size(); i++) {
                            if(items.get(i) instanceof SectionHeaderItem) {
                                if(activity == activityIndex)
                                    return i;
                                activity++;
                            }
                        }
                    }
                }
                position++;
            }
        } else {
            for(int i = 2; i < items.size(); i++) {
                if(items.get(i) instanceof SectionHeaderItem) {
                    if(count == activityIndex)
                        return i;
                    count++;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the position of the first activity card whose place id equals the given one,
     * skipping activities without a place id; returns -1 if none match.
     */
    public int indexOfLocation(String placeId) {
        int position = 0;
        for(Object obj : items) {
            BaseListItem item = (BaseListItem) obj;
            if(item instanceof SectionHeaderItem) {
                SectionHeaderItem headerItem = (SectionHeaderItem) item;
                if(headerItem.activity.hasPlaceId() && headerItem.activity.placeId.equals(placeId))
                    return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Matches days by day number, not object identity, so a rebuilt DayPlan still finds its
     * header; returns -1 when absent.
     */
    public int indexOfDayPlan(Itinerary.DayPlan dayPlan) {
        int position = 0;
        for(Object obj : items) {
            BaseListItem item = (BaseListItem) obj;
            if(item instanceof SectionItem) {
                if(dayPlan.getDayNumber() == ((SectionItem) item).dayPlan.getDayNumber())
                    return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Returns the live list itself, so changes made through it shift every stored position.
     */
    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends a day's cards in the same layout as buildItems. Each position is taken from the list
     * size at the moment of insertion, so the positions match only when the cards go at the end.
     */
    public void addActivities(Itinerary.DayPlan dayPlan) {
        int activityIndex = 0;
        Itinerary.DayPlan.Route route = dayPlan.getRoute();
        if(route != null && route.hasDurations()) {
            items.add(new IndexedListenerItem(dayPlan, route.getLeg(0).duration, items.size()));
            for(Itinerary.Activity2 activity : dayPlan) {
                items.add(new NavigableItem(dayPlan, route.getLeg(activityIndex), activityIndex, items.size()));
                items.add(new SectionHeaderItem(dayPlan, activity, activityIndex++, items.size()));
            }
            items.add(new NavigableItem(dayPlan, route.getLeg(activityIndex), activityIndex, items.size()));
        } else {
            items.add(new IndexedListenerItem(dayPlan, -1, items.size()));
            for(Itinerary.Activity2 activity : dayPlan) {
                items.add(new NavigableItem(dayPlan, activityIndex, items.size()));
                items.add(new SectionHeaderItem(dayPlan, activity, activityIndex++, items.size()));
            }
            items.add(new NavigableItem(dayPlan, activityIndex, items.size()));
        }
        // The end card is added last, so its position is the list size just before the add.
        items.add(new ListenerItem(dayPlan, items.size()));
    }

    /**
     * Swaps the new activity object into the first activity card with the same id, then calls
     * notifyItemChanged with that item's viewType value. Later matches are not checked.
     */
    public void updateActivity(Itinerary.Activity2 activity, RecyclerView.Adapter adapter) {
        for(int i = 0; i < items.size(); i++) {
            BaseListItem item = (BaseListItem) items.get(i);
            if(item instanceof SectionHeaderItem && activity.id == ((SectionHeaderItem) item).activity.id) {
                ((SectionHeaderItem) item).activity = activity;
                adapter.notifyItemChanged(item.viewType);
                break;
            }
        }
    }

    /**
     * Replaces the DayPlan held by the header with the same day number and returns its position.
     * When no header matches, the loop runs to the end and the result equals the list size. Only
     * the header's reference is replaced here.
     */
    public int updateDayPlan(Itinerary.DayPlan dayPlan) {
        int position = 0;
        for(int i = 0; i < items.size(); i++) {
            BaseListItem item = (BaseListItem) items.get(i);
            if(item instanceof SectionItem) {
                if(dayPlan.getDayNumber() == ((SectionItem) item).dayPlan.getDayNumber()) {
                    ((SectionItem) item).dayPlan = dayPlan;
                    break;
                }
            }
            position++;
        }
        return position;
    }

    /**
     * Rebuilds a day's cards after its activities change. The old cards after the day header are
     * removed up to the next header; then buildItems creates new ones numbered from that position
     * and inserts them there.
     */
    public void replaceActivities(Itinerary.DayPlan dayPlan) {
        int startIndex = indexOfDayPlan(dayPlan) + 1;

        // Drop the day's current cards up to the next day header, then rebuild them in place
        do {
            // Removal stops at the next day's header. For the last day, the loop runs to the end
            // of the list and removes whatever follows.
            if(items.get(startIndex) instanceof SectionItem)
                break;
            items.remove(startIndex);
        } while(startIndex < items.size());

        // New cards are numbered from startIndex, so each stored position matches where addAll
        // places it.
        List buildList = buildItems(dayPlan, startIndex);
        items.addAll(startIndex, buildList);
    }

    /**
     * Signals that an outdated-activity check has finished, whatever its outcome.
     */
    public interface Callback {
        void onComplete();
    }

    public interface RouteListener {
        void onActivityInsert(Itinerary.DayPlan dayPlan, int activityIndex);

        void onRouteChanged(Itinerary.DayPlan dayPlan, ArrayList transportData, String activityId);
    }

    /**
     * Card events: day taps from the start cards, activity taps, and the start of an activity when
     * its upcoming countdown ends.
     */
    public interface ItemActionListener {
        void onDayPlanClicked(Itinerary.DayPlan dayPlan);

        void onRoutesUpdated(Itinerary.DayPlan dayPlan, boolean toggle);

        void onActivityClicked(Itinerary.Activity2 activity);

        void onActivityStarted(Itinerary.DayPlan dayPlan, int activityIndex);

        void onDayPlanUpdated(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity);
    }

    /**
     * Journal link events from activity cards: editing takes the linked entry id, and selecting
     * takes that id plus the activity id.
     */
    public interface DurationListener {
        void onEditEntry(long id);

        void onEntrySelected(long id, long activityId);
    }

    /**
     * Edits requested by cards. changeSource is true from the transport-from menu item, and false
     * from the transport-to item and from the travel card's primary button.
     */
    public interface ActivityListener {
        void onMoveActivity(Itinerary.DayPlan dayPlan, ArrayList transportData, String placeId);

        void onVisitedChanged(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity, boolean visited);

        void onTransportChangeRequested(Itinerary itinerary, Itinerary.DayPlan dayPlan, boolean changeSource, int activityIndex);

        void onAddActivity(Itinerary itinerary, Itinerary.DayPlan dayPlan, int activityIndex);

        void onInsertBefore(Itinerary itinerary, Itinerary.DayPlan dayPlan);

        void onInsertAfter(Itinerary itinerary, Itinerary.DayPlan dayPlan);
    }

}
