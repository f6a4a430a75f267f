/*
 * Checks the destinations slideshow through the real screen, and one of its adapter's binding
 * rules in isolation. Local services start once per class, and every test turns animator durations
 * off through reflection and restores them afterwards. The first test opens the destinations
 * screen and finds the slideshow pager inside the destinations list. It checks five distinct slide
 * ids, clicks the first page and inspects the intent that was recorded. The second test binds one
 * holder to Paris and then to Rome, and waits until Paris' picture has loaded. It then checks that
 * the holder's image stayed empty.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.SlideshowAdapter;
import app.adapters.TravelDestinationAdapter;
import app.imagery.ServiceSettings;
import app.travel.ImageUriPair;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.dramevio.travelace.stubs.LocalServices;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import util.ImageLoaderHolder;

/**
 * The destination slideshow at the top of the destinations screen (opened as the main screen
 * opens it, a plain Intent): five different destinations (each slide asks the photo and video
 * search, here the replacement server, for its media); tapping a slide opens that destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the list sits below the search field and nine filter chips
public class DestinationSlideshowTest {

    @BeforeClass
    public static void startServices() throws Exception {
        // Started before any activity is built, so slide media requests have a server to reach.
        LocalServices.start();
    }

    /** Animations off, as in a device's developer options: the slides zoom their photos for 30 s. */
    private static void animationScale(float scale) {
        // setDurationScale is a hidden static method of ValueAnimator, reached by reflection; at
        // scale 0 animators jump straight to their end.
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class,
                "setDurationScale", org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, scale));
    }

    @org.junit.Before
    public void animationsOff() {
        animationScale(0f);
    }

    private org.robolectric.android.controller.ActivityController<TravelDestinationsActivity> controller;

    /** The screen is closed and its zooms end (scale 0) before animations come back on. */
    @org.junit.After
    public void animationsOn() {
        // The controller stays null in tests that build no screen; the lifecycle steps run in
        // order, pausing before stopping and stopping before destroying.
        if (controller != null) controller.pause().stop().destroy();
        // Work posted while the screen is destroyed runs here while the scale is still 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        animationScale(1f);
    }

    @Test
    public void fiveDestinationSlidesEachOpenTheirDestination() {
        controller = Robolectric.buildActivity(TravelDestinationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelDestinationsActivity.class)).setup();
        TravelDestinationsActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Optional.get makes the test fail at once if no list with the destinations adapter is
        // found.
        RecyclerView list = PlacesFixture.find(activity.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof TravelDestinationAdapter).findFirst().get();
        // The first ViewPager2 found inside the destinations list is taken as the slideshow.
        ViewPager2 pager = PlacesFixture.find(list, ViewPager2.class).get(0);
        assertNotNull(pager);
        SlideshowAdapter slides = (SlideshowAdapter) pager.getAdapter();
        assertEquals(5, slides.getItemCount());
        Set<Long> distinct = new HashSet<>();
        // Collecting the ids into a set catches duplicates, since the slides are expected to show
        // five different destinations.
        for (int i = 0; i < 5; i++) distinct.add(slides.getItemId(i));
        assertEquals(5, distinct.size());

        // ViewPager2's first child is its internal RecyclerView, whose layout manager gives the
        // bound page view.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View first = pages.getLayoutManager().findViewByPosition(0);
        first.performClick();

        // Robolectric records the started intent instead of launching the activity, so its target
        // and extras can be read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDestinationActivity.class.getName(), next.getComponent().getClassName());
        TravelDestinationAdapter.Destination destination = next.getParcelableExtra("travelDestination");
        // The slide id equals the city name's int hash widened to long, so the opened destination
        // must be the first slide's city.
        assertEquals(slides.getItemId(0), (long) destination.cityName.hashCode());
    }

    @Test
    public void aPictureArrivingAfterTheSlideIsReboundIsNotShown() throws Exception {
        // A bare Activity serves only as a context for views and the image request.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty callbacks, since this test clicks nothing.
        SlideshowAdapter slides = new SlideshowAdapter(new SlideshowAdapter.MediaClickListener() {
            @Override public void onPhotoClicked(SlideshowAdapter.MediaItem item, ImageView view) { }
            @Override public void onVideoReady() { }
        });
        // The same URL string is used for Paris' photo and for the probe request below, so both
        // ask for the same data.
        String url = ServiceSettings.url("https://images.local/paris.png");
        SlideshowAdapter.MediaItem paris = new SlideshowAdapter.MediaItem("Paris", "France");
        paris.photo = new ImageUriPair(Uri.parse(url), null, 0);
        SlideshowAdapter.MediaItem rome = new SlideshowAdapter.MediaItem("Rome", "Italy");
        rome.photo = new ImageUriPair(null, null, 0); // its picture cannot be loaded
        slides.setItems(Arrays.asList(paris, rome));
        // A plain FrameLayout stands as the parent; view type 0.
        SlideshowAdapter.MediaViewHolder holder = slides.onCreateViewHolder(new FrameLayout(activity), 0);

        slides.onBindViewHolder(holder, 0);
        // Rebinding the same holder reproduces recycling: Paris' load may still be in flight when
        // the holder shows Rome.
        slides.onBindViewHolder(holder, 1); // recycled for Rome before Paris' picture arrived
        boolean[] done = {false};
        // A separate request for the same URL through the shared loader; its success marks the
        // moment the picture is available. A one-element array lets the listener set a flag from
        // inside the anonymous class.
        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity).data(url)
                .listener(new ImageRequest.Listener() {
                    @Override public void onSuccess(ImageRequest r, SuccessResult s) { done[0] = true; }
                }).build());
        PlacesFixture.await(() -> done[0]);
        // After the probe succeeds, half a second of idling lets any result for the Paris binding
        // reach the main thread.
        PlacesFixture.idle(500);

        ImageView photo = holder.itemView.findViewById(com.dramevio.travelace.R.id.image_04d8);
        // Rome's photo has no URI, so a non-null drawable could only be Paris' late picture.
        assertNull(photo.getDrawable());
    }
}
