/*
 * Turns the raw resource that the manager's queue delivers into the version and URL-to-rule map
 * that the business callback receives. It reads the rule JSON from the bundle's local path, builds
 * the map with OfflineUtils.buildResourceMap, and calls onBundleParsed exactly once on each path.
 * Every failure path passes an empty map, and all except the null-resource path also report a
 * parse error.
 */
package com.meituan.android.knb.offline;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.utils.BundleJsonUtils;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.met.mercury.load.core.DDResource;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 离线包解析回调实现类
 * <p>
 * 这个类是离线包加载流程中的中间环节，负责：
 * 1. 接收来自离线包管理器的原始资源回调（DDResource）
 * 2. 解析离线包内容
 * 3. 构建离线规则映射表
 * 4. 将解析结果传递给最终的业务回调
 */
public final class BundleParseCallback
        implements OfflineBundleManager.ResourceCallback<DDResource> {
    /**
     * 离线包管理器实例
     */
    public final OfflineBundleManager manager;


    /**
     * Supplies logging and the error reporter that each parse-failure path uses.
     */
    public final KnbContextImpl context;

    /**
     * 最终业务层的回调
     * <p>
     * 携带版本号和离线规则映射表
     */
    public final OfflineBundleManager.BundleLoadCallback callback;

    /**
     * 构造函数
     *
     * @param manager  离线包管理器实例
     * @param context  KNB运行时上下文实例
     * @param callback 最终业务层的回调函数
     */
    public BundleParseCallback(OfflineBundleManager manager,
                        KnbContextImpl context,
                        OfflineBundleManager.BundleLoadCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    /**
     * 离线包加载结果处理方法
     * <p>
     * 工作流程：
     * 1. 检查资源是否为空（离线包未下载或下载失败）
     * 2. 如果资源有效，尝试解析JSON内容
     * 3. 解析成功则构建离线规则映射表
     * 4. 通过回调传递结果给业务层
     *
     * @param resources 原始离线包资源，可能为null
     */
    @Override
    public void onResult(DDResource resources) {
        if (resources != null) {
            // 记录离线包加载成功
            KnbLog.info(context, "knb_offline", "OfflineBundleManager", "getOfflineBundle: " + resources.getLocalPath());

            // One error code covers all three parse failures below: an empty path, rule JSON that
            // could not be read, and a rule map with no entries.
            KnbError knbError = KnbError.OFFLINE_PARSE_ERROR;
            // 获取离线包本地路径
            String path = resources.getLocalPath();
            // 检查路径是否有效
            if (TextUtils.isEmpty(path)) {
                // An empty version string is passed because the version is only read after the
                // path check.
                callback.onBundleParsed("", Collections.emptyMap());
                context.getRaptor().reportError("offlineError", knbError);
                return;
            }
            String version = resources.getVersion();
            // 解析离线包内容
            JSONArray rules = BundleJsonUtils.readBundleJson(path);
            if (rules == null) {
                // The version is already known at this point, so it is passed along even though
                // the map is empty.
                callback.onBundleParsed(version, Collections.emptyMap());
                context.getRaptor().reportError("offlineError", knbError);
                return;
            }
            // 构建离线规则映射表
            HashMap<String, OfflineRuleItem> map = OfflineUtils.buildResourceMap(rules, resources);
            // A bundle whose rules produce no entries counts as a parse failure. The caller gets
            // the version but no rules, and OfflineModule treats the empty map as an unsuccessful
            // load.
            if (map.isEmpty()) {
                callback.onBundleParsed(version, Collections.emptyMap());
                context.getRaptor().reportError("offlineError", knbError);
            } else {
                // 将解析结果传递给业务层
                callback.onBundleParsed(version, map);
            }

        } else {
            // 离线包加载失败
            KnbLog.warn(context, "knb_offline", "OfflineBundleManager", "getOfflineBundle: null");

            // A null resource is how the manager signals a failed or invalid load. No parse error
            // is reported because nothing was parsed; the empty version and empty map tell the
            // caller the load did not succeed.
            callback.onBundleParsed("", Collections.emptyMap());
        }
    }
}
