/*
 * Reads analytics hits as the messages logged under the Analytics tag, clearing the log on each
 * read so every check sees only new hits. One test walks through the gallery index, a long-press
 * choice on a thumbnail and the viewer, and expects screen and event hits. The other two drive
 * AnalyticsManager directly. They check that opting out drops event, dimension and ad hits until
 * it is lifted, and that the saved preference, once synced, sets the opt-out.
 */
package com.mivorio.dev648834.app810021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Screens and events reach the analytics stand-in, which honours the opt-out. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
            hits.add(item.msg);
        ShadowLog.clear();
        return hits;
    }

    @Test
    public void screensAndTheWallpaperEventAreSent() throws Exception {
        // Grants storage write permission and registers WallpaperTest.MediaRows under the
        // MediaStore authority before the index starts, for the context-menu step below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(WallpaperTest.MediaRows.class, MediaStore.AUTHORITY);
        Gallery155295 index = GalleryTest.startIndex();
        List<String> hits = hits();
        // Starting the index sends exactly one hit, an appview whose cd is the index activity's
        // full class name.
        assertEquals(1, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&cd=com.mivorio.dev648834.app810021.Gallery155295,"));
        assertTrue(hits.get(0), hits.get(0).contains("&t=appview"));

        // Context item 1 on the first thumbnail sends one event: category Photo, action Set
        // picture as, labelled with the activity name and the asset path.
        index.onContextItemSelected(WallpaperTest.longPressItem(WallpaperTest.thumbnail(index, 0), 1));
        hits = hits();
        assertEquals(1, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&ea=Set picture as, &ec=Photo, &el=Gallery155295/gallery_810021_648834_155295/photo_1.jpg"));

        GalleryTest.viewerAt(0);
        hits = hits();
        // The count is not fixed here; only the last hit must name the viewer activity.
        assertTrue(hits.toString(), hits.get(hits.size() - 1).contains("&cd=com.mivorio.dev648834.app810021.Gallery155295_Content,"));
    }

    @Test
    public void optOutStopsHitsUntilItIsLifted() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsManager.initialize(context);
        // While opted out, an event, a custom dimension and an ad-received call all log nothing.
        AnalyticsManager.onOptOutChanged(context, true);
        AnalyticsManager.sendEventWithLabel("Photo", "Share", "label");
        AnalyticsManager.setCustomDimension("dimension");
        AnalyticsManager.onAdReceived();
        assertEquals(0, hits().size());

        // Once the opt-out is lifted, each call gives one hit: first the dimension as an appview,
        // then an ad Clicked event.
        AnalyticsManager.onOptOutChanged(context, false);
        AnalyticsManager.setCustomDimension("dimension");
        AnalyticsManager.onAdClicked();
        List<String> hits = hits();
        assertEquals(2, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&cd=dimension") && hits.get(0).contains("&t=appview"));
        assertTrue(hits.get(1), hits.get(1).contains("&ea=Clicked, &ec=AdMob, &t=event"));
    }

    @Test
    public void thePreferenceRoundTripsAndSetsTheOptOut() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsManager.initialize(context);
        assertTrue(AnalyticsManager.isAnalyticsEnabled(context));
        // A null context reads as analytics disabled.
        assertFalse(AnalyticsManager.isAnalyticsEnabled(null));
        AnalyticsManager.savePreference(context, false);
        assertFalse(AnalyticsManager.isAnalyticsEnabled(context));
        // syncOptOut carries the saved false into the opt-out, so the event that follows logs
        // nothing; the true saved later works the same way and lets one hit through.
        AnalyticsManager.syncOptOut(context);
        AnalyticsManager.sendEventWithLabel("Photo", "Share", "label");
        assertEquals(0, hits().size());
        AnalyticsManager.savePreference(context, true);
        assertTrue(AnalyticsManager.isAnalyticsEnabled(context));
        AnalyticsManager.syncOptOut(context);
        AnalyticsManager.sendEventWithLabel("Photo", "Share", "label");
        assertEquals(1, hits().size());
    }
}
