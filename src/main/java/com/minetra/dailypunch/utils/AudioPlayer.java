package com.minetra.dailypunch.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The app's one ring player, over a single MediaPlayer. Starting a sound stops the one playing.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer sInstance;

    private final Context mContext;
    private MediaPlayer mPlayer;

    private AudioPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context is read only on the first call; the player keeps the application context.
     */
    public static synchronized AudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayer(context);
        }
        return sInstance;
    }

    /**
     * Plays a raw resource of the app. The third argument is not used (every caller passes false).
     */
    public void playRaw(int rawId, boolean looping, boolean unused) {
        stopPlay();
        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getResources().openRawResourceFd(rawId);
            MediaPlayer player = player();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            start(player, looping);
        } catch (Exception e) {
            failed(e);
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Plays a sound file by path. The third argument is not used (every caller passes false).
     */
    public void play(String path, boolean looping, boolean unused) {
        stopPlay();
        try {
            MediaPlayer player = player();
            player.setDataSource(path);
            start(player, looping);
        } catch (Exception e) {
            failed(e);
        }
    }

    /**
     * Stops the sound; the player stays ready for the next one.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    /**
     * Stops the sound and releases the player.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private MediaPlayer player() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    private void start(MediaPlayer player, boolean looping) throws Exception {
        player.setLooping(looping);
        player.prepare();
        player.start();
    }

    /**
     * A sound that cannot be opened or played is skipped; the player is reset for the next one.
     */
    private void failed(Exception e) {
        Log.w(TAG, "cannot play", e);
        stopPlay();
    }
}
