/*
 * Starts feature preprocessing for one prediction. With a non-empty config list, it runs
 * FeaturePreprocessor.processConfigs on the AsyncUtil executor, with a ConfigProcessCallback that
 * collects into a fresh map. With a null or empty list, it reports failure through the callback
 * holder instead, and PredictionContext serves as the PreprocessCallback that receives that
 * failure.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.dataupload.recorder.FeatureRecorder;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictionCallbackHolder;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictionContext;
import com.sankuai.waimai.alita.core.utils.AsyncUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 执行特征预处理，配置为空时回调失败
 */
public final class FeatureProcessTask implements Runnable {
  /**
   * 特征处理器
   */
  public final FeaturePreprocessor processor;
  /**
   * 回调执行线程
   */
  public final PredictionCallbackHolder callbackHolder;
  /**
   * 特征配置列表
   */
  public final ArrayList configList;
  /**
   * 特征上传记录
   */
  public final FeatureRecorder uploadTracker;
  /**
   * 预估回调信息
   */
  public final PredictionContext predictionContext;

  public FeatureProcessTask(FeaturePreprocessor processor, PredictionCallbackHolder callbackHolder,
                            ArrayList configList, FeatureRecorder uploadTracker, PredictionContext predictionContext) {
    this.processor = processor;
    this.callbackHolder = callbackHolder;
    this.configList = configList;
    this.uploadTracker = uploadTracker;
    this.predictionContext = predictionContext;
  }

  @Override
  public final void run() {
    if (configList != null && !configList.isEmpty()) {
      // A new map is made for each run, so each run collects into its own map.
      HashMap map = new HashMap<>();
      FeaturePreprocessor.processConfigs(AsyncUtil.getExecutor(), configList,
        new ConfigProcessCallback(processor, map, uploadTracker, callbackHolder, configList, predictionContext));
    } else {
      Exception e = new Exception("config list is empty");
      // Delivered through callbackHolder rather than called directly, so it runs on the holder's
      // callback executor.
      callbackHolder.execute(new FailureNotifyTask(predictionContext, e));
    }
  }
}
