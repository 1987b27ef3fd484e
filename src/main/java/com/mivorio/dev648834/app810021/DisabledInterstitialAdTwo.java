/*
 * An inert interstitial helper. Loading does nothing, showAd returns false without touching the
 * activity, every status query returns false, and the reported state is always
 * AdConstants.STATE_DISABLED.
 */
package com.mivorio.dev648834.app810021;

import android.app.Activity;

/**
 * Disabled implementation of InterstitialAd.
 */
public final class DisabledInterstitialAdTwo
        extends
            InterstitialHelperBase {

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isShowing() {
        return false;
    }

    @Override
    protected boolean showAd(final Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdConstants.STATE_DISABLED;
    }

}
