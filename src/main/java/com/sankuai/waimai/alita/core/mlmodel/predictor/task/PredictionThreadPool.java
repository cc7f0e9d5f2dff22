/*
 * Pins each model to one of at most three prediction schedulers. getModelThread builds a key from
 * the bundle name; under this object's lock it gives a new key the next counter value and
 * remembers it. getThread maps that value round-robin onto a list slot and creates the scheduler
 * the first time a slot is used, so later calls for the same model get the same scheduler.
 */
package com.sankuai.waimai.alita.core.mlmodel.predictor.task;

import android.text.TextUtils;

import com.sankuai.waimai.alita.bundle.model.BundleInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 专用于存放模型预估线程，最多3个线程，按模型轮流分配
 */
public final class PredictionThreadPool {
  /**
   * 线程计数器: 1， 2， 3...
   */
  public final AtomicLong counter = new AtomicLong(0L);
  /**
   * 预估线程集合: 0， 1， 2
   */
  public final ArrayList<PredictionScheduler> threads = new ArrayList<>();
  /**
   * 存放模型所属线程映射关系
   */
  public final HashMap threadIndexByModel = new HashMap<>();

  public static volatile PredictionThreadPool instance;

  /**
   * 获取线程池
   */
  public static PredictionThreadPool getInstance() {
    if (instance == null) {
      synchronized (PredictionThreadPool.class) {
        if (instance == null) {
          instance = new PredictionThreadPool();
        }
      }
    }
    return instance;
  }

  public final PredictionScheduler getThread(long taskIndex) {
    final int poolSize = 3;
    // Values count from 1, so 1, 4 and 7 map to slot 0 and 2 and 5 map to slot 1. A value of 0 or
    // below gives a negative slot.
    final int index = (int) ((taskIndex - 1) % poolSize);
    PredictionScheduler thread;
    if (threads.size() < index + 1) {
      thread = new PredictionScheduler(taskIndex);
      threads.add(thread);
    } else {
      thread = threads.get(index);
    }
    return thread;
  }

  /**
   * 获取模型预估所用线程，相同模型预估均在同一线程
   *
   * @param bundleInfo 模型信息
   */
  public final PredictionScheduler getModelThread(BundleInfo2 bundleInfo) {
    if (null == bundleInfo || TextUtils.isEmpty(bundleInfo.getBundleName()) || TextUtils.isEmpty(bundleInfo.getVersion())) {
      return null;
    }
    synchronized (this) {
      // Only the name is used, with "-" turned into "_", so "my-model" and "my_model" share the
      // key "AlitaML_my_model" and one scheduler. The version only has to be non-empty.
      String key = "AlitaML_" + bundleInfo.getBundleName().replaceAll("-", "_");
      if (!threadIndexByModel.containsKey(key)) {
        long index = counter.incrementAndGet();
        PredictionScheduler thread = getThread(index);
        threadIndexByModel.put(key, index);
        return thread;
      }
      return getThread((Long) threadIndexByModel.get(key));
    }
  }
}
