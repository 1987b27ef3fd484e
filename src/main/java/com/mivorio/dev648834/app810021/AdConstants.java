/*
 * Integer codes for the states an interstitial helper's getState reports; AdsTest sets them to
 * drive the gate.
 */
package com.mivorio.dev648834.app810021;

/** States an interstitial helper reports. */
final class AdConstants {
    static final int STATE_IDLE = 0;
    static final int STATE_LOADED = 1;
    static final int STATE_SHOWING = 2;
    static final int STATE_DISMISSED = 3;
    static final int STATE_DISABLED = 4;

    private AdConstants() {
    }
}
