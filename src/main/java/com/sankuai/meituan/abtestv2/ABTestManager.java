/*
 * Keeps A/B test strategies in memory, keyed by test key, and keeps them in step with two disk
 * caches and the server. The constructor checks whether the app version changed since the last
 * stored one and queues an InitTask on the callback executor. That task loads the JSON snapshot
 * under a cross-process file lock, subscribes to pushes and reads the developer switch. A push
 * payload is used as the key for a fetch; the response is merged into the map on the same
 * executor, then the link index is rebuilt and both caches are rewritten. Lookups hold the
 * manager's monitor, and getStrategy falls back to the per-key disk cache while no map is loaded.
 */
package com.sankuai.meituan.abtestv2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.camera.camera2.internal.n2;

import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.SharkPushService;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.EventCallback2;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.locate.fusionlocation.FusionLocationListener;
import com.meituan.android.risk.mapi.utils.RiskEnvUtils;
import com.meituan.android.turbo.TurboJson;
import com.meituan.android.turbo.TurboTypes;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.IOUtils;
import com.sankuai.common.utils.JsonStorage;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestResponseBody;
import com.sankuai.meituan.abtestv2.mode.ABTestServerData;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyBean;
import com.sankuai.meituan.abtestv2.utils.ABTestSwitch;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Implements the storage callback so that loadCache can register it as a listener; the developer
 * switch is then updated through onEvent.
 */
public final class ABTestManager implements ABTestListener, EventCallback2 {

    /**
     * The initial disk load and each server merge run here rather than on the caller's thread.
     */
    public final ExecutorService callbackExecutor = JarvisExecutors.createDefaultExecutor("abtestv2_callback");
    /**
     * Both lock flags start false; InitTask sets both to true. useProcessLock guards only the init
     * load, and useProcessLockOnUpdate guards the per-key writes in updateCache.
     */
    public volatile boolean useProcessLock = false;
    public volatile boolean useProcessLockOnUpdate = false;
    /**
     * Set by the first response that has a body. From then on loadCache neither parses nor
     * installs the disk snapshot, so older cached data cannot replace newer server data.
     */
    public volatile boolean serverDataReceived = false;
    /**
     * Number of lock attempts allowed when locking fails with the deadlock error; InitTask clamps
     * it to between 1 and 30.
     */
    public volatile int lockRetryCount = 10;

    /**
     * Only checked for null. With no hook, uploadData sends nothing and manual exposure reports
     * are skipped.
     */
    public IAdditional hook;

    public Context context;
    /**
     * Maps test key to bean. It stays null until the disk snapshot or the first server tasks
     * arrive, is changed only under the manager's monitor, and is handed out only as copies by
     * getStrategyMap.
     */
    public Map<String, ABTestStrategyBean> strategies;

    /**
     * True when no last version was stored or the stored one differs. After an upgrade it drops
     * beans flagged canUpdateCache, both in loadCache and in loadStrategyFromCache.
     */
    public boolean versionChanged;
    public String appVersion;
    //group by link_id
    public HashMap linkIdMap;
    /**
     * Created by InitTask and shared by the init load and updateCache, so a nested acquire from
     * the same manager only raises the count.
     */
    public volatile ProcessLock processLock;
    /**
     * Guarded by its own monitor, not by the manager's.
     */
    public final ArrayList listeners;

    /**
     * Requires an Application instance or throws IllegalArgumentException. The version comparison
     * happens here, but the new version is only stored later, in loadCache.
     */
    public ABTestManager(Context context, IAdditional iAdditional) {
        this.context = null;
        this.listeners = new ArrayList();
        this.linkIdMap = null;
        this.versionChanged = false;
        this.appVersion = "";
        this.hook = null;
        this.switchEnabled = false;
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("the context is null or not appcontext");
        } else {
            this.context = context;
            this.hook = iAdditional;
            this.appVersion = null;


            // appVersion was just set to null, so the versionName is always read from the package
            // manager.
            if (TextUtils.isEmpty(this.appVersion)) {
                String version = null;
                PackageInfo packageInfo = null;

                try {
                    // If the lookup fails, packageInfo stays null and appVersion ends up null.
                    packageInfo = this.context.getApplicationContext().getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                } catch (Exception e) {
                }

                if (packageInfo != null) {
                    version = packageInfo.versionName;
                }

                this.appVersion = version;
            }

            CipStorage storage = CipStorage.getInstance(context, 2, "mtplatform_status");
            String cacheVersion = storage.getString("pref_key_abtest_last_version", "");

            // Example: stored "" means changed. Stored "5.1" with a current version of "5.2" also
            // means changed. A null appVersion with a non-empty stored value counts as changed
            // too.
            if (TextUtils.isEmpty(cacheVersion)) {
                this.versionChanged = true;
            } else if (!TextUtils.equals(cacheVersion, this.appVersion)) {
                this.versionChanged = true;
            }

            // Asynchronous. Until the task finishes, strategies is null and getStrategy answers
            // from the per-key cache.
            callbackExecutor.submit(new InitTask(this));
        }
    }

    /**
     * Fetches strategies for the given key, which is the payload of a push. The call is enqueued
     * and answered on ResponseCallback, so the monitor covers only creating and enqueuing it.
     * Without a hook, nothing is sent and nothing is logged.
     */
    public static void uploadData(ABTestManager manager, String key) {
        synchronized (manager) {
            ABTestClient client = ABTestClient.getInstance();
            if (manager.hook != null) {
                Call<ABTestResponseBody> responseCall = client.fetchStrategies(key);

                responseCall.enqueue(manager.new ResponseCallback(key));
                manager.logEvent("abtest_send_data", key, (ArrayList) null);
            }
        }
    }

    /**
     * Called by InitTask, normally while the process lock is held. It reads the whole-map JSON
     * snapshot, drops version-bound entries after an upgrade, and installs the map unless server
     * data already came in. It then rewrites both caches and builds the link index before
     * subscribing to pushes and reading the switch.
     */
    public static void loadCache(ABTestManager manager) {
        CipStorage storage = CipStorage.getInstance(manager.context, 2, "mtplatform_status");
        String jsonString = JsonStorage.loadJsonSync(manager.context, "base/abtestv2/ABTestImpl/data/abtest_client_data");
        Map<String, ABTestStrategyBean> sppMap = null;
        // A snapshot that cannot be parsed just leaves sppMap null, as if there were no cache.
        if (!TextUtils.isEmpty(jsonString) && !manager.serverDataReceived) {
            try {
                Map<String, ABTestStrategyBean> map = (Map<String, ABTestStrategyBean>) TurboJson.fromJson(jsonString, TurboTypes.newMapType(String.class, ABTestStrategyBean.class));
                sppMap = map;
            } catch (Exception e) {
            }

        }

        Map<String, ABTestStrategyBean> temp;

        //版本变化时, 只保留不允许随版本更新的缓存实验
        if (manager.versionChanged) {
            // Stored even when there is no snapshot, so the next launch of the same version sees
            // versionChanged false.
            storage.setString("pref_key_abtest_last_version", manager.appVersion);

            if (sppMap != null) {
                temp = new HashMap<String, ABTestStrategyBean>();
                Iterator<Map.Entry<String, ABTestStrategyBean>> iterator = sppMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ABTestStrategyBean> entry = iterator.next();
                    // Example: {a: canUpdateCache true, b: canUpdateCache false} keeps only b.
                    // Null values are dropped too.
                    if ((entry.getValue() != null) && (!entry.getValue().canUpdateCache)) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                }
                sppMap = temp;
            }
        }

        if (sppMap != null) {
            synchronized (manager) {
                // Checked again under the monitor, because a response may have set the flag after
                // the unlocked check above.
                if (!manager.serverDataReceived) {
                    manager.strategies = sppMap;
                }
            }

            // Rewrites both caches from a copy, which is the server's map if a response won the
            // race. When InitTask holds the lock, the acquire inside updateCache only moves
            // lockCount from 1 to 2 and returns 0.
            manager.updateCache("init", manager.getStrategyMap());
        }

        // Runs even when nothing was loaded, leaving an empty index.
        manager.buildLinkIndex();


        // Any failure while setting up the push subscription, Errors included, is swallowed, so
        // the loaded data stays in use.
        try {
            SharkPush.init();
            SharkPush.register("abtest", manager.new PushReceiver());
        } catch (Throwable ignored) {
        }

        // Only the value 1 enables the developer override; a missing key reads as 0 and disables
        // it.
        int lang = storage.getInteger("abtestv2_setting_switcher_pref", 0);
        if (lang == 1) {
            manager.switchEnabled = true;
        } else {
            manager.switchEnabled = false;
        }

        storage.registerListener(manager);
    }

    @Override
    public final void onEvent(String sppName, String key) {
        Context context = this.context.getApplicationContext();
        CipStorage storage = CipStorage.getStorage(context, sppName);
        if ("mtplatform_status".equals(sppName) && "abtestv2_setting_switcher_pref".equals(key)) {
            int flag = storage.getInteger(key, 0);
            if (flag == 1) {
                this.switchEnabled = true;
            } else {
                this.switchEnabled = false;
            }
        }
    }

    /**
     * When true, both lookups answer only from the developer config and never read strategies.
     */
    public boolean switchEnabled = false;

    /**
     * A shallow copy taken under the monitor, so callers can serialize it without holding the
     * lock; the beans themselves stay shared. Returns null when nothing is loaded, which makes
     * updateCache report _NODATA.
     */
    public final synchronized HashMap getStrategyMap() {
        return this.strategies != null ? new HashMap(this.strategies) : null;
    }

    /**
     * Replaces the index with a new map on every call, so links that disappeared from strategies
     * also disappear here.
     */
    public final synchronized void buildLinkIndex() {
        this.linkIdMap = new HashMap();
        if (this.strategies != null && this.strategies.size() > 0) {
            Iterator iterator = strategies.values().iterator();
            while (true) {
                while (true) {
                    ABTestStrategyBean strategyBean;
                    // Skips beans whose linkId is empty; the method returns once the iterator runs
                    // out.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        strategyBean = (ABTestStrategyBean) iterator.next();
                    } while (TextUtils.isEmpty(strategyBean.linkId));

                    // Example: linkId "l1,,l2" on test key t with strategy key s gives l1 -> {t:
                    // s} and l2 -> {t: s}; the empty part is skipped. Beans that share a link id
                    // collect in the same inner map.
                    String[] linkids = strategyBean.linkId.split(",");
                    if (linkids.length > 0) {
                        String[] ids = linkids;
                        int count = linkids.length;

                        for (int index = 0; index < count; ++index) {
                            String linkid = ids[index];
                            if (!TextUtils.isEmpty(linkid)) {
                                Map linkStrategies;
                                if (this.linkIdMap.containsKey(linkid)) {
                                    linkStrategies = (Map) this.linkIdMap.get(linkid);
                                } else {
                                    linkStrategies = new HashMap();
                                    this.linkIdMap.put(linkid, linkStrategies);
                                }

                                ((Map) linkStrategies).put(strategyBean.testKey, strategyBean.strategyKey);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the switch is on, it returns a group holding only the key if the developer config has
     * an entry for it, and leaves params unset. Otherwise it builds the group from the stored bean
     * and copies params, so changes to group.params do not reach the bean. Returns null for
     * unknown keys, null beans or a map not yet loaded; unlike getStrategy, it does not read the
     * disk cache.
     */
    public final synchronized ABTestGroup getExperiment(String key) {
        ABTestGroup group = null;
        if (this.switchEnabled) {
            Map<String, String> dev = PassportStorage.getDevConfig(this.context);
            String strategy = dev != null ? dev.get(key) : null;
            if (strategy == null) {
                return null;
            }

            group = new ABTestGroup();
            group.key = key;
        } else {
            if (strategies != null && strategies.containsKey(key)) {
                ABTestStrategyBean bean = strategies.get(key);
                if (bean == null) {
                    return null;
                } else {

                    // A manual report needs the switch, a hook and a bean that asks for manual
                    // upload. The exposure report below depends only on its own switch.
                    if (ABTestSwitch.isManualUploadEnabled() && hook != null && bean.isUploadByManual()) {
                        ABTestReporter.reportManual(bean.testKey, bean.identification, bean.uploadContent);
                    }

                    if (ABTestSwitch.isStrategyReportEnabled()) {
                        ABTestReporter.reportLaunchAb(bean.testKey, bean.strategyKey, bean.layerKey);
                    }


                    group = new ABTestGroup();
                    group.key = key;
                    group.params = bean.params != null ? new HashMap(bean.params) : null;
                }
            } else {
                return null;
            }
        }

        return group;
    }

    /**
     * Sources in order: the developer config when the switch is on, then the loaded map, then the
     * per-key disk cache. A key missing from a loaded map returns null without reading the disk
     * cache.
     */
    public final synchronized String getStrategy(String key) {
        String strategy = null;

        if (this.switchEnabled) {
            Map<String, String> dev = PassportStorage.getDevConfig(this.context);
            return dev != null ? dev.get(key) : null;
        } else if (this.strategies != null) {
            if (this.strategies.containsKey(key)) {
                ABTestStrategyBean bean = (ABTestStrategyBean) this.strategies.get(key);
                if (bean == null) {
                    return null;
                } else {

                    if (ABTestSwitch.isManualUploadEnabled() && hook != null && bean.isUploadByManual()) {
                        ABTestReporter.reportManual(bean.testKey, bean.identification, bean.uploadContent);
                    }

                    if (ABTestSwitch.isStrategyReportEnabled()) {
                        ABTestReporter.reportLaunchAb(bean.testKey, bean.strategyKey, bean.layerKey);
                    }

                    strategy = bean.strategyKey;

                    return strategy;
                }
            } else {
                return null;
            }
        } else {
            // Cache hits are reported without a layer key, because the cache does not store one.
            String fromCache = this.loadStrategyFromCache(key);
            if (fromCache != null && ABTestSwitch.isStrategyReportEnabled()) {
                ABTestReporter.reportLaunchAb(key, fromCache, (String) null);
            }

            return fromCache;
        }
    }

    /**
     * Reads what saveCache wrote: "strategyKey;canUpdateCache", or for manual-upload beans
     * "strategyKey;canUpdateCache;identification;uploadContent". After a version change, an entry
     * whose second field is "true" counts as absent. Example: "B;true" returns null, while
     * "B;false" returns "B".
     */
    public final String loadStrategyFromCache(String key) {
        CipStorage storage = CipStorage.getInstance(context, 2, "mtplatfrom_abtest_strategy_cache");
        String cacheValue = storage.getString(key, "");

        if (TextUtils.isEmpty(cacheValue)) {
            return null;
        }

        String[] paramsArray = cacheValue.split(";");

        // With manual upload on, any entry with two or more fields is accepted. With it off, only
        // exact two-field entries are, so a four-field entry returns null.
        if (ABTestSwitch.isManualUploadEnabled()) {
            if (paramsArray != null && paramsArray.length >= 2) {
                String value = paramsArray[0];
                if (this.versionChanged && TextUtils.equals(paramsArray[1], "true")) {
                    value = null;
                }

                // Reports even when the value was just discarded for a version change. A
                // four-field value whose last two parts are empty loses them in split, leaving two
                // fields and no report.
                if (paramsArray.length == 4 && hook != null) {
                    ABTestReporter.reportManual(key, paramsArray[2], paramsArray[3]);
                }

                return value;
            } else {
                return null;
            }
        } else if (paramsArray != null && paramsArray.length == 2) {
            if (this.versionChanged) {
                return TextUtils.equals(paramsArray[1], "true") ? null : paramsArray[0];
            } else {
                return paramsArray[0];
            }
        } else {
            return null;
        }
    }

    public final void addListener(FusionLocationListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Logs the event name with the id (a push payload or request key) as layer_id. exp_key joins
     * the test keys with commas, e.g. [t1, t2] gives "t1,t2", and is left out for a null or empty
     * list. It holds the manager's monitor, so it waits behind lookups.
     */
    public final synchronized void logEvent(String abEvent, String id, ArrayList layerKey) {
        HashMap<String, Object> params = new HashMap();
        params.put("abtest_event", abEvent);
        params.put("layer_id", id);
        if (this.hook != null) {
            params.put("uuid", null);
        }

        if (layerKey != null && layerKey.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            Iterator iter = layerKey.iterator();

            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (buffer.length() == 0) {
                    buffer.append(key);
                } else {
                    buffer.append(",").append(key);
                }
            }

            params.put("exp_key", buffer.toString());
        }

        Babel.log("abtest", "", params);
    }

    /**
     * Clears the whole per-key store first, so keys no longer in the map also leave the disk. It
     * then writes one string per test key in the format that loadStrategyFromCache parses.
     */
    public final void saveCache(HashMap strategyMap) {
        CipStorage storage = CipStorage.getInstance(context, 2, "mtplatfrom_abtest_strategy_cache");
        storage.clear();
        Iterator iterator = strategyMap.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            ABTestStrategyBean bean = (ABTestStrategyBean) strategyMap.get(key);
            String value;
            if (ABTestSwitch.isManualUploadEnabled() && bean != null && bean.isUploadByManual()) {
                value = bean.strategyKey + ";" + bean.canUpdateCache + ";" + bean.identification + ";" + bean.uploadContent;
            } else {
                value = bean.strategyKey + ";" + bean.canUpdateCache;
            }

            storage.setString(key, value);
        }
    }

    /**
     * Persists the map in two forms: the whole map as JSON, written asynchronously, and the
     * per-key strings, written under the process lock when useProcessLockOnUpdate is set. A null
     * map writes nothing and reports msg with a suffix, e.g. "init_NODATA". If serialization
     * fails, only the JSON write is skipped.
     */
    public final void updateCache(String msg, HashMap strategies) {
        long lockTime = 0;
        int lock = -100;

        if (strategies == null) {
            this.reportLockEvent(-100, 0, "android.abtest.update", msg + "_NODATA");
            return;
        }

        String obj = null;
        try {
            obj = TurboJson.toJson(strategies);
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(obj)) {
            JsonStorage.saveJsonAsync(context, "base/abtestv2/ABTestImpl/data/abtest_client_data", obj);
        }

        RiskEnvUtils.logAbTestDefault("updateCache useProcessLock: " + useProcessLockOnUpdate + "  process: " + ProcessUtils.getCurrentProcessName());

        if (useProcessLockOnUpdate) {
            try {
                long time = SystemClock.elapsedRealtime();
                // acquire raises lockCount even when it fails, so the release in finally keeps the
                // count balanced. saveCache runs whatever code acquire returned.
                lock = ABTestManager.ProcessLock.acquire(processLock);
                lockTime = SystemClock.elapsedRealtime() - time;
                RiskEnvUtils.logAbTest("TestESMR", "updateCache 实验数据更新: ");
                this.saveCache(strategies);
            } finally {
                ABTestManager.ProcessLock.release(this.processLock);
            }
        } else {
            this.saveCache(strategies);
        }

        // lock stays -100 when no locking was attempted.
        this.reportLockEvent(lock, lockTime, "android.abtest.update", msg);
    }

    /**
     * Sends from (omitted when empty), the lock code, use_lock (true unless the code is -100) and
     * the wait in milliseconds. Example: code 1 after 3 ms gives use_lock true and lock_time 3.
     */
    public static void reportLockEvent(int lock, long lockTime, String event, String fromEvent) {
        HashMap<String, Object> map = new HashMap();
        if (!TextUtils.isEmpty(fromEvent)) {
            map.put("from", fromEvent);
        }

        map.put("lock", lock);
        if (lock != -100) {
            map.put("use_lock", Boolean.TRUE);
        } else {
            map.put("use_lock", Boolean.FALSE);
        }

        map.put("lock_time", lockTime);
        ABTestReporter.logToBabel(event, map);
    }

    /**
     * Turns each payload, decoded with the platform default charset, into a fetch keyed by that
     * text. An empty or null payload is logged but fetches nothing, and any failure is swallowed
     * inside the callback.
     */
    public final class PushReceiver implements SharkPushService.PushCallback {

        @Override
        public final void onReceive(String command, byte[] payload) {
            //监听 abtest 的推送, 读取下发的数据信息
            try {
                String data = "";
                if (payload != null) {
                    data = new String(payload);
                }

                logEvent("abtest_receive_push", data, (ArrayList) null);

                if (!TextUtils.isEmpty(data)) {
                    uploadData(ABTestManager.this, data);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Push errors are neither logged nor retried.
         */
        @Override
        public final void onError(String command, int code, String message) {
        }
    }


    //跨进程文件锁, 支持同一对象的重入计数
    public final class ProcessLock {
        public volatile FileLock fileLock;
        public volatile FileChannel channel;
        public volatile FileOutputStream stream;
        /**
         * Nesting depth on this object. Only the step from 0 to 1 opens the file and takes the
         * lock, and only the step back to 0 releases it.
         */
        public volatile int lockCount;
        public volatile File file;

        public ProcessLock() {
            this.lockCount = 0;
        }

        /**
         * Return codes: 0 for a nested acquire, 1 up to lockRetryCount for the attempt that
         * succeeded, -1 when there is no lock file, -2 when opening fails, -3 when every attempt
         * hit the deadlock error, and -4 for any other lock error.
         */
        public static int acquire(ProcessLock lock) {
            ++lock.lockCount;
            if (lock.lockCount > 1) {
                RiskEnvUtils.logAbTestDefault("process lock. count: " + lock.lockCount + " return directly!   process: " + ProcessUtils.getCurrentProcessName());
                return 0;
            } else {
                try {
                    lock.file = CipStorage.getFile(lock.getManager().context, "mtplatfrom_abtest_strategy_cache", "abtest.lock");
                    if (lock.file == null) {
                        RiskEnvUtils.logAbTestDefault("process lockFile is null.  process: " + ProcessUtils.getCurrentProcessName());
                        return -1;
                    } else {
                        File parent = lock.file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        // Opening with FileOutputStream truncates the file; only the lock on it
                        // matters, not what it holds.
                        lock.stream = new FileOutputStream(lock.file);
                        lock.channel = lock.stream.getChannel();
                    }
                } catch (Exception e) {
                    RiskEnvUtils.logAbTestDefault("process lock get file exception " + e + ".  process: " + ProcessUtils.getCurrentProcessName());
                    return -2;
                }

                int i = 0;
                while (i < lock.getManager().lockRetryCount) {
                    try {
                        // Blocks until no other process holds the lock. Example: success on the
                        // third attempt returns 3.
                        lock.fileLock = lock.channel.lock();
                        RiskEnvUtils.logAbTestDefault("process lock done!  process: " + ProcessUtils.getCurrentProcessName());
                        return i + 1;
                    } catch (Exception e) {
                        String message = e.getMessage();

                        // Only the deadlock error is retried, after a 10 ms pause. With
                        // lockRetryCount 10, ten such errors in a row end in -3.
                        if (message != null && message.contains("Resource deadlock would occur")) {
                            StringBuilder sb = n2.a(i, "Resource deadlock would occur ", "    process: ");
                            sb.append(ProcessUtils.getCurrentProcessName());
                            RiskEnvUtils.logAbTestDefault(sb.toString());
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException ignored) {
                            }
                            ++i;
                        } else {
                            RiskEnvUtils.logAbTestDefault("process lock exception " + e + ".  process: " + ProcessUtils.getCurrentProcessName());
                            return -4;
                        }
                    }
                }
                return -3;
            }
        }

        /**
         * Lowers the count. Only at zero or below does it release the lock, close the channel and
         * stream, and clear every handle, so the next acquire reopens the file. An unlock error is
         * logged and the closing still happens.
         */
        public static void release(ProcessLock lock) {
            --lock.lockCount;
            if (lock.lockCount > 0) {
                RiskEnvUtils.logAbTestDefault("process unlock done. count:" + lock.lockCount + " return directly! process: " + ProcessUtils.getCurrentProcessName());
            } else {
                if (lock.fileLock != null) {
                    try {
                        lock.fileLock.release();
                        RiskEnvUtils.logAbTestDefault("process unlock done.  process: " + ProcessUtils.getCurrentProcessName());
                    } catch (IOException e) {
                        RiskEnvUtils.logAbTestDefault("process unlock exception " + e + ".  process: " + ProcessUtils.getCurrentProcessName());
                    }
                }

                IOUtils.close(lock.channel);
                IOUtils.close(lock.stream);
                lock.file = null;
                lock.stream = null;
                lock.channel = null;
                lock.fileLock = null;
            }
        }

        private ABTestManager getManager() {
            return ABTestManager.this;
        }
    }

    /**
     * key is the fetch key; it is used only as the id in the receive event.
     */
    public final class ResponseCallback implements Callback<ABTestResponseBody> {

        public final String key;

        final ABTestManager getManager() {
            return ABTestManager.this;
        }

        public ResponseCallback(String key) {
            this.key = key;
        }

        @Override
        public final void onResponse(Call<ABTestResponseBody> call, Response<ABTestResponseBody> response) {
            // Unsuccessful responses and null bodies are dropped with no report; only onFailure
            // reports network errors.
            if (response.isSuccessful()) {
                ABTestResponseBody body = response.getBody();
                if (body != null) {
                    // Set as soon as a body arrives, even an empty one, so a later loadCache will
                    // not install the disk snapshot.
                    serverDataReceived = true;
                    final ABTestServerData serverData = body.body;
                    if (serverData != null) {
                        callbackExecutor.submit(new Runnable() {
                            @Override
                            public final void run() {
                                ABTestManager manager = getManager();
                                ABTestServerData data = serverData;
                                String param = key;
                                // The merge holds the manager's monitor, so lookups never see a
                                // half-merged map.
                                synchronized (manager) {
                                    ArrayList exps = null;
                                    if (data != null) {
                                        // Applies only to tasks that have both strategyInfo and
                                        // testKey. Testkey "default" removes every stored strategy
                                        // in its layer and is not stored itself. An existing key
                                        // gets strategyKey, strategyInfo, flowKey and params
                                        // replaced in place, keeping fields such as canUpdateCache
                                        // and linkId. A new key stores the task bean itself.
                                        if (data.tasks != null && data.tasks.size() > 0) {
                                            if (manager.strategies == null) {
                                                manager.strategies = new HashMap();
                                            }

                                            exps = new ArrayList();
                                            Iterator iterator = data.tasks.iterator();
                                            while (iterator.hasNext()) {
                                                ABTestStrategyBean task = (ABTestStrategyBean) iterator.next();
                                                ABTestStrategyBean strategy;
                                                if (task.strategyInfo != null && !TextUtils.isEmpty(task.testKey)) {
                                                    exps.add(task.testKey);
                                                    if (task.testKey.equals("default")) {
                                                        // Example: stored {x in layer L, y in layer M} with
                                                        // a default task for L leaves {y}. Keys are
                                                        // collected first and removed afterwards, because
                                                        // removing while iterating the key set would throw.
                                                        ArrayList expKeys = new ArrayList();
                                                        Iterator iterator1 = manager.strategies.keySet().iterator();

                                                        while (iterator1.hasNext()) {
                                                            String expKey = (String) iterator1.next();
                                                            strategy = (ABTestStrategyBean) manager.strategies.get(expKey);
                                                            if (strategy != null && TextUtils.equals(strategy.layerKey, task.layerKey)) {
                                                                expKeys.add(expKey);
                                                            }
                                                        }

                                                        if (expKeys.size() > 0) {
                                                            iterator1 = expKeys.iterator();

                                                            while (iterator1.hasNext()) {
                                                                String key = (String) iterator1.next();
                                                                manager.strategies.remove(key);
                                                            }
                                                        }
                                                    } else if (manager.strategies.containsKey(task.testKey)) {
                                                        strategy = (ABTestStrategyBean) manager.strategies.get(task.testKey);
                                                        if (strategy != null) {
                                                            strategy.strategyKey = task.strategyKey;
                                                            strategy.strategyInfo = task.strategyInfo;
                                                            strategy.flowKey = task.flowKey;
                                                            strategy.params = task.params;
                                                        }
                                                    } else {
                                                        manager.strategies.put(task.testKey, task);
                                                    }
                                                }
                                            }
                                        }
                                        // Rebuilt even when no tasks arrived.
                                        manager.buildLinkIndex();
                                    }
                                    // exps lists every accepted task key, default included. It is
                                    // null when the response had no tasks, so exp_key is left out.
                                    manager.logEvent("abtest_receive_data", param, exps);
                                }
                                // The caches are written outside the monitor from a fresh copy, so
                                // lookups do not wait on disk writes.
                                if (manager.strategies != null) {
                                    manager.updateCache("update_layer", manager.getStrategyMap());
                                }

                            }
                        });
                    }
                }

            }
        }

        @Override
        public final void onFailure(Call<ABTestResponseBody> call, Throwable tr) {
            // Only the failure message is reported; nothing retries and the current map stays in
            // use.
            HashMap<String, Object> params = new HashMap();
            params.put("msg", tr.getMessage());
            ABTestReporter.logToBabel("android.abtest.net_failure", params);
        }
    }
}
