/*
 * Player facade that forwards nearly every call to a BasePlayerProxy chosen in setFrameListener.
 * It builds a PlayerAsyncProxy when the config asks for async, otherwise a PlayerSyncProxy, each
 * from the constructor's context and data source with this player as owner. setFrameListener must
 * therefore be called first. Only getVolume and getCurrentPosition check for a missing proxy and
 * return -1; the other methods dereference it directly. The field is volatile so a proxy set on
 * one thread is seen by others.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerInfo;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.PlayerOptions;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Map;

/**
 * KSPlayer {@link VodPlayer} 实现类，将所有播放调用委托给内部代理（异步/同步）执行。
 *
 * <p>{@link #setFrameListener} 根据 {@link VodConfig#isAsync()} 创建对应代理，应在
 * 任何播放操作前完成，否则代理为空将抛 NPE。</p>
 */
public class StreamLakeVodPlayer implements VodPlayer {

    /**
     * Source handed to each proxy when it is created; setUrl does not change it.
     */
    public final String dataSource;

    public final Context context;

    /**
     * Null until setFrameListener runs, and replaced by a new proxy on each later call to it.
     */
    public volatile BasePlayerProxy proxy;

    @Override
    public final void setVolume(float volume) {
        proxy.setVolume(volume);
    }

    public StreamLakeVodPlayer(Context context, String dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public final float getVolume() {
        if (proxy == null) {
            // -1 marks that no proxy exists yet.
            return -1.0F;
        } else {
            return proxy.getVolume();
        }
    }

    @Override
    public final int addSource(String contentId, @NonNull MTVodPlayerConstants.SourceFileType sourceFileType) {
        return proxy.addSource(contentId, sourceFileType);
    }

    @Override
    public final void setPlayMode(int playMode) {
        proxy.setPlayMode(playMode);
    }

    @Override
    public final void setEventListener(PlayerListener listener) {
        proxy.setEventListener(listener);
    }

    @Override
    public final int prepare(final boolean isAutoPlay, boolean isRetry) {
        return proxy.prepare(isAutoPlay, isRetry);
    }

    /**
     * Ignored, because the URL reaches the proxy only through the dataSource given at
     * construction.
     */
    @Override
    public final void setUrl(String url) {
        //不需要
    }

    @Override
    public final Map<String, Object> getDebugInfo() {
        return proxy.getDebugInfo();
    }

    @Override
    public final int getDuration() {
        return proxy.getDuration();
    }

    @Override
    public final int getHeight() {
        return proxy.getHeight();
    }

    @Override
    public final int getPlayerType() {
        // Fixed type code for this implementation, independent of the proxy.
        return 4;
    }

    @Override
    public final int getStatus() {
        return proxy.getStatus();
    }

    @Override
    public final int getWidth() {
        return proxy.getWidth();
    }

    @Override
    public final void setPlayerOptions(PlayerOptions options) {
        proxy.setPlayerOptions(options);
    }

    @Override
    public final void setFrameListener(VodConfig config) {
        // In the sync branch, KS init and license registration finish before this method returns.
        if (config.isAsync()) {
            //异步线程拉起 mKsPlayer
            proxy = new PlayerAsyncProxy(context, dataSource, this, config);
        } else {
            //当前线程拉起mKsPlayer
            proxy = new PlayerSyncProxy(context, dataSource, this, config);
        }
    }

    @Override
    public final boolean isPlaying() {
        return proxy.isPlaying();
    }

    @Override
    public final int getIntOption(String id) {
        return proxy.getIntOption(id);
    }

    @Override
    public final PlayerInfo getStatistics() {
        return proxy.getStatistics();
    }

    @Override
    public final void setView(MTVodPlayerView player) {
        proxy.setView(player);
    }

    @Override
    public final int getCurrentPosition() {
        // Before setFrameListener, callers that poll the position early get -1 instead of an
        // exception.
        if (proxy == null) {
            return -1;
        }
        return proxy.getCurrentPosition();
    }

    @Override
    public final void pause() {
        proxy.pause();
    }

    @Override
    public final void release() {
        // The proxy field keeps its reference after release, so later calls still reach the same
        // proxy.
        proxy.release();
    }

    @Override
    public final void resume() {
        proxy.resume();
    }

    @Override
    public final void setLoop(boolean loop) {
        proxy.setLoop(loop);
    }

    @Override
    public final void setMute(boolean mute) {
        proxy.setMute(mute);
    }

    @Override
    public final void setRate(float rate) {
        proxy.setRate(rate);
    }

    @Override
    public final void setRenderMode(int renderMode) {
        proxy.setRenderMode(renderMode);
    }

    @Override
    public final void setStartTime(int startTM) {
        proxy.setStartTime(startTM);
    }
}
