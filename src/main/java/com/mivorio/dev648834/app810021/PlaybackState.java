package com.mivorio.dev648834.app810021;

/** Playback states that an audio service reports. */
public final class PlaybackState {
    public enum Status {
        Preparing, Playing, Paused, Stopped
    }

    private PlaybackState() {
    }
}
