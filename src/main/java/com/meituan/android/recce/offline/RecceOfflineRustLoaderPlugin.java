/*
 * Declares what an alternate loader plugin provides: cache checks per business and version, path
 * resolution reported through ResourceReadyCallback, a config-provider hook, a newest-bundle
 * lookup, and prefetch of a set of versions. @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import androidx.annotation.Keep;

import com.meituan.android.recce.bundle.BundleInfo2;

import java.util.Set;

@Keep
public interface RecceOfflineRustLoaderPlugin {

  boolean checkBundleCache(Context context, String businessId, String version);

  boolean getRecceResourcePath(Context context, String businessId, String version,
    ResourceReadyCallback callback);

  boolean hook_checkBundleCache(Context context, String businessId);

  void setOfflineConfigProvider(RecceOfflineListener offlineListener);

  boolean updateRmpHorn(Context context, String moduleName);

  BundleInfo2 getNewestAvailableBundle(Context context, String businessId);

  boolean prefetch(Context context, String businessId, Set<String> businessVersions);
}
