/*
 * Drives the index and viewer activities through Robolectric. startIndex and viewerAt build and
 * set up an activity, then pass Start.settle a check that its grid or pager has loaded; page gets
 * a live page's view from the pager adapter's fragments. The tests cover the index title,
 * thumbnails, hidden ad slot and the tap that opens the viewer. They also cover the viewer's start
 * page, caption, Glide-loaded photo, theme and ad slot, caption toggling across live pages and
 * recreation, and Up. AnalyticsTest and ShareTest reuse these helpers.
 */
package com.mivorio.dev648834.app810021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The index, opening a photo, the viewer and its captions, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static Gallery155295 startIndex() throws InterruptedException {
        Gallery155295 index = Robolectric.buildActivity(Gallery155295.class).setup().get();
        Start.settle(() -> Start.loaded(index.findViewById(R.id.recycler)));
        return index;
    }

    static ActivityController<Gallery155295_Content> viewerAt(int position) throws InterruptedException {
        // The viewer reads its start page from the index_position extra; without it the viewer
        // opens on page 0, as the second test's last check shows.
        Intent intent = new Intent().putExtra("index_position", position);
        ActivityController<Gallery155295_Content> controller =
                Robolectric.buildActivity(Gallery155295_Content.class, intent).setup();
        Start.settle(() -> Start.loaded(controller.get().pager));
        return controller;
    }

    static View page(Gallery155295_Content viewer, int position) {
        // Each entry is unwrapped with get() before asking for its fragment's view, so only pages
        // the adapter has created can be reached.
        return viewer.pagerAdapter.fragments.get(position).get().getView();
    }

    @Test
    public void indexShowsEveryThumbnailAndATapOpensThatPhoto() throws Exception {
        Gallery155295 index = startIndex();
        assertEquals("Wallpaper Gallery", index.getTitle().toString());
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        String[] files = index.getResources().getStringArray(R.array.Gallery155295_photo_index_files);
        // Every name in the photo index array must have a bound grid child, each showing a
        // BitmapDrawable.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            Drawable thumbnail = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            assertTrue(thumbnail instanceof BitmapDrawable);
        }
        // The content ad slot must take no room on the index.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());

        // Tapping the third thumbnail must start the viewer with index_position 2.
        WallpaperTest.thumbnail(index, 2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery155295_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerOpensOnTheGivenPhotoWithItsCaption() throws Exception {
        Gallery155295_Content viewer = viewerAt(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue triangle on white.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        // Captions start shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.captions_panel).getVisibility());
        // Glide loaded the photo, decoded as GlideConfiguration asks.
        Drawable photo = ((ImageView) page.findViewById(R.id.photo)).getDrawable();
        assertTrue(photo instanceof GlideBitmapDrawable);
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo).getBitmap().getConfig());
        // The viewer's theme must be the one the manifest gives it, read through ThemeResolver.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, viewer.getThemeResId());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(0, Robolectric.buildActivity(Gallery155295_Content.class).setup().get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
        ActivityController<Gallery155295_Content> controller = viewerAt(1);
        // One tap of the captions item from page 1 must hide the panel on pages 0, 1 and 2, all
        // live at that point.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        for (int position = 0; position <= 2; position++)
            assertEquals(View.GONE, page(controller.get(), position).findViewById(R.id.captions_panel).getVisibility());

        // After recreation the hidden state comes back from the arguments that updateCaptions
        // wrote.
        controller.recreate();
        Start.settle(() -> Start.loaded(page(controller.get(), 1)));
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.captions_panel).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.captions_panel).getVisibility());
    }

    @Test
    public void upReturnsToTheIndex() throws Exception {
        Gallery155295_Content viewer = viewerAt(0).get();
        assertNotNull(viewer.getActionBar());
        // Up must start the first class in getActivityClassNames, the index, and finish the
        // viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery155295.class.getName(), home.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
