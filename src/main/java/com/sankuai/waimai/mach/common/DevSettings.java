/*
 * Holds developer switches and a per-template table of locked bundle descriptions. SettingsBuilder
 * copies the lock and debug flags into a new instance and creates the empty table, and the get and
 * put methods then read and write that table keyed by template id.
 */
package com.sankuai.waimai.mach.common;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class DevSettings {

  public boolean lockEnabled = false;
  public boolean debugMode = false;
  public boolean hotReload;
  /**
   * Only SettingsBuilder.build() creates this map; on an instance made with the plain constructor
   * it stays null and both lookup methods throw NullPointerException.
   */
  public HashMap lockBundles;

  @Keep
  public static class LockBundleInfo {
    public String version;
    public String env;
    public String templateId;
    public String bundleDir;
  }

  /**
   * Returns null when no entry was stored for the id.
   */
  public final LockBundleInfo getLockBundle(String templateId) {
    return (LockBundleInfo) lockBundles.get(templateId);
  }

  public final void putLockBundle(String templateId, LockBundleInfo lockBundleInfo) {
    lockBundles.put(templateId, lockBundleInfo);
  }


  public static final class SettingsBuilder {
    public boolean lockEnabled;
    public boolean debugMode;

    public SettingsBuilder() {
    }

    public final void setLockEnabled(boolean lockEnabled) {
      this.lockEnabled = lockEnabled;
    }


    public final void setDebugMode(boolean debugMode) {
      this.debugMode = debugMode;
    }

    public final DevSettings build() {
      DevSettings settings = new DevSettings();
      new WeakHashMap<>();
      settings.lockBundles = new HashMap<>();
      settings.lockEnabled = this.lockEnabled;
      settings.debugMode = this.debugMode;
      return settings;
    }
  }
}
