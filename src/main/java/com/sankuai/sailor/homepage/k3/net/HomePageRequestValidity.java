/*
 * Stores and reads an isValidHomepageRequest flag in MarketParams.extraMap. applyValidityFlag
 * computes the flag from the request event and frontComponentIdList, and markValidHomepageRequest
 * forces it to true. isValidHomepageRequest returns a stored Boolean, or applies the same rule
 * again when none is stored.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.sankuai.sailor.homepage.k3.model.MarketParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页请求有效性打标：未带 frontComponentIdList 且不是订单刷新的请求视为有效首页请求。
 */
public final class HomePageRequestValidity {
    public static void applyValidityFlag(MarketParams params, @RequestEvent int requestEvent) {
        if (params == null) {
            return;
        }
        Map<String, Object> extraMap = params.extraMap;
        // Creates and attaches the map when it is absent, so the flag always has somewhere to go.
        if (extraMap == null) {
            extraMap = new HashMap<>();
            params.extraMap = extraMap;
        }
        // 订单状态变更导致的刷新不算新的首页请求，标记为无效
        boolean isOrderRefresh = requestEvent == RequestEvent.REFRESH_ORDER;
        // Example: REFRESH_INTERVAL with a null or empty id list gives true, the same event with
        // one id gives false, and any REFRESH_ORDER gives false.
        boolean valid = !isOrderRefresh && (params.frontComponentIdList == null || params.frontComponentIdList.length == 0);
        extraMap.put("isValidHomepageRequest", valid);
    }

    /**
     * 将请求标记为有效首页请求
     */
    public static void markValidHomepageRequest(MarketParams marketParams) {
        if (marketParams == null) {
            return;
        }
        Map<String, Object> extraMap = marketParams.extraMap;
        if (extraMap == null) {
            extraMap = new HashMap<>();
            marketParams.extraMap = extraMap;
        }
        extraMap.put("isValidHomepageRequest", true);
    }

    public static boolean isValidHomepageRequest(MarketParams model, @RequestEvent  int requestEvent) {
        if (model != null && model.extraMap != null) {
            Object v = model.extraMap.get("isValidHomepageRequest");
            // A stored Boolean wins over requestEvent, so a request marked true stays valid even
            // when checked with REFRESH_ORDER; a value of any other type is ignored.
            if (v instanceof Boolean) {
                return (boolean) v;
            }
        }
        // 兜底：没有打标则按是否订单刷新及是否带 componentIdList 判断
        return model != null && requestEvent != RequestEvent.REFRESH_ORDER && (model.frontComponentIdList == null || model.frontComponentIdList.length == 0);
    }
}
