/*
 * Plays one audio file in the background, driven by start intents whose extras carry an operation
 * code, a file path and an item id. onStartCommand stores the path, stops playback when the path
 * differs from the last one, and then dispatches to play, stop, pause or resume. Each of these
 * works on the single static MediaPlayer and reports to the application's audioListenerExecute
 * with the item id and path: code 1 after play or resume, 2 after stop, 3 after pause. Completion
 * and onDestroy both go through stopAudio, which releases the player and nulls the field, so the
 * next play builds a fresh player.
 */
package com.belterix.cloudclassroom.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.CToast;

import java.io.IOException;

public class AudioService extends Service {

    private static boolean isAudioChange;//当前音频是否与上一次操作的音频文件不同
    private String itemId;
    private String audioPath;
    private int audioOperation;
    /**
     * Static, so the player outlives a single service instance within the process; null means
     * nothing is loaded, and every method checks for that.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper so the toast posted by sendErrorMessage runs on the UI thread,
     * whichever thread calls it.
     */
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so commands can only arrive as start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can redeliver a null intent when it restarts the service; with no extras
        // there is no command to run.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Reset on every command, so only a path change in this call counts as a change.
        isAudioChange = false;
        Bundle bundle = intent.getExtras();
        audioOperation = bundle.getInt("key_audios_op");
        // TextUtils.equals treats two nulls as equal, so a first command with no path is not a
        // change. On a new path, current playback is stopped before the new path is stored.
        if (!TextUtils.equals(audioPath, bundle.getString("key_audios_path"))) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopAudio();
            }
            isAudioChange = true;
            audioPath = bundle.getString("key_audios_path");
        }
        // Set before dispatch so the listener calls made by the chosen operation report this
        // command's item id.
        itemId = bundle.getString("key_audios_item_id");

        // 1: 播放, 2: 停止, 3: 暂停, 4: 继续播放
        switch (audioOperation) {
            case 1:
                playAudio();
                break;

            case 2:
                stopAudio();
                break;

            case 3:
                pauseAudio();
                break;

            case 4:
                continuToPlayAudio();
                break;
            default: break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Readies mediaPlayer for setDataSource. It creates a player when there is none and otherwise
     * resets the existing one to idle. A new instance is made instead when a player is still
     * playing and the path changed. The completion listener is installed every time, so a track
     * that ends is stopped and released like an explicit stop.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying() && isAudioChange) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
        }
        mediaPlayer.setOnCompletionListener(
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAudio();
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        stopAudio();
        super.onDestroy();
    }

    private void sendErrorMessage(final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CToast.showToast(getApplicationContext(), errorMsg);
            }
        });
    }

    /**
     * Code 1 is reported only after start returns. Any failure in setting the source, preparing or
     * starting goes to stopAudio, which releases the player and reports code 2 instead.
     */
    private void playAudio() {
        initPlayer();
        try {
            playAudio(mediaPlayer, audioPath);
            ((AppClassClient)getApplication()).audioListenerExecute(1, itemId, audioPath);
        } catch (IllegalArgumentException e) {
            stopAudio();
            e.printStackTrace();
        } catch (SecurityException e) {
            stopAudio();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            stopAudio();
            e.printStackTrace();
        } catch (IOException e) {
            stopAudio();
            e.printStackTrace();
        }
    }

    /**
     * Does nothing and reports nothing when no player exists. The field is nulled after release
     * because a released MediaPlayer cannot be used again, and the other methods test for null.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            ((AppClassClient)getApplication()).audioListenerExecute(2, itemId, audioPath);
        }
    }

    /**
     * Without a loaded player, pause and the resume below are ignored and no state is reported.
     */
    private void pauseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();

            ((AppClassClient)getApplication()).audioListenerExecute(3, itemId, audioPath);
        }
    }

    private void continuToPlayAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.start();

            ((AppClassClient)getApplication()).audioListenerExecute(1, itemId, audioPath);
        }
    }

    /**
     * prepare() loads synchronously on the calling thread, which for onStartCommand is the main
     * thread, before start() begins playback.
     */
    public static void playAudio(MediaPlayer mediaPlayer, String audioPath) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mediaPlayer.setDataSource(audioPath);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

}
