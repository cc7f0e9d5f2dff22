/*
 * Reacts to a change notification from a list observable by logging the added bundle names and
 * passing them to the SDK manager for loading, then logging the removed names and passing them on
 * for removal. Both lists are handed over under the engine name fixed at construction. Additions
 * are always processed before removals within one notification.
 */
package com.sankuai.waimai.alita.platform;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.config.observabledata.ListObservable;
import com.sankuai.waimai.alita.core.config.observabledata.ObservableData;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BundleListObserver implements ObservableData.Observer {
    public final String engineName;
    public final ListObservable listObservable;
    public final AlitaSDKManager sdkManager;

    public BundleListObserver(AlitaSDKManager alitaSDKManager, ListObservable listObservable, String engineName) {
        this.sdkManager = alitaSDKManager;
        this.listObservable = listObservable;
        this.engineName = engineName;
    }

    /**
     * Both arguments are ignored; the added and removed lists are read straight from the stored
     * observable instead.
     */
    @Override
    public final void update(Object obj, Object obj2) {
        ListObservable observable = this.listObservable;
        CopyOnWriteArrayList addedList = observable.getAdded();
        if (addedList != null) {
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的特征bundle列表 :");
            Iterator it = addedList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // Null or empty names are skipped only in the log; the whole list, empties
                // included, is still handed to the SDK manager.
                if (!TextUtils.isEmpty(str)) {
                    AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的特征bundle列表 : " + str);
                }
            }
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取下发的特征bundle列表 : ----------------");
            // Static helper that takes the manager explicitly, so this observer's own manager and
            // engine name decide where the bundles load.
            AlitaSDKManager.loadBundleList(this.sdkManager, this.engineName, addedList);
        }
        // Checked independently of the added list, so a notification that carries only removals is
        // still handled.
        CopyOnWriteArrayList removedList = observable.getRemoved();
        if (removedList != null) {
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的特征bundle列表 :");
            Iterator it2 = removedList.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                if (!TextUtils.isEmpty(str2)) {
                    AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的特征bundle列表 : " + str2);
                }
            }
            AlitaLogger.log("AlitaEngine.loadJsBundleList(): 读取删除的特征bundle列表 : ----------------");
            AlitaSDKManager.removeBundleList(this.sdkManager, this.engineName, removedList);
        }
    }
}
