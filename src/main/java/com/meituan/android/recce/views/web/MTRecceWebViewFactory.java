/*
 * Chooses the web view implementation for a component: a Titans-based wrapper when that framework
 * has been initialised, otherwise DefaultWebViewWrapper. The config map's useNewTitans entry
 * decides which Titans generation is tried first. Both probes swallow any Throwable, so a library
 * that is missing or not initialised counts as unavailable.
 */
package com.meituan.android.recce.views.web;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.titans.base.Titans;

public class MTRecceWebViewFactory implements IRecceWebViewFactory {

  public static final String PREFERENCE_KEY_USE_NEW_TITANS = "useNewTitans";

  /**
   * Catching Throwable also covers errors such as NoClassDefFoundError, which would escape a catch
   * of Exception.
   */
  private boolean isSupportNewTitans() {
    try {
      return Titans.hasInit();
    } catch (Throwable e) {
      return false;
    }
  }

  private boolean isSupportOldTitans() {
    try {
      return KNBConfig.hasInited();
    } catch (Throwable e) {
      return false;
    }
  }

  private RecceWebViewImpl titansDecision(@NonNull RecceComponentApi recceComponentApi) {
    // The default wrapper is built first and remains the result when neither Titans check passes.
    RecceWebViewImpl recceWebView = new DefaultWebViewWrapper(recceComponentApi);
    Object useNew = recceComponentApi.getRecceContext().getConfigMap()
        .get(PREFERENCE_KEY_USE_NEW_TITANS);
    // With no useNewTitans entry, the old framework is tried first. Example: if only
    // Titans.hasInit() returns true, the new wrapper is used.
    if (useNew == null) {
      if (isSupportOldTitans()) {
        recceWebView = new RecceOldTitansWrapper(recceComponentApi);
      } else if (isSupportNewTitans()) {
        recceWebView = new RecceNewTitansWrapper(recceComponentApi);
      }
    } else {
      // The entry is cast to Boolean: true prefers the new framework and false the old one, each
      // falling back to the other.
      if ((Boolean) useNew) {
        if (isSupportNewTitans()) {
          recceWebView = new RecceNewTitansWrapper(recceComponentApi);
        } else if (isSupportOldTitans()) {
          recceWebView = new RecceOldTitansWrapper(recceComponentApi);
        }
      } else {
        if (isSupportOldTitans()) {
          recceWebView = new RecceOldTitansWrapper(recceComponentApi);
        } else if (isSupportNewTitans()) {
          recceWebView = new RecceNewTitansWrapper(recceComponentApi);
        }
      }
    }

    return recceWebView;
  }

  @Override
  public RecceWebViewImpl createRecceWebViewInstance(@NonNull RecceComponentApi recceComponentApi) {
    return titansDecision(recceComponentApi);
  }
}
