package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Fills an ad container with the first configured banner that loads, and ends interstitial cycles. */
final class AdsController {
    private AdsController() {
    }

    /** Offers the container to each configured banner in turn; when none loads, it takes no room. */
    static void loadInto(Activity activity, ViewGroup container, AdConfig.Placement placement) {
        // A screen without a slot gets no ad.
        if (container == null)
            return;
        View contentView = activity.findViewById(android.R.id.content);
        // The first banner that is enabled, may show and loads wins; later ones are not asked.
        for (int i = 0; i < AdConfig.BANNERS.length; i++) {
            BannerAdHelperBase banner = AdConfig.BANNERS[i];
            if (banner.isEnabled() && banner.canShow(activity, contentView) && banner.loadInto(activity, container, i)) {
                // The slot takes the banner's own height, so the container must already have
                // layout params.
                container.getLayoutParams().height = banner.getAdHeight();
                container.setVisibility(View.VISIBLE);
                return;
            }
        }
        // GONE rather than INVISIBLE, so an empty slot takes no room.
        container.setVisibility(View.GONE);
    }

    /** Ends an interstitial cycle; the configured interstitials put nothing on screen to take down. */
    static void hide() {
    }
}
