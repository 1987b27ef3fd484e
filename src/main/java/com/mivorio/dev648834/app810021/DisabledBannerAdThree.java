/*
 * A banner helper that reports "no ad" in every case. It never touches the activity or container,
 * reports a zero ad height, and refuses both enabling and showing, whatever arguments it is given.
 */
package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Disabled implementation of BannerAd.
 */
public final class DisabledBannerAdThree
        extends
            BannerAdHelperBase {

    @Override
    public boolean loadInto(final Activity activity,
            final ViewGroup adContainer, final int adIndex) {
        return false;
    }

    @Override
    protected int getAdHeight() {
        return 0;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean canShow(final Activity activity, final View contentView) {
        return false;
    }

}
