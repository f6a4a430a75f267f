/*
 * Turns an itinerary into one flat RecyclerView list: for each day a header row, a breakfast row,
 * then that day's activities, bound by three view holders chosen through view types 0, 1 and 2.
 * Weather forecasts are either requested or reused from static fields shared by every adapter.
 * Each forecast is matched to day headers by calendar date, and the changed header rows are
 * notified on the UI thread. Place and activity photos go into static LruCaches that each
 * constructor replaces, and BreakfastPhotoCallback reaches the place cache through
 * getPlacePhotoCache. Holders read these caches when they bind, so an adapter must be built before
 * any row is bound.
 */
package app.adapters;

import app.database.AppDatabase;
import app.dialog.JournalEntryDialogFragment;
import app.dialog.NoteEditDialog;
import app.imagery.CurrencyUtils;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback;
import app.imagery.WeatherApi;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.travel.PrefsUtils;
import app.ui.binding.BreakfastLayoutBinding;
import app.ui.binding.FlowTextItemBinding;
import app.ui.binding.TextOverlayBinding;
import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.Html;
import android.util.LruCache;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.google.android.gms.maps.model.LatLng;
import com.commit451.coiltransformations.CropTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class TimelineAdapter extends RecyclerView.Adapter {
	private final ItineraryBuilder tripSession;
	private final List days;
	/**
	 * Flattened rows; a RecyclerView position is an index into this list.
	 */
	private final TimelineItems items;
	private final Activity activity;
	private final TripCardAdapter.DurationListener actionListener;
	/**
	 * Shared by all instances, so forecasts fetched once are reused by any adapter built later on
	 * the same day for the same trip. -1 means no request has been sent yet.
	 */
	private static long lastSyncMillis = -1;
	/**
	 * Last forecast list received by any adapter; reused only together with cachedTripId and
	 * lastSyncMillis.
	 */
	private static List cachedForecasts;
	private static long cachedTripId = -1;
	/**
	 * Keyed by place id, with bitmap values. Each new adapter replaces both caches, so every
	 * adapter shares whichever pair was built last.
	 */
	private static LruCache placePhotoCache = null;
	private static LruCache activityPhotoCache = null;

	public TimelineAdapter(@NonNull Activity activity, @NonNull ItineraryBuilder tripSession, TripCardAdapter.DurationListener actionListener) {
		this.activity = activity;
		this.tripSession = tripSession;
		this.days = tripSession.getPlan().getAllActivities();
		this.items = new TimelineItems(tripSession);
		this.actionListener = actionListener;
		// LruCache rejects a max size of zero or less, so each size is at least one. Sizes count
		// entries, not bytes.
		placePhotoCache = new LruCache(Math.max(1, tripSession.getTrip().getStopCount()));
		activityPhotoCache = new LruCache(Math.max(1, tripSession.getPlan().countActivities()));
		// Ids come from getItemId, which uses each row object's hashCode.
		setHasStableIds(true);
	}

	/**
	 * Gives BreakfastPhotoCallback access to the cache; returns null until an adapter has been
	 * constructed.
	 */
	static LruCache getPlacePhotoCache() {
		return placePhotoCache;
	}

	/**
	 * Checks every snapshot against every row and stores it on each day header with the same
	 * calendar day, recording that header's position. A date with no matching day is ignored. A
	 * day matched by two snapshots keeps the later one and is notified twice.
	 */
	private void updateForecasts(List newData) {
		ArrayList changes = new ArrayList();
		for(WeatherApi.WeatherSnapshot snapshot : (List<WeatherApi.WeatherSnapshot>) newData) {
			for(Object item : items.getItems()) {
				if(item instanceof TimelineItems.DayItem) {
					TimelineItems.DayItem dayItem = (TimelineItems.DayItem) item;
					if(TimeFormatter.isSameDay(dayItem.getDay().getDateMillis(), snapshot.date)) {
						dayItem.setForecast(snapshot);
						changes.add(getDayPosition(dayItem.getDay().getDayNumber()));
					}
				}
			}
		}

		// runOnUiThread allows this method to be called from the weather callback as well as from
		// the UI thread.
		for(Object change : changes) {
			final int position = (int) change;
			activity.runOnUiThread(() -> {
				notifyItemChanged(position);
			});
		}
	}

	@Override
	public int getItemCount() {
		return items.getItems().size();
	}

	@Override
	public long getItemId(int position) {
		return items.getItems().get(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		// View types: 0 is a day header, 1 a breakfast row, and 2 everything else.
		// onCreateViewHolder and onBindViewHolder rely on the same numbers.
		if (items.getItems().get(position) instanceof TimelineItems.DayItem) return 0;
		if (items.getItems().get(position) instanceof TimelineItems.BreakfastItem) return 1;
		return 2;
	}

	/**
	 * Finds the header of the given day and returns its index plus actPosition plus 2. The inner
	 * loop only yields a result when actPosition is within 0 to the day's activity count minus 1.
	 * For example, a header at index 5 with actPosition 1 gives 8. Returns -1 if no such day or
	 * activity exists.
	 */
	public int getActivityPosition(int daynumber, int actPosition) {
		int position = -1;
		for(int i = 0; i < items.getItems().size(); i++) {
			if(items.getItems().get(i) instanceof TimelineItems.DayItem &&
					((TimelineItems.DayItem)items.getItems().get(i)).getDay().getDayNumber() == daynumber) {
				for(int j = 0; j < ((TimelineItems.DayItem)items.getItems().get(i)).getDay().getActivities().size(); j++) {
					if(j == actPosition) {
						// skip the day header and the breakfast row
						position = i + actPosition + 2;
						return position;
					}
				}
			}
		}

		return position;
	}

	/**
	 * Index of the first header with this day number, or -1 if there is none.
	 */
	public int getDayPosition(int daynumber) {
		int position = -1;
		for(int i = 0; i < items.getItems().size(); i++) {
			if(items.getItems().get(i) instanceof TimelineItems.DayItem &&
					((TimelineItems.DayItem)items.getItems().get(i)).getDay().getDayNumber() == daynumber) {
				position = i;
				return position;
			}


		}

		return position;
	}

	public int getDayNumberForPosition(int position) {
		return items.findDayNumber(position);
	}

	/**
	 * Reuses the cached forecasts while the last request was sent today for this trip; otherwise
	 * asks for a new forecast.
	 */
	public void syncWeather() {
		// All three conditions must hold. A different trip, a sync on an earlier day, or no cached
		// list yet leads to a new request.
		if(cachedForecasts != null && TimeFormatter.isToday(lastSyncMillis)
				&& cachedTripId == tripSession.getTripId()) {
			updateForecasts(cachedForecasts);
		} else {
			timber.log.Timber.d("syncWeatherData: Syncing weather data...");
			// The start-time test does not depend on the day. So either the first day sends one
			// request and breaks, or no request is sent and lastSyncMillis stays as it was. The
			// request uses the first day's stay location.
			for (Itinerary.DayPlan day : tripSession.getPlan().getDayPlans()) {
				// only request a forecast once the trip starts within five days
				if (tripSession.getTrip().startTime - TimeUnit.DAYS.toMillis(5) < DateTime.now().getMillis()) {
					// Recorded when the request is sent, not when a response arrives.
					lastSyncMillis = System.currentTimeMillis();
					timber.log.Timber.d("syncWeatherData: Requesting forecast starting %s", TimeFormatter.formatAbbrevDate(tripSession.getTrip().startTime));
					// Captured now, so the cached list is tagged with the trip that was asked
					// about even if the response comes later.
					final long tripId = tripSession.getTripId();
					WeatherApi.fetchForecast(day.getStay().getLocation(), new WeatherApi.WeatherCallback() {
						@Override
						public void onSuccess(Object data) {
							// The response is cast to a List without a check. updateForecasts then
							// treats each element as a WeatherSnapshot.
							handleForecasts((List) data);
						}

						public void handleForecasts(List forecasts) {
							// Static, so adapters created later the same day for the same trip
							// skip the network request.
							cachedTripId = tripId;
							cachedForecasts = forecasts;
							pushForecasts(forecasts);
						}

						@Override
						public void onFailure(String reason) {
							// A failure only logs. Earlier cached forecasts and day rows are left
							// as they were.
							timber.log.Timber.d(reason);
						}
					});
					break;
				}
			}
		}



	}

	private void pushForecasts(final List data) {
		updateForecasts(data);
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
		// A row of type 2 must be an Activity2, or the cast throws ClassCastException.
		switch (getItemViewType(position)) {
			case 0: {
				final DayViewHolder dayHolder = (DayViewHolder) holder;
				dayHolder.bindDay((TimelineItems.DayItem) items.getItems().get(position));
				break;
			}
			case 1: {
				final BreakfastViewHolder activityHolder = (BreakfastViewHolder) holder;
				activityHolder.bindBreakfast((TimelineItems.BreakfastItem) items.getItems().get(position));
				break;
			}
			case 2: {
				final ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
				activityHolder.bindActivity((Itinerary.Activity2) items.getItems().get(position));
				break;
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case 0: {
				TextOverlayBinding binding = TextOverlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				holder = new DayViewHolder(binding);
				break;
			}
			case 1: {
				BreakfastLayoutBinding binding = BreakfastLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				holder = new BreakfastViewHolder(binding, activity, PrefsUtils.getBoolean("timelineview_showimages", true));

				break;
			}
			default: {
				FlowTextItemBinding binding = FlowTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				// refreshActivity serves as the holder's FavoriteListener, so toggling the visited
				// flag rebinds the matching row.
				holder = new ActivityViewHolder(binding, activity, tripSession, PrefsUtils.getBoolean("timelineview_showimages", true),
						this::refreshActivity, actionListener);
				break;
			}
		}
		return holder;
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if(holder instanceof BreakfastViewHolder) {
			((BreakfastViewHolder) holder).recycle();
		} else if(holder instanceof ActivityViewHolder) {
			((ActivityViewHolder) holder).recycle();
		}
	}

	/**
	 * Notifies every row whose activity has this id, so rows with duplicate ids are all rebound.
	 */
	public void refreshActivity(long id) {
		for(int i = 0; i < items.getItems().size(); i ++) {
			if (items.getItems().get(i) instanceof Itinerary.Activity2) {
				Itinerary.Activity2 activity = (Itinerary.Activity2) items.getItems().get(i);
				if(activity.id == id) {
					notifyItemChanged(i);
				}
			}
		}
	}

	public static final class BreakfastViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Set on each bind; the location button reads it at click time, so the click follows the
		 * currently bound stop.
		 */
		private ItineraryBuilder.Trip.Stop place;
		private final BreakfastLayoutBinding binding;
		private final boolean showImages;

		public BreakfastViewHolder(BreakfastLayoutBinding binding, final Activity activity, boolean showImages) {
			super(binding.getRoot());
			FontUtils.applyTypeface(binding.getRoot());
			this.binding = binding;
			this.showImages = showImages;

			binding.locationButton.setOnClickListener((View.OnClickListener) view -> {
				LatLng latlng = BreakfastViewHolder.this.place.getLocation();
				TravelDestinationActivity.launchForLocation(activity, latlng);
			});
		}

		/**
		 * Static accessor used by BreakfastPhotoCallback to reach this holder's views.
		 */
		static BreakfastLayoutBinding getBinding(BreakfastViewHolder holder) {
			return holder.binding;
		}

		/**
		 * With images on, the placeholder icon is shown first. A stop linked to a place then gets
		 * its photo from the cache, or a fetch through BreakfastPhotoCallback. A stop without a
		 * place instead gets a location picker button.
		 */
		public void bindBreakfast(TimelineItems.BreakfastItem breakfast) {
			this.place = breakfast.place;

			binding.titleText.setText(place.getName());
			binding.subtitleText.setText("Breakfast at " + breakfast.hotelName);
			if(this.showImages) {
				binding.imageRow.setVisibility(View.VISIBLE);
				ImageLoaderHolder.loadImage(R.drawable.ic_photo_white_48dp, binding.iconView);
				binding.iconView.setVisibility(View.VISIBLE);

				if (place.hasPlace()) {
					String id = place.getPlace().getPlaceId();
					// Throws NullPointerException if no adapter has created the cache yet.
					Bitmap photo = (Bitmap) placePhotoCache.get(id);
					if (photo == null) {
						BitmapCallback callback = new BreakfastPhotoCallback(this, id);
						// Requests the photo at index 0 for this place id; the callback caches the
						// result and fills the view.
						PlaceResult.PhotoSet.fetchPhotoByIndex(id, 0, 340, callback);
					} else {
						ImageLoaderHolder.loadImageWithTransformations(photo, binding.photoView, new coil.transform.RoundedCornersTransformation(25.0F),
								new CropTransformation(CropTransformation.CropType.CENTER));
					}

					binding.photoView.setOnClickListener(view -> {
						PlaceDetailsActivity.launchWithPlaceId(itemView.getContext(), place.getPlace().getPlaceId());
					});
					binding.photoView.setVisibility(View.VISIBLE);
					binding.pickLocationButton.setVisibility(View.GONE);
				} else {
					binding.photoView.setVisibility(View.GONE);
					List<Pair<LatLng, String>> nearbyPlaces = new ArrayList<>();
					nearbyPlaces.add(new Pair(this.place.getLocation(), "Stay Location"));
					binding.pickLocationButton.setOnClickListener(view -> {
						LocationPickerActivity.launchWithOtherMarkers(itemView.getContext(), null, place.getLocation(), nearbyPlaces);
					});
					binding.pickLocationButton.setVisibility(View.VISIBLE);
				}
			} else {
				// With images off, the whole image row is hidden and no photo is requested.
				binding.imageRow.setVisibility(View.GONE);
			}
		}

		public void recycle() {
			binding.photoView.setImageDrawable(null);
			ImageLoaderHolder.loadImage(R.drawable.ic_photo_white_48dp, binding.iconView);
		}
	}

	/**
	 * Receives the activity id after its visited flag changes; the adapter passes refreshActivity
	 * here.
	 */
	public interface FavoriteListener {
		void onFavoriteChanged(long planId);
	}

	/**
	 * Most click listeners are set once here and read this.activity and activityId at click time, so
	 * they act on whatever activity is currently bound.
	 */
	public static class ActivityViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Holds the journal entry id that LinkDao finds for the bound activity, not the activity's
		 * own id. It is set in bindActivity and read by the click listeners.
		 */
		private long activityId;
		private Itinerary.Activity2 activity;
		private final FlowTextItemBinding binding;
		private final boolean showImages;
		private final Activity host;
		private final ItineraryBuilder session;

		public ActivityViewHolder(FlowTextItemBinding binding, final Activity activity, final ItineraryBuilder session, boolean showImages,
								  final FavoriteListener listener, final TripCardAdapter.DurationListener actions) {
			super(binding.getRoot());
			FontUtils.applyTypeface(binding.getRoot());
			this.binding = binding;
			binding.flowText.setTypeface(FontUtils.getRegularTypeface());
			this.showImages = showImages;

			// Opens the overflow menu anchored on the title label. Each choice reads the activity
			// bound at click time.
			binding.fifthImage.setOnClickListener(view -> {
                Context context = itemView.getContext();
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, binding.labelThree);
                popup.getMenuInflater().inflate(R.menu.menu_timeline_dots, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(item -> {
                    Itinerary plan = session.getPlan();
                    switch (item.getItemId()) {
                        // The note is written to the database only when the id is not -1. The
                        // in-memory note and the text view are always updated.
                        case R.id.editnotes:
                            NoteEditDialog dialog = NoteEditDialog.newInstance(this.activity.name, this.activity.notes, notes -> {
                                long id = this.activity.id;
                                if (id != -1) {
                                    AppDatabase.DayPlanDao.setNotes(id, notes);
                                }
                                this.activity.notes = notes;
                                if (this.activity.hasNotes()) {
                                    showNote(this.activity.notes);
                                } else {
                                    binding.flowText.setVisibility(View.GONE);
                                }
                            });
                            // Casts the host to FragmentActivity, so hosts of any other type throw
                            // ClassCastException here.
                            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "Add Note Dialog");
                            break;
                        case R.id.showDetails:
                            PlaceDetailsActivity.launchWithPlaceIdCountryFlag(context, this.activity.placeId, plan.getConfig().country, false);
                            break;
                        // This menu id toggles the visited flag, the same action as a long press
                        // on the photo.
                        case R.id.travelFrom:
                            toggleFavorite(listener);
                            break;
                        case R.id.openLink:
                            // Passes the journal entry id found at bind time along with the
                            // activity's own id.
                            actions.onEntrySelected(activityId, this.activity.id);
                            break;
                        case R.id.searchGoogle:
                            ActivityCardBinder.openGoogleSearch(context, this.activity.name, plan.getConfig().country);
                            break;
                        case R.id.searchTripAdvisor:
                            ActivityCardBinder.openTripAdvisorSearch(context, this.activity.name, plan.getConfig().country);
                            break;
                        case R.id.getMoneyExchange:
                            TripActions.openToursSearchUrl(context, this.activity.name);
                            break;
                        case R.id.addExpense:
                            ActivityCardBinder.showExpensesDialog(activity, this.activity);
                            break;
                        case R.id.addJournal:
                            // The local activityId here shadows the field, and holds the
                            // activity's own id.
                            Itinerary.DayPlan dayPlan = session.getPlan().findDayPlanContaining(this.activity);
                            String tripDocId = session.getDocumentId();
                            long cacheId = dayPlan.getCacheIdValue();
                            long activityId = this.activity.id;
                            String activityName = this.activity.name;
                            LatLng stayLatLng = dayPlan.getStay().getLocation();
                            JournalEntryDialogFragment.newEntryInstanceWithTitle(tripDocId, cacheId, activityId, activityName, stayLatLng, "", false, this.activity.location, this.activity.getStartTime())
                                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "Add Journal Entry");
                            break;
                        case R.id.favPlace:
                            // The boolean returned by insert chooses between the success and
                            // failure snackbars.
                            boolean result = AppDatabase.TripLocationDao.insert(this.activity.toPlace());
                            if (result) {
                                SnackbarUtils.showShortSnackbar(activity, "Place added to 'Saved Places' list successfully");
                            } else {
                                SnackbarUtils.showShortSnackbar(activity, "Failed to save place");
                            }
                            break;
                    }
                    // Reports every menu item as handled, including ids not listed.
                    return true;
                });
            });

			this.host = activity;
			this.session = session;

			// Same call as the menu's openLink item.
			binding.sixthImage.setOnClickListener((View.OnClickListener) view -> {
				actions.onEntrySelected(this.activityId, this.activity.id);
			});
			binding.firstImage.setOnClickListener((View.OnClickListener) view -> {
				actions.onEditEntry(this.activityId);
			});

			binding.thirdImage.setOnClickListener((View.OnClickListener) view -> {
				PlaceResult place = this.activity.toPlace();
				PlaceDetailsActivity.launchWithTransition(activity, place, binding.thirdImage);
			});

			// A long press toggles visited and consumes the event, so no click follows.
			binding.thirdImage.setOnLongClickListener(view -> {
				toggleFavorite(listener);
				return true;
			});
		}

		private void showNote(String note) {
			binding.flowText.setText(note);
			binding.flowText.setTextSize(AppUtils.dpToPx(14));
			binding.flowText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_700));
			binding.flowText.setVisibility(View.VISIBLE);
		}

		/**
		 * Flips visited in memory, saves it, then notifies the listener. The adapter then rebinds
		 * the row, which updates the visited label.
		 */
		private void toggleFavorite(final FavoriteListener listener) {
			activity.visited = !activity.visited;
			AppDatabase.DayPlanDao.setVisited(activity.id, activity.visited);
			listener.onFavoriteChanged(activity.id);
		}

		/**
		 * Binds the photo area first, then labels, notes and the journal entry. A photo comes from
		 * activityPhotoCache when present, otherwise from an asynchronous load. Without a place
		 * id, a city icon and an error image are shown.
		 */
		public void bindActivity(Itinerary.Activity2 activity) {
			this.activity = activity;
			if(showImages) {
				binding.card.setVisibility(View.VISIBLE);
				ImageLoaderHolder.loadImage(R.drawable.ic_photo_white_48dp, binding.fourthImage);
				binding.fourthImage.setVisibility(View.VISIBLE);

				if (activity.hasPlaceId()) {
					ImageLoaderHolder.loadImage(activity.getIconUri(), binding.secondImage);
					binding.secondImage.setColorFilter(0xFF666666, PorterDuff.Mode.SRC_ATOP);
					// Like the place cache, this throws NullPointerException if no adapter has
					// been constructed yet.
					Bitmap bitmap = (Bitmap) activityPhotoCache.get(activity.placeId);
					if (bitmap == null) {
						activity.loadPhoto(itemView.getContext(), new BitmapCallback() {
							@Override
							public void onBitmap(Bitmap photo) {
								// Cached even if the holder has moved on, so the next bind of this
								// place finds it.
								activityPhotoCache.put(activity.placeId, photo);
								// The holder may have been rebound by the time the photo arrives.
								// The reference check keeps a late photo out of another activity's
								// row.
								if (ActivityViewHolder.this.activity != activity) return;
								binding.thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
								coil.ImageLoader imageLoader = ImageLoaderHolder.getLoader();
								// Coil request that fills and crossfades, keyed by place id in
								// both the memory and disk caches.
								coil.request.ImageRequest imageRequest = new coil.request.ImageRequest.Builder(itemView.getContext())
										.data(photo)
										.crossfade(true)
										.scale(coil.size.Scale.FILL)
										.memoryCachePolicy(coil.request.CachePolicy.ENABLED)
										.diskCachePolicy(coil.request.CachePolicy.ENABLED)
										.memoryCacheKey(activity.placeId)
										.diskCacheKey(activity.placeId)
										.target(binding.thirdImage).build();
								imageLoader.enqueue(imageRequest);
								binding.thirdImage.setVisibility(View.VISIBLE);
								binding.fourthImage.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(String error) {
								// Same guard: a late failure must not overwrite another activity's
								// image.
								if (ActivityViewHolder.this.activity != activity) return;
								ImageLoaderHolder.loadImage(R.drawable.ic_place_photo_error, binding.thirdImage);
								binding.thirdImage.setVisibility(View.VISIBLE);
							}
						});
					} else {
						binding.thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoaderHolder.loadImage(bitmap, binding.thirdImage);
						binding.thirdImage.setVisibility(View.VISIBLE);
						binding.fourthImage.setVisibility(View.GONE);
					}
				} else {
					ImageLoaderHolder.loadImage(R.drawable.ic_city, binding.secondImage);
					ImageLoaderHolder.loadImage(R.drawable.ic_error_white_48dp, binding.thirdImage);
					binding.fourthImage.setVisibility(View.GONE);
				}
			} else {
				// The card is hidden, but the small icon is still loaded.
				binding.card.setVisibility(View.GONE);
				if(activity.hasPlaceId()) {
					ImageLoaderHolder.loadImage(activity.getIconUri(), binding.secondImage);
				} else {
					ImageLoaderHolder.loadImage(R.drawable.ic_city, binding.secondImage);
				}
			}
			binding.labelTwo.setText(activity.getTimeRangeTextWithZone());
			binding.labelThree.setText(activity.name);
			// The visited label shows only when the activity is marked visited.
			binding.labelFive.setVisibility(activity.visited ? View.VISIBLE : View.GONE);
			binding.labelOne.setText(CurrencyUtils.formatCurrencyWithoutCents(activity.getCost()) + " costs");
			if(activity.hasNotes()) {
				showNote(activity.notes);
			} else {
				binding.flowText.setVisibility(View.GONE);
			}

			// Looked up on every bind, so the journal buttons track the current activity.
			this.activityId = AppDatabase.LinkDao.findJournalEntryId(activity.id);
			ActivityCardBinder.setVisibilityForJournalEntryId(this.activityId, binding.container);
			ActivityCardBinder.bindJournalClick(host, this.activityId, binding.container, session);
		}

		public void recycle() {
			ImageLoaderHolder.loadImage(R.drawable.ic_link_white_48dp, binding.secondImage);
			ImageLoaderHolder.loadImage(R.drawable.ic_photo_white_48dp, binding.fourthImage);
			binding.thirdImage.setImageDrawable(null);
		}
	}

	public static class DayViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Binding for the day header row: day number, date, activity count and weather.
		 */
		private final TextOverlayBinding binding;

		public DayViewHolder(TextOverlayBinding binding) {
			super(binding.getRoot());
			FontUtils.applyTypeface(binding.getRoot());
			this.binding = binding;
		}

		public void bindDay(TimelineItems.DayItem day) {
			binding.labelThree.setText("Day " + day.getDay().getDayNumber());
			binding.labelTwo.setText(day.getDay().getShortDateText());
			binding.labelOne.setText(day.getDay().getActivityCount() + " activities");
			// The weather icon and text stay hidden until updateForecasts attaches a snapshot to
			// this day.
			if(day.getForecast() == null) {
				binding.labelFour.setVisibility(View.GONE);
				binding.rightImage.setVisibility(View.GONE);
			} else {
				ImageLoaderHolder.loadImage( day.getForecast().iconResId(), binding.rightImage);
				// Parsed as HTML so the <br> puts the description and the temperature range on
				// separate lines.
				binding.labelFour.setText(Html.fromHtml( day.getForecast().description + "<br>" + day.getForecast().tempRangeText(), Html.FROM_HTML_MODE_COMPACT));
				binding.rightImage.setVisibility(View.VISIBLE);
				binding.labelFour.setVisibility(View.VISIBLE);
			}
		}
	}

	public static class TimelineItems {
		private final ArrayList items = new ArrayList();

		/**
		 * Each day adds its header, then its breakfast row, then its activities.
		 * getActivityPosition's offset of 2 depends on this order. The breakfast row uses the stop
		 * at the day's date and the same breakfast description for every day.
		 */
		public TimelineItems(ItineraryBuilder trip) {
			for (Itinerary.DayPlan day : trip.getPlan().getDayPlans()) {
				items.add((new DayItem(day)));
				items.add(new BreakfastItem(trip.getTrip().getStopAtTime(day.getDateMillis()), trip.getTrip().getSettings().describeBreakfast()));
				items.addAll(day.getActivities());
			}
		}

		public ArrayList getItems() {
			return items;
		}

		/**
		 * Returns the number of the first header at or after position, minus one, but never less
		 * than 1. With no header there, it returns the last header's number. For rows
		 * D1,B,A,D2,B,A: position 2 finds D2 and gives 1; position 0 finds D1, 0 becomes 1;
		 * position 4 finds no later header and gives 2.
		 */
		public int findDayNumber(int position) {
			int dayNumber = 1;
			for(int i = 0; i < items.size(); i ++) {
				timber.log.Timber.d("getDayNumberForPosition: " + i + " " + position);
				if(i >= position) {
					if(items.get(i) instanceof DayItem) {
						DayItem day = (DayItem) items.get(i);
						dayNumber = day.getDay().getDayNumber() - 1;
						if(dayNumber > 0) {
							return dayNumber;
						} else {
							return 1;
						}
					}
				}
			}
			// Scans down to index 1, not 0. So a list whose only header is at index 0 falls
			// through to the default of 1.
			for(int i = items.size() -1; i > 0; i --) {
				if(items.get(i) instanceof DayItem) {
					DayItem day = (DayItem) items.get(i);
					return day.getDay().getDayNumber();
				}
			}
			return dayNumber;
		}

		public static class BreakfastItem {
			/**
			 * Package-private so BreakfastViewHolder can read both fields when binding.
			 */
			ItineraryBuilder.Trip.Stop place;
			String hotelName;

			public BreakfastItem(@NonNull ItineraryBuilder.Trip.Stop place, String hotelName) {
				this.place = place;
				this.hotelName = hotelName;
			}
		}

		public static class DayItem {
			private final Itinerary.DayPlan day;
			/**
			 * Null until updateForecasts matches a snapshot to this day's date.
			 */
			private WeatherApi.WeatherSnapshot forecast;

			public DayItem(Itinerary.DayPlan day) {
				this.day = day;
			}

			public void setForecast(@NonNull WeatherApi.WeatherSnapshot forecast) {
				this.forecast = forecast;
			}

			public Itinerary.DayPlan getDay() {
				return day;
			}

			public WeatherApi.WeatherSnapshot getForecast() {
				return forecast;
			}
		}
	}
}
