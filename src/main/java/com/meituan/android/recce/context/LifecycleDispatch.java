/*
 * Contract between a Recce context and its host activity's lifecycle: it lets a host fan out
 * background, foreground, appear, disappear and destroy to attached child components and
 * registered listeners, and holds the current state and foreground flag.
 */
package com.meituan.android.recce.context;

import com.meituan.android.recce.lifecycle.LifecycleState;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.lifecycle.VisibilityListener;

import java.util.concurrent.CopyOnWriteArraySet;

public interface LifecycleDispatch {

  /**
   * 切换到后台
   */
  void onBackground();

  /**
   * 切换到前台
   */
  void onForeground();

  /**
   * 不可见
   */
  void onDisappear();

  /**
   * 可见
   */
  void onAppear();

  /**
   * recce销毁
   */
  void destroy();

  /**
   * 添加生命周期监听器
   */
  void addLifecycleListener(RecceLifecycleAdapter listener);

  /**
   * 获取生命周期监听列表
   */
  CopyOnWriteArraySet getLifecycleListeners();

  /**
   * 是否为前台
   */
  boolean isForeground();

  /**
   * 用于监听宿主Activity生命周期
   */
  void addVisibilityListener(VisibilityListener listener);

  /**
   * In LifecycleDispatcher this state only decides which callbacks a later lifecycle listener gets
   * replayed, and whether a new visibility listener gets onForeground.
   */
  void setCurrentState(LifecycleState newState);

  void setForeground(boolean isForeground);

  void addChildComponent(RecceComponentApi component);
}
