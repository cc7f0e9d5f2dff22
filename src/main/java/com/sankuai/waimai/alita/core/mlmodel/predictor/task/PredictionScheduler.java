/*
 * Keeps one single-threaded scheduler for model prediction plus a map of predictors, and sends
 * prediction work to that thread. scheduleAsync and predict each wrap their arguments in a task
 * that also receives this scheduler, so the task can reach the same executor and predictorMap.
 * Because the executor has a single thread, tasks queued on it run one at a time in the order they
 * were submitted. predict first checks that the executor can still take work, and if it cannot, it
 * reports the failure on the caller's thread.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.waimai.alita.bundle.model.BundleInfo2;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictCallback;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictOptions;
import com.sankuai.waimai.alita.core.mlmodel.predictor.base.BasePredictor;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 预估线程
 */
public final class PredictionScheduler {
  public final ScheduledExecutorService executor;
  public final ConcurrentHashMap<String, BasePredictor> predictorMap = new ConcurrentHashMap<>();

  public PredictionScheduler(long number) {
    // number only names the thread; for example, 2 gives "alita_model_thread_2".
    // PredictionThreadPool passes the counter value that first used the slot.
    executor = JarvisExecutors.createSingleThreadScheduler("alita_model_thread_" + number);
  }

  /**
   * 将任务提交到预估线程执行
   */
  public final void scheduleAsync(BundleInfo2 bundleInfo, PredictOptions predictOptions) {
    MultiModeTask predictRunner = new MultiModeTask(this,
      bundleInfo, predictOptions, 0);
    executor.execute(predictRunner);
  }

  /**
   * 在预估线程中执行预估；线程不可用时回调失败
   */
  public final void predict(
      @NonNull BundleInfo2 bundleInfo, @NonNull Map backupBundlesGroup,
      @NonNull ArrayList configList, @Nullable ArrayList speedItems,
      @Nullable PredictCallback predictionCallback) {
    final boolean isThreadAlive;
    synchronized (this) {
      // A null executor counts the same as a shut-down one, and the check is made under this
      // object's lock.
      isThreadAlive = (null != executor) && (!executor.isShutdown());
    }
    if (isThreadAlive) {
      executor.execute(new PredictorRunTask(this,
        bundleInfo, backupBundlesGroup, configList, speedItems, predictionCallback));
    } else {
      Exception e = new Exception("AlitaPrediction thread not alive");
      final Runnable checkRunner = new FailureOrSessionCheckTask(predictionCallback, e);
      // 线程已不可用，无法再提交任务，直接回调失败
      checkRunner.run();
    }
  }
}
