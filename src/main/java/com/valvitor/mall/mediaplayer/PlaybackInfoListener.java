package com.valvitor.mall.mediaplayer;

/**
 * What a MediaPlayerHolder tells about its playback, always on the main thread.
 */
public interface PlaybackInfoListener {

    /** The loaded file has played to its end. */
    void onPlaybackCompleted();

    /** The loaded file is ready; its length in milliseconds. */
    void onDurationChanged(int duration);

    /** The play position in milliseconds, about once a second while playing. */
    void onPositionChanged(int position);

    /** One of MediaPlayerHolder's PLAYSTATUS values. */
    void onStateChanged(int state);
}
