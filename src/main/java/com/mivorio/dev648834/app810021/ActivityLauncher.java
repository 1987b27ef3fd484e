package com.mivorio.dev648834.app810021;

import android.content.Intent;

/** Starts activities through the interstitial gate: the intent starts once the interstitial lets it. */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void launch(final MivorioActivity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdManager.getInstance(activity).getInterstitial();
        if (activity.shouldShowInterstitial() && interstitial.isReady())
            interstitial.showAd(activity);
        // As AdsTest shows, showWhenReady runs the start at once unless an ad is showing; then it
        // waits until that ad is dismissed.
        interstitial.showWhenReady(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
