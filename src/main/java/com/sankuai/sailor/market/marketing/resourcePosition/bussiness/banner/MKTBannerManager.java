/*
 * Keeps one resource position manager per banner instance id and rebuilds it on each refresh.
 * refreshBanner creates a shared ViewModelProvider on first use and destroys and replaces any
 * manager for the id. It then parses the input into position data, feeds that data to the new
 * manager and returns it as JSON.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.facebook.react.modules.storage.b;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;

import java.util.HashMap;

public enum MKTBannerManager {
    instance;

    public ViewModelProvider viewModelProvider;

    /**
     * Keyed by instance id. refreshBanner keeps at most one manager per id, and destroyManager
     * removes an entry only after destroying it.
     */
    public final HashMap<String, ResourcePositionViewModelManager> managers = new HashMap<>();

    //销毁老的管理器
    public void destroyManager(final String instanceID) {
        ResourcePositionViewModelManager previous = managers.get(instanceID);
        if (previous != null) {
            previous.destroy();
            managers.remove(instanceID);
        }
    }

    public ResourcePositionViewModelManager getManager(final String id) {
        return managers.get(id);
    }

    public JsonElement refreshBanner(String instanceID, JsonElement inputParams) {
        if (viewModelProvider == null) {//避免多次初始化
            ViewModelStore viewModelStore = new ViewModelStore();
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(b.i());
            viewModelProvider = new ViewModelProvider(viewModelStore, factory);
        }

        // 销毁老的manager
        destroyManager(instanceID);
        // The new manager is registered before parsing, so getManager can return it even if
        // parsing then throws.
        ResourcePositionViewModelManager manager = new ResourcePositionViewModelManager();
        managers.put(instanceID, manager);

        Gson gson = new GsonBuilder().create();
        // 解析成实体
        ResourcePositionBaseData launchData = gson.fromJson(inputParams, ResourcePositionBaseData.class);
        manager.processLaunchBaseData(launchData);
        // The tree is built after processLaunchBaseData has run, so it reflects the object as it
        // stands after processing.
        return gson.toJsonTree(launchData);

    }

}
