/*
 * Keeps per-business lists of config providers and React packages, plus one global package list,
 * all filled by loadProviders from the service loader. metricsTags holds the service keys still
 * waiting to be loaded: each key whose provider loads is removed, and the rest are tried again on
 * the next call. getMetricsTags and getBizMetricsTags merge the metric tags of a business's
 * providers, and getReactPackages picks packages for a business by the package keys its providers
 * return. Every method is synchronized on the class, which guards the shared maps and lists;
 * before loadProviders has added a business, the lookups for it return null.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 供provider注册和获取的注册中心
 */
public final class ProviderRegistry {
    /*business name：businessProvider*/
    public static final HashMap providersByBiz = new HashMap<String, List<IMRNConfigProvider>>();
    public static final HashMap businessReactPackages = new HashMap<String, List<ReactPackage>>();
    public static final ArrayList globalReactPackages = new ArrayList<ReactPackage>();
    /**
     * Starts null and is fetched once; after that loadProviders only removes entries from it.
     */
    public static Map<String, String> metricsTags = null;

    /**
     * 获取监控tag标签
     *
     * @param metricsName 上报名字
     * @return 返回注册的上报的tag
     */
    public static synchronized HashMap getMetricsTags(String metricsName) {
        if (TextUtils.isEmpty(metricsName)) {
            return null;
        }
        // For "mrn_biz_metric" this gives businessName "biz" and businessMetricsName "metric";
        // "a_b_c_d" splits into four parts and returns null, and split drops trailing empty parts,
        // so "a_b_" gives two parts and returns null.
        String[] strArray = metricsName.split("_");
        if (strArray.length != 3) {
            return null;
        }
        String businessName = strArray[1];
        String businessMetricsName = strArray[2];
        return getBizMetricsTags(businessName, businessMetricsName);
    }

    public static synchronized HashMap getBizMetricsTags(String businessName, String businessMetricsName) {
        if (providersByBiz == null || TextUtils.isEmpty(businessName) || TextUtils.isEmpty(businessMetricsName)) {
            return null;
        }
        List<IMRNConfigProvider> businessProviders = (List<IMRNConfigProvider>) providersByBiz.get(businessName);
        if (businessProviders == null || businessProviders.size() <= 0) {
            return null;
        }

        // Providers are merged in list order, so a later provider's tag overwrites an earlier one
        // with the same name; if no provider returns tags the result is an empty map, not null.
        HashMap<String, String> tags = new HashMap<>();
        for (IMRNConfigProvider imrnConfigProvider : businessProviders) {
            if (imrnConfigProvider == null) {
                continue;
            }
            Map<String, String> bizTags = imrnConfigProvider.getBusinessMetricsTag(businessMetricsName);
            if (bizTags != null) {
                tags.putAll(bizTags);
            }
        }
        return tags;
    }

    /**
     * 获取reactpackage
     */
    public static synchronized ArrayList getReactPackages(String businessName, String reactKey) {
        if (TextUtils.isEmpty(businessName) || TextUtils.isEmpty(reactKey)) {
            return null;
        }

        List<IMRNConfigProvider> businessProviders = (List<IMRNConfigProvider>) providersByBiz.get(businessName);
        if (businessProviders == null || businessProviders.size() <= 0) {
            return null;
        }

        ArrayList<ReactPackageKey> reactPackagesKeyList = new ArrayList<>();
        for (IMRNConfigProvider imrnConfigProvider : businessProviders) {
            List<ReactPackageKey> bizReactPackageKeyList = imrnConfigProvider.getReactPackageKeyList(reactKey);
            if (bizReactPackageKeyList != null) {
                reactPackagesKeyList.addAll(bizReactPackageKeyList);
            }
        }

        if (reactPackagesKeyList.size() <= 0) {
            return null;
        }

        // Keys with no lab key go into reactKeys; keys with lab keys are grouped into
        // reactKeysDetail as key to list of lab keys.
        HashSet<String> reactKeys = new HashSet<>();
        HashMap<String, List<String>> reactKeysDetail = new HashMap<>();
        for (ReactPackageKey reactPackageKey : reactPackagesKeyList) {
            String labKey = reactPackageKey.getLabKey();
            if (TextUtils.isEmpty(labKey)) {
                reactKeys.add(reactPackageKey.getKey());
            } else {
                List<String> labKeys;
                if (reactKeysDetail.containsKey(reactPackageKey.getKey())) {
                    labKeys = reactKeysDetail.get(reactPackageKey.getKey());
                } else {
                    labKeys = new ArrayList<>();
                    reactKeysDetail.put(reactPackageKey.getKey(), labKeys);
                }
                labKeys.add(labKey);
            }
        }



        ArrayList reactPackageList = new ArrayList();
        for (String key : reactKeys) {
            // A key with no lab key drops its lab-filtered entry, so the unfiltered form wins. The
            // package list looked up here depends only on businessName, so each such key adds the
            // business's whole list; two unlabeled keys add it twice.
            reactKeysDetail.remove(key);
           List<ReactPackage> reactPackages = (List<ReactPackage>) businessReactPackages.get(businessName);
           if (reactPackages != null) {
               reactPackageList.addAll(reactPackages);
           }
        }

        // For each remaining key, a package is added when it is a NamedReactPackage whose name
        // equals one of that key's lab keys; the break stops one package being added twice for one
        // key. For example, lab keys ["a"] against packages named "a" and "b" add only "a".
        for (Map.Entry<String, List<String>> entry : reactKeysDetail.entrySet()) {
            List<ReactPackage> reactPackages = (List<ReactPackage>) businessReactPackages.get(businessName);
            if (reactPackages == null) {
                continue;
            }
            for (ReactPackage reactPackage : reactPackages) {
                if (!(reactPackage instanceof NamedReactPackage)) {
                    continue;
                }
                NamedReactPackage namedPackage = (NamedReactPackage) reactPackage;
                for (String labKey : entry.getValue()) {
                    if (TextUtils.equals(labKey, namedPackage.getName())) {
                        reactPackageList.add(reactPackage);
                        break;
                    }
                }
            }

        }

        // May be an empty list when no named package matched.
        return reactPackageList;
    }

    /**
     * 获取包含注册基础包和注册业务的reactpackage
     */
    public static synchronized ArrayList getGlobalReactPackages() {
        // Returns the shared list itself, so changes made by a caller are seen by later callers.
        return globalReactPackages;
    }

    /**
     * 通过serviceloader加载provider
     */
    public static synchronized void loadProviders() {
        // Leaves everything unchanged until ServiceLoader2 reports it is initialized.
        if (!com.sankuai.meituan.serviceloader.ServiceLoader2.isInited()) {
            return;
        }
        if (metricsTags == null) {
            Map<String, Map<String, String>> maps = com.sankuai.meituan.serviceloader.ServiceLoader2.servicesMap();
            if (maps != null) {
                metricsTags = maps.get(IMRNConfigProvider.class.getName());
            }
            // An empty map stands in for a missing entry, so later calls stop at the size check
            // below instead of querying again.
            if (metricsTags == null) {
                metricsTags = new HashMap<>();
            }
        }
        if (metricsTags.size() <= 0) {
            return;
        }

        // 因为这里处理完成之后需要从metricsTags里面进行元素删除,所以进行二次遍历
        HashSet<String> keyList = new HashSet<>();
        for (Map.Entry<String, String> entry : metricsTags.entrySet()) {
            List<IMRNConfigProvider> businessProviders = com.sankuai.meituan.serviceloader.ServiceLoader2.load(IMRNConfigProvider.class, entry.getKey());
            if (businessProviders == null || businessProviders.size() <= 0) {
                continue;
            }
            // Only the first provider loaded for a service key is used.
            IMRNConfigProvider imrnConfigProvider = businessProviders.get(0);

            String bizName = imrnConfigProvider.getBizName();
            List<IMRNConfigProvider> bizProviderList;
            if (providersByBiz.containsKey(bizName)) {
                bizProviderList = (List<IMRNConfigProvider>) providersByBiz.get(bizName);
            } else {
                bizProviderList = new ArrayList<>();
                providersByBiz.put(bizName, bizProviderList);
            }
            bizProviderList.add(imrnConfigProvider);

            List<ReactPackage> reactPackageList;
            if (businessReactPackages.containsKey(bizName)) {
                reactPackageList = (List<ReactPackage>) businessReactPackages.get(bizName);
            } else {
                reactPackageList = new ArrayList<>();
                businessReactPackages.put(bizName, reactPackageList);
            }

            // This local shadows the static businessReactPackages field for the rest of the loop
            // body.
            List<ReactPackage> businessReactPackages = imrnConfigProvider.getBusinessReactPackage();
            if (businessReactPackages != null) {
                reactPackageList.addAll(businessReactPackages);
            }

            if (imrnConfigProvider.getGlobalReactPackage() != null) {
                globalReactPackages.addAll(imrnConfigProvider.getGlobalReactPackage());
            }

            // Only keys whose provider loaded are recorded for removal, so a key with no provider
            // stays for the next call.
            keyList.add(entry.getKey());
        }

        for (String key : keyList) {
            metricsTags.remove(key);
        }
    }

}
