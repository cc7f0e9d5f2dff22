/*
 * Runnable that reports a "configList is empty" failure to a FeatureCallback on whichever thread
 * runs it. Its message differs from the null-list case.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.feature.FeatureCallback;

/**
 * 配置列表为空时回调失败
 */
public final class EmptyConfigTask implements Runnable {
  /**
   * 监听回调
   */
  public final FeatureCallback featureCallback;

  public EmptyConfigTask(FeatureCallback featureCallback) {
    this.featureCallback = featureCallback;
  }

  @Override
  public final void run() {
    Exception e = new Exception("configList is empty");
    CallbackUtils.notifyFailure(featureCallback, e);
  }
}
