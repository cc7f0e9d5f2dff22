/*
 * Runnable that reports a "configList is null" failure to a FeatureCallback when run. Its message
 * separates it from the empty-list case.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.feature.FeatureCallback;

/**
 * 配置列表为null时回调失败
 */
public final class NullConfigTask implements Runnable {
  /**
   * 监听回调
   */
  public final FeatureCallback featureCallback;

  public NullConfigTask(FeatureCallback featureCallback) {
    this.featureCallback = featureCallback;
  }

  @Override
  public final void run() {
    Exception e = new Exception("configList is null");
    CallbackUtils.notifyFailure(featureCallback, e);
  }
}
