/*
 * Base class that each resource-position business extends; ResourcePositionViewModelManager picks
 * one per bundle and forwards data, events, bundle load results, render starts, data-change
 * registration and destroy to it. Only data receipt, first visibility, data-change registration
 * and destroy must be implemented; the other hooks default to doing nothing or returning null.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk;

import android.content.Context;

import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;

import java.util.List;
import java.util.Map;

/**
 * 资源位的ViewModel，用于封装不同的业务逻辑
 */
public abstract class ResourcePositionViewModel {

    /**
     * May throw; the manager catches it and reports a launch business error.
     */
    public abstract void onReceiveData(ResourcePositionBaseData mData) throws Exception;

    public void onReceiveEvent(String eventArgs, Map<String, Object> map) {
    }

    public void onViewRenderStart(int index, Map<String, Object> params){}

    public abstract void onViewVisible(int index, Map<String, Object> params);

    public void onBundleLoadComplete(String bundleId, boolean result, String reason, int errorCode) {
    }

    //注册数据变化的回调
    public abstract void notifyDataChange(ResourceEventCallback eventBack);

    public abstract void onDestroy();

    public List<ActionSubscriber> getControllerEventListener(Context context, String recId) {//获取自定义的event Action
        return null;
    }

}
