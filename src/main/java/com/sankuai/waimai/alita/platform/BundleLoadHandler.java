/*
 * Turns a bundle load result into a JS execution request. When the loader reports a bundle, it
 * finds the engine for it, loads the bundle's script into that engine the first time, and runs the
 * stored bundle list. Failures are reported through the stored bridge callback. A load error is
 * forwarded to that callback directly.
 */
package com.sankuai.waimai.alita.platform;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.bundle.load.BundleLoader;
import com.sankuai.waimai.alita.bundle.load.LoadException;
import com.sankuai.waimai.alita.bundle.model.BundleInfo2;
import com.sankuai.waimai.alita.core.base.util.CallbackUtils;
import com.sankuai.waimai.alita.core.engine.JsBundleExecutor;
import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.engine.JsEngineManager;
import com.sankuai.waimai.alita.core.engine.ScriptLoadCallback;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.knbbridge.BridgeHandler;

import java.util.HashMap;
import java.util.List;

public final class BundleLoadHandler implements BundleLoader.LoadCallback {
    public final BridgeHandler.Callback callback;
    public final String bundleName;
    public final List bundleList;

    public BundleLoadHandler(BridgeHandler.Callback qMEventCallback, String title, List componentNameList) {
        this.callback = qMEventCallback;
        this.bundleName = title;
        this.bundleList = componentNameList;
    }

    @Override
    public final void onBundleLoaded(BundleInfo2 bundleInfo) {
        BridgeHandler.Callback qMEventCallback = this.callback;
        // A missing bundle, or one without a script, fails the callback early, before any engine
        // lookup.
        if (bundleInfo == null || !bundleInfo.hasScript()) {
            AlitaLogger.log("bundle load info invalid");
            CallbackUtils.notifyFailed(qMEventCallback, new Exception("bundle load info invalid"));
            return;
        }
        AlitaLogger.log("bundle load success: " + this.bundleName);
        final JsEngine engine;
        engine = JsEngineManager.getInstance().getEngine(bundleInfo);
        // The engine is looked up from the bundle info; if there is none, the callback fails and
        // nothing is loaded or run.
        if (engine == null) {
            CallbackUtils.notifyFailed(qMEventCallback, new Exception("JSEngine instance is null"));
            return;
        }
        // The script has to be loaded into the engine before the bundle can be executed
        if (!engine.hadLoadScript()) {
            AlitaLogger.log("hadLoadScript = false; bundle load jscript success");
            // On the first load, execution happens inside the script callback through
            // JsBundleExecutor, using the string the load reports, rather than through
            // engine.execute.
            engine.loadScript(bundleInfo.getScript(), new ScriptLoadCallback() {
                @Override
                public final void onSuccess(@Nullable String str, @Nullable AlitaJSValue alitaJSValue) {
                    List bundleList = BundleLoadHandler.this.bundleList;
                    BridgeHandler.Callback callback = BundleLoadHandler.this.callback;
                    JsBundleExecutor.getInstance().execute(str, bundleList, callback);
                }

                @Override
                public final void onFailed(@Nullable Exception exc) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("errorMessage", exc.getMessage());
                    AlitaLogger.reportMap("alita_engine", null, "asyncLoadJSBundleWithID", hashMap);
                }
            });
            // The flag is set right after loadScript is issued, without waiting for its callback,
            // so a later bundle result for the same engine goes straight to engine.execute.
            engine.setHadLoadScript(true);
            return;
        }
        // The script is already loaded, so the bundle list runs on this engine, which reports to
        // the bridge callback.
        engine.execute(this.bundleList, qMEventCallback);
    }

    @Override
    public final void onBundleLoadError(LoadException loadException) {
        AlitaLogger.log("bundle load with error: " + loadException.getMessage());
        // Unlike onBundleLoaded, this path calls the callback directly rather than through
        // CallbackUtils.
        callback.onFailed(loadException);
    }
}
