package com.meituan.android.recce.context;

import android.app.Activity;
import android.graphics.fonts.FontFamily;

import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.common.bridge.msi.MsiActivityHost;
import com.meituan.android.recce.common.bridge.msi.RecceMsiBridgeHandler;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.host.RecceBridgeHandler;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.lifecycle.VisibilityListener;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.RecceInstance.BufferingExceptionHandler;
import com.meituan.android.recce.RecceInstance.DeferredCallback;
import com.meituan.android.recce.statistics.RecceStatistics;
import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.tti.TTIData;
import com.meituan.android.recce.views.tti.TTIReporter;
import com.sankuai.globalpay.service.container.neo.recce.packages.CustomApiPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context operations available to components and bridges. RecceComponent exposes its RecceContext
 * through this type.
 */
public interface RecceContextHost {

  RecceUIManagerModule getUiManager();

  RecceUIManagerModule getUIManagerModule();

  Boolean isAttached();

  RecceBridgeHandler getBridgeHandler();

  RecceStatistics getStatistics();

  String getContainerName();

  Activity getActivity();

  String getInstanceId();

  HostInterface getHostInterface();

  List<ReccePlugin> getPlugins();

  HostThread getHostThread();

  String getSessionId();

  boolean isInitialized();

  String getInstanceKey();

  CustomApiPackage getCustomApi();

  boolean isPreload();

  void initialize();

  boolean isLoaded();

  boolean isForeground();

  void runInBackground(Runnable runnable);

  void addMsiLifecycleListener(Activity activity, RecceMsiBridgeHandler.LifecycleListener method);

  void addVisibilityListener(Activity activity, VisibilityListener listener);

  /**
   * RecceComponent.destroy uses this to defer root view teardown, so the teardown runs after the
   * component has already been removed and unmounted.
   */
  void postToMainThread(Runnable command);

  String getBundleUrl();

  void setLoadState(int newState);

  void handleException(Exception e);

  void setUrl(String url);

  RecceInnerExceptionDispatcher getExceptionDispatcher();

  long getStartTime();

  BufferingExceptionHandler getExceptionHandler();

  TTIData getTtiData();

  TTIReporter getTtiReporter();

  HashMap<String, FontFamily> getFontFamilies();

  DeferredCallback getDeferredCallback();

  Boolean isRtl();

  String getBundleName();

  RecceContext getContext();

  Activity getActivityAt(int index);

  /**
   * ComponentMeasureTask treats a null return as "no component for this tag" and drops the
   * measured size.
   */
  RecceComponentApi getComponent(int rootTag);

  /** The name of the root component that the context shows. */
  String getComponent();

  RecceInstance getInstance();

  boolean isDestroyed();

  ArrayList getComponents();

  String getContainerId();

  void postToHostThread(Runnable command);

  PluginNotifier getPluginNotifier();

  HashMap<String, Object> getExtras();

  boolean isReady();

  boolean isStarted();

  void pause();

  void release();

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

  void setOfflineSource(String source);

  void attachMsiActivityHost(Activity activity, MsiActivityHost activityHost);
}
