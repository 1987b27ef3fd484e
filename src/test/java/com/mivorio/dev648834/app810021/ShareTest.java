/*
 * assertSharesAsset takes the next started activity and expects a chooser wrapping an image/jpeg
 * ACTION_SEND. The stream must be a FileAssetProvider content Uri for the named asset. It then
 * resolves that Uri through the content resolver and compares its type and bytes with the asset
 * read directly. Sharing is checked from an index long-press, the viewer's share menu item and a
 * long-press on the viewer's photo.
 */
package com.mivorio.dev648834.app810021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Share hands the receiving app a Uri that FileAssetProvider serves. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static void assertSharesAsset(Activity activity, String name) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String path = "Gallery155295/gallery_810021_648834_155295/" + name;
        // The Uri path is the asset path itself, which FileAssetProvider opens after dropping the
        // leading slash.
        assertEquals("content://com.mivorio.dev648834.app810021.provider.FileAssetProvider/" + path, stream.toString());
        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        try (InputStream shared = activity.getContentResolver().openInputStream(stream);
             InputStream asset = activity.getAssets().open(path)) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void indexAndViewerShareTheAssetBytes() throws Exception {
        Gallery155295 index = GalleryTest.startIndex();
        // Context item 3 on the second thumbnail shares photo_2.jpg, so file names count from 1
        // while positions count from 0.
        index.onContextItemSelected(WallpaperTest.longPressItem(WallpaperTest.thumbnail(index, 1), 3));
        assertSharesAsset(index, "photo_2.jpg");

        Gallery155295_Content viewer = GalleryTest.viewerAt(3).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesAsset(viewer, "photo_4.jpg");
        viewer.onContextItemSelected(WallpaperTest.longPressItem(GalleryTest.page(viewer, 3).findViewById(R.id.photo), 3));
        assertSharesAsset(viewer, "photo_4.jpg");
    }
}
