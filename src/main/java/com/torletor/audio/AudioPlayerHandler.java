package com.torletor.audio;

import android.media.MediaPlayer;

/**
 * Plays one voice file at a time. The listener's onStop runs once for each file, when it ends,
 * when it is stopped, or when it can't be played.
 */
public class AudioPlayerHandler {
    private static AudioPlayerHandler instance;
    private MediaPlayer player;
    private AudioListener audioListener;

    public interface AudioListener {
        void onStop();
    }

    public static synchronized AudioPlayerHandler getInstance() {
        if (instance == null) {
            instance = new AudioPlayerHandler();
        }
        return instance;
    }

    public void setAudioListener(AudioListener listener) {
        audioListener = listener;
    }

    public void startPlay(String path) {
        stopPlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    public void stopPlayer() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        if (audioListener != null) {
            audioListener.onStop();
        }
    }
}
