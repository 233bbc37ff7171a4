package com.valvitor.mall.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one local audio file at a time on Android's MediaPlayer: loadMedia prepares the file,
 * play and pause control it, and the PlaybackInfoListener hears (on the main thread) the loading
 * state, the length, the position about once a second while playing, and the end.
 */
public class MediaPlayerHolder {

    /** The file could not be loaded or played. */
    public static final int PLAYSTATUSD1 = -1;
    /** The file has played to its end. */
    public static final int PLAYSTATUS3 = 3;
    /** The file is loaded and ready to play. */
    public static final int PLAYSTATUS4 = 4;
    /** A file is being loaded. */
    public static final int PLAYSTATUS5 = 5;

    private static final int POSITION_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlaybackInfoListener mPlaybackInfoListener;
    private boolean prepared;

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public void setmPlaybackInfoListener(PlaybackInfoListener listener) {
        this.mPlaybackInfoListener = listener;
    }

    /** Stops what was loaded and prepares the file at path; PLAYSTATUS4 follows when it is ready. */
    public void loadMedia(final String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMedia(path);
                }
            });
            return;
        }
        handler.removeCallbacks(positionTask);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (mPlaybackInfoListener != null) {
                        mPlaybackInfoListener.onDurationChanged(mp.getDuration());
                    }
                    state(PLAYSTATUS4);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(positionTask);
                    state(PLAYSTATUS3);
                    if (mPlaybackInfoListener != null) {
                        mPlaybackInfoListener.onPlaybackCompleted();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    prepared = false;
                    handler.removeCallbacks(positionTask);
                    state(PLAYSTATUSD1);
                    return true;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        state(PLAYSTATUS5);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.reset();
            state(PLAYSTATUSD1);
        }
    }

    /** Starts or resumes the loaded file. */
    public void play() {
        if (mediaPlayer != null && prepared && !isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(positionTask);
            handler.post(positionTask);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionTask);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Frees the player; a later loadMedia makes a new one. */
    public void release() {
        handler.removeCallbacks(positionTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void state(int state) {
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onStateChanged(state);
        }
    }
}
