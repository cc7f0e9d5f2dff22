package com.meituan.android.recce.context;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.views.RecceRootView;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Per-component operations. RecceComponent is the implementation shown, and it delegates events to
 * its context's dispatcher.
 */
public interface RecceComponentApi {

  void onBackground();

  void onForeground();

  void onDisappear();

  void onAppear();

  void destroy();

  void dispatchEvent2Host(String event);

  void dispatchEvent2Host(String event, String params);

  void addLifecycleListener(RecceLifecycleAdapter listener);

  /**
   * Once a dispatcher is set, later addLifecycleListener calls are forwarded to it as well as kept
   * locally.
   */
  void setLifecycleListener(LifecycleDispatcher dispatcher);

  void setRootView(RecceRootView rootView);

  Activity getActivity();

  RecceRootView getRootView();

  String getComponentName();

  String getInstanceId();

  RecceContextHost getRecceContext();

  /**
   * Gives holders of the interface the concrete RecceComponent; the implementation returns itself.
   */
  RecceComponent getSelf();

  /**
   * The Android context of the component's views and shadow nodes: the component itself.
   */
  Context getContext();

  /**
   * The path of the bundle that the component's context runs (its resources lie under it); empty
   * until it is loaded.
   */
  String getBundlePath();

  /**
   * Sends the page a view event of the given type and name, with its JSON data.
   */
  void sendEvent(int tag, int type, String name, String data);

  int getRootViewTag();

  void onContentSizeChanged(int width, int height);

  TTIData getTtiData();

  void dispatchViewEvent(int tag, String method, String event);

  void dispatchLayoutEvent(int tag, int clipTag, String clipToTag, String callbackId);

  void dispatchNativeEvent(int nativeView, int type, String dispatchParams);

  CopyOnWriteArraySet getLifecycleListeners();

  void onRenderFinished(String info);
}
