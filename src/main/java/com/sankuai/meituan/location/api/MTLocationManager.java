/*
 * Singleton facade that chooses, on each call, between a newer and an older location-manager
 * implementation and forwards the request to the chosen one. The first call that needs a manager
 * runs init under the class lock; init initialises both implementations and reads whether the
 * native library may be loaded. A call uses the newer implementation only when that flag is set
 * and APISwitchConfig enables the new API for its privacy token. Setters and listener removal go
 * to both implementations. Static volatile timestamps record instance creation, init and manager
 * selection, and locationFingerprint reports them in its detailed mode.
 */
package com.sankuai.meituan.location.api;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.meituan.location.core.ContextProvider;
import com.sankuai.meituan.location.core.InnerMTLocationManager;
import com.sankuai.meituan.location.core.config.APISwitchConfig;
import com.sankuai.meituan.location.core.interfaces.IMTLocationManager;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.old.OldMTLocationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MTLocationManager {

    /**
     * Created lazily by the double-checked locking in instance().
     */
    private static MTLocationManager instance;
    /**
     * 是否已经初始化
     */
    private static AtomicBoolean inited = new AtomicBoolean(false);
    private Context context;

    /**
     * Read once in init; while it is false, every call goes to the old implementation whatever the
     * token.
     */
    private boolean canLoadSo;

    /**
     * 新的lcoation对象
     */
    private IMTLocationManager innerLocationManager = InnerMTLocationManager.instance();

    /**
     * 旧的location对象
     */
    private IMTLocationManager oldLocationManager = OldMTLocationManager.instance();

    //埋点
    private volatile static long instanceTime = 0;
    /**
     * Millisecond wall-clock stamps that stay 0 until their step runs; they are written without
     * locking and read only by locationFingerprint.
     */
    private volatile static long instanceStartTime = 0;
    private volatile static long initStart = 0;
    private volatile static long initOldEnd = 0;
    private volatile static long initNewEnd = 0;
    private volatile static long getLMStart = 0;
    private volatile static long getLMEnd = 0;

    /**
     * 保证MTLocationManager单例
     */
    private MTLocationManager() {
    }

    /**
     * 用于获取MTLocationManager对象
     *
     * @return MTLocationManager
     */
    public static MTLocationManager instance() {
        // Overwritten on every call, so instanceStartTime and instanceTime describe the most
        // recent call rather than the first creation.
        instanceStartTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (MTLocationManager.class) {
                if (instance == null) {
                    instance = new MTLocationManager();
                }
            }
        }
        instanceTime = System.currentTimeMillis() - instanceStartTime;
        return instance;
    }

    private String locationFingerprint(@NonNull String token, boolean brief, Map<String, String> fingerprintMap) {
        return null;
    }

    /**
     * 获取初始化后的 LocationManager 对象
     */
    private IMTLocationManager locationManager(String token, String method) {
        getLMStart = System.currentTimeMillis();
        //首次获取时需要初始化
        //非首次直接返回
        synchronized (MTLocationManager.class) {
            // Checking inside the class lock means concurrent first calls run init once; when init
            // was never called directly, context is still null and ContextProvider's context is
            // used.
            if (!inited.get()) {
                init(context == null ? ContextProvider.getContext() : context);
            }
        }
        IMTLocationManager locationManager;
        // The canLoadSo note is appended to the log only when the flag is false.
        LocateLog.log(4, "MTLocationManager::" + method + " isNewApi=" + APISwitchConfig.getInstance().isNewApi(token) + (canLoadSo ? "" : " but canLoadSo = " + canLoadSo));
        // Example: canLoadSo true and isNewApi(token) true gives the newer manager; either one
        // false gives the old one. distance passes a null token to this check.
        if (canLoadSo && APISwitchConfig.getInstance().isNewApi(token)) {
            locationManager = innerLocationManager;
        } else {
            locationManager = this.oldLocationManager;
        }
        getLMEnd = System.currentTimeMillis();
        return locationManager;
    }

    /**
     * 获取两点之间的距离
     */
    public long distance(double latW84, double lonW84, double latG02, double lonG02) {
        // locationManager is called twice, so selection and its log run twice per distance call; 0
        // is returned when no manager is selected.
        return locationManager(null, "distance") == null ? 0L:locationManager(null, "distance").distance(latW84, lonW84, latG02, lonG02);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 用于获取MtLocation
     */
    public MTLocation getLastMTorSystemLocation(@NonNull String token) {
        // A null or empty token is rejected before any initialisation happens.
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("隐私 Token 不可以传空！");
        }
        return locationManager(token, "getLastMTorSystemLocation").getLastMTorSystemLocation(token);
    }


    /**
     * 用于获取MtLocation
     */
    public MTLocation getMTLocation(@NonNull String token) {
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("隐私 Token 不可以传空！");
        }
        return locationManager(token, "getMTLocation").getMTLocation(token);
    }

    /**
     * 对MTLocationManager的进行初始化
     */
    public void init(@NonNull Context context) {
        // Once initialised, later calls return immediately, so the first context supplied is kept.
        if (inited.get()) {
            return;
        }
        //业务方传null 使用默认上下文对象
        initStart = System.currentTimeMillis();
        this.context = context == null ? ContextProvider.getContext() : context;

        // Must be read before any manager is selected, because selection depends on it.
        canLoadSo = APISwitchConfig.getInstance().canLoadSo();

        //初始化新API
        innerLocationManager.init(context);
        // If either implementation's init throws, inited is never set, so the next locationManager
        // call retries init.
        initNewEnd = System.currentTimeMillis();
        //初始化老的API
        oldLocationManager.init(context);
        //如果初始化失败则 始终为false
        inited.set(true);
        initOldEnd = System.currentTimeMillis();
    }

    /**
     * 移除动态定位监听器
     */
    public void removeMTLocationUpdates(@NonNull MTLocationListener mtListener) {
        // Removal goes to both implementations because a listener may have been registered with
        // either, depending on its token and the switch config at that time.
        innerLocationManager.removeMTLocationUpdates(mtListener);
        oldLocationManager.removeMTLocationUpdates(mtListener);
    }

    /**
     * 请求动态定位，用于持续获取定位结果
     */
    public void requestMTLocationUpdates(@NonNull MTLocationRequest mtLocationRequest, @NonNull MTLocationListener mtListener, Looper looper) {
        // A null request is ignored silently, while an empty token still throws below.
        if (mtLocationRequest == null) {
            return;
        }
        if (TextUtils.isEmpty(mtLocationRequest.getPrivacyToken())) {
            throw new RuntimeException("隐私 Token 不可以传空！");
        }
        // The request's own privacy token decides which implementation receives the listener.
        locationManager(mtLocationRequest.getPrivacyToken(), "requestMTLocationUpdates").requestMTLocationUpdates(mtLocationRequest, mtListener, looper);
    }

    /**
     * 设置请求语言
     */
    public void setLanguage(String language) {
        // Both implementations get the language so that either gives consistent results whichever
        // is selected later.
        innerLocationManager.setLanguage(language);
        oldLocationManager.setLanguage(language);
    }

    /**
     * 设置UUID
     */
    public void setUUID(@NonNull LocationConstants.CHANNEL channel, @NonNull String uuid) {
        innerLocationManager.setUUID(channel, uuid);
        oldLocationManager.setUUID(channel, uuid);
    }

    /**
     * 设置Userid
     */
    public void setUserId(@NonNull LocationConstants.CHANNEL channel, @NonNull String userId) {
        innerLocationManager.setUserID(channel, userId);
        oldLocationManager.setUserID(channel, userId);
    }

    public String locationFingerprint(@NonNull String token, boolean brief) {
        // Taken before validation so the detailed map can include when the caller entered.
        long bizGetStart = System.currentTimeMillis();
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("隐私 Token 不可以传空！");
        }
        Map<String, String> fingerprintMap = new HashMap<>();
        // In brief mode the map stays empty; detailed mode records the token, instance timings,
        // init state and whether the engine is loaded.
        if (!brief) {
            fingerprintMap.put("token", token);
            fingerprintMap.put("instanceStart", String.valueOf(instanceStartTime));
            fingerprintMap.put("initMTLM", String.valueOf(inited.get()));
            fingerprintMap.put("instanceTime", String.valueOf(instanceTime));
            fingerprintMap.put("bizGetStart", String.valueOf(bizGetStart));
            fingerprintMap.put("soLoaded", String.valueOf(InnerMTLocationManager.engineLoaded()));
        }
        // Selection runs between the two batches, so the getLM and init stamps added next reflect
        // this call, including an init triggered by it on first use.
        IMTLocationManager lm = locationManager(token, "locationFingerprint");
        if (!brief) {
            fingerprintMap.put("getLMStart", String.valueOf(getLMStart));
            fingerprintMap.put("getLMEnd", String.valueOf(getLMEnd));
            fingerprintMap.put("initStart", String.valueOf(initStart));
            fingerprintMap.put("initNewEnd", String.valueOf(initNewEnd));
            fingerprintMap.put("initOldEnd", String.valueOf(initOldEnd));
            fingerprintMap.put("soLoadedTime", String.valueOf(InnerMTLocationManager.soLoadTime()));
            fingerprintMap.put("preCallFun", String.valueOf(System.currentTimeMillis()));
        }

        // The chosen implementation builds the fingerprint from the token, the mode and the
        // collected map.
        return lm.locationFingerprint(token, brief, fingerprintMap);
    }
}
