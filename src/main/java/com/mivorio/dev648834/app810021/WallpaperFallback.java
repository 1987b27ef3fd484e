package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The system's set-wallpaper screen, offered when no app takes the set-as chooser. */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /** The set-wallpaper action exists on every API level. */
    static boolean isSupported() {
        return true;
    }

    /** True when an activity on the device answers the set-wallpaper action. */
    static boolean isAvailable(Context context) {
        // A null result means that starting the action would throw ActivityNotFoundException.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    static void showFallback(Activity activity) {
        // Callers check isAvailable first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
