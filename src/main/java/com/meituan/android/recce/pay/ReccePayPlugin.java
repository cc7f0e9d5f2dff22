/*
 * Registers a plugin named "PayPlugin" that contributes one view manager,
 * AutoChangeNumberViewManager, and publishes a fixed list of container names. Initialization does
 * nothing, and the support check accepts every container name.
 */
package com.meituan.android.recce.pay;

import android.content.Context;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.pay.view.autochangetext.AutoChangeNumberViewManager;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReccePayPlugin extends BasePlugin {

  /**
   * Only getSupportedContainers reads this array; canSupportContainer does not consult it.
   */
  public static final String[] supportedContainers =
      new String[]{
          "neo",
          "ehc",
          "recce",
          "bizpay",
          "mtb_container",
          "container"
      };

  @Override
  public final String getPluginName() {
    return "PayPlugin";
  }

  @Override
  public final void init(Context context) {
  }

  @Override
  public final boolean canSupportContainer(String container) {
    // Returns true for any name, including names that are not in supportedContainers and null.
    return true;
  }

  @Override
  public final String getPluginVersion() {
    return "1.32.7.0";
  }

  @Override
  public final List<RecceViewManager> getViewManagers(RecceContextHost reccContext) {
    // A new list holding a new manager is built on each call, and the host argument is not used.
    List<RecceViewManager> viewManagers = new ArrayList<RecceViewManager>();
    viewManagers.add(new AutoChangeNumberViewManager());
    return viewManagers;
  }


  @Override
  public final String[] getSupportedContainers() {
    // The shared static array itself is returned, so any write to its elements is seen by every
    // later caller.
    return supportedContainers;
  }

}
