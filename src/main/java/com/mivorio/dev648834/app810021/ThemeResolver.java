package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Finds the theme the manifest gives an activity, or its application's theme. */
final class ThemeResolver {
    private ThemeResolver() {
    }

    static int resolve(Activity activity) {
        try {
            // getThemeResource() gives the application's theme when the activity declares none.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component falls back to the application's theme.
            return activity.getApplicationInfo().theme;
        }
    }
}
