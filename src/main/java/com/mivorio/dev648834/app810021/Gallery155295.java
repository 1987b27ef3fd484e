/*
 * Shows a grid of photo thumbnails bundled as app assets and offers per-photo context actions to
 * set a photo as wallpaper or share it. onCreate sizes square thumbnails from the display and
 * wires a RecyclerView to PhotoAdapter, whose view holders send taps to openDetail and build the
 * context menu that onContextItemSelected handles. The wallpaper action may first ask for the
 * storage write permission, keeping the chosen position in pendingPosition until
 * onRequestPermissionsResult resumes setPhotoAs. setPhotoAs either streams the asset straight to
 * WallpaperManager, or copies it to public Pictures storage, finds or inserts its MediaStore row
 * and offers an ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast when a wallpaper change arrives while settingWallpaper is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery155295 extends MivorioActivity implements PhotoClickListener {
    /**
     * Both flags are static so the static nested view holder can read them; they decide which
     * context-menu entries exist and whether a context menu is registered at all. wallpaperEnabled
     * is fixed once, when the class loads.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Shared by all instances of this screen and read only by shouldShowInterstitial.
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    /**
     * The same receiver object must be passed to registerReceiver in onCreate and to
     * unregisterReceiver in onDestroy, so it is created once per activity and never replaced.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * The value -1 means not yet resolved; onCreate fills it from ThemeResolver only in that case.
     */
    int contentId = -1;
    private int currentIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared either on IOException or by
     * WallpaperReceiver after it shows the success toast.
     */
    private boolean settingWallpaper = false;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * thumbSize and columnCount are both worked out in onCreate from the display size; layoutType
     * 1 selects the grid, while 0 and any other value select a single-column list.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    private int layoutType = 1;
    /**
     * Stored before a permission request so the rationale dialog's listener, which runs later,
     * passes the same code 2 that onRequestPermissionsResult reacts to.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo waiting for the permission result; setPhotoAs is called with
     * it once access is available.
     */
    private int pendingPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listening for wallpaper changes lets the screen confirm a direct WallpaperManager write,
        // which gives no other success signal here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, filter);
        if (this.contentId == -1)
            this.contentId = ThemeResolver.resolve(this);
        setupActivity();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A third of the shorter side is the starting thumbnail edge, so portrait and
            // landscape both get at least three columns across the width.
            this.thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = (display.getWidth() / this.thumbSize);
            // Round the column count up when the width does not divide evenly
            if (this.columnCount < (double) display.getWidth() / this.thumbSize)
                this.columnCount = (1 + this.columnCount);
            // Recomputing the edge from the final column count makes the columns fill the width
            // exactly. For a 1000 by 1600 display: min(333, 533) is 333, 1000 / 333 is 3, 3 is
            // less than 3.003 so the count becomes 4, and the edge becomes 1000 / 4 = 250.
            this.thumbSize = (display.getWidth() / this.columnCount);
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter receives the final edge size and this activity as the listener its view
            // holders notify on a tap.
            this.adapter = new PhotoAdapter(this, this.thumbSize, this);
            if (this.layoutType == 1)
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            this.recyclerView.setAdapter(this.adapter);
        }
        // The content ad goes into the contentAdLayout container; loadContentAd repeats the same
        // call when the base class asks for it.
        AdsController.loadInto(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id, so both are decoded here. A position of -1 is the RecyclerView value for no
        // position and is passed to the base class.
        int position = item.getItemId();
        if (position == -1)
            return super.onContextItemSelected(item);
        // Group 1 is the wallpaper action and group 3 is sharing; group 2 is consumed without any
        // action and no shown menu entry uses it.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    this.permissionRequestCode = 2;
                    this.pendingPosition = position;
                    // Without the storage permission, it is asked for first, because exportPhoto
                    // writes into public external storage.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // When the platform says a rationale should be shown, a dialog explains
                        // the request first and its OK button makes the actual request. Returning
                        // true marks the menu item as handled, while setPhotoAs waits for the
                        // permission result.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Cancel just dismisses the dialog without asking for the
                                    // permission.
                                    if (which != DialogInterface.BUTTON_POSITIVE)
                                        return;
                                    ActivityCompat.requestPermissions(Gallery155295.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery155295.this.permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            return true;
                        }
                        // The literal 2 equals permissionRequestCode set above, so the result
                        // reaches the case 2 branch of onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        return true;
                    }
                    // Permission is already granted, so the wallpaper action runs at once.
                    setPhotoAs(this.pendingPosition);
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent chooser = null;
                    if (shareEnabled) {
                        // The shared stream is a content URI whose path is the asset path from
                        // getPhotoPath, placed after the provider authority. An empty path builds
                        // no chooser and the method still reports the item as handled.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String path = getPhotoPath(position);
                        if (path != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev648834.app810021.provider.FileAssetProvider/" + path));
                            chooser = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    if (chooser != null) {
                        startActivity(chooser);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Handled groups return true even when nothing was launched, so the menu event never
        // reaches the base class.
        return true;
    }

    private void setPhotoAs(int index) {
        if (wallpaperEnabled) {
            // The direct route writes the asset bytes straight to WallpaperManager and is used
            // only on platforms older than Gingerbread when WallpaperFallback reports no support.
            // Every other case goes through the exported copy and a system chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isSupported()) {
                String path = getPhotoPath(index);
                if (path != "")
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows shows the success toast.
                        this.settingWallpaper = true;
                        InputStream stream = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            stream.close();
                        }
                        getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", path);
                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                        return;
                    } catch (IOException e) {
                        this.settingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                return;
            }
            if (wallpaperEnabled) {
                String path = getPhotoPath(index);
                if (path != "") {
                    // exportPhoto copies the asset into public storage and returns its file URI,
                    // or null when the copy or the target path fails.
                    Uri exportedUri = exportPhoto(index, wallpaperEnabled);
                    if (exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(exportedUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // The lookup matches the exported file's absolute path against the MediaStore
                    // data column, so an existing row is reused. Only if none is found and the
                    // file exists is a new row inserted; otherwise mediaUri stays null and nothing
                    // is launched.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    Uri mediaUri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // An id of 42, for example, gives the external images URI with 42 appended
                        // as its last path segment.
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        mediaUri = null;
                    }
                    // The cursor is closed after both the found and the not-found branch, since
                    // the URI has already been read out.
                    if (cursor != null)
                        cursor.close();
                    if (mediaUri != null) {
                        // ACTION_ATTACH_DATA asks other apps to use the image, for example as
                        // wallpaper or a contact photo; the grant flags let the chosen app read
                        // the MediaStore URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set picture as", path);
                        AnalyticsManager.sendEvent("Photo", "Set picture as");
                        try {
                            startActivity(chooser);
                            return;
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperFallback.isAvailable(this)) {
                                WallpaperFallback.showFallback(this);
                                return;
                            }
                            try {
                                if (path != "")
                                    try {
                                        this.settingWallpaper = true;
                                        InputStream stream = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        getString(R.string.Gallery155295_activity_title);
                                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", path);
                                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                                        return;
                                    } catch (IOException ioException) {
                                        this.settingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                return;
                            } catch (NullPointerException nullPointerException) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; each activity instance registers exactly once.
        unregisterReceiver(this.wallpaperReceiver);
    }

    private Uri exportPhoto(int index, boolean forWallpaper) {
        // The file name comes from the last segment of the asset path. For wallpaper the base name
        // becomes wallpaper with the asset's own extension, so an asset ending in sunset.png is
        // saved as wallpaper.png, or wallpaper1.png if that name is taken.
        String path = getPhotoPath(index);
        File targetFile = null;
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String pictureSuffix = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        pictureSuffix = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        pictureSuffix = ".jpg";
                    }
                } else if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "image";
                    pictureSuffix = ".jpg";
                }
                File directory;
                // From Froyo onwards the shared Pictures directory comes from the platform; older
                // versions build the same location under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shadow Sonic Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shadow Sonic Wallpaper");
                }
                if (!directory.exists())
                    directory.mkdirs();
                String filePath = directory.getAbsolutePath();
                if (filePath != null)
                    filePath = buildUniqueFilePath(filePath, fileName, pictureSuffix);
                Uri fileUri;
                if (filePath != null) {
                    fileUri = Uri.parse(filePath);
                    if (fileUri != null)
                        targetFile = new File(fileUri.getPath());
                } else {
                    fileUri = null;
                }
                if (targetFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(path), targetFile);
                        // The media scanner broadcast makes the new file known to the media
                        // provider and gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        // The caller turns this file URI back into a File to look it up in
                        // MediaStore.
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

    // Appends an increasing counter to the name until no file with that name exists
    private static String buildUniqueFilePath(String directory, String name, String extension) {
        String fileName = name + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            fileName = name + (counter + 1) + extension;
            file = new File(directory, fileName);
            counter++;
        }
        return "file://" + directory + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
            throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            // The asset is copied in 8192-byte chunks; each write uses only the count read, so a
            // short last chunk writes no stale bytes.
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = input.read(buffer);
                if (read == -1)
                    break;
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its last partly filled buffer to the file;
            // without the close the copy could end short.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the wallpaper storage request, is handled here; every other code
        // goes to the base class.
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case 2:
        }
        // The wallpaper action continues only when the first result is granted. A denial or an empty
        // result array, such as after a cancelled request, does nothing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Resumes the action chosen before the request, using the position saved in
            // onContextItemSelected.
            setPhotoAs(this.pendingPosition);
            return;
        }
    }

    @Override
    public final void openDetail(int position) {
        try {
            // Adding CLEAR_TOP means an existing detail activity in the stack is reused and not
            // stacked again. The position tells that activity which photo to show.
            Intent intent = new Intent(this, Class.forName("com.mivorio.dev648834.app810021.Gallery155295_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
            return;
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        // The list comes from a string-array resource and not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final boolean isAdsEnabled() {
        // This screen reports ads as off to the base class, while onCreate and loadContentAd still
        // fill the content ad container.
        return false;
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        AdsController.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected final String getAnalyticsScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery155295_activity_title);
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        // Whether an interstitial shows is left to the shared AdSettings with the key none.
        return adSettings.isEnabled(this, "none");
    }

    private String getPhotoPath(int index) {
        // The index must be a valid position in this array or an ArrayIndexOutOfBoundsException is
        // thrown. The adapter shows thumbnails from a different array, so both arrays must list
        // the photos in the same order for a position to mean the same photo.
        String[] files = getResources().getStringArray(R.array.Gallery155295_photo_files);
        if (!"".equals(files[index]))
            return "Gallery155295/" + "gallery_810021_648834_155295" + "/" + files[index];
        return "";
    }

    /**
     * Static so it holds no reference to the activity itself; it keeps the listener and a
     * context-derived inflater, resources and image cache instead.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbSize;
        private PhotoClickListener listener;
        /**
         * Field initializers run before the constructor body, so this id is set when the
         * constructor reads the array.
         */
        int indexArrayId = R.array.Gallery155295_photo_index_files;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View view, int size, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // A context menu is registered only when at least one of its actions is enabled,
                // so no empty menu can open.
                if ((wallpaperEnabled) || (shareEnabled))
                    view.setOnCreateContextMenuListener(this);
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Every thumbnail is forced to a size by size square matching the grid's
                    // column width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition can be -1 when the view has left the adapter; the value
                    // is passed on unchanged.
                    int position = getAdapterPosition();
                    this.listener.openDetail(position);
                }
            }

            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group id carries the action and the item id carries the position;
                    // onContextItemSelected decodes them in that way.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.indexArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if ((photoHolder != null) && (photoHolder.thumbnail != null)) {
                String path = "Gallery155295" + "/" + "gallery_810021_648834_155295" + "/" + this.photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnail, path);
                // The tag records which path this recycled ImageView now expects; it is cleared
                // when the cache returns a drawable at once, with the load task passed along for
                // the case where it does not.
                photoHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = this.imageCache.getDrawable(path, loadTask);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, this.thumbSize, this.listener);
        }

        @Override
        public final int getItemCount() {
            // The count equals the thumbnail array's length, which also bounds the positions
            // passed to getPhotoPath.
            return this.photoFiles.length;
        }
    }

    /**
     * An inner class, so it can read and reset the activity's settingWallpaper flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change, so the toast appears only when this
            // activity started one. Resetting the flag keeps it to one toast per change.
            if (Gallery155295.this.settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery155295.this.settingWallpaper = false;
            }
        }
    }
}
