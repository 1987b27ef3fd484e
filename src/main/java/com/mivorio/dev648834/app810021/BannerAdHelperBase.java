package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Base for a banner ad implementation that AdsController offers the ad container to. */
public abstract class BannerAdHelperBase {
    /** Puts a banner into the container; returns whether one was loaded. */
    public abstract boolean loadInto(Activity activity, ViewGroup adContainer, int adIndex);

    /**
     * Height in pixels that the container is set to once loadInto succeeds.
     */
    protected abstract int getAdHeight();

    protected abstract boolean isEnabled();

    /**
     * Asked before loadInto; false skips this banner.
     */
    protected abstract boolean canShow(Activity activity, View contentView);
}
