/*
 * Keeps one MediaPlayer behind a lazily created singleton. play reuses the player after a reset,
 * or creates a new one after stop. stop releases the player, so isPlaying reads false until the
 * next play.
 */
package com.solvevex.beehive.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Process-wide player for one sound at a time.
 */
public class SoundPlayer {
    private static SoundPlayer instance;
    private MediaPlayer mediaPlayer;

    private SoundPlayer() {
    }

    /**
     * synchronized, so two threads cannot each create an instance; the player methods themselves
     * are not synchronized.
     */
    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * Plays the uri from the start, replacing whatever was playing. The listener is called when it
     * ends; it may call play again from there to loop.
     */
    public void play(Context context, Uri uri, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset puts a used player back into the idle state, the only state in which
            // setDataSource is allowed.
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.setOnCompletionListener(listener);
        // prepare blocks until the source is ready; an IOException from setDataSource or prepare
        // reaches the caller.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Stops and releases the player; the next play creates a new one.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
