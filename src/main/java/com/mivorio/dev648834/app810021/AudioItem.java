package com.mivorio.dev648834.app810021;

/** The audio item that was playing when an interstitial paused playback. */
public class AudioItem {
}
