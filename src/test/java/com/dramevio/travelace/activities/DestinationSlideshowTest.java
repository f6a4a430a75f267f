package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.SlideshowAdapter;
import app.adapters.TravelDestinationAdapter;

import com.dramevio.travelace.stubs.LocalServices;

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
        LocalServices.start();
    }

    /** Animations off, as in a device's developer options: the slides zoom their photos for 30 s. */
    private static void animationScale(float scale) {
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
        if (controller != null) controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        animationScale(1f);
    }

    @Test
    public void fiveDestinationSlidesEachOpenTheirDestination() {
        controller = Robolectric.buildActivity(TravelDestinationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelDestinationsActivity.class)).setup();
        TravelDestinationsActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView list = PlacesFixture.find(activity.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof TravelDestinationAdapter).findFirst().get();
        ViewPager2 pager = PlacesFixture.find(list, ViewPager2.class).get(0);
        assertNotNull(pager);
        SlideshowAdapter slides = (SlideshowAdapter) pager.getAdapter();
        assertEquals(5, slides.getItemCount());
        Set<Long> distinct = new HashSet<>();
        for (int i = 0; i < 5; i++) distinct.add(slides.getItemId(i));
        assertEquals(5, distinct.size());

        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View first = pages.getLayoutManager().findViewByPosition(0);
        first.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDestinationActivity.class.getName(), next.getComponent().getClassName());
        TravelDestinationAdapter.Destination destination = next.getParcelableExtra("travelDestination");
        assertEquals(slides.getItemId(0), (long) destination.cityName.hashCode());
    }
}
