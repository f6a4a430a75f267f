package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.travel.PrefsUtils;

import com.dramevio.travelace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The static guide, opened as the main menu opens it, lists every question of assets/guide. */
@RunWith(RobolectricTestRunner.class)
public class TravelAceGuideActivityTest {

    @Test
    public void theGuideListsTheQuestionsShippedInItsAssets() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAceGuideActivity.class);
        TravelAceGuideActivity activity = Robolectric.buildActivity(TravelAceGuideActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
