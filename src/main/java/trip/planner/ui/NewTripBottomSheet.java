/*
 * Shows a fully expanded bottom sheet for one destination, built from a name, location and
 * viewport that travel in the fragment arguments. When its view is created, it wires the action
 * buttons and, if a location was given, starts async loads for a photo, current weather and a
 * reverse geocode; each callback posts its UI change back onto a view. It also embeds a map.
 * Clicks go to the host activity through two listener interfaces, picked up in onAttach and
 * cleared in onDetach: one gets a trip type with the name and location, the other gets the shared
 * Destination object and an action code. The four trip cards fade in one after another through
 * chained delayed handlers. Photo URIs are kept in a static map keyed by destination name and
 * passed back to the photo loader when a sheet for the same name is built again.
 */
package trip.planner.ui;

import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;
import app.imagery.WeatherApi;
import app.imagery.GeocodingHelper;

import app.adapters.TravelDestinationAdapter;

import app.util.AppUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.AdLoader;
import app.util.AlertHelper;
import app.util.CountryFlags;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.AnalyticsTracker;

import app.ui.binding.DetailScrollBinding;

import app.database.AppDatabase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationAskAnythingAIChatActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.skydoves.balloon.ArrowOrientation;

import java.util.HashMap;
import java.util.Map;

public class NewTripBottomSheet extends BottomSheetDialogFragment {

    /**
     * Static, so it is shared by every instance and outlives each sheet; keys are destination
     * names, including the default "Trip Location" when no name argument was given.
     */
    private static final Map<String, Uri> imageUris = new HashMap<>();
    /**
     * The values go into the arguments Bundle rather than fields, so the framework restores them
     * if the fragment is recreated; any of them may be null, and onCreateView checks each one.
     */
    private static NewTripBottomSheet newInstance(String destinationName, LatLng location, LatLngBounds viewport) {
        NewTripBottomSheet fragment = new NewTripBottomSheet();
        Bundle args = new Bundle();
        args.putString("destinationName", destinationName);
        args.putParcelable("location", location);
        args.putParcelable("viewport", viewport);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the sheet and adds it through the overridden show below.
     */
    public static void showDestinationSheet(FragmentManager fragmentManager, String destinationName, LatLng location, LatLngBounds viewport) {
        NewTripBottomSheet fragment = newInstance(destinationName, location, viewport);
        fragment.show(fragmentManager, "New Trip Bottom Sheet");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is on screen, when the design_bottom_sheet container can be found;
        // it forces the expanded state instead of the peek height and clears the container
        // background so the layout's own background shows.
        dialog.setOnShowListener(d -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) d).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        });
        return dialog;
    }

    /**
     * Adds the fragment with a plain commit; if the manager has already saved its state, commit
     * throws IllegalStateException and the sheet is then just not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            // Ignored
        }
    }

    /**
     * Each listener is set only if the host implements that interface; otherwise the field stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTripOptionSelectedListener) {
            optionListener = (OnTripOptionSelectedListener) context;
        }
        if (context instanceof OnDestinationActionListener) {
            actionListener = (OnDestinationActionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DestinationBottomSheetStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DetailScrollBinding binding = DetailScrollBinding.inflate(inflater, container, false);

        // Apply custom typeface to bottom sheet views
        FontUtils.applyTypeface(binding.getRoot());

        AdLoader.loadBannerAd(binding.frameLayout);

        // Used as the label, photo search term, cache key and trip-card argument when no name
        // argument is present.
        String destinationName = "Trip Location";
        LatLng destinationLocation = null;

        Bundle args = getArguments();
        if (args != null) {

            // The explore section and its action buttons are wired only when a name is given and
            // the host implements OnTripOptionSelectedListener; otherwise destination stays null
            // and the section is hidden.
            if (args.getString("destinationName") != null && optionListener != null) {

                destinationName = args.getString("destinationName");
                binding.fifthLinear.setVisibility(View.VISIBLE);
                binding.seventhText.setText("Explore " + destinationName);

                // Only the name is known here; photoUri and country are filled in later by the
                // photo and geocode callbacks, so a click before those arrive passes a destination
                // without them.
                destination = new TravelDestinationAdapter.Destination(destinationName, null, null);

                // Each action runs 300 ms after the click, then calls dismiss(). The action codes 0 to 9
                // are each used once across these views and secondImage, so a listener that
                // switches on them depends on this mapping.
                binding.secondButton.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 7);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.firstButton.setOnClickListener(v -> v.postDelayed(() -> {
                    // Opens the chat activity directly instead of going through actionListener,
                    // passing the destination and the header image view.
                    TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), destination, binding.thirdImage);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.fourthLinear.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 9);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.ninthText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 0);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.firstText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 2);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.sixthText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 1);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.tenthText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 3);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.thirdText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 4);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.secondText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 5);
                    dismiss(); // Close the bottom sheet
                }, 300));

                binding.eighthText.setOnClickListener(v -> v.postDelayed(() -> {
                    if (actionListener != null) actionListener.onDestinationAction(destination, 6);
                    dismiss(); // Close the bottom sheet
                }, 300));

                // Attaches a tip to the chat button, tied to the view lifecycle, with the arrow at
                // the bottom and a 2500 ms delay.
                TipHelper.showWhenReady(new TipHelper.TipConfig.Builder(getViewLifecycleOwner(),binding.firstButton,"showNewTripPlanBottomSheet_btnAIChatTip",
                                "Chat with <b>TravelAceAI Virtual Guide</b>. Ask any questions about this destination.<br><br>Try it out now!").setArrowOrientation(ArrowOrientation.BOTTOM)
                        .setDelay(2500).build());
            } else {
                // Hidden when there is a bundle but no name, or when the host has no option
                // listener.
                binding.fifthLinear.setVisibility(View.GONE);
            }
            // The photo, weather, geocode and map steps all run only when a location argument is
            // present.
            if (args.getParcelable("location") != null) {
                // Looks up the cached photo by destinationName, which is either the argument or
                // the default label.
                Uri savedPhotoUri = imageUris.get(destinationName);
                LatLng location = args.getParcelable("location");
                // An effectively final copy so the async callbacks below can use the name.
                String name = destinationName;
                RandomPhotoLoader loader =
                        new RandomPhotoLoader(new ImagePickerOptions.ImagePickerOptionsBuilder()
                                .setActivity(getActivity())
                                .setImageView(binding.thirdImage)
                                .setImageUri(savedPhotoUri)
                                .setSize(2)
                                .setSearchTerms(destinationName)
                                .setListener(new RandomPhotoLoader.PhotoListener() {

                                    @Override
                                    public void onPhoto(RandomPhotoLoader.PhotoResult photo) {

                                        // destination is null when the explore section was not
                                        // built; the cache entry is written either way.
                                        if (destination != null) destination.photoUri = photo.getUri();
                                        imageUris.put(name, photo.getUri());

                                        // Posted onto a view so the image load and visibility
                                        // change run on the UI thread; constraintLayout becomes
                                        // visible only once a photo arrives, since onFailure does
                                        // nothing.
                                        binding.constraintLayout.post(() -> {
                                            ImageLoaderHolder.loadImage(
                                                    photo.getUri(),
                                                    binding.thirdImage
                                            );

                                            binding.thirdImage.setTag(photo.getUri());
                                            binding.constraintLayout.setVisibility(View.VISIBLE);
                                        });
                                    }

                                    @Override
                                    public void onFailure(RandomPhotoLoader.PhotoSource state) {
                                    }
                                }).build());
                loader.load();

                // On success the icon and the temperature, rendered as HTML, are posted onto
                // fifthImage; on failure the weather views stay as they were.
                WeatherApi.fetchCurrentWeather(
                        location,
                        new WeatherApi.WeatherCallback<WeatherApi.WeatherSnapshot>() {
                            @Override
                            public void onSuccess(WeatherApi.WeatherSnapshot s) {

                                binding.fifthImage.post(() -> {
                                    binding.fifthImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageLoaderHolder.loadImage(
                                            s.iconResId(),
                                            binding.fifthImage
                                    );
                                    binding.eleventhText.setText(Html.fromHtml(s.formattedTemp()));
                                });
                            }

                            @Override
                            public void onFailure(String err) {
                            }
                        }
                );

                if (location != null) {

                    GeocodingHelper.reverseGeocode(location, new GeocodingHelper.ReverseGeocodeCallback() {
                        @Override
                        public void onResult(String locality, String countryName, String adminArea) {

                            // Stored on the shared destination so later action clicks carry the
                            // country.
                            if (destination != null) destination.country = countryName; // cache country

                            // Flag
                            String flagUrl = CountryFlags.getFlagUrl(getContext(), countryName);
                            // With no flag URL for the country, the flag image keeps its current
                            // visibility.
                            if (flagUrl != null) {
                                binding.firstImage.post(() -> {
                                    binding.firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ImageLoaderHolder.loadTransformedNoCache(
                                            flagUrl,
                                            binding.firstImage
                                    );
                                    binding.firstImage.setVisibility(View.VISIBLE);
                                });
                            }

                            // Looks up a place id from the country and destination names, then
                            // counts activities for that id; this runs inside the callback, so
                            // only the result is carried into the UI runnable.
                            long countryId = AppDatabase.PlaceDao.findIdByName(countryName, name);
                            int activityCount = AppDatabase.ActivityDao.countByTrip(countryId);

                            // Update the label
                            binding.getRoot().postDelayed(() -> {
                                        if (activityCount > 0) {
                                            binding.fifthText.setText(String.valueOf(activityCount));
                                            binding.fourthLinear.setVisibility(View.VISIBLE);
                                        }
                                        binding.fourthText.setText(countryName == null || countryName.isEmpty()? adminArea: countryName);
                                    },
                                    100
                            );

                        }


                        @Override
                        public void onFailure(String error) {
                        }
                    });
                }

                // Made visible only when a location exists.
                binding.thirdLinear.setVisibility(View.VISIBLE);

                // Setup map
                SupportMapFragment mapFragment = SupportMapFragment.newInstance();
                mapFragment.getMapAsync(googleMap -> {
                    LatLngBounds viewport = args.getParcelable("viewport");
                    // A missing viewport, or one that is a single point with its center equal to
                    // its northeast corner, falls back to zoom level 10 at the location; otherwise
                    // the camera fits the bounds with 10 dp of padding.
                    if (viewport == null || viewport.getCenter().equals(viewport.northeast)) {
                        // Zoom in on the location
                        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 10.0F));
                    } else {
                        // Adjust map to fit destination bounds with padding
                        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(viewport, AppUtils.dpToPx(10)));
                    }


                    // Configure map settings
                    googleMap.setBuildingsEnabled(true);
                    googleMap.getUiSettings().setMapToolbarEnabled(false);
                    googleMap.getUiSettings().setCompassEnabled(true);
                    googleMap.getUiSettings().setZoomControlsEnabled(true);

                    // The marker is added 750 ms after the map is ready, on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> AnalyticsTracker.addMarker(googleMap, location, name, true), 750L);
                });
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mapFragment, mapFragment)
                        .commit();
                // Set only here, so without a location argument every trip card passes a null
                // location.
                destinationLocation = location;
            }
        } else {
            binding.fifthLinear.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps each card's space, so the layout does not shift while
        // the cards fade in.
        binding.thirdCard.setVisibility(View.INVISIBLE);

        // Effectively final copies so the card lambdas can capture them.
        String finalDestinationName = destinationName;
        LatLng finalDestinationLocation = destinationLocation;
        binding.thirdCard.setOnClickListener(v -> {
            // Trip type codes go by card: thirdCard 3, fourthCard 0, firstCard 1, secondCard 2.
            optionListener.onTripOptionSelected(3, finalDestinationName, finalDestinationLocation);
            NewTripBottomSheet.this.dismiss(); // Close the bottom sheet
        });

        binding.fourthCard.setVisibility(View.INVISIBLE);

        binding.fourthCard.setOnClickListener(v -> {
            optionListener.onTripOptionSelected(0, finalDestinationName, finalDestinationLocation);
            NewTripBottomSheet.this.dismiss(); // Close the bottom sheet
        });

        binding.firstCard.setVisibility(View.INVISIBLE);

        binding.firstCard.setOnClickListener(v -> {
            optionListener.onTripOptionSelected(1, finalDestinationName, finalDestinationLocation);
            NewTripBottomSheet.this.dismiss(); // Close the bottom sheet
        });

        binding.secondCard.setVisibility(View.INVISIBLE);

        binding.secondCard.setOnClickListener(v -> {
            optionListener.onTripOptionSelected(2, finalDestinationName, finalDestinationLocation);
            NewTripBottomSheet.this.dismiss(); // Close the bottom sheet
        });

        // Wired whether or not the explore section was built, so action 8 can be sent with a null
        // destination.
        binding.secondImage.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onDestinationAction(destination, 8);
            NewTripBottomSheet.this.dismiss(); // Close the bottom sheet
        });

        // Staggered reveal counted from view creation: fourthCard at 400 ms, firstCard at 600,
        // secondCard at 800 and thirdCard at 1200. Each step wraps the change in
        // beginDelayedTransition so it animates, and thirdCard also runs GroupUtils.animateIn.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            TransitionManager.beginDelayedTransition(
                    binding.getRoot()
            );
            binding.fourthCard.setVisibility(View.VISIBLE);

            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                TransitionManager.beginDelayedTransition(
                        binding.getRoot()
                );
                binding.firstCard.setVisibility(View.VISIBLE);

                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    TransitionManager.beginDelayedTransition(
                            binding.getRoot()
                    );
                    binding.secondCard.setVisibility(View.VISIBLE);

                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        TransitionManager.beginDelayedTransition(
                                binding.getRoot()
                        );
                        binding.thirdCard.setVisibility(View.VISIBLE);
                        GroupUtils.animateIn(binding.thirdCard);
                    }, 400);
                }, 200);
            }, 200);
        }, 400); // small delay before fade

        // Opens a help dialog that describes the trip options.
        binding.fourthImage.setOnClickListener(v->{

            AlertHelper.showWarningMessage(getContext(), "Plan Your Trip", "Choose from three different trip configurations to plan your upcoming trip.<br><br><b>\u2728 Generate Itinerary with AI \u2728</b><br>Want AI Assistance in your itinerary planning? Then use this option to quickly create an itinerary with AI.<br><br><b>Trip Wizard</b><br>This is a guided step by step process to choose your preferred attractions and activities around a location of your choice, or let TravelAce pick the best places to visit for you.<br><br><b>Blank Trip</b><br>Create a fully customizable trip from scratch, to be filled with activities of your choice.<br><br><b>Day Trip</b><br>If you want to plan only a day trip, then you can generate a quick trip for a day tour around a location of your choice.");

        });

        return binding.getRoot();
    }

    /**
     * Clears both listeners so the sheet drops its references to the detached host; the
     * null-checked action clicks then do nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        optionListener = null;
        actionListener = null;
    }

    /**
     * The host's receiver for action codes; null when the host does not implement the interface.
     */
    private OnDestinationActionListener actionListener;

    /**
     * Shared by the action buttons and the async callbacks, which fill in photoUri and country;
     * null unless the explore section was built.
     */
    private TravelDestinationAdapter.Destination destination;

    /**
     * The codes 0 to 9 are sent by these views: ninthText 0, sixthText 1, firstText 2, tenthText
     * 3, thirdText 4, secondText 5, eighthText 6, secondButton 7, secondImage 8, fourthLinear 9.
     */
    public interface OnDestinationActionListener {
        void onDestinationAction(TravelDestinationAdapter.Destination destination, int action);
    }

    private OnTripOptionSelectedListener optionListener;

    /**
     * tripType is 0 to 3, as set by the four trip cards.
     */
    public interface OnTripOptionSelectedListener {
        void onTripOptionSelected(int tripType, String destinationName, LatLng destinationLocation);
    }
}
