/*
 * Loads newly added operator bundles when the observed list changes. On each update it reads the
 * added entries from bundleData, logs each non-empty name, and passes the whole list to
 * AlitaSDKManager.loadJsBundles with the stored manager and scene.
 */
package com.sankuai.waimai.alita.platform;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.config.observabledata.ListObservable;
import com.sankuai.waimai.alita.core.config.observabledata.ObservableData;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 算子Bundle列表动态更新的 {@link ObservableData.Observer}
 */
public final class OperatorBundleListUpdater implements ObservableData.Observer {

    public final AlitaSDKManager sdkManager;
    public final ListObservable bundleData;
    public final String scene;

    public OperatorBundleListUpdater(AlitaSDKManager sdkManager, ListObservable bundleData, String scene) {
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

        //直接使用add集合取出差异数据表
        CopyOnWriteArrayList<String> jsBundleArray = bundleData.getAdded();
        // A null list skips both the logging and the loading. An empty list still reaches
        // loadJsBundles.
        if (jsBundleArray != null) {
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的算子bundle列表 :");
            for (String jsBundle : jsBundleArray) {
                // Null or empty names are left out of the log only; loadJsBundles still receives
                // them unchanged.
                if (!TextUtils.isEmpty(jsBundle)) {
                    AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的算子bundle列表 : " + jsBundle);
                }
            }
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的算子bundle列表 : ----------------");
            AlitaSDKManager.loadJsBundles(sdkManager, scene, jsBundleArray);
        }
    }
}
