package com.mivorio.dev648834.app810021;

/** Build-time switches of the app's features. */
final class FeatureFlags {
    /**
     * Fixed at build time; true turns the wallpaper feature off.
     */
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
