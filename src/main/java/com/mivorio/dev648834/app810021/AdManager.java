package com.mivorio.dev648834.app810021;

import android.content.Context;

/** App-wide holder of the interstitial that the gate uses. */
public final class AdManager {
    /**
     * Created on first request and kept for the life of the process.
     */
    private static AdManager instance;
    private final InterstitialHelperBase interstitial;

    private AdManager() {
        // The first configured interstitial that has an ad, else the first one.
        InterstitialHelperBase chosen = AdConfig.INTERSTITIALS[0];
        // A single scan at construction; the field is final, so the choice never changes
        // afterwards.
        for (InterstitialHelperBase candidate : AdConfig.INTERSTITIALS) {
            if (candidate.isAvailable()) {
                chosen = candidate;
                break;
            }
        }
        this.interstitial = chosen;
    }

    /**
     * The context is never read, so a null context is accepted, as AdsTest does.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    InterstitialHelperBase getInterstitial() {
        return this.interstitial;
    }
}
