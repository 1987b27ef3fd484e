package com.mivorio.dev648834.app810021;

/** The configured ad implementations, in the order they are tried, and the ad placements. */
final class AdConfig {
    enum Placement {
        CONTENT
    }

    /**
     * AdsController offers the slot to these in array order and passes each its index.
     */
    static final BannerAdHelperBase[] BANNERS = {
            new DisabledBannerAd(), new DisabledBannerAdTwo(), new DisabledBannerAdThree(), new DisabledBannerAdFour()};

    /**
     * AdManager takes the first of these that reports an ad, else the first.
     */
    static final InterstitialHelperBase[] INTERSTITIALS = {
            new DisabledInterstitialAd(), new DisabledInterstitialAdTwo(), new DisabledInterstitialAdThree()};

    private AdConfig() {
    }
}
