package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.travel.PrefsUtils;

import com.dramevio.travelace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The static guide, opened as the main menu opens it, lists every question of assets/guide; a
 * search shows the questions it finds, and a tapped one opens its answer.
 */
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

    @Test
    public void closingTheSearchBeforeThreeLettersShowsEveryQuestionAgain() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAceGuideActivity.class);
        TravelAceGuideActivity activity = Robolectric.buildActivity(TravelAceGuideActivity.class, intent).setup().get();
        View toggle = activity.findViewById(R.id.search_toggle_icon);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        toggle.performClick();   // opened and closed with nothing typed
        toggle.performClick();
        assertTrue(list.isShown());
        toggle.performClick();
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("cr");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        toggle.performClick();   // closed with two letters typed
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(list.isShown());
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void aQuestionFoundAndOpenedSitsUnderTheSearchBoxWithRoomAtItsSide() throws InterruptedException {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAceGuideActivity.class);
        TravelAceGuideActivity activity = Robolectric.buildActivity(TravelAceGuideActivity.class, intent).setup().get();
        float dp = activity.getResources().getDisplayMetrics().density;
        // The header image loads off the main thread; landing while the search opens (its
        // animation) it leaves the list where the fading note was. A user sees it before tapping.
        PlacesFixture.await(() -> ((android.widget.ImageView) activity.findViewById(R.id.header_image)).getDrawable() != null);
        View toggle = activity.findViewById(R.id.search_toggle_icon);
        assertTrue(toggle.getHeight() >= 48 * dp);   // the search icon shows, with room to tap
        toggle.performClick();   // opens the search
        EditText search = activity.findViewById(R.id.search_edit_text);
        // the box and the note under it say what to type
        assertTrue(search.getHint() != null && ((android.widget.TextView) activity.findViewById(R.id.hint_view)).getText().length() > 0);
        search.setText("cre");   // the list shows from three letters
        search.setText("credits");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // it filters 750 ms after the typing
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        View question = list.getChildAt(0).findViewById(R.id.tv_question);
        ((View) question.getParent()).performClick();
        WebView answer = list.getChildAt(0).findViewById(R.id.wv_answer);
        shadowOf(answer).getWebViewClient().onPageFinished(answer, shadowOf(answer).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_answer).getVisibility());
        int[] at = new int[2];
        int[] box = new int[2];
        question.getLocationInWindow(at);
        search.getLocationInWindow(box);
        assertTrue(at[0] >= 16 * dp && box[0] >= 16 * dp);
        assertTrue(at[1] - box[1] - search.getHeight() < 48 * dp);
    }
}
