package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.R;
import com.google.android.material.slider.Slider;

import app.ai.AiRecommender;
import app.ai.DestinationsRecommender;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AI recommender and flight research screens as the main screen's menu opens them: a request
 * filled in, answered by the Firebase AI stand-in for one credit, saved, reopened from the saved
 * list and deleted there.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDestinationsAndFlightsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        FreshInstall.reset();
        PlacesFixture.freshState();
        AiRecommender.AiCredits.resetUsage();
    }

    private static <T> T field(Object binding, String name) {
        return ReflectionHelpers.getField(binding, name);
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void recommendedDestinationsAreGeneratedSavedReopenedAndDeleted() throws InterruptedException {
        LoadRecommendedDestinationsActivity saved = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        View newList = field(field(saved, "binding"), "fab");
        newList.performClick();
        Intent intent = shadowOf(saved).getNextStartedActivity();
        AIDestinationsRecommenderActivity recommender = Robolectric.buildActivity(AIDestinationsRecommenderActivity.class, intent).setup().get();
        PlacesFixture.idle(500);

        recommender.findViewById(R.id.btnCancel).performClick();              // dates: let the AI pick
        recommender.findViewById(R.id.btnClearCategories).performClick();     // duration: not sure
        ((RadioGroup) recommender.findViewById(R.id.radio_group)).check(R.id.radio_travelling_with_couple);
        ((Slider) recommender.findViewById(R.id.sliderEnd)).setValue(1);      // budget
        Object binding = field(recommender, "binding");
        View fab = field(binding, "fab");
        ViewPager2 pages = field(binding, "viewPager");
        fab.performClick();
        PlacesFixture.await(() -> pages.getCurrentItem() == 1);
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());

        fab.performClick(); // "Save List"
        assertEquals(1, DestinationsRecommender.countSavedRecommendations(context));
        assertEquals(View.GONE, fab.getVisibility());

        // the saved list reopens the recommendations on their results page, with no credit used
        LoadRecommendedDestinationsActivity list = Robolectric.buildActivity(LoadRecommendedDestinationsActivity.class).setup().get();
        RecyclerView rows = field(field(list, "binding"), "recyclerView");
        PlacesFixture.idle(500);
        rows.getChildAt(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertNotNull(reopen.getStringExtra("filename"));
        AIDestinationsRecommenderActivity reopened = Robolectric.buildActivity(AIDestinationsRecommenderActivity.class, reopen).setup().get();
        PlacesFixture.idle(500);
        assertEquals(1, ((ViewPager2) field(field(reopened, "binding"), "viewPager")).getCurrentItem());
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());

        rows.getChildAt(0).findViewById(R.id.left_image_view).performClick();
        confirm();
        assertEquals(0, DestinationsRecommender.countSavedRecommendations(context));
        PlacesFixture.idle(500);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
