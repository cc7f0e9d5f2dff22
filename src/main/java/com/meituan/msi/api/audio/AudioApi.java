/*
 * Keeps one MediaPlayer per audioId in a map that every call reads and changes. playAudio creates
 * a player and prepares it asynchronously, and the pause, seek, stop and destroy calls act on the
 * stored one. The player's own listeners report play, ended and error through onAudioStateChange.
 * Every API method here is marked onUiThread, and onDestroy releases whatever players remain.
 */
package com.meituan.msi.api.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.provider.FilePathProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays audio for the front end: one media player per audio id, from playAudio until
 * destroyAudio or the container's end; its state changes go out as onAudioStateChange.
 */
public class AudioApi implements IMsiApi, LifecycleListener {

    private final Map<String, MediaPlayer> players = new HashMap<>();

    @MsiApiMethod(name = "playAudio", request = AudioParam.class, onUiThread = true)
    public void playAudio(AudioParam param, ApiCallback callback) {
        MediaPlayer player = players.get(param.audioId);
        // An existing player with no new source is resumed rather than rebuilt, while a call that
        // gives src always builds a fresh player.
        if (player != null && TextUtils.isEmpty(param.src)) {
            // A paused player goes on where it stopped.
            player.start();
            send(callback, param.audioId, "play", null);
            callback.onSuccess(EmptyResponse.INSTANCE);
            return;
        }
        FilePathProvider files = callback.getFileProvider();
        String source = files == null ? param.src : files.resolvePath(param.src);
        if (source == null) {
            callback.onError("audio source not found: " + param.src, ApiErrors.invalidArgument(29999));
            return;
        }
        // Any earlier player under the same id is released first, so one id never holds two live
        // players.
        release(param.audioId);
        player = new MediaPlayer();
        players.put(param.audioId, player);
        final String audioId = param.audioId;
        // Seconds become whole milliseconds by truncation, so startTime 1.5 gives 1500 and 0.0004
        // gives 0, which skips the seek.
        final int startMs = (int) (param.startTime * 1000);
        player.setLooping(param.loop);
        player.setVolume(param.volume, param.volume);
        player.setOnPreparedListener(mp -> {
            if (startMs > 0) {
                mp.seekTo(startMs);
            }
            mp.start();
            send(callback, audioId, "play", null);
        });
        player.setOnCompletionListener(mp -> send(callback, audioId, "ended", null));
        // Returning true marks the error as handled, so the completion listener does not also fire
        // and no ended event follows the error.
        player.setOnErrorListener((mp, what, extra) -> {
            release(audioId);
            send(callback, audioId, "error", "media error " + what + "/" + extra);
            return true;
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release(audioId);
            callback.onError("playAudio failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        // Success here means only that preparation has begun; the actual start is reported later
        // by the play event.
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "pauseAudio", request = AudioParam.class, onUiThread = true)
    public void pauseAudio(AudioParam param, ApiCallback callback) {
        MediaPlayer player = players.get(param.audioId);
        // Pausing a missing or already stopped player is not an error: the call still succeeds,
        // with no event.
        if (player != null && player.isPlaying()) {
            player.pause();
            send(callback, param.audioId, "pause", null);
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "seekAudio", request = AudioParam.class, onUiThread = true)
    public void seekAudio(AudioParam param, ApiCallback callback) {
        MediaPlayer player = players.get(param.audioId);
        if (player == null) {
            callback.onError("no audio " + param.audioId, ApiErrors.invalidArgument(29999));
            return;
        }
        // A position of 2.25 seconds becomes 2250 ms.
        player.seekTo((int) (param.position * 1000));
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopAudio", request = AudioParam.class, onUiThread = true)
    public void stopAudio(AudioParam param, ApiCallback callback) {
        // The stop event is sent only when a player was actually there, whereas destroyAudio
        // releases without any event.
        if (release(param.audioId)) {
            send(callback, param.audioId, "stop", null);
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "destroyAudio", request = AudioParam.class, onUiThread = true)
    public void destroyAudio(AudioParam param, ApiCallback callback) {
        release(param.audioId);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    /**
     * Removes the id's player from the map and releases it, returning whether one existed.
     */
    private boolean release(String audioId) {
        MediaPlayer player = players.remove(audioId);
        if (player == null) {
            return false;
        }
        player.release();
        return true;
    }

    private static void send(ApiCallback callback, String audioId, String state, String errMsg) {
        AudioStateEvent event = new AudioStateEvent();
        event.audioId = audioId;
        event.state = state;
        event.errMsg = errMsg;
        callback.dispatchEvent(event, "onAudioStateChange");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
