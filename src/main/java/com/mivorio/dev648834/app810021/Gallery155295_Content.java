/*
 * Shows a swipeable pager of photos bundled as assets and listed by a string-array resource, each
 * page a PhotoViewerFragment built by the inner adapter. Caption visibility is one flag,
 * captionsShown, which is pushed to live pages as the pager scrolls or the captions item toggles
 * it, and is saved across recreation under "CaptionState". Setting a wallpaper first checks the
 * storage permission, then either writes the asset straight to WallpaperManager or copies it to
 * public Pictures storage, registers it with MediaStore and offers an ACTION_ATTACH_DATA chooser.
 * The registered WALLPAPER_CHANGED receiver uses wallpaperPending to show a success toast once.
 */
package com.mivorio.dev648834.app810021;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery155295_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares it; only isAdsEnabled reads it.
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    Gallery155295_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in requestStoragePermission and read by the rationale dialog's OK button;
     * onRequestPermissionsResult only handles code 2, so all three must agree.
     */
    private int permissionRequestCode;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; it gates the context menu entry, the options item
     * and the body of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new Gallery155295_Content.WallpaperChangeReceiver();
    /**
     * True only between a direct WallpaperManager write and the next WALLPAPER_CHANGED broadcast,
     * or until that write throws, so the success toast appears only for a change this activity
     * made.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState replace it with the saved
     * value when there is one.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Null until onCreate fetches it; the adapter passes it to every fragment it creates.
     */
    private AdManager adManager = null;

    private Uri exportPhotoToGallery(int index, boolean forWallpaper) {
        String path = this.getPhotoPath(index);
        File file = null;
        if(path != "") {
            Uri uri = Uri.parse(path);
            if(uri != null) {
                String name = uri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" gives ".png". A name with no dot makes
                // substring(-1) throw, so every listed file name must contain a dot.
                String extension = name.substring(name.lastIndexOf("."));
                if(forWallpaper) {
                    if(name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File directory;
                // getExternalStoragePublicDirectory exists only from API 8, so older builds
                // assemble the same Pictures path by hand.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shadow Sonic Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shadow Sonic Wallpaper");
                }

                // The result of mkdirs is not checked; if the folder cannot be made,
                // FileOutputStream throws inside copyAsset and the method returns null.
                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String absolutePath = directory.getAbsolutePath();
                if(absolutePath != null) {
                    absolutePath = uniqueFileUri(absolutePath, name, extension);
                }

                Uri fileUri;
                if(absolutePath != null) {
                    fileUri = Uri.parse(absolutePath);
                    if(fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if(file != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; a compressed asset throws an IOException here and the method
                        // returns null.
                        copyAsset(this.getResources().getAssets().openFd(path), file);
                        // The scan runs asynchronously, so setAsWallpaper may not find a
                        // MediaStore row for the copy yet and may have to insert one itself.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return fileUri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists in the directory.
    private static String uniqueFileUri(String directory, String name, String extension) {
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int counter = 0;

        for(; file.exists(); file = new File(directory, fileName)) {
            ++counter;
            fileName = name + counter + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Pushes the caption state to the page at position and silently ignores positions outside the
     * adapter, such as position + 1 on the last page. FragmentStatePagerAdapter.instantiateItem
     * returns the fragment it already holds for that position, and the override here also
     * refreshes the weak-reference map.
     */
    private void updateFragment(int position, boolean showCaptions, boolean animate) {
        if(position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
            if(fragment != null) {
                fragment.updateCaptions(showCaptions, animate);
            }
        }

    }

    /**
     * Streams the asset into file in 8192-byte chunks. Both streams are closed in the finally
     * block, and any IOException is printed and rethrown so exportPhotoToGallery can return null.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            // read returns -1 at the end, and only the bytes actually read are written, so the
            // last chunk may be short. For example, 20000 bytes are written as 8192, 8192 and
            // 3616.
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND for an image/jpeg stream in a chooser titled share_using. Returns null
     * when sharing is off or the index has no photo; onContextItemSelected checks for that null.
     */
    private Intent createShareIntent(int index) {
        if(this.shareEnabled) {
            Intent intent;
            if(this.shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String path = this.getPhotoPath(index);
                if(path != "") {
                    // The asset-relative path from getPhotoPath is appended directly after the
                    // app's provider authority, so the provider receives that same path.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev648834.app810021.provider.FileAssetProvider/" + path));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }

            if(intent != null) {
                return Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Returns the asset-relative path for index, or "" when the index is out of range or its
     * entry is empty. Callers compare the result to "" by reference, which only works for
     * literals.
     */
    private String getPhotoPath(int index) {
        // The array is re-read on every call; its indexes are the pager positions, and the adapter
        // uses the same indexes for the titles and captions arrays.
        String[] files = this.getResources().getStringArray(R.array.Gallery155295_photo_files);
        if(index >= 0 && index < files.length && !"".equals(files[index])) {
            return "Gallery155295/gallery_810021_648834_155295/" + files[index];
        } else {
            return "";
        }
    }

    /**
     * Before Gingerbread, unless WallpaperFallback reports support, the asset is written straight
     * to WallpaperManager. Otherwise a copy is exported, its MediaStore row is found or created,
     * and an ACTION_ATTACH_DATA "set as" chooser is started. If no app can handle the chooser, it
     * tries WallpaperFallback and then the direct write. Nothing happens when wallpapers are
     * disabled or the index has no photo.
     */
    private void setAsWallpaper(int index) {
        if(this.wallpaperEnabled) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isSupported()) {
                String path = this.getPhotoPath(index);
                if(path != "") {
                    try {
                        // Set before the write, so the WALLPAPER_CHANGED broadcast that the write
                        // causes finds it true and shows the success toast.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closed in a finally block so the asset stream is released even when
                            // setStream throws.
                            stream.close();
                        }
                        this.getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", path);
                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        // Cleared so that a wallpaper change from somewhere else does not trigger
                        // the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if(this.wallpaperEnabled) {
                String path = this.getPhotoPath(index);
                if(path != "") {
                    // A null Uri means the export failed.
                    Uri exportedUri = this.exportPhotoToGallery(index, this.wallpaperEnabled);
                    if(exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(exportedUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up an existing MediaStore row by file path, so repeated calls reuse
                    // the row the scanner or an earlier insert created.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    Uri mediaUri;
                    // A found row becomes an item Uri: id 42 gives EXTERNAL_CONTENT_URI with "/42"
                    // appended.
                    if(cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if(file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        mediaUri = null;
                    }
                    // The cursor is closed whichever branch chose the Uri; when mediaUri stays
                    // null, no chooser is shown and no message is given.
                    if(cursor != null) {
                        cursor.close();
                    }

                    if(mediaUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let whichever app the user picks read and write the
                        // MediaStore item.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set picture as", path);
                        AnalyticsManager.sendEvent("Photo", "Set picture as");

                        try {
                            // startActivity throws ActivityNotFoundException when no app can
                            // handle the chooser; the catch then tries WallpaperFallback first and
                            // the direct WallpaperManager write second.
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if(WallpaperFallback.isAvailable(this)) {
                                WallpaperFallback.showFallback(this);
                                return;
                            }

                            try {
                                if(path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream stream = this.getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        this.getString(R.string.Gallery155295_activity_title);
                                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", path);
                                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException nullPointerException) {
                                return;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Makes sure WRITE_EXTERNAL_STORAGE is granted before setting the current page as wallpaper.
     * If it is already granted, setAsWallpaper runs at once. Otherwise the permission is
     * requested, after an explanatory OK/Cancel dialog when the system says a rationale should be
     * shown. The result returns through onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {
        this.permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                        // Cancelling does nothing.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery155295_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery155295_Content.this.permissionRequestCode);
                            return;
                        default:
                        }
                    }
                };
                (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            this.setAsWallpaper(this.pager.getCurrentItem());
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, both the page at position and the one to its right are partly visible, so
     * both get the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updateFragment(position, this.captionsShown, false);
        this.updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    protected final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.pageChangeListener = null;
        this.updateFragment(position, this.captionsShown, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getAnalyticsScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery155295_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        return adSettings.isEnabled(this, "none");
    }

    @Override
    protected final void initLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts, so UnpinnedNoImage
     * becomes PinnedNoImage; any other theme passes through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if(themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else {
            return themeResId == R.style.DetailOverrides_UnpinnedNoImage?R.style.DetailOverrides_PinnedNoImage:themeResId;
        }
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        AdsController.loadInto(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on group id, matching onCreateContextMenu: group 1 is wallpaper, group 3 is
     * share, group 2 is consumed without action, and any other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if(currentItem != -1) {
            switch(item.getGroupId()) {
            case 1:
                if(this.wallpaperEnabled) {
                    this.requestStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if(this.shareEnabled) {
                    Intent intent = this.createShareIntent(currentItem);
                    if(intent != null) {
                        this.startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * captionsShown and adManager are set before the adapter is attached, so the first fragments
     * created by getItem get the right caption state and a non-null ad manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActivity();
        // A missing key defaults to true; a fresh start uses captionsEnabled instead.
        this.captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.adManager = AdManager.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new Gallery155295_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // The margin is 16 dp converted to pixels, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // A missing or -1 "index_position" leaves the pager on page 0. The jump is not animated,
        // and ViewPager clamps out-of-range values to a valid page.
        if(this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            int position;
            if(extras != null) {
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }

            if(position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }

        AdsController.loadInto(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Every item has item id 0, so only the group ids 1 and 3 tell the actions apart in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    /**
     * Removes the captions and wallpaper items from the inflated menu when those features are off,
     * and adds the share item in code, always shown in the action bar with the share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem shareItem;
        if(menu != null) {
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareEnabled) {
            shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.captions:
            // Flips the flag. The current page animates; other live pages are updated without
            // animation, reached through the adapter's weak references.
            this.captionsShown = !this.captionsShown;
            int currentItem = this.pager.getCurrentItem();
            this.updateFragment(currentItem, this.captionsShown, true);

            // Reaches only pages that still have a live fragment in the adapter's map; positions
            // never instantiated, or whose fragment was destroyed or collected, are skipped.
            for(int position = 0; position < this.pagerAdapter.getCount(); ++position) {
                Fragment fragment = null;
                WeakReference<Fragment> reference = this.pagerAdapter.fragments.get(position);
                if(reference != null) {
                    fragment = reference.get();
                }

                PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
                if(position != currentItem && photoFragment != null) {
                    photoFragment.updateCaptions(this.captionsShown, false);
                }
            }

            return true;
        case R.id.set_as_wallpaper:
            this.requestStoragePermission();
            return true;
        case R.id.share:
            this.startActivity(this.createShareIntent(this.pager.getCurrentItem()));
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 2:
            // An empty result array means the request was cancelled.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the page that is current when the result arrives, which may differ from the
                // page shown when the request started.
                this.setAsWallpaper(this.pager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Reads the same key with the same default as onCreate, so the flag matches whichever of the
     * two runs last.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saved under "CaptionState", which onCreate and onRestoreInstanceState read back with a
     * default of true.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", this.captionsShown);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only when wallpaperPending was set by a direct WallpaperManager
     * write, then clears the flag so later wallpaper changes stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery155295_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery155295_Content.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Creates one PhotoViewerFragment for each entry of the photo files array, and keeps weak
     * references to live fragments by position so the activity can update captions on every page
     * it holds. destroyItem clears a position's reference and instantiateItem replaces it.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by pager position. The values are weak so the map does not keep destroyed
         * fragments alive; cleared entries stay in the map rather than being removed.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = this.fragments.get(position);
            if(reference != null) {
                reference.clear();
            }

        }

        @Override
        public final int getCount() {
            // The count is the length of the files array, re-read on each call; getItem indexes
            // the titles and captions arrays with the same position, so they must be at least as
            // long.
            return Gallery155295_Content.this.getResources().getStringArray(R.array.Gallery155295_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery155295_Content.this.getResources();
            if(resources == null) {
                return null;
            } else {
                String[] files = resources.getStringArray(R.array.Gallery155295_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery155295_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery155295_photo_captions);
                if(files != null && titles != null && captions != null) {
                    // captionsShown and adManager are read when the page is created, so a new page
                    // starts with the current caption state.
                    return PhotoViewerFragment.newInstance("Gallery155295/gallery_810021_648834_155295/" + files[position], titles[position], captions[position], Gallery155295_Content.this.captionsShown, Gallery155295_Content.this.adManager);
                } else {
                    return null;
                }
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position or a new one from getItem;
            // the cast assumes every page is a PhotoViewerFragment.
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> reference = this.fragments.get(position);
                if(reference != null) {
                    reference.clear();
                }

                this.fragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }
}
