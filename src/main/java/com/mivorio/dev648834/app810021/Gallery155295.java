package com.mivorio.dev648834.app810021;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static MivorioActivity.AdSettings interstitialChecker = new MivorioActivity.AdSettings();
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    int contentId = -1;
    private int currentIndex = -1;
    private boolean settingWallpaper = false;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    private int thumbSize = 0;
    private int columnCount = 0;
    private int layoutType = 1;
    int requestCode;
    private int pendingPosition;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The receiver is registered before anything else so a wallpaper change can be reported
        // while this activity exists. It is unregistered in onDestroy, so each registration has
        // exactly one matching removal.
        IntentFilter localIntentFilter1 = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, localIntentFilter1);
        // A theme is resolved only when no content id has been set yet, which keeps the -1
        // sentinel meaning "not chosen".
        if (this.contentId == -1)
            this.contentId = ThemeResolver.resolve(this);
        setupActivity();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display localDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Thumbnail size starts at a third of the shorter screen side. For example, on a
            // 1920x1080 landscape display this gives min(640, 360) = 360, so 1920 / 360 = 5
            // columns with a remainder.
            this.thumbSize = Math.min(localDisplay.getWidth() / 3, localDisplay.getHeight() / 3);
            this.columnCount = (localDisplay.getWidth() / this.thumbSize);
            // Round the column count up when the width does not divide evenly
            if (this.columnCount < (double) localDisplay.getWidth() / this.thumbSize)
                this.columnCount = (1 + this.columnCount);
            // After the round-up, the size is recomputed so the columns fill the width exactly. In
            // the example, 5.33 rounds up to 6 columns, and 1920 / 6 = 320 px per thumbnail.
            this.thumbSize = (localDisplay.getWidth() / this.columnCount);
            this.recyclerView.setHasFixedSize(true);
            // Layout type 1 is a grid with the computed column count. Type 0 and any other value
            // fall back to a single-column list.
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
            this.adapter = new PhotoAdapter(this, this.thumbSize, this);
            // Spacing between cells is only added for the grid layout.
            if (this.layoutType == 1)
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            this.recyclerView.setAdapter(this.adapter);
        }
        AdsController.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem paramMenuItem) {
        // The menu item id carries the adapter position of the pressed photo, as set in
        // onCreateContextMenu. Group 1 is wallpaper and group 3 is share.
        int i = paramMenuItem.getItemId();
        if (i == -1)
            return super.onContextItemSelected(paramMenuItem);
        switch (paramMenuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The position is stored so the request can be resumed from
                    // onRequestPermissionsResult after the user answers. Request code 2 is the
                    // only code that result handler acts on.
                    this.requestCode = 2;
                    this.pendingPosition = i;
                    // A result of 0 is PERMISSION_GRANTED. Any other result asks for storage
                    // permission first, because exportPhoto writes into public external storage.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String str3 = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener local2 = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    // -1 is DialogInterface.BUTTON_POSITIVE. Cancel just dismisses
                                    // the dialog without asking for the permission.
                                    if (paramInt != -1)
                                        return;
                                    ActivityCompat.requestPermissions(Gallery155295.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery155295.this.requestCode);
                                }
                            };
                            AlertDialog.Builder localA1 = new AlertDialog.Builder(this).setMessage(str3).setPositiveButton(android.R.string.ok, local2).setNegativeButton(android.R.string.cancel, local2);
                            AlertDialog c = localA1.create();
                            c.show();
                            // Returning true here consumes the menu event. The wallpaper action
                            // then waits for the permission result instead of running now.
                            return true;
                        }
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        return true;
                    }
                    setPhotoAs(this.pendingPosition);
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent localIntent = null;
                    if (shareEnabled) {
                        Intent localIntent1 = new Intent("android.intent.action.SEND");
                        localIntent1.setType("image/jpeg");
                        // The shared stream points at the app's own content provider path for the
                        // asset. The asset itself is not copied, so receiving apps read it through
                        // that provider.
                        String str = getPhotoPath(i);
                        if (str != "") {
                            Uri localUri = Uri.parse("content://com.mivorio.dev648834.app810021.provider.FileAssetProvider/" + str);
                            localIntent1.putExtra("android.intent.extra.STREAM", localUri);
                            localIntent = Intent.createChooser(localIntent1, getString(R.string.share_using));
                        }
                    }
                    if (localIntent != null) {
                        startActivity(localIntent);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(paramMenuItem);
        }
        return true;
    }

    private void setPhotoAs(int paramInt) {
        if (wallpaperEnabled) {
            // On this path the asset stream goes straight to WallpaperManager with no chooser.
            // settingWallpaper is raised first so that the WALLPAPER_CHANGED broadcast shows the
            // success toast.
            if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isSupported()) {
                String str1 = getPhotoPath(paramInt);
                if (str1 != "")
                    try {
                        this.settingWallpaper = true;
                        InputStream localInputStream = getResources().getAssets().open(str1);
                        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            localWallpaperManager.setStream(localInputStream);
                        } finally {
                            localInputStream.close();
                        }
                        getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", str1);
                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                        return;
                    } catch (IOException localIOException) {
                        this.settingWallpaper = false;
                        // Clearing the flag on failure stops a later, unrelated wallpaper change
                        // from showing the success message.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                        return;
                    }
                return;
            }
            if (wallpaperEnabled) {
                String str2 = getPhotoPath(paramInt);
                if (str2 != "") {
                    // The photo is first copied to a file in public Pictures storage, because
                    // ATTACH_DATA needs a media content Uri that other apps can open.
                    Uri localUri2 = exportPhoto(paramInt, wallpaperEnabled);
                    if (localUri2 == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                        return;
                    }
                    File localFile = new File(localUri2.getPath());
                    String str3 = localFile.getAbsolutePath();
                    // An existing MediaStore row for the same file path is reused. Only if there
                    // is none and the file exists is a new row inserted. If neither holds, nothing
                    // is launched.
                    Cursor localCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{str3}, null);
                    Uri localObject;
                    if (localCursor != null && localCursor.moveToFirst()) {
                        int k = localCursor.getInt(localCursor.getColumnIndex("_id"));
                        localObject = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(k));
                    } else if (localFile.exists()) {
                        ContentValues localContentValues = new ContentValues();
                        localContentValues.put("_data", str3);
                        localObject = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
                    } else {
                        localObject = null;
                    }
                    if (localCursor != null)
                        localCursor.close();
                    if (localObject != null) {
                        Intent localIntent1 = new Intent("android.intent.action.ATTACH_DATA");
                        localIntent1.setDataAndType(localObject, "image/*");
                        localIntent1.putExtra("mimeType", "image/*");
                        // Flag 3 grants the receiving app both read and write access to the Uri.
                        localIntent1.addFlags(3);
                        Intent localIntent2 = Intent.createChooser(localIntent1, getString(R.string.set_as_chooser_title));
                        // This is FLAG_ACTIVITY_NEW_TASK.
                        localIntent2.addFlags(268435456);
                        getString(R.string.Gallery155295_activity_title);
                        AnalyticsManager.sendEventWithLabel("Photo", "Set picture as", str2);
                        AnalyticsManager.sendEvent("Photo", "Set picture as");
                        try {
                            startActivity(localIntent2);
                            return;
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                            if (WallpaperFallback.isAvailable(this)) {
                                WallpaperFallback.showFallback(this);
                                return;
                            }
                            try {
                                if (str2 != "")
                                    try {
                                        this.settingWallpaper = true;
                                        InputStream localInputStream = getResources().getAssets().open(str2);
                                        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            localWallpaperManager.setStream(localInputStream);
                                        } finally {
                                            localInputStream.close();
                                        }
                                        getString(R.string.Gallery155295_activity_title);
                                        AnalyticsManager.sendEventWithLabel("Photo", "Set as wallpaper", str2);
                                        AnalyticsManager.sendEvent("Photo", "Set as wallpaper");
                                        return;
                                    } catch (IOException localIOException) {
                                        this.settingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                                        return;
                                    }
                                return;
                            } catch (NullPointerException localNullPointerException) {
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
        unregisterReceiver(this.wallpaperReceiver);
    }

    private Uri exportPhoto(int paramInt, boolean paramBoolean) {
        String path = getPhotoPath(paramInt);
        File targetFile = null;
        if (path != "") {
            Uri localUri1 = Uri.parse(path);
            if (localUri1 != null) {
                String fileName = localUri1.getLastPathSegment();
                // The suffix keeps the asset's extension, including the dot. For example, "a.png"
                // gives ".png". A name without a dot would make substring throw.
                String pictureSuffix = fileName.substring(fileName.lastIndexOf("."));
                if (paramBoolean) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        pictureSuffix = fileName.substring(fileName.lastIndexOf("."));
                        // For wallpaper export the base name is always "wallpaper", so repeated
                        // exports become wallpaper.png, wallpaper1.png, and so on.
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
                // API 8 added getExternalStoragePublicDirectory. Earlier versions build the same
                // Pictures folder by hand.
                if (Build.VERSION.SDK_INT >= 8) {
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
                        // The media scanner broadcast makes the new file visible to gallery apps
                        // and lets the MediaStore lookup in setPhotoAs find it.
                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri);
                        sendBroadcast(localIntent);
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
    private static String buildUniqueFilePath(String paramString1, String paramString2, String paramString3) {
        String str = paramString2 + paramString3;
        File localFile = new File(paramString1, str);
        int i = 0;
        while (localFile.exists()) {
            str = paramString2 + (i + 1) + paramString3;
            localFile = new File(paramString1, str);
            i++;
        }
        return "file://" + paramString1 + File.separator + str;
    }

    private static void copyAssetToFile(AssetFileDescriptor paramAssetFileDescriptor, File paramFile)
            throws IOException {
        BufferedInputStream localBufferedInputStream = null;
        BufferedOutputStream localBufferedOutputStream = null;
        try {
            // The copy uses an 8 KB buffer and writes only the bytes read in each pass, so the
            // last partial chunk is not padded.
            byte[] arrayOfByte = new byte[8192];
            localBufferedInputStream = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
            localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
            while (true) {
                int i = localBufferedInputStream.read(arrayOfByte);
                if (i == -1)
                    break;
                localBufferedOutputStream.write(arrayOfByte, 0, i);
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            throw localIOException;
        } finally {
            // Both streams are closed even when copying fails. A failure while closing is rethrown
            // and can replace an earlier exception.
            try {
                if (localBufferedInputStream != null)
                    localBufferedInputStream.close();
                if (localBufferedOutputStream != null)
                    localBufferedOutputStream.close();
            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();
                throw localIOException2;
            }
        }
    }

    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        switch (paramInt) {
            default:
                super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
                return;
            case 2:
        }
        // The wallpaper action continues only when the first result is granted (0). A denial or an
        // empty result array, such as after a cancelled request, does nothing.
        if ((paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == 0)) {
            setPhotoAs(this.pendingPosition);
            return;
        }
    }

    @Override
    public final void openDetail(int paramInt) {
        try {
            // Adding CLEAR_TOP (67108864) means an existing detail activity in the stack is reused
            // and not stacked again. The position tells that activity which photo to show.
            Intent localIntent = new Intent(this, Class.forName("com.mivorio.dev648834.app810021.Gallery155295_Content"));
            localIntent.addFlags(67108864);
            localIntent.putExtra("index_position", paramInt);
            ActivityLauncher.launch(this, localIntent);
            return;
        } catch (ClassNotFoundException localClassNotFoundException) {
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        Resources localResources = getResources();
        return localResources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final boolean isAdsEnabled() {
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
        return interstitialChecker.isEnabled(this, "none");
    }

    private String getPhotoPath(int paramInt) {
        Resources localResources = getResources();
        String[] arrayOfString = localResources.getStringArray(R.array.Gallery155295_photo_files);
        // Photo paths are asset-relative under the gallery folder. An empty entry gives "", which
        // every caller treats as "no photo".
        if (!"".equals(arrayOfString[paramInt]))
            return "Gallery155295/" + "gallery_810021_648834_155295" + "/" + arrayOfString[paramInt];
        return "";
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbSize;
        private PhotoClickListener listener;
        int indexArrayId = R.array.Gallery155295_photo_index_files;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View paramView, int paramInt, PhotoClickListener paramPhotoClickListener) {
                super(paramView);
                this.listener = paramPhotoClickListener;
                paramView.setOnClickListener(this);
                // The long-press menu is only attached when at least one of its actions is
                // enabled, so an empty menu never appears.
                if ((wallpaperEnabled) || (shareEnabled))
                    paramView.setOnCreateContextMenuListener(this);
                this.thumbnail = ((ImageView) paramView.findViewById(R.id.thumbnail));
                if (this.thumbnail != null) {
                    // The thumbnail is forced to a square of the computed cell size.
                    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(paramInt, paramInt);
                    this.thumbnail.setLayoutParams(localLayoutParams);
                }
            }

            public final void onClick(View paramView) {
                if (this.listener != null) {
                    // The current adapter position is read at click time, so the index stays right
                    // after items move.
                    int j = getAdapterPosition();
                    this.listener.openDetail(j);
                }
            }

            public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
                int j = getAdapterPosition();
                paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    paramContextMenu.add(1, j, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    paramContextMenu.add(3, j, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context paramContext, int paramInt, PhotoClickListener paramPhotoClickListener) {
            this.inflater = LayoutInflater.from(paramContext);
            this.imageCache = ImageCache.getInstance(paramContext);
            this.resources = paramContext.getResources();
            this.photoFiles = this.resources.getStringArray(this.indexArrayId);
            this.thumbSize = paramInt;
            this.listener = paramPhotoClickListener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
            PhotoViewHolder localPhotoViewHolder = (PhotoViewHolder) paramViewHolder;
            if ((localPhotoViewHolder != null) && (localPhotoViewHolder.thumbnail != null)) {
                // The asset path doubles as the cache key and as the view tag. The tag is cleared
                // when the image comes from the cache, so a late load can tell whether the view
                // still wants that path.
                String str1 = "Gallery155295" + "/" + "gallery_810021_648834_155295" + "/" + this.photoFiles[paramInt];
                ImageLoadTask localImageLoadTask = new ImageLoadTask(localPhotoViewHolder.thumbnail, str1);
                localPhotoViewHolder.thumbnail.setTag(str1);
                BitmapDrawable localBitmapDrawable = this.imageCache.getDrawable(str1, localImageLoadTask);
                if (localBitmapDrawable != null) {
                    localPhotoViewHolder.thumbnail.setImageDrawable(localBitmapDrawable);
                    localPhotoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.index_grid_entry, paramViewGroup, false);
            return new PhotoViewHolder(localView, this.thumbSize, this.listener);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            // Only wallpaper changes started by this activity show the toast. The flag is cleared
            // afterwards so the toast appears once per request.
            if (Gallery155295.this.settingWallpaper) {
                Toast.makeText(paramContext, R.string.wallpaper_set_successfully, 1).show();
                Gallery155295.this.settingWallpaper = false;
            }
        }
    }
}
