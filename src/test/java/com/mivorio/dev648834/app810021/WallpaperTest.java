/*
 * Tests the set-as-wallpaper action from the index's long-press menu and the viewer's options and
 * long-press menus. Each path is checked to export the picture into a folder under Pictures,
 * insert it into the media provider and start a chooser wrapping ACTION_ATTACH_DATA with that
 * content uri. Without the storage permission, the test checks that the app requests it with code
 * 2, shows a rationale first when asked to, and goes on only after a granted result. When no
 * activity can take the chooser, it checks that the bitmap is set through WallpaperManager or that
 * ACTION_SET_WALLPAPER is started. MediaRows, registered before each test, answers the app's
 * inserts and lookups.
 */
package com.mivorio.dev648834.app810021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Set as wallpaper from the index's long-press menu and the viewer's menus. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Tests grant this through the application shadow or leave it denied.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Robolectric's own media provider refuses rows that name their file (_data), which the app
     * inserts; this one keeps the file paths the app inserts and finds them again.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Row ids are 1-based positions in this list: after inserting A then B, querying B gives
         * _id 2. A duplicate path is added again, but queries find its first position.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only an _id column comes back whatever the projection; the selection is ignored and
            // args[0] is taken as the path, so null args throw NullPointerException.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            if (this.paths.contains(args[0]))
                cursor.addRow(new Object[]{this.paths.indexOf(args[0]) + 1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.paths.add(values.getAsString("_data"));
            // The returned uri is the given uri plus the new list size, so a third insert under
            // .../images/media gives .../images/media/3.
            return Uri.withAppendedPath(uri, String.valueOf(this.paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test and registers a new instance, so every test starts with an empty
        // path list.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** Builds the long-press menu of a view as the platform does and picks the item of a group. */
    static MenuItem longPressItem(View view, int group) {
        // createContextMenu fills the menu through the view's own handler and any context-menu
        // listener set on it.
        ContextMenu menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // Picks the first item whose group matches; the tests use group 1 for the wallpaper item.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getGroupId() == group)
                return menu.getItem(i);
        throw new AssertionError("no item in group " + group);
    }

    static View thumbnail(Gallery155295 index, int position) {
        // The position is a child index of the laid-out grid, not an adapter position; child 0 of
        // each cell is the item view, since the stub RecyclerView wraps each item in a
        // FrameLayout.
        return ((ViewGroup) ((ViewGroup) index.findViewById(R.id.recycler)).getChildAt(position)).getChildAt(0);
    }

    private static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery155295/gallery_810021_648834_155295/" + name)) {
            return in.readAllBytes();
        }
    }

    private static File exportFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shadow Sonic Wallpaper");
    }

    private static Intent attachData(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // launch; with none it returns null and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void grantedExportsUniqueFilesAndOffersTheMediaStoreUri() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        Gallery155295 index = GalleryTest.startIndex();
        // Thumbnail 1 is photo_2.jpg; the exports are named wallpaper.jpg, wallpaper1.jpg and
        // wallpaper2.jpg in turn, so no earlier export is overwritten.
        index.onContextItemSelected(longPressItem(thumbnail(index, 1), 1));
        Intent attach = attachData(index);
        // This prefix comes from MediaRows, which shows that the export was inserted into the
        // media provider.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(new File(exportFolder(), "wallpaper.jpg").toPath()));

        Gallery155295_Content viewer = GalleryTest.viewerAt(3).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        attachData(viewer);
        assertArrayEquals(asset("photo_4.jpg"), Files.readAllBytes(new File(exportFolder(), "wallpaper1.jpg").toPath()));
        // Long-pressing the photo on the viewer's current page makes the third export.
        viewer.onContextItemSelected(longPressItem(GalleryTest.page(viewer, 3).findViewById(R.id.photo), 1));
        attachData(viewer);
        assertTrue(new File(exportFolder(), "wallpaper2.jpg").exists());
    }

    @Test
    public void withoutPermissionItAsksAndGoesOnOnlyWhenGranted() throws Exception {
        Gallery155295 index = GalleryTest.startIndex();
        index.onContextItemSelected(longPressItem(thumbnail(index, 0), 1));
        // The permission is denied by default, so the action asks for it with request code 2
        // instead of exporting.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Clears the started-activity queue, so the assertNull below sees only what the permission
        // results start.
        shadowOf(index).getNextStartedActivity();
        // An empty result (a cancelled request) and -1 (denied) must not export; 0 (granted)
        // resumes the pending export.
        index.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[0]);
        index.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{-1});
        assertNull(shadowOf(index).getNextStartedActivity());
        index.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{0});
        attachData(index);

        Gallery155295_Content viewer = GalleryTest.viewerAt(0).get();
        // With a rationale wanted, the menu item shows a dialog before any permission request.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks reach their listeners through a message on the main looper, so it
        // is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leads to the request with the same code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity();
        viewer.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{0});
        attachData(viewer);
    }

    @Test
    public void withNoAppForTheChooserItUsesTheFallbackOrSetsTheWallpaperDirectly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // With activity checks on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, which pushes the app onto its other paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery155295 index = GalleryTest.startIndex();
        index.onContextItemSelected(longPressItem(thumbnail(index, 2), 1));
        assertNotNull(shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends two change broadcasts, then expects exactly one "Wallpaper set" toast
        // once the looper has delivered them.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        ComponentName picker = new ComponentName("com.example.wallpaper", "Picker");
        // Once a picker handles ACTION_SET_WALLPAPER, the viewer starts it instead of setting the
        // bitmap; the default category is needed for an implicit start to match.
        shadowOf(index.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(index.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery155295_Content viewer = GalleryTest.viewerAt(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
