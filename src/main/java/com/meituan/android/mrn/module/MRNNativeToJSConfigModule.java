/*
 * React Native module that answers two synchronous yes/no questions from JavaScript using values
 * read from ConfigCenter. Both look up the MRNInstance bound to this module's React context and
 * check its bundleName against a configured list. shouldReportErrorLimit checks a global switch
 * before doing that. Each method calls ensureInit on a config class before reading that class's
 * keys.
 */
package com.meituan.android.mrn.module;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

import unnamed.ConfigCenter;
import unnamed.MRNCommonConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import unnamed.MRNInstanceUtils;
import unnamed.MRNRuntimeGcConfig;

/**
 * 提供 MRN 一些 native 的配置， 供业务应用特定 shouldDestroyJSVar 的配置
 *
 */
@ReactModule(name = MRNNativeToJSConfigModule.MODULE_NAME)
public class MRNNativeToJSConfigModule extends ReactContextBaseJavaModule {
    /**
     * Name under which JavaScript finds this module; getName returns it.
     */
    public static final String MODULE_NAME = "MRNNativeToJSConfig";

    public MRNNativeToJSConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * @return 当前 bundle 是否在 destroyJSVar 配置列表中
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldDestroyJSVar() {
        // No instance for this context, a null list or an empty list all give false.
        MRNInstance instance = getCurrentMRNInstance();
        if (instance != null) {
            MRNRuntimeGcConfig.ensureInit();

            String bundleName = instance.bundleName;

            List<String> destroyJSVarBundleList = (List<String>) ConfigCenter.INSTANCE.getValue("MRNRuntimeGc.destroyJSVarBundleList");
            if (destroyJSVarBundleList != null && !destroyJSVarBundleList.isEmpty()) {
              // contains uses equals, so the answer is true only for an exact, case-sensitive
              // bundle name in the list.
              return destroyJSVarBundleList.contains(bundleName);
            }
        }

        return false;
    }

    /**
     * @return 全量开关打开，或当前 bundle 在白名单中时为 true
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shouldReportErrorLimit() {
        MRNCommonConfig.ensureInit();

        // 全量控制
        boolean shouldReportErrorLimitAll = (Boolean) ConfigCenter.INSTANCE.getValue("MRNCommon.shouldReportErrorLimitALL");

        // The global switch returns before any instance lookup, so it applies even when no
        // MRNInstance is found.
        if (shouldReportErrorLimitAll) {
            return true;
        }

        MRNInstance instance = getCurrentMRNInstance();
        if (instance != null) {
            MRNCommonConfig.ensureInit();
            String bundleName = instance.bundleName;

            List<String> limitWhitelist = (List<String>) ConfigCenter.INSTANCE.getValue("MRNCommon.shouldReportErrorLimitWhitelist");
            // Unlike shouldDestroyJSVar, an empty or null bundle name gives false here before the
            // list is searched.
            if (!TextUtils.isEmpty(bundleName) && limitWhitelist != null && !limitWhitelist.isEmpty()) {
                return limitWhitelist.contains(bundleName);
            }
        }

        return false;
    }

    private MRNInstance getCurrentMRNInstance() {
        ReactApplicationContext context = getReactApplicationContext();
        // Resolves the instance from the application context; both callers treat a null result as
        // false.
        return MRNInstanceUtils.fromReactContext((ReactContext) context);
    }

    @Override
    @NonNull
    public String getName() {
        return MODULE_NAME;
    }

}
