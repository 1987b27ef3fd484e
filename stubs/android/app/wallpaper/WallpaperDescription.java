// Empty stand-in: Robolectric's WallpaperManager shadow names this class, which the SDK 35
// android-all jar lacks, so WallpaperManager.getInstance fails without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
