/*
 * Wraps one Android MediaPlayer behind PlayerController, passing playback calls straight through
 * and relaying the player's completion, error, prepared and info events to optional
 * PlayerCallbacks listeners. The constructor registers this object as all four MediaPlayer
 * listeners. Events therefore reach whichever listener is set when they fire, and an unset
 * listener drops the event. Callers follow MediaPlayer's own state order: set a source and
 * surface, call prepareAsync, start after the prepared callback, and release when done.
 */
package com.sankuai.meituan.animplayer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public final class MediaPlayerWrapper implements PlayerController, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    public final MediaPlayer player;
    /**
     * These listeners are read when each event fires, so they can be set or replaced after
     * construction; null means the event is ignored.
     */
    public PlayerCallbacks.CompletionListener completionListener;
    public PlayerCallbacks.ErrorListener errorListener;
    public PlayerCallbacks.InfoListener infoListener;
    public PlayerCallbacks.PreparedListener preparedListener;

    public MediaPlayerWrapper() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnPreparedListener(this);
        this.player.setOnInfoListener(this);
    }

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    public final void pause() {
        this.player.pause();
    }

    public final void prepareAsync() {
        this.player.prepareAsync();
    }

    public final void release() {
        this.player.release();
    }

    public final void reset() {
        this.player.reset();
    }

    /**
     * MediaPlayer throws IllegalStateException here when the player is in a state that does not
     * allow seeking, such as after release.
     */
    public final void seekToStart() throws IllegalStateException {
        this.player.seekTo(0);
    }

    /**
     * A negative declared length means the length is unknown, so the whole descriptor is used;
     * otherwise only the offset range is read, which matters for assets stored inside a larger
     * file.
     */
    public final void setAssetSource(AssetFileDescriptor assetFileDescriptor) throws IOException {
        if (assetFileDescriptor.getDeclaredLength() < 0) {
            this.player.setDataSource(assetFileDescriptor.getFileDescriptor());
        } else {
            this.player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
        }
    }

    public final void setFilePath(String path) throws IOException {
        this.player.setDataSource(path);
    }

    public final void setCompletionListener(PlayerCallbacks.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public final void setErrorListener(PlayerCallbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void setInfoListener(PlayerCallbacks.InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public final void setPreparedListener(PlayerCallbacks.PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public final void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    public final void setVolume(float f, float f2) {
        this.player.setVolume(f, f2);
    }

    public final void start() {
        this.player.start();
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlayerCallbacks.CompletionListener completionListener = this.completionListener;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        PlayerCallbacks.ErrorListener errorListener = this.errorListener;
        if (errorListener == null) {
            return true;
        }
        errorListener.onError(i, i2);
        return true;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PlayerCallbacks.PreparedListener preparedListener = this.preparedListener;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        PlayerCallbacks.InfoListener infoListener = this.infoListener;
        return infoListener != null && infoListener.onInfo(i);
    }

    public final void stop() {
        this.player.stop();
    }
}
