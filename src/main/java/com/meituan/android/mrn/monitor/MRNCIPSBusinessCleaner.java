/*
 * Removes outdated MRN bundles from local storage and then runs size-based cleanup through the
 * shared BundleCleanReporter, with each step gated by CleanConfig switches. The low-version pass
 * first groups main bundles by name and records the highest version of each, along with that
 * version's dependency list. It then walks every local bundle again to pick which ones to delete.
 * After removal, an optional size limit drives cleanToSize, the reporter is finished, and a report
 * task is queued on its executor.
 */
package com.meituan.android.mrn.monitor;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BundleCleanReporter;
import unnamed.BundleCleanReporter$2;
import unnamed.CleanConfig;
import unnamed.LogUtils;
import unnamed.VersionUtils;

/**
 * mrn调用cipstorage的组件
 */
public class MRNCIPSBusinessCleaner extends CIPSBusinessCleaner {

  /**
   * 用于mrn自定义清理策略
   */
  @Override
  public final void clean() {
    BundleCleanReporter cleaner = BundleCleanReporter.getInstance();
    if (CleanConfig.INSTANCE.isReportEnabled()) {
      LogUtils.log("reportWBR", "开始上报WBR删除数据");
      if (CleanConfig.INSTANCE.isLowVersionCleanEnabled()) {
        MRNStorageManager storageManager = MRNStorageManager.getInstance();
        MRNBundleManager bundleManager = MRNBundleManager.sharedInstance();

        List<MRNBundle> localBundles = storageManager.getLocalBundles();
        if (!CollectionUtils.isEmpty(localBundles)) {
          List<MRNBundle> lowVersionBundles = new ArrayList<>();
          Map<String, String> maxVersions = new HashMap<>();
          Map<String, List<MRNBundle.MRNBundleDependency>> dependencies = new HashMap<>();
          Map<String, List<MRNBundle>> sameNameBundles = new HashMap();

          for (MRNBundle localBundle : localBundles) {
            // Only main bundles take part in grouping and max-version tracking: bundle type 1, or
            // the base bundle matched by name ignoring case, whatever its type.
            if (localBundle == null || !(localBundle.bundleType == 1 || "rn_mrn_base".equalsIgnoreCase(localBundle.name))) {
              continue;
            }

            List<MRNBundle> bundles = sameNameBundles.get(localBundle.name);
            if (bundles == null) {
              bundles = new ArrayList<>();
              sameNameBundles.put(localBundle.name, bundles);
            }

            bundles.add(localBundle);

            // Keeps the version ranked highest by VersionUtils.compare and the dependencies of
            // that exact bundle, so with A 1.0 then A 2.0 the maps end as A=2.0 with 2.0's
            // dependency list.
            int compare = VersionUtils.compare(localBundle.version, maxVersions.get(localBundle.name));
            if (compare > 0) {
              maxVersions.put(localBundle.name, localBundle.version);
              dependencies.put(localBundle.name, localBundle.dependencies);
            }
          }

          cleaner.recordSameNameBundles(sameNameBundles);

          Set<MRNBundle.MRNBundleDependency> dependencySet = new HashSet<>();

          // Only dependencies declared by the newest copy of each main bundle are collected, so a
          // sub-bundle needed solely by an older main version is deleted below.
          for (List<MRNBundle.MRNBundleDependency> list : dependencies.values())
            dependencySet.addAll(list);

          for (MRNBundle localBundle : localBundles) {
            // Locked bundles are never queued for removal, even when outdated.
            if (localBundle == null || localBundle.isLocked()) {
              continue;
            }

            if (localBundle.bundleType == 1 || "rn_mrn_base".equalsIgnoreCase(localBundle.name)) {
              String maxVersion = maxVersions.get(localBundle.name);
              if (!TextUtils.equals(localBundle.version, maxVersion)) {
                LogUtils.log("reportWBR", "删除同名包（主包）: " + localBundle.getCompleteName());
                localBundle.mDeleteSource = "lowVersion";
                lowVersionBundles.add(localBundle);
              }
            } else {
              // The lookup builds a name and version pair and relies on MRNBundleDependency
              // equality, so a sub-bundle survives only if its exact version is listed.
              MRNBundle.MRNBundleDependency dependency = new MRNBundle.MRNBundleDependency();
              dependency.name = localBundle.name;
              dependency.version = localBundle.version;

              if (!dependencySet.contains(dependency)) {
                LogUtils.log("reportWBR", "删除同名包（子包）: " + localBundle.getCompleteName());
                localBundle.mDeleteSource = "lowVersion";
                lowVersionBundles.add(localBundle);
              }
            }
          }

          // Runs after the full scan, so the max-version and dependency data are complete before
          // anything is deleted.
          bundleManager.removeBundlesAndInstances(lowVersionBundles);
        }

      }

      MRNStorageManager storageManager = MRNStorageManager.getInstance();

      if (CleanConfig.INSTANCE.isSizeCleanEnabled() && CleanConfig.INSTANCE.getSizeLimit() > 0L) {
        long size = CleanConfig.INSTANCE.getSizeLimit();
        // Stage is set to 0 while trimming to the limit and to 1 afterwards, bracketing the
        // size-driven deletions.
        cleaner.setCleanStage(0);
        cleaner.cleanToSize(size);
        cleaner.setCleanStage(1);
      }

      cleaner.finishClean();

      if (CleanConfig.INSTANCE.isReportEnabled()) {
        // The report task runs on the reporter's executor rather than on the calling thread.
        cleaner.executor.submit(new BundleCleanReporter$2(cleaner));
      }
    }
  }
}
