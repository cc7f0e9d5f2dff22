/*
 * Adds a local caching and usage-reporting layer over Horn configuration. init decides once
 * whether caching is enabled. register wraps Horn.register so each delivered result is parsed,
 * handed to the d0 object under the horn key when enabled, and then passed to the caller.
 * accessCache reads that stored copy before falling back to Horn's own cache. putHornInfo records
 * horn versions in a shared map, getSharedPreferences and cipStorageCenter stamp those versions
 * under PREFIX plus the key, and the useWith methods later read the stamp back and report each key
 * and version pair once, sampled, to the Reporter.
 */
package com.meituan.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.c;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HornCacheSDK {
    private boolean enable = false;
    private static final String TAG = "HornCacheSDK";
    private boolean isInit = false;
    Context context;
    private static final int MAX_LIMIT = 2 * 1024;
    private static final HornCacheSDK instance = new HornCacheSDK();
    /**
     * Read and written only under the HornCacheSDK class lock, which setReporter and the report
     * task share.
     */
    private static Reporter reporter;

    /**
     * Optional hook; every method that uses it does nothing or returns null while it is unset.
     */
    private static volatile Callback sCallback = null;

    private final String channel =  "HornCacheSDK_CHANNEL";
    private static final String PREFIX = "metrics_horn_cache_protocol_";
    /**
     * Holds the horn key concatenated with its version, so key "a" with version "1" gives "a1";
     * each pair is reported at most once per process.
     */
    private final Set<String> reportedHornKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private int reportSample = 0;
    private final Random random = new Random();

    /**
     * Guarded by mapLock; maps each horn key to the version last accepted by putHornInfo.
     */
    protected static final HashMap<String, String> hornMap = new HashMap<>();
    private final static Object mapLock = new Object();

    public interface Reporter {

        void report(Map<String, String> map);
    }

    private HornCacheSDK() {
    }

    /**
     * 初始化， 开闭功能，sampleRate 10000 里面抽中算开，上报采样 10
     */
    public void init(Context context, boolean canEnable, int sampleRate) {
        init(context, canEnable, sampleRate, 10);
    }

    /**
     * 初始化， 开闭功能，sampleRate 10000 里面抽中算开，reportSample 为上报采样
     */
    public void init(Context context, boolean canEnable, int sampleRate, int reportSample) {
        // Only the first call takes effect; later calls are ignored, even with different
        // arguments.
        if (isInit) return;
        boolean isMainProcess = ProcessUtils.isMainProcess(context);

        this.context = context;
        // 是否启用
        enable = canEnable && isMainProcess && (random.nextInt(10000) <= sampleRate);

        this.reportSample = reportSample;

        isInit = true;
        // 关闭时候 清理本地文件
        if (!enable) {
            d0.E(context, 2, channel).c();
        }
    }

    public boolean enable() {
        return isInit && enable;
    }

    public static HornCacheSDK getInstance() {
        return instance;
    }

    /**
     * 记录需要使用缓存策略的 Horn key
     *
     */
    private void putHornKey(String hornKey) {
        if (sCallback != null) {
            sCallback.putHornKey(hornKey);
        }
    }

    public void putHornInfo(String hornKey, String hornVersion) {
        // The cap is 2048 entries when enabled and 100 otherwise. Once it is reached, neither new
        // keys nor new versions of stored keys are accepted, yet the key is still passed to the
        // callback.
        int maxSize = getInstance().enable() ? 2 * 1024 : 100;
        synchronized (mapLock) {
            if (hornMap.size() < maxSize) {
                hornMap.put(hornKey, hornVersion);
            }
        }
        putHornKey(hornKey);
    }

    public static synchronized void setReporter(Reporter reporter) {
        HornCacheSDK.reporter = reporter;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public void useWithSharedPreference(SharedPreferences sp, String hornKey) {
        if (!isInit || !enable) return;
        if (sp == null || hornKey == null) return;

        String hornVersion = sp.getString(PREFIX + hornKey, "");
        // An empty or missing stamp means no version was recorded for this key, so nothing is
        // reported.
        if (!TextUtils.isEmpty(hornVersion) && !reportedHornKeys.contains(hornKey + hornVersion)) {
            reportedHornKeys.add(hornKey + hornVersion);

            report(hornKey, hornVersion, "sdk", "");

            XLog.d(TAG, "useWithSharedPreference:", hornKey, hornVersion);
        }
    }

    public void useWithChannel(d0 storage, String hornKey) {
        if (!isInit || !enable) return;
        if (storage == null || hornKey == null) return;

        String hornVersion = storage.z(PREFIX + hornKey, "");
        if (!TextUtils.isEmpty(hornVersion) && !reportedHornKeys.contains(hornKey + hornVersion)) {
            reportedHornKeys.add(hornKey + hornVersion);
            // Metrics使用CIPStorage
            report(hornKey, hornVersion, "sdk", "");
            XLog.d(TAG, "useWithChannel:", hornKey, hornVersion);
        }
    }

    // 注册此key，在horn变更后先缓存，缓存完成后回调
    // 缓存开关关闭时，不缓存

    /**
     * 类似com.meituan.android.common.horn.Horn.register
     */

    public void register(String hornKey, HornCacheSDKCallback hornCallback) {

        // A JSONException from an unparsable result is logged, and the caller's callback is not
        // invoked for that delivery.
        Horn.register(hornKey, (changed, result) -> {
            try {
                cache(hornKey, result, changed, hornCallback);
            } catch (JSONException e) {
                XLog.e(TAG, "register", e);
            }
        });
    }
    public void register(String hornKey, HornCacheSDKCallback hornCacheSDKCallback, Map<String, Object> extras) {

        Horn.register(hornKey, (changed, result) -> {
            try {
                cache(hornKey, result, changed, hornCacheSDKCallback);
            } catch (JSONException e) {
                XLog.e(TAG, "register", e);
            }
        }, extras);
    }

    /**
     * 注册锁策略，处于锁定模式时回调锁定列表
     */
    public void registerLockList(CIPCacheProtocol.LockListCallback callback) {
        if (callback == null) {
            return;
        }
        if (sCallback != null) {
            if (sCallback.isInLockMode()) {
                // Called synchronously, and only while the callback reports lock mode; the list
                // passed may be null.
                callback.onLockListReceived(getLockList());
            }
        }

    }

    private List<String> getLockList() {
        if (sCallback == null) {
            return null;
        } else {
            Set<String> set = sCallback.getHornLockSet();
            if (set == null) {
                return null;
            }
            // Copied into a new list, so the caller does not hold the callback's set.
            return new ArrayList<>(set);
        }
    }

    /**
     * 获取缓存能力
     */
    public d0 cipStorageCenter(Context context, String name, int mode, String hornKey) {
        d0 storage = d0.E(context, mode, name);
        if (!enable()) return storage;

        // 暴露的接口使用了Horn2缓存协议

        String hornVersion = getHornVersion(hornKey);
        // The version comes from putHornInfo; when none is recorded nothing is stamped, but the
        // key is still passed to the callback.
        if (hornVersion != null) {
            storage.n0(PREFIX + hornKey, hornVersion);
            XLog.d(TAG, "cipStorageCenter:", hornKey, hornVersion);
        }

        putHornKey(hornKey);

        return storage;
    }


    private void cache(String hornKey, final String contentIn, boolean changed, HornCacheSDKCallback hornCallback) throws JSONException {
        final String content = contentIn;
        // Parsed first, so a malformed result throws before anything is stored or delivered.
        final JSONObject json = new JSONObject(content);

        if (enable()) {
            d0 storage = d0.E(context, 2, channel);
            storage.a0(hornKey, BinaryJsonConverter.serializeJson(json));
        }

        if (hornCallback != null) {
            hornCallback.onChanged(changed, json);
        }

    }

    public SharedPreferences getSharedPreferences(Context context, String spName, int mode, String hornKey) {
        // Returns null for a null context or name, before the enable check.
        if (context == null || spName == null) return null;

        SharedPreferences sp = context.getSharedPreferences(spName, mode);
        if (!enable()) {
            return sp;
        }

        // 暴露的接口使用了Horn2缓存协议

        String hornVersion = getHornVersion(hornKey);
        if (hornVersion != null) {
            sp.edit().putString(PREFIX + hornKey, hornVersion).apply();
            XLog.d(TAG, "getSharedPreferences:", hornKey, hornVersion);
        }

        putHornKey(hornKey);

        return sp;
    }

    public JSONObject accessCache(String hornKey) {
        JSONObject json = null;

        if (enable()) {
            // 从Storage中读取
            d0 storage = d0.E(context, 2, channel);
            // A null result from deserializing falls through to the Horn cache below.
            json = BinaryJsonConverter.deserializeJson(storage.i(hornKey));

        }

        if (json == null) {
            // 从Horn获取
            try {
                // A parse failure is logged, and null is returned.
                json = new JSONObject(Horn.accessCache(hornKey));
            } catch (JSONException e) {
                XLog.e(TAG, "accessCache error", e);
            }
        }
        return json;
    }

    public static void accessCache(String hornKey, HornCacheSDKCallback hornCallback) {
        // Static and independent of init: results always come straight from Horn, never from the
        // local copy.
        Horn.accessCache(hornKey, (changed, result) -> {
            if (hornCallback != null) {
                try {
                    hornCallback.onChanged(changed, new JSONObject(result));
                } catch (JSONException e) {
                    XLog.e(TAG, "accessCache", e);
                }
            }
        });
    }

    private String getHornVersion(String hornKey) {
        synchronized (mapLock) {
            return hornMap.get(hornKey);
        }
    }

    public void report(final String hornKey, final String hornVersion, final String from, final String type) {
        int scale = reportSample;
        // reportSample is out of 10000, so the default of 10 sends about 0.1% of reports.
        if (random.nextInt(10000) < scale) {
            c.u().execute(new Runnable() {
                @Override
                public void run() {
                    // Same lock as setReporter, so the reporter cannot change mid-report; when no
                    // reporter is set, the event is dropped.
                    synchronized (HornCacheSDK.class) {
                        if (reporter != null) {
                            HashMap<String, String> m = new HashMap<>();
                            m.put("hornKey", hornKey);
                            m.put("version", hornVersion);
                            m.put("from", from);
                            m.put("type", type);
                            reporter.report(m);
                        }
                    }
                }
            });
        }
    }

    /**
     * putHornKey is fed by putHornInfo, cipStorageCenter and getSharedPreferences; isInLockMode
     * gates registerLockList.
     */
    public interface Callback {
        void putHornKey(String hornKey);
        // 是否需要进行锁定策略
        boolean isInLockMode();
        Set<String> getHornLockSet();
    }
}
