/*
 * Plays short sounds through one lazily built SoundPool. playSound starts an asynchronous load and
 * keeps the request in loading under its sample id; the pool's load-complete listener then plays
 * it and moves it into streams; stopSound stops the stream by sound id. onDestroy releases the
 * pool and clears both maps, so a later playSound builds a new pool.
 */
package com.meituan.msi.api.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.provider.FilePathProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays short sounds for the front end from a sound pool: a sound plays once it is loaded and
 * stops on stopSound; the pool is released with the container.
 */
public class SoundApi implements IMsiApi, LifecycleListener {

    private SoundPool pool;
    /** The playing stream of each sound id. */
    private final Map<String, Integer> streams = new HashMap<>();
    /** The sound id and arguments of each sample that is still loading. */
    private final Map<Integer, SoundParam> loading = new HashMap<>();

    @MsiApiMethod(name = "playSound", request = SoundParam.class, onUiThread = true)
    public void playSound(SoundParam param, ApiCallback callback) {
        FilePathProvider files = callback.getFileProvider();
        String path = files == null ? param.src : files.resolvePath(param.src);
        if (path == null) {
            callback.onError("sound source not found: " + param.src, ApiErrors.invalidArgument(29999));
            return;
        }
        // load returns 0 when the sample cannot be queued; any other value is the key that the
        // completion listener later receives.
        int sampleId = pool().load(path, 1);
        if (sampleId == 0) {
            callback.onError("sound cannot be loaded: " + param.src, ApiErrors.of(57992));
            return;
        }
        // An earlier stream under the same soundId is stopped, so a repeat call replaces it rather
        // than layering two sounds.
        stop(param.soundId);
        loading.put(sampleId, param);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopSound", request = SoundParam.class, onUiThread = true)
    public void stopSound(SoundParam param, ApiCallback callback) {
        stop(param.soundId);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    private SoundPool pool() {
        if (pool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most four streams sound at once; a further play makes the pool stop one to make
            // room.
            pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
            pool.setOnLoadCompleteListener((sounds, sampleId, status) -> {
                SoundParam param = loading.remove(sampleId);
                // Status 0 means the load succeeded. A failed load drops the request silently,
                // because the call has already replied with success.
                if (param != null && status == 0) {
                    // A loop value of -1 repeats forever and 0 plays once; the sound plays at
                    // priority 1 and normal rate 1.0.
                    int streamId = sounds.play(sampleId, param.volume, param.volume, 1, param.loop ? -1 : 0, 1f);
                    streams.put(param.soundId, streamId);
                }
            });
        }
        return pool;
    }

    private void stop(String soundId) {
        Integer streamId = streams.remove(soundId);
        // Stopping before the pool exists, or for an id with no playing stream, does nothing.
        if (streamId != null && pool != null) {
            pool.stop(streamId);
        }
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
        if (pool != null) {
            pool.release();
            pool = null;
        }
        streams.clear();
        loading.clear();
    }
}
