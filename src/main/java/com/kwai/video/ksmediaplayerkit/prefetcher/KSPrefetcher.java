/*
 * Singleton entry point that submits prefetch tasks to the prefetch manager and controls them as a
 * group. Most operations first check that dynamic initialization has finished and silently do
 * nothing otherwise. Ordinary tasks hand their prebuilt model straight to the manager. Play-token
 * tasks first request video info and only submit a manifest model from the success callback. The
 * page name from the video context set by setVideoContext is stamped on each model before
 * submission.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import androidx.annotation.Keep;

import com.kwai.video.hodor.HodorConfig;
import com.kwai.video.ksmediaplayeradapter.VideoInfoCallback;
import com.kwai.video.ksmediaplayeradapter.VideoInfoRequester;
import com.kwai.video.ksmediaplayeradapter.model.VideoInfo;
import com.kwai.video.ksmediaplayerkit.init.DynamicInitializer;
import com.kwai.video.ksmediaplayerkit.logger.KitLogger;
import com.kwai.video.ksmediaplayerkit.utils.ManifestUtils;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;
import com.kwai.video.waynevod.prefetch.ManifestPrefetchModel;
import com.kwai.video.waynevod.prefetch.PrefetchManager;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.List;

public class KSPrefetcher {

    /**
     * Read at submission time, so changing it affects only tasks submitted afterwards, including
     * play-token models whose callback arrives later.
     */
    private KSPrefetcherVideoContext videoContext;

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static KSPrefetcher INSTANCE = new KSPrefetcher();

        public static KSPrefetcher get() {
            return INSTANCE;
        }
    }

    @Keep
    public static KSPrefetcher getInstance() {
        return InstanceHolder.get();
    }

    @Keep
    public void addMulTask(List<BasePrefetchTask> modelList) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        if (modelList == null || modelList.isEmpty()) {
            KitLogger.log("Wrong Input Arguments! Prefetcher modelList can't be null!");
            return;
        }
        // Null entries are skipped and each task's return code from addTask is discarded.
        for (BasePrefetchTask task : modelList) {
            if (task == null) {
                continue;
            }
            addTask(task);
        }
    }

    /**
     * Returns -1 before initialization, 0 for a play-token task because its model is submitted
     * later, and otherwise whatever the prefetch manager returns for the model.
     */
    @Keep
    public int addTask(BasePrefetchTask task) {
        if (!DynamicInitializer.isInitComplete()) {
            return -1;
        }
        // Play-token tasks first resolve the video info, then prefetch the resulting manifest.
        if (task instanceof PlayTokenPrefetchTask) {
            PlayTokenPrefetchTask playTokenPrefetchTask = (PlayTokenPrefetchTask)task;
            VideoInfoRequester adapter = new VideoInfoRequester(((PlayTokenPrefetchTask) task).mPlayTokenSource);
            adapter.requestVideoInfo(new VideoInfoCallback() {
                @Override
                public void onSuccess(VideoInfo mediaInfo) {
                    String source = ManifestUtils.toManifestString(mediaInfo);
                    // A null manifest string means nothing is submitted; onFailure likewise adds
                    // nothing.
                    if (source != null) {
                        BasePrefetchModel model = new ManifestPrefetchModel(source,
                                playTokenPrefetchTask.mVideoId,
                                playTokenPrefetchTask.mPriority);
                        if (videoContext != null) {
                            model.setPageName(videoContext.pageName);
                        }
                        // The wrapper is read when the callback runs, so the task's listener must
                        // be set by then to receive this model's events.
                        model.setCacheCallback(playTokenPrefetchTask.mInternalListener);

                        PrefetchManager.getInstance().addTask(model);
                    }
                }

                @Override
                public void onFailure(int errorType, String message) {

                }
            });
            return 0;
        }
        BasePrefetchModel model = task.getInternalModel();
        if (videoContext != null) {
            model.setPageName(videoContext.pageName);
        }
        return PrefetchManager.getInstance().addTask(model);
    }

    @Keep
    public void addTaskAsync(final BasePrefetchTask task) {
        if (!DynamicInitializer.isInitComplete()) {
            KitLogger.log("ksmediplayer dynamic init not complete, return");
            return;
        }
        if (task == null) {
            KitLogger.log("add null task async, return");
            return;
        }

        // Each call starts a new thread, so addTask and any blocking it does stay off the caller's
        // thread; the return code is not reported.
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                addTask(task);
            }
        }, "MTVodPrefetcher").start();
    }

    @Keep
    public void pauseAllTasks() {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PrefetchManager.getInstance().pauseAllTasks();
    }

    @Keep
    public void removeAll() {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PrefetchManager.getInstance().removeAll();
    }

    @Keep
    public void removePrefetchTask(BasePrefetchTask task) {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PrefetchManager.getInstance().removeTask(task.getInternalModel());
    }

    @Keep
    public void resumeAllTasks() {
        if (!DynamicInitializer.isInitComplete()) {
            return;
        }
        PrefetchManager.getInstance().resumeAllTasks();
    }

    @Keep
    public void setMediaCacheBytesLimit(long limit) {
        // Not guarded by the initialization check, so the LRU cache limit can be set before
        // initialization completes.
        HodorConfig.setCacheBytesLimitForLru(limit);
    }

    @Keep
    public void setVideoContext(KSPrefetcherVideoContext prefetcherVideoContext) {
        this.videoContext = prefetcherVideoContext;
    }
}
