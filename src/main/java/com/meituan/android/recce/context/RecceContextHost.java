/*
 * Contract that a Recce context offers to its components, tasks and views: access to the UI
 * manager, host interface and threads, plugins, statistics, exception handling, TTI reporting and
 * configuration, plus lookup of components by root tag.
 */
package com.meituan.android.recce.context;

import android.app.Activity;

import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.common.bridge.msi.RecceMsiBridgeHandler;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.lifecycle.VisibilityListener;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.RecceInstance.BufferingExceptionHandler;
import com.meituan.android.recce.RecceInstance.DeferredCallback;
import com.meituan.android.recce.statistics.RecceStatistics;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.tti.TTIData;
import com.meituan.android.recce.views.tti.TTIReporter;

import java.util.List;
import java.util.Map;

public interface RecceContextHost {

  /**
   * RecceComponent allows this to be null and then creates its own event dispatcher.
   */
  RecceUIManagerModule getUIManagerModule();

  RecceStatistics getStatistics();

  String getContainerName();

  Activity getActivity();

  String getInstanceId();

  HostInterface getHostInterface();

  List<ReccePlugin> getPlugins();

  HostThread getHostThread();

  String getSessionId();

  boolean isPreload();

  boolean isForeground();

  void runOnHostThread(Runnable runnable);

  void addMsiLifecycleListener(Activity activity, RecceMsiBridgeHandler.LifecycleListener method);

  void addVisibilityListener(Activity activity, VisibilityListener listener);

  void handleException(Exception e);

  RecceInnerExceptionDispatcher getExceptionDispatcher();

  long getStartTime();

  BufferingExceptionHandler getExceptionHandler();

  TTIData getTtiData();

  TTIReporter getTtiReporter();

  DeferredCallback getDeferredCallback();

  /**
   * Declared as a boxed Boolean, unlike the other flags here.
   */
  Boolean isRtl();

  String getBundleName();

  RecceContext getContext();

  /**
   * Component registered under the root view tag; ComponentMeasureTask treats null as none
   * registered.
   */
  RecceComponentApi getComponent(int rootTag);

  /** The name of the root component that the context shows. */
  String getComponent();

  RecceInstance getInstance();

  /**
   * RecceComponent notifies through this when its root view is set and when it is destroyed.
   */
  PluginNotifier getPluginNotifier();

  /** Whether the bundle's start message has been sent to the host, so events may follow. */
  boolean hasRunBundle();

  boolean isHostRunOnUIThread();

  void assertOnUiQueueThread();

  void assertOnNativeModulesQueueThread();

  void runOnUiQueueThread(Runnable runnable);

  String getWasmVersion();

  String getBiz();

  Map<String, Object> getConfigMap();

  boolean hasShown();

  boolean isShowReportEnabled();

  void notifyViewChanged(Integer tag);

  /** Records where the bundle came from (the code of its offline source). */
  void setOfflineSource(String source);
}
