/*
 * Applies changes in the strategy bundle list for one scene. On each notification it reads the
 * added entries from bundleData and passes them to AlitaSDKManager.loadJsBundles, then reads the
 * removed entries and passes them to AlitaSDKManager.removeJsBundles. Each list is logged name by
 * name first, skipping empty names. Within one call, loading runs before removal.
 */
package com.sankuai.waimai.alita.platform;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.config.observabledata.ListObservable;
import com.sankuai.waimai.alita.core.config.observabledata.ObservableData;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 策略Bundle列表动态更新的 {@link ObservableData.Observer}
 */
public final class StrategyBundleListUpdater implements ObservableData.Observer {

    public final AlitaSDKManager sdkManager;
    public final ListObservable bundleData;
    public final String scene;

    public StrategyBundleListUpdater(AlitaSDKManager sdkManager, ListObservable bundleData, String scene) {
        this.sdkManager = sdkManager;
        this.bundleData = bundleData;
        this.scene = scene;
    }

    @Override
    public final void update(Object value, Object referenceValue) {
        // Both casts throw ClassCastException when an argument is a non-List object. Null passes
        // through.
        List<String> listToCompare = (List<String>) value;
        List<String> referenceList = (List<String>) referenceValue;

        //直接使用add/removed集合取出差异数据
        CopyOnWriteArrayList<String> jsBundleArray = bundleData.getAdded();
        if (jsBundleArray != null) {
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的策略bundle列表 :");
            for (String jsBundle : jsBundleArray) {
                if (!TextUtils.isEmpty(jsBundle)) {
                    AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的策略bundle列表 : " + jsBundle);
                }
            }
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的策略bundle列表 : ----------------");
            AlitaSDKManager.loadJsBundles(sdkManager, scene, jsBundleArray);
        }
        // The variable is reused for the removed list, and each list is checked for null
        // separately, so a null added list does not stop removal.
        jsBundleArray = bundleData.getRemoved();
        if (jsBundleArray != null) {
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的策略bundle列表 :");
            for (String jsBundle : jsBundleArray) {
                if (!TextUtils.isEmpty(jsBundle)) {
                    AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的策略bundle列表 : " + jsBundle);
                }
            }
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的策略bundle列表 : ----------------");
            // Null or empty names in the removed list reach removeJsBundles too, because only the
            // log skips them.
            AlitaSDKManager.removeJsBundles(sdkManager, scene, jsBundleArray);
        }
    }
}
