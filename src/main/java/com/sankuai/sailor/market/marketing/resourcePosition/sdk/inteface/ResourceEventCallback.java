package com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 资源位事件回调接口
 */
public interface ResourceEventCallback {
    /**
     * 处理来自资源位组件的事件回调
     * 
     * @param eventName 事件名称
     * @param eventMap 事件参数Map
     * @param jsonObject 事件参数JSONObject
     */
    void onEvent(String eventName, Map eventMap, JSONObject jsonObject);
}
