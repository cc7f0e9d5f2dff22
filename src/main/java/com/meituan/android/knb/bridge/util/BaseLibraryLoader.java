/*
 * Supplies the base bridge JavaScript and the raptor monitor scripts, and caches them in static
 * fields shared by every context. loadBaseLibraryJs picks the source in order: the static cache,
 * then the offline bundle through BaseLibraryCallback once KnbInitializer is ready, and otherwise
 * the KNBBaseLibrary.js asset. Every one of these results passes through MonitorLibraryCallback
 * before it reaches the caller. readAssetFile is the shared assets reader, and the two
 * ResourceLoader fields serve the raptor scripts.
 */
package com.meituan.android.knb.bridge.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.dianping.monitor.impl.CronetInitializer;
import com.alvotia.internal.BridgeCallback;
import com.meituan.android.knb.common.FileUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ResourceLoader;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.offline.OfflineBundleManager;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.msi.api.ApiRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public final class BaseLibraryLoader {

    /**
     * Opens raptor-mt.js through FileUtils2 from the host's assets; getRaptorJs reads through this
     * loader.
     */
    public static final ResourceLoader<KnbHost> raptorLoader = new ResourceLoader<>("raptor-mt.js", host -> FileUtils2.openAssetInputStream(host, "raptor-mt.js"));
    /**
     * Serves the lazy raptor script, which MonitorLibraryCallback uses when JS injection is
     * optimized.
     */
    public static final ResourceLoader<KnbHost> raptorLazyLoader = new ResourceLoader<>("raptor-mt-lazy.js", new CronetInitializer());

    /**
     * Writers of cachedBaseLibraryJs take this lock. Because the field is volatile,
     * getBaseLibraryJs can test it without locking first.
     */
    public static final Object baseLibraryLock = new Object();
    public static final Object monitorLibraryLock = new Object();
    public static volatile String cachedBaseLibraryJs = null;
    public static volatile String cachedMonitorLibraryJs = null;

    /**
     * 加载基建JS
     */
    public static void loadBaseLibraryJs(KnbContextImpl runtimeContext, ValueCallback callback) {
        CommonConfig commonConfig = runtimeContext.getOrDefault(CommonConfig.class, new CommonConfig());
        RaptorConfig rapterConfig = runtimeContext.getOrDefault(RaptorConfig.class, new RaptorConfig());
        // Every path below ends in monitorCallback, so the caller always receives the base script
        // with the monitor library appended.
        MonitorLibraryCallback monitorCallback = new MonitorLibraryCallback(commonConfig, rapterConfig, runtimeContext, callback);
        // Before the initializer is ready, the offline bundle is never tried and the assets copy
        // is read synchronously at the end.
        if (KnbInitializer.isReady()) {
            String cached;
            synchronized (baseLibraryLock) {
                cached = cachedBaseLibraryJs;
            }
            // An empty cached value counts as a miss and falls through to the bundle load.
            if (!TextUtils.isEmpty(cached)) {
                monitorCallback.onReceiveValue(cached);
                return;
            }
            ValueCallback baseCallback = new BaseLibraryCallback(monitorCallback, runtimeContext);
            try {
                // Loads asynchronously, local copy first. BaseLibraryCallback caches a hit or
                // falls back to assets on a miss.
                OfflineBundleManager.getInstance().loadBundle("web_common_knb_base_library", DDLoadStrategy.LOCAL_FIRST, runtimeContext, new BridgeCallback(runtimeContext, baseCallback));
                return;
            } catch (Exception e) {
                KnbLog.exceptionWithHost(runtimeContext, "knb_bridge", "Common", "loadJsFromOfflineBundle: 拉包异常 bundleName=web_common_knb_base_library", e);
                // Passing null sends BaseLibraryCallback down its assets fallback, so the caller
                // is still answered.
                baseCallback.onReceiveValue(null);
                return;
            }
        }
        monitorCallback.onReceiveValue(getBaseLibraryJs(runtimeContext));
    }

    /**
     * 获取弱引用缓存
     */
    public static <T> T getWeakCache(ApiRequest request, String key) {
        // Returns the referent when the cached object is a WeakReference. It returns null when the
        // entry is missing, of another type, or already cleared. The cast to T is unchecked.
        Object obj = request.getCache(key);
        if (obj instanceof WeakReference) {
            return (T) ((WeakReference) obj).get();
        }
        return null;
    }

    /**
     * 在assets中获取基建JS
     */
    public static String getBaseLibraryJs(KnbContextImpl runtimeContext) {
        // Double-checked: the unlocked read skips the lock once the cache is filled. readAssetFile
        // returns "" rather than null on failure, so a failed read is stored too and is not
        // retried here.
        if (cachedBaseLibraryJs == null) {
            synchronized (baseLibraryLock) {
                if (cachedBaseLibraryJs == null) {
                    cachedBaseLibraryJs = readAssetFile(runtimeContext, "KNBBaseLibrary.js");
                }
            }
        }
        return cachedBaseLibraryJs;
    }

    public static String getRaptorJs(KnbContextImpl knbContext) {
        return raptorLoader.loadResource(knbContext, new JsLoadRequest(knbContext, "raptor-mt.js"));
    }

    public static String readAssetFile(KnbContextImpl runtimeContext, String assetName) {
        StringBuilder sb = new StringBuilder();
        // The context is held by a weak reference; if it has been collected, the method returns ""
        // without reporting anything.
        Context context = (Context) runtimeContext.getContextRef().get();
        if (context == null) {
            return "";
        }
        AssetManager assets = context.getAssets();
        try (InputStream open = assets.open(assetName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
            // Every line, including the last, gets a trailing "\n", so "a\r\nb" becomes "a\nb\n".
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            KnbLog.exceptionWithHost(runtimeContext, "knb_bridge", "Common", "loadJsFromAssets error", e);
            runtimeContext.getRaptor().reportError("initBridgeError", KnbError.BASIC_LIBRARY_LOAD_ERROR);
            return "";
        }
    }
}
