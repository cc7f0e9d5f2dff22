/*
 * What a module can reach of its container: the Android context, app info, navigation runtime,
 * monitoring linker, modules by type, readiness, session id and the current URL.
 */
package com.meituan.android.knb.protocol;

import android.content.Context;

import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.runtime.NavigationController;

import java.lang.ref.WeakReference;

public interface KnbHost {

  /**
   * The weak reference does not keep the context alive, so get() can return null once the context
   * is collected.
   */
  WeakReference<Context> getContextRef();

  Context getContext();

  KnbAppInfo getAppInfo();

  NavigationController getRuntime();

  KnbRaptorLinker getRaptor();

  void setPageTitle(String title);

  KnbModule getModule(KnbModuleType moduleType);

  void reset();

  boolean isReady();

  <T> T getOrDefault(Class<T> clazz, T defaultValue);

  String getSessionId();

  String getUrl();
}
