/*
 * Runs a BasePlayerProxy off the caller's thread. Most player calls are wrapped in Runnables and
 * submitted through post, so they run later on one shared executor. The constructor posts native
 * library loading, KS init and license registration first, so those tasks are submitted before any
 * call made after construction. addSource and getIntOption return at once and hand the base
 * versions to AsyncStartTask and AsyncDispatchTask, and the private helpers reach the base code
 * through super. release runs the base release on the executor and then passes an
 * ExecutorShutdownTask to the main thread.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.android.jarvis.JarvisThreadPriority;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.report.api.PlayerReportListener;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerEventRelay;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class PlayerAsyncProxy extends BasePlayerProxy {
    /**
     * Created on the first post and kept for the proxy's lifetime; volatile, so a thread that
     * posts later reads the instance that was already assigned.
     */
    public volatile ExecutorService executor;

    /**
     * Construction only records the create time stamp on the calling thread; the native setup runs
     * on the executor, and buildAllTimeStart lets the report measure from here.
     */
    public PlayerAsyncProxy(Context context, String key, StreamLakeVodPlayer owner, VodConfig config) {
        super(context, key, owner, config);
        final long buildAllTimeStart = System.currentTimeMillis();
        PlayerReportListener playerReportListener = this.mPlayerReportListener;
        if (playerReportListener != null) {
            playerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_CRATE_VOD_PLAYER_TIME", System.currentTimeMillis());
        }
        // The first task posted, so it creates the executor and is submitted ahead of every later
        // call on this proxy.
        post(new Runnable() {
            @Override
            public final void run() {
                final long start = System.currentTimeMillis();
                PlayerAsyncProxy playerAsyncProxy = PlayerAsyncProxy.this;
                PlayerReportListener playerReportListener = playerAsyncProxy.mPlayerReportListener;
                if (playerReportListener != null) {
                    playerReportListener.onPlayerStepTimeStamp(playerAsyncProxy.sessionId, "MTVOD_P_A_CRATE_LOAD_SO_TIME", start);
                }
                VodFeatureFlags.getInstance().loadNativeLibraries();
                PlayerAsyncProxy playerAsyncProxy2 = PlayerAsyncProxy.this;
                PlayerReportListener playerReportListener2 = playerAsyncProxy2.mPlayerReportListener;
                if (playerReportListener2 != null) {
                    // This stamp comes after the library load, so the KS init start and end stamps
                    // bracket only ksInit.
                    playerReportListener2.onPlayerStepTimeStamp(playerAsyncProxy2.sessionId, "MTVOD_P_A_CREATE_KS_INIT_START_TIME", System.currentTimeMillis());
                }
                StreamLakeVodEngine.ksInit(context);
                final long end = System.currentTimeMillis();
                PlayerAsyncProxy playerAsyncProxy3 = PlayerAsyncProxy.this;
                PlayerReportListener playerReportListener3 = playerAsyncProxy3.mPlayerReportListener;
                if (playerReportListener3 != null) {
                    playerReportListener3.onPlayerStepTimeStamp(playerAsyncProxy3.sessionId, "MTVOD_P_A_CREATE_KS_INIT_END_TIME", end);
                }
                com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLogWithExtras(PlayerAsyncProxy.this.sessionId, "MTVOD_KS_REGISTER_LISENCE_ANDROID", new HashMap<String, Object>() {
                    {
                        put("start_time", Long.valueOf(start));
                        put("end_time", Long.valueOf(end));
                        // start is taken before the library load. For example, with construction
                        // at 900, start 1000 and end 1250, init_duration is 250 (load plus ksInit)
                        // and init_duration_all is 350, which adds the wait before the task ran.
                        put("init_duration", Long.valueOf(end - start));
                        put("init_duration_all", Long.valueOf(end - buildAllTimeStart));
                        put("isAsync", Integer.valueOf(1));
                    }
                });
                // License registration comes last, after the report, on the executor thread.
                StreamLakeVodEngine.registerLicense(PlayerAsyncProxy.this.sessionId);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void onPlayerReady(final PlayerEventRelay listener) {
        // NetStatusNotifyTask gets this proxy and the listener and runs on the executor instead of
        // the caller's thread.
        post(new NetStatusNotifyTask(this, listener));
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void pause() {
        post(new Runnable() {
            @Override
            public final void run() {
                // PlayerAsyncProxy.super calls the base method from inside the anonymous class,
                // which skips this override so the call is not posted again.
                PlayerAsyncProxy.super.pause();
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void release() {
        post(new Runnable() {
            @Override
            public final void run() {
                // Base release finishes on the executor before the shutdown task is handed to the
                // main thread.
                PlayerAsyncProxy.super.release();
                PlayerAsyncProxy.this.runOnMainThread(new ExecutorShutdownTask(PlayerAsyncProxy.this));
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void resume() {
        post(new Runnable() {
            @Override
            public final void run() {
                // Time stamps before and after the base resume show how long it takes on the
                // executor.
                PlayerAsyncProxy.this.logDebug("PlayerAsyncProxy", "async_ks_player_resume_start = " + System.currentTimeMillis());
                PlayerAsyncProxy.super.resume();
                PlayerAsyncProxy.this.logDebug("PlayerAsyncProxy", "async_ks_player_resume_end = " + System.currentTimeMillis());
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setLoop(final boolean loop) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setLoop(loop);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setMute(final boolean mute) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setMute(mute);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setPlayMode(final int playMode) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setPlayMode(playMode);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setRate(final float rate) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setRate(rate);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setStartTime(final int time) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setStartTime(time);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void setVolume(final float volume) {
        post(new Runnable() {
            @Override
            public final void run() {
                PlayerAsyncProxy.super.setVolume(volume);
            }
        });
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final void restartPlayback() {
        post(new Runnable() {
            @Override
            public final void run() {
                // mKSMediaPlayer is read when the task runs, not when restartPlayback is called,
                // and nothing happens if no player exists by then.
                IKSMediaPlayer ksPlayer = PlayerAsyncProxy.this.mKSMediaPlayer;
                if (ksPlayer != null) {
                    ksPlayer.retryPlayback();
                }
            }
        });
    }

    /**
     * The base's addSource, run by AsyncStartTask on the executor.
     */
    public static void doStart(PlayerAsyncProxy proxy, String path, MTVodPlayerConstants.SourceFileType sourceFileType) {
        proxy.addSourceNow(path, sourceFileType);
    }

    private void addSourceNow(String path, MTVodPlayerConstants.SourceFileType sourceFileType) {
        // super.addSource runs the base version; calling addSource here would reach this class's
        // override and post the work again.
        super.addSource(path, sourceFileType);
    }

    /**
     * The base's silent prepare (getIntOption), run by AsyncDispatchTask on the executor.
     */
    public static void doPrepare(PlayerAsyncProxy proxy, String url) {
        proxy.prepareNow(url);
    }

    private void prepareNow(String url) {
        // super.getIntOption runs the base version and its result is discarded; calling the
        // override would only post another task.
        super.getIntOption(url);
    }

    public final void post(Runnable r) {
        // On the first call this builds a high-priority executor named StreamLakeVodPlayerAsync
        // and stores it in the field for later posts.
        if (this.executor == null) {
            this.executor = JarvisExecutors.createPriorityExecutor("StreamLakeVodPlayerAsync", JarvisThreadPriority.PRIORITY_HIGH);
        }
        // The returned Future is dropped, so an exception thrown inside a task never reaches the
        // caller.
        this.executor.submit(r);
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final int addSource(String path, @NonNull MTVodPlayerConstants.SourceFileType sourceFileType) {
        // An empty or null path returns -1 without posting. Otherwise 0 is returned before the
        // source is added, so 0 does not mean the base call succeeded.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        post(new AsyncStartTask(this, path, sourceFileType));
        return 0;
    }

    @Override // com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy
    public final int getIntOption(String name) {
        // Always returns 0 at once; the base getIntOption runs later with the given name, and its
        // real result is never returned to the caller.
        post(new AsyncDispatchTask(this, name));
        return 0;
    }
}
