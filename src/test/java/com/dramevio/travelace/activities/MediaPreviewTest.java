package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.PlacesFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.PhotoGalleryAdapter;
import app.travel.ImageUriPair;

import com.dramevio.travelace.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The media viewer opened from a place's media gallery (place details started with "placeId", as
 * the place lists start it): the gallery holds the place's photos and the videos the video search
 * (the replacement server) finds; tapping a video opens the viewer on that video's page, with a
 * thumbnail for every photo and video.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void freshState() {
        PlacesFixture.freshState();
    }

    private static int firstVideo(List<ImageUriPair> items) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).count == 1) return i;
        return -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoOpensOnItsPageAmongThePhotosWithTheThumbnailStrip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class)
                .putExtra("placeId", "P_LOUVRE").putExtra("hideAddToFav", false);
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
        RecyclerView gallery = activity.findViewById(R.id.mediaGallery);
        PhotoGalleryAdapter media = (PhotoGalleryAdapter) gallery.getAdapter();
        await(() -> firstVideo(media.getItems()) >= 0);
        int video = firstVideo(media.getItems());

        gallery.scrollToPosition(video);
        gallery.measure(0, 0);
        gallery.layout(0, 0, 1080, 600);
        gallery.findViewHolderForAdapterPosition(video).itemView.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // the viewer turns to the tapped item after a second

        Fragment viewer = activity.getSupportFragmentManager().findFragmentByTag("MediaResourceDialog");
        assertNotNull(viewer);
        View root = viewer.requireView();
        ViewPager2 pager = root.findViewById(R.id.pager);
        RecyclerView thumbnails = root.findViewById(R.id.thumbnailStrip);
        int count = media.getItemCount();
        assertEquals(count, pager.getAdapter().getItemCount());
        assertEquals(count, thumbnails.getAdapter().getItemCount());
        assertEquals(video, pager.getCurrentItem());
        assertNotEquals(0, pager.getAdapter().getItemViewType(video));   // a video page, not an image

        // the previous and next arrows, drawn as the viewer turns them, each point their way: the
        // half toward the point holds much less of the arrow than the other half
        int[] next = halves(root.findViewById(R.id.nextButton));
        int[] previous = halves(root.findViewById(R.id.previousButton));
        assertTrue(next[1] < 0.6 * next[0]);
        assertTrue(previous[0] < 0.6 * previous[1]);
    }

    /** The opaque pixels of the view's left and right halves, drawn turned by its rotation. */
    private static int[] halves(View arrow) {
        Bitmap drawn = Bitmap.createBitmap(arrow.getWidth(), arrow.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.rotate(arrow.getRotation(), arrow.getWidth() / 2f, arrow.getHeight() / 2f);
        arrow.draw(canvas);
        int[] halves = new int[2];
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) > 128) halves[2 * x / drawn.getWidth()]++;
            }
        }
        return halves;
    }
}
