/*
 * Base for interstitial ad helpers: subclasses report ad state, availability and whether an ad is
 * showing, while this class holds one pending action to run when the ad flow ends. showWhenReady
 * stores the action and runs it at once when the state is idle, when no ad is available, or when
 * the state is loaded. The dismiss and complete callbacks run it only for certain states, and both
 * always call AdsController.hide(). Static fields hold an app context and audio playback state
 * that the nested receiver updates.
 */
package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    private Runnable pendingAction;
    static AudioItem currentAudioItem;
    static boolean resumeAudioPending;
    static AudioServiceReceiver audioReceiver;
    boolean adsEnabled = true;

    /**
     * Clears the action after running it, so a second trigger does nothing. For example, the idle
     * branch followed by the loaded check in showWhenReady runs the action only once.
     */
    private void runPendingAction() {
        if(this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    protected abstract boolean isReady();

    protected abstract boolean showAd(Activity activity);

    /**
     * Returns isAvailable() as read between the two checks; when the state was idle, the action
     * has already run by the time that value is read.
     */
    public final boolean showWhenReady(Runnable action) {
        this.pendingAction = action;
        if(this.getState() == AdConstants.STATE_IDLE) {
            this.runPendingAction();
            AdsController.hide();
        }

        boolean available = this.isAvailable();
        if(!available || this.getState() == AdConstants.STATE_LOADED) {
            this.runPendingAction();
            AdsController.hide();
        }

        return available;
    }

    protected abstract int getState();

    protected abstract boolean isShowing();

    protected abstract boolean isAvailable();

    protected abstract void loadAd();

    protected void onAdClosed() {
    }

    /**
     * Runs the action only when the subclass reports SHOWING or DISMISSED, but hides ads in every
     * case.
     */
    protected final void onAdDismissed() {
        if(this.getState() == AdConstants.STATE_SHOWING || this.getState() == AdConstants.STATE_DISMISSED) {
            this.runPendingAction();
        }

        AdsController.hide();
    }

    /**
     * Runs the action only in the DISMISSED state, but hides ads in every case.
     */
    protected final void onAdCompleted() {
        if(this.getState() == AdConstants.STATE_DISMISSED) {
            this.runPendingAction();
        }

        AdsController.hide();
    }

    /**
     * Reads a status extra and maps it with PlaybackState.Status.valueOf, which throws for a null
     * or unknown name. Only Paused does anything: when resumeAudioPending is set, it stores the
     * intent's parcelable item in currentAudioItem and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String status = intent.getStringExtra("");
                switch(PlaybackState.Status.valueOf(status)) {
                case Preparing:
                case Stopped:
                case Playing:
                    break;
                case Paused:
                    if(InterstitialHelperBase.resumeAudioPending) {
                        InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
                        InterstitialHelperBase.resumeAudioPending = false;
                        return;
                    }
                    break;
                default:
                    return;
                }
            }
        }
    }
}
