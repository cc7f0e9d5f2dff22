/*
 * Bridges Java to the native mtcronet library: it loads that library, pushes DNS, connect and
 * pre-connect settings into the native engine, and answers status, host resolution, pre-connect
 * and Brotli requests. init is the entry point; past its early checks it runs at most once under a
 * class lock, loading the library, creating engine params, applying configNativeEngine, starting
 * the engine and registering the finish-info listener, in that order. The volatile flags written
 * there are what isInit later turns into a status code. The native methods are instance methods,
 * so the static entry points reach them through the ConfigHolder singleton. Brotli decoding and
 * file unzipping load Cronet on demand first.
 */
package com.meituan.cronet.nativec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.soloader.NativeLibraryLoader;
import com.meituan.cronet.CronetEnabler;
import com.meituan.cronet.config.CronetConfigManager;
import com.meituan.cronet.report.CronetReporter;
import com.meituan.cronet.util.CronetLogger;
import com.sankuai.meituan.kernel.net.IBrotliService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.chromium.meituan.net.impl.BrotliUtils;
import org.chromium.meituan.net.impl.CronetLibraryLoader;

public class CronetNativeConfig {
    private static final String MT_CRONET_LIBRARY_NAME = "mtcronet";
    /**
     * Load state of mtcronet: -1 until tried, 0 loaded, 1 load threw, 3 context was null, 4 Cronet
     * not loaded, 5 a check in init threw; unless sIsContextNull is set, isInit adds 1000 to any
     * nonzero value.
     */
    private static volatile int mtcronetLoadSuccess = -1;
    /**
     * Set when init's engine setup threw; lets isInit tell a caught failure (5) from an engine
     * that just reports not initialized (4).
     */
    private static volatile boolean isInitEngineCatched = false;
    /**
     * Set in init's finally, so once an attempt gets past the early checks, later init calls
     * return at once even if that attempt failed.
     */
    private static volatile boolean initialized = false;
    /**
     * Makes isInit return CRONET_NATIVE_INIT_CONTEXT_IS_NULL instead of a 1000-based code; nothing
     * here resets it once set.
     */
    private static volatile boolean sIsContextNull = false;
    /**
     * Status codes returned by isInit.
     */
    public static int CRONET_NATIVE_INIT_SUCCESS = 0;
    public static int CRONET_NATIVE_INIT_CONTEXT_IS_NULL = 1;
    public static int CRONET_NATIVE_INIT_MTCRONET_SO_LOAD_FAILED = 3;
    public static int CRONET_NATIVE_INIT_ENGIN_FAILED = 4;
    public static int CRONET_NATIVE_INIT_ENGINE_FAILED_CATCH = 5;

    /**
     * Result codes of unzipBrotliFile; NATIVE_EXCEPTION_CATCH is also the BrotliException code
     * when native decoding throws.
     */
    public static int ORIGIN_FILE_IS_EMPTY = 1;
    public static int DEST_FILE_IS_NULL = 2;
    public static int DEST_FILE_NOT_EMPTY = 3;
    public static int Brotli_UNZIP_SUCCESS = 0;
    public static int NATIVE_EXCEPTION_CATCH = 4;
    /**
     * Codes isInit returns when Cronet itself is not loaded or when the native status check
     * throws.
     */
    public static int CRONET_NATIVE_INIT_CRONET_SO_LOAD_FAILED = 100;
    public static int CRONET_NATIVE_INIT_FAILED_CATCH = 101;
    /**
     * Code for Cronet failing to load on demand, returned by unzipBrotliFile and thrown by
     * decodeData.
     */
    public static int CRONET_SO_LOAD_FAILED = 51;
    public static int CRONET_ENGINE_NOT_INIT = 5;

    /**
     * Only ConfigHolder creates the instance that the native methods are called on.
     */
    private CronetNativeConfig() {

    }

    /**
     * Public wrapper that PriorityComparator calls, ordering by getPriority ascending.
     */
    public static int comparePriority(NativeConfigParams.PrioritizedConfig prioritizedConfig,
                                      NativeConfigParams.PrioritizedConfig prioritizedConfig2) {
        return comparePriorityValues(prioritizedConfig, prioritizedConfig2);
    }

    /**
     * Hands the three maps to MetricsReporter, which drops the call when the first map is null and
     * otherwise builds the record on its executor.
     */
    public static void callRequestFinished(Map<String, String> map, Map<String, String> map2, Map<String, String> map3) {
        MetricsReporter.getInstance().reportRequestFinished(map, map2, map3);
    }

    /**
     * Pushes configuration into the native engine; does nothing if the instance or params are
     * null. init calls it after createGlobalEngineParams and before initGlobalCronetEngine.
     * Connect and pre-connect items are sorted in place by ascending priority and split into
     * parallel arrays in which index i always describes item i, the shape the native setters take.
     */
    private static void configNativeEngine(CronetNativeConfig cronetNativeConfig, NativeConfigParams nativeConfigParams, Context context) {
        NativeConfigParams nativeConfigParams2 = nativeConfigParams;
        Context context2 = context;
        if (cronetNativeConfig != null && nativeConfigParams2 != null) {
            List<NativeConfigParams.ConnectConfigItem> sortArrayAscPriority = sortArrayAscPriority(nativeConfigParams.getConnectConfigItems());
            cronetNativeConfig.setTransportConnectTimeoutMilSecond(nativeConfigParams2.transportConnectTimeout);
            int i10 = 0;
            // HTTP DNS config, cached pre-queried hosts included, is sent only when there is at
            // least one connect item.
            if (sortArrayAscPriority != null && sortArrayAscPriority.size() > 0) {
                String[] strArr = new String[sortArrayAscPriority.size()];
                String[] strArr2 = new String[sortArrayAscPriority.size()];
                long[] jArr = new long[sortArrayAscPriority.size()];
                long[] jArr2 = new long[sortArrayAscPriority.size()];
                int[] iArr = new int[sortArrayAscPriority.size()];
                int[] iArr2 = new int[sortArrayAscPriority.size()];
                boolean[] zArr = new boolean[sortArrayAscPriority.size()];
                for (int i11 = 0; i11 < sortArrayAscPriority.size(); i11++) {
                    NativeConfigParams.ConnectConfigItem connectConfigItem = (NativeConfigParams.ConnectConfigItem) sortArrayAscPriority.get(i11);
                    strArr[i11] = connectConfigItem.getHost();
                    strArr2[i11] = connectConfigItem.getIp();
                    zArr[i11] = connectConfigItem.isEnabled();
                    jArr[i11] = connectConfigItem.getTimeout();
                    jArr2[i11] = connectConfigItem.getTtl();
                    iArr[i11] = connectConfigItem.getRetryCount();
                    iArr2[i11] = connectConfigItem.getType();
                }
                // Pre-queried hosts from CronetNativeDNS, or null when none are cached or the
                // entry has outlived its TTL; null gives two empty arrays.
                HashMap<String, List<String>> cachedHosts = CronetNativeDNS.getCachedHosts(context2);
                int size = cachedHosts == null ? 0 : cachedHosts.size();
                String[] strArr3 = new String[size];
                String[] strArr4 = new String[size];
                if (size > 0) {
                    int i12 = 0;
                    // Flattens each host's IP list into one ';'-joined string at the same index as
                    // the host: [a, b, c] becomes "a;b;c" and an empty list becomes an empty
                    // string.
                    for (Map.Entry<String, List<String>> entry : cachedHosts.entrySet()) {
                        strArr3[i12] = entry.getKey();
                        Iterable value = entry.getValue();
                        StringBuilder sb2 = new StringBuilder();
                        Iterator it = value.iterator();
                        if (it.hasNext()) {
                            while (true) {
                                sb2.append((CharSequence) it.next());
                                if (!it.hasNext()) {
                                    break;
                                }
                                sb2.append((CharSequence) ";");
                            }
                        }
                        strArr4[i12] = sb2.toString();
                        i12++;
                    }
                }
                // Arguments are positional and follow the native parameter order; swapping two of
                // the many longs would still compile, so keep the order aligned with the
                // declaration.
                cronetNativeConfig.setHTTPDNSConfig(strArr, strArr2, zArr, jArr, jArr2, iArr, iArr2, nativeConfigParams.getHttpDnsTimeout(), nativeConfigParams.getHttpDnsCacheTime(), nativeConfigParams.isHttpDnsEnabled(), nativeConfigParams.isHttpDnsFallbackEnabled(), nativeConfigParams.getLocalDnsTimeout(), nativeConfigParams.getLocalDnsCacheTime(), nativeConfigParams.getDnsRetryInterval(), nativeConfigParams.getDnsRetryCount(), nativeConfigParams.getDnsMaxConcurrency(), strArr3, strArr4, nativeConfigParams.getPreDnsTimeout(), nativeConfigParams.getPreDnsCacheTime(), nativeConfigParams.getPreDnsRefreshInterval());
            }
            cronetNativeConfig.setDnsTaskTimeoutMilSesond(nativeConfigParams2.dnsTaskTimeout);
            cronetNativeConfig.setNQEEnable(CronetConfigManager.isNqeReportDolphinEnabled());
            // When enabled, the speed test is configured with all five values zero.
            if (nativeConfigParams2.speedTestEnabled) {
                cronetNativeConfig.setSpeedTestConfig(0, 0, 0, 0, 0);
            }
            cronetNativeConfig.setComplexConnectConfig(nativeConfigParams2.complexConnectEnabled, nativeConfigParams2.complexConnectDelay, nativeConfigParams2.complexConnectTimeout, nativeConfigParams2.complexConnectRetryInterval, nativeConfigParams2.complexConnectMaxWait, nativeConfigParams2.complexConnectMaxCount);
            // Pre-connect items get the same ascending sort; the loop below reuses i10, still 0
            // here because the connect loop used its own index.
            List<NativeConfigParams.PreConnectItem> sortArrayAscPriority2 = sortArrayAscPriority(nativeConfigParams.getPreConnectItems());
            if (sortArrayAscPriority2 != null && sortArrayAscPriority2.size() > 0) {
                String[] strArr5 = new String[sortArrayAscPriority2.size()];
                boolean[] zArr2 = new boolean[sortArrayAscPriority2.size()];
                long[] jArr3 = new long[sortArrayAscPriority2.size()];
                while (i10 < sortArrayAscPriority2.size()) {
                    NativeConfigParams.PreConnectItem preConnectItem = (NativeConfigParams.PreConnectItem) sortArrayAscPriority2.get(i10);
                    strArr5[i10] = preConnectItem.getHost();
                    zArr2[i10] = preConnectItem.isEnabled();
                    jArr3[i10] = preConnectItem.getSocketCount();
                    i10++;
                    nativeConfigParams2 = nativeConfigParams;
                }
                // Delay and interval apply to every pre-connect host; only the enabled flag and
                // socket count vary per host.
                cronetNativeConfig.setPreConnectConfig(strArr5, zArr2, jArr3, nativeConfigParams2.preConnectDelay, nativeConfigParams2.preConnectInterval);
            }
            CronetConfigManager.readComplexConnectApiEnable();
        }
    }

    private native void createGlobalEngineParams();

    private native void createNativeGlobalFinishInfoListener();

    /**
     * Returns a flat array that resolve(String, boolean) parses.
     */
    private native Object[] getResolveIP(String str, boolean z10);

    private native void initGlobalCronetEngine();

    /**
     * isInit asks this only after Cronet and mtcronet both loaded.
     */
    private native boolean isInitNative();

    private native void nativePreconnectSockets(String str, long j10);

    private native void setComplexConnectConfig(boolean z10, long j10, long j11, long j12, long j13, int i10);

    private native void setConnectConfig(String[] strArr, boolean[] zArr, long[] jArr, long[] jArr2, long[] jArr3, long[] jArr4, long[] jArr5);

    private native void setDnsTaskTimeoutMilSesond(long j10);

    private native void setHTTPDNSConfig(String[] strArr, String[] strArr2, boolean[] zArr, long[] jArr, long[] jArr2, int[] iArr, int[] iArr2, long j10, long j11, boolean z10, boolean z11, long j12, long j13, long j14, long j15, long j16, String[] strArr3, String[] strArr4, long j17, long j18, long j19);

    private native void setNQEEnable(boolean z10);

    private native void setPreConnectConfig(String[] strArr, boolean[] zArr, long[] jArr, long j10, long j11);

    private native void setSpeedTestConfig(long j10, long j11, long j12, long j13, long j14);

    private native void setStoragePath(String str);

    private native void setTransportConnectTimeoutMilSecond(long j10);

    /**
     * Called through MetricsReporter.registerFinishListener, which init runs after the engine
     * starts.
     */
    public static void createGlobalFinishInfoListener() {
        getInstance().createNativeGlobalFinishInfoListener();
    }

    /**
     * Decodes Brotli data in memory through Cronet's native decoder, loading Cronet first if
     * needed. A null input returns null without loading anything. Failures are thrown as
     * BrotliException: 51 if Cronet still is not loaded, 4 if the native call throws, or the
     * native error code itself when it is nonzero.
     */
    public static byte[] decodeData(byte[] bArr) throws IBrotliService.BrotliException {
        if (bArr == null) {
            return null;
        }
        if (!CronetEnabler.isCronetLoaded()) {
            CronetEnabler.loadCronet(CronetConfigManager.getAppContext());
            if (!CronetEnabler.isCronetLoaded()) {
                throw new IBrotliService.BrotliException(CRONET_SO_LOAD_FAILED, "cronet load failed");
            }
        }
        byte[] nativeBrotliDecodeData;
        int decodeLastErrorCode;
        try {
            nativeBrotliDecodeData = BrotliUtils.nativeBrotliDecodeData(bArr);
            // The status is read by a separate call after decoding; with code 0 the bytes are
            // returned, otherwise they are dropped and the code is thrown.
            decodeLastErrorCode = BrotliUtils.getDecodeLastErrorCode();
        } catch (Throwable unused) {
            throw new IBrotliService.BrotliException(NATIVE_EXCEPTION_CATCH, "native exception");
        }
        if (decodeLastErrorCode == 0) {
            return nativeBrotliDecodeData;
        }
        throw new IBrotliService.BrotliException(decodeLastErrorCode, "brotli decode failed");
    }

    /**
     * The JVM builds the instance once, on first access to the holder class.
     */
    private static CronetNativeConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Early checks run on every call and do not set initialized, so a call with a null context or
     * before Cronet loads can be retried later; they leave mtcronetLoadSuccess at 3, 4 or 5.
     */
    public static void init(NativeConfigParams nativeConfigParams, Context context) {
        try {
            if (context == null) {
                sIsContextNull = true;
                CronetLogger.log("cronet native config init, context is null");
                mtcronetLoadSuccess = 3;
                return;
            } else if (!CronetEnabler.isCronetLoaded()) {
                CronetLogger.log("cronet native config init, cronet so not load");
                mtcronetLoadSuccess = 4;
                return;
            }
        } catch (Throwable unused) {
            mtcronetLoadSuccess = 5;
            return;
        }
        // Double-checked: the volatile read skips the lock once done, and the re-check inside the
        // lock stops a thread that was waiting on it.
        if (initialized) {
            return;
        }
        synchronized (CronetNativeConfig.class) {
            if (initialized) {
                return;
            }
            try {
                // If mtcronet or Cronet's library init fails, no engine is created, yet
                // initialized still becomes true below.
                if (loadMTCronetAndEnsureInitialized(context)) {
                    CronetNativeConfig instance = getInstance();
                    instance.createGlobalEngineParams();
                    if (nativeConfigParams != null) {
                        try {
                            // A throw while applying config is ignored, so initGlobalCronetEngine
                            // still runs.
                            configNativeEngine(instance, nativeConfigParams, context);
                        } catch (Throwable unused2) {
                        }
                    }
                    instance.initGlobalCronetEngine();
                    MetricsReporter.registerFinishListener();
                }
            } catch (Throwable th2) {
                // Marks the failure for isInit and reports it with its message and stack trace.
                isInitEngineCatched = true;
                CronetReporter.logCronetEvent("cronet_native_init_failed", th2.getMessage(), Log.getStackTraceString(th2));
            } finally {
                initialized = true;
            }
        }
    }

    /**
     * Checks in a fixed order: Cronet loaded (else 100); mtcronet loaded (else 1 for a null
     * context, or 1000 plus the load state, e.g. 1 gives 1001 and the untried -1 gives 999); then
     * the native flag (0 ready, 5 if init threw, 4 otherwise, 101 if the check throws).
     */
    public static int isInit() {
        if (!CronetEnabler.isCronetLoaded()) {
            CronetLogger.log("cronet native isInit, cronet so not load");
            return CRONET_NATIVE_INIT_CRONET_SO_LOAD_FAILED;
        }
        if (mtcronetLoadSuccess != 0) {
            if (sIsContextNull) {
                return CRONET_NATIVE_INIT_CONTEXT_IS_NULL;
            }
            CronetLogger.log("cronet native isInit, mtcronet so not load");
            return mtcronetLoadSuccess + 1000;
        }
        try {
            if (getInstance().isInitNative()) {
                return CRONET_NATIVE_INIT_SUCCESS;
            }
            return isInitEngineCatched ? CRONET_NATIVE_INIT_ENGINE_FAILED_CATCH : CRONET_NATIVE_INIT_ENGIN_FAILED;
        } catch (Throwable th2) {
            CronetReporter.logCronetEvent("cronet_native_is_init_failed", th2.getMessage(), Log.getStackTraceString(th2));
            return CRONET_NATIVE_INIT_FAILED_CATCH;
        }
    }

    /**
     * True once mtcronet loaded; says nothing about whether the engine started.
     */
    public static boolean isMtcronetLoadSuccess() {
        return mtcronetLoadSuccess == 0;
    }

    /**
     * Treats Brotli support as Cronet being loaded, trying one load with the app context when it
     * is not; a null app context gives false without trying.
     */
    public static boolean isSupportBrotli() {
        if (CronetEnabler.isCronetLoaded()) {
            return true;
        }
        if (CronetConfigManager.getAppContext() == null) {
            return false;
        }
        CronetEnabler.loadCronet(CronetConfigManager.getAppContext());
        return CronetEnabler.isCronetLoaded();
    }

    /**
     * Long.compare avoids the overflow that subtracting priorities could cause; equal priorities
     * give 0.
     */
    private static int comparePriorityValues(NativeConfigParams.PrioritizedConfig prioritizedConfig,
                                             NativeConfigParams.PrioritizedConfig prioritizedConfig2) {
        return Long.compare(prioritizedConfig.getPriority(), prioritizedConfig2.getPriority());
    }

    /**
     * Loads mtcronet, then runs Cronet's library init with the application context, returning true
     * only if both succeed. A load failure sets the state to 1; an init failure leaves it at 0 but
     * returns false, so isInit will go on to ask the native flag.
     */
    public static boolean loadMTCronetAndEnsureInitialized(Context context) {
        if (context == null) {
            sIsContextNull = true;
            return false;
        }
        try {
            NativeLibraryLoader.load("mtcronet");
            mtcronetLoadSuccess = 0;
        } catch (Throwable th2) {
            mtcronetLoadSuccess = 1;
        }
        if (mtcronetLoadSuccess != 0) {
            return false;
        }
        try {
            CronetLibraryLoader.ensureInitialized(context.getApplicationContext(), null);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Loads Cronet through CronetConfigManager.initialize unless already loaded and returns the
     * loaded state afterwards, or false with a reported event if anything throws.
     */
    public static boolean loadSo(Context context) {
        try {
            if (CronetEnabler.isCronetLoaded()) {
                return true;
            }
            CronetConfigManager.initialize(context);
            return CronetEnabler.isCronetLoaded();
        } catch (Throwable th2) {
            CronetReporter.logCronetEvent("cronet_native_load_so_failed", th2.getMessage(), Log.getStackTraceString(th2));
            return false;
        }
    }

    /**
     * Asks the native engine to open j10 sockets to the host, only when the pre-connect switch is
     * on, the count is positive, the host is non-empty and isInit reports success; otherwise it
     * returns silently.
     */
    public static void preconnectSockets(String str, long j10) {
        if (!CronetConfigManager.isPreconnectInterfaceEnabled()) {
            return;
        }
        // Logged before validation, so rejected calls are logged too.
        CronetLogger.log("preconnectSockets:" + str + " socketCount:" + j10);
        if (j10 <= 0 || TextUtils.isEmpty(str) || isInit() != CRONET_NATIVE_INIT_SUCCESS) {
            return;
        }
        getInstance().nativePreconnectSockets(str, j10);
    }

    /**
     * Resolves a host by querying native twice, with the flag true and false, keeping one entry
     * per host and ordering them. Returns an empty list for an empty host or when isInit is not
     * success; if anything throws, the event is reported and the hosts collected so far are
     * returned.
     */
    public static ArrayList<ResolvedHost> resolve(String str) {
        ArrayList<ResolvedHost> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return arrayList;
            }
            if (isInit() != CRONET_NATIVE_INIT_SUCCESS) {
                return arrayList;
            }
            HashMap<String, ResolvedHost> resolve = resolve(str, true);
            HashMap<String, ResolvedHost> resolve2 = resolve(str, false);
            // The false-flag results form the base; a true-flag host is added when absent there,
            // and replaces the base entry only when its priority is positive and the base priority
            // is 0 or larger than it. True 2 vs false 5 takes the true entry; true 0 vs false 5
            // keeps the false one; true 2 vs false 0 takes the true one.
            arrayList.addAll(resolve2.values());
            for (Map.Entry<String, ResolvedHost> entry : resolve.entrySet()) {
                String key = entry.getKey();
                ResolvedHost value = entry.getValue();
                if (resolve2.get(key) != null) {
                    long priority = value.getPriority();
                    if (priority > 0) {
                        ResolvedHost resolvedHost = resolve2.get(key);
                        if (resolvedHost.getPriority() == 0 || priority < resolvedHost.getPriority()) {
                            // remove matches by reference because ResolvedHost does not override
                            // equals, so exactly the base object for this host is dropped.
                            arrayList.remove(resolvedHost);
                            arrayList.add(value);
                        }
                    }
                } else {
                    arrayList.add(value);
                }
            }
            // Order: positive priorities ascending, then zeros, then negatives with the one
            // nearest zero first; priorities 0, 3, -2, 1, -1 sort to 1, 3, 0, -1, -2.
            Collections.sort(arrayList, new Comparator<ResolvedHost>() {
                @Override
                public final int compare(ResolvedHost resolvedHost, ResolvedHost resolvedHost2) {
                    if (resolvedHost2.getPriority() > 0) {
                        if (resolvedHost.getPriority() > 0) {
                            return Long.compare(resolvedHost.getPriority(), resolvedHost2.getPriority());
                        }
                        return 1;
                    } else if (resolvedHost2.getPriority() == 0) {
                        if (resolvedHost.getPriority() >= 0) {
                            return Long.compare(resolvedHost2.getPriority(), resolvedHost.getPriority());
                        }
                        return 1;
                    } else {
                        return resolvedHost.getPriority() >= 0 ? -1 : Long.compare(resolvedHost2.getPriority(), resolvedHost.getPriority());
                    }
                }
            });
            return arrayList;
        } catch (Throwable th2) {
            CronetReporter.logCronetEvent("cronet_native_resolve_failed", th2.getMessage(), Log.getStackTraceString(th2));
            return arrayList;
        }
    }

    /**
     * Sorts the given list in place by ascending priority and returns that same list; null and
     * empty lists come back untouched. Collections.sort is stable, so equal priorities keep their
     * input order.
     */
    public static <T extends NativeConfigParams.PrioritizedConfig> List<T> sortArrayAscPriority(List<T> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new PriorityComparator());
        }
        return list;
    }

    /**
     * Unzips a Brotli file into a new file via Cronet, loading Cronet first if needed. Checks run
     * in order: Cronet loaded (51), source present (1), destination given (2) and not yet existing
     * (3). A nonzero native result is returned as is, 0 maps to Brotli_UNZIP_SUCCESS, and a throw
     * is reported and returns 4.
     */
    public static int unzipBrotliFile(File file, File file2) {
        if (!CronetEnabler.isCronetLoaded()) {
            CronetEnabler.loadCronet(CronetConfigManager.getAppContext());
            if (!CronetEnabler.isCronetLoaded()) {
                return CRONET_SO_LOAD_FAILED;
            }
        }
        if (file != null && file.exists()) {
            if (file2 == null) {
                return DEST_FILE_IS_NULL;
            }
            if (file2.exists()) {
                return DEST_FILE_NOT_EMPTY;
            }
            try {
                int unzipBrotliFile = BrotliUtils.unzipBrotliFile(file.getAbsolutePath(), file2.getAbsolutePath());
                return unzipBrotliFile != 0 ? unzipBrotliFile : Brotli_UNZIP_SUCCESS;
            } catch (Throwable th2) {
                CronetReporter.logCronetEvent("cronet_unzipBrotliFile_failed", th2.getMessage(), Log.getStackTraceString(th2));
                return NATIVE_EXCEPTION_CATCH;
            }
        } else {
            return ORIGIN_FILE_IS_EMPTY;
        }
    }

    /**
     * Parses one native lookup into a host-to-entry map; a later duplicate host overwrites an
     * earlier one. Anything that throws ends parsing and returns the hosts read so far, so a
     * non-numeric string at index 2 yields an empty map.
     */
    private static HashMap<String, ResolvedHost> resolve(String str, boolean z10) {
        HashMap<String, ResolvedHost> hashMap = new HashMap<>();
        try {
            // Layout: two strings, a number, the entry count n, then n hosts followed by n priorities
            Object[] resolveIP = getInstance().getResolveIP(str, z10);
            // Fewer than four slots means no header, and the map stays empty.
            if (resolveIP != null && resolveIP.length >= 4) {
                String str2 = resolveIP[0] instanceof String ? (String) resolveIP[0] : null;
                String str3 = resolveIP[1] instanceof String ? (String) resolveIP[1] : null;
                Object obj = resolveIP[2];
                if (obj instanceof String) {
                    Double.parseDouble((String) obj);
                }
                Object obj2 = resolveIP[3];
                // A non-string count means 0 hosts.
                int parseInt = obj2 instanceof String ? Integer.parseInt((String) obj2) : 0;
                // The loop also stops where the array runs out, so a short array yields fewer
                // hosts than the count.
                for (int i10 = 0; i10 < parseInt && resolveIP.length > i10 + 4; i10++) {
                    Object obj3 = resolveIP[i10 + 4];
                    String str4 = obj3 instanceof String ? (String) obj3 : "";
                    if (!TextUtils.isEmpty(str4)) {
                        // The priority of host i sits n slots later: with n = 2, hosts are at 4
                        // and 5 and their priorities at 6 and 7. A missing or non-numeric priority
                        // throws and ends parsing.
                        Object obj4 = resolveIP[parseInt + 4 + i10];
                        long parseLong = obj3 instanceof String ? Long.parseLong((String) obj4) : 0L;
                        ResolvedHost resolvedHost = new ResolvedHost();
                        resolvedHost.setHost(str4);
                        resolvedHost.setPriority(parseLong);
                        hashMap.put(str4, resolvedHost);
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * The JVM builds INSTANCE on first access to this class, so getInstance is lazy and needs no
     * lock.
     */
    public static final class ConfigHolder {
        public static final CronetNativeConfig INSTANCE = new CronetNativeConfig();
    }
}
