/*
 * Checks showWhenReady through a subclass whose state and availability are set by hand, counting
 * runs of the pending action with Counter. It also checks AdsController.loadInto, both with the
 * configured banners and with one banner swapped in. The swap writes into the shared static
 * AdConfig.BANNERS array, so a finally block puts the original back for any later test.
 */
package com.mivorio.dev648834.app810021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial gate's state rules and the banner slot's fallthrough. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose state and availability the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        int state;
        boolean available;

        protected boolean isReady() { return false; }
        protected boolean showAd(Activity activity) { return false; }
        protected int getState() { return this.state; }
        protected boolean isShowing() { return false; }
        protected boolean isAvailable() { return this.available; }
        protected void loadAd() { }
    }

    private static final class Counter implements Runnable {
        int runs;

        public void run() { this.runs++; }
    }

    @Test
    public void showWhenReadyRunsThePendingActionOnceOrWaitsForTheAd() {
        Interstitial idle = new Interstitial();
        Counter action = new Counter();
        // A fresh helper has state 0 (STATE_IDLE) and is unavailable; the action is expected to
        // run at once, with false returned.
        assertFalse(idle.showWhenReady(action));
        assertEquals(1, action.runs);

        Counter disabled = new Counter();
        // The interstitial AdManager picks from AdConfig must behave the same way. A null context
        // is accepted because getInstance never uses it.
        assertFalse(AdManager.getInstance(null).getInterstitial().showWhenReady(disabled));
        assertEquals(1, disabled.runs);

        Interstitial showing = new Interstitial();
        showing.state = AdConstants.STATE_SHOWING;
        showing.available = true;
        Counter waiting = new Counter();
        // While an ad shows, the action is held and true is returned. onAdCompleted leaves it
        // held, onAdDismissed runs it once, and a second dismiss runs nothing.
        assertTrue(showing.showWhenReady(waiting));
        assertEquals(0, waiting.runs);
        showing.onAdCompleted();
        assertEquals(0, waiting.runs);
        showing.onAdDismissed();
        assertEquals(1, waiting.runs);
        showing.onAdDismissed();
        assertEquals(1, waiting.runs);

        // Held again, then in STATE_DISMISSED, onAdCompleted also releases the action, taking runs
        // from 1 to 2.
        showing.showWhenReady(waiting);
        showing.state = AdConstants.STATE_DISMISSED;
        showing.onAdCompleted();
        assertEquals(2, waiting.runs);

        // With STATE_LOADED the action runs immediately, taking runs from 2 to 3.
        showing.state = AdConstants.STATE_LOADED;
        showing.showWhenReady(waiting);
        assertEquals(3, waiting.runs);
    }

    @Test
    public void theFirstBannerThatLoadsFillsTheSlotElseItTakesNoRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        slot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // None of the configured banners loads here, so the slot must be GONE.
        AdsController.loadInto(activity, slot, AdConfig.Placement.CONTENT);
        assertEquals(View.GONE, slot.getVisibility());

        final int[] loadedAt = {-1};
        BannerAdHelperBase third = AdConfig.BANNERS[2];
        // Only index 2 loads. The loop must try the earlier banners, pass each its array index and
        // stop here, leaving loadedAt at 2 and the slot VISIBLE and 50 pixels high.
        AdConfig.BANNERS[2] = new BannerAdHelperBase() {
            public boolean loadInto(Activity a, ViewGroup container, int adIndex) {
                loadedAt[0] = adIndex;
                return true;
            }
            protected int getAdHeight() { return 50; }
            protected boolean isEnabled() { return true; }
            protected boolean canShow(Activity a, View contentView) { return true; }
        };
        try {
            AdsController.loadInto(activity, slot, AdConfig.Placement.CONTENT);
        } finally {
            AdConfig.BANNERS[2] = third;
        }
        assertEquals(2, loadedAt[0]);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(50, slot.getLayoutParams().height);
    }
}
