/*
 * Business-supplied pair of rules for real-time events, one allow list and one block list.
 */
package com.sankuai.waimai.alita.platform.init;

/**
 * 业务侧设置的实时埋点事件过滤条件（白名单、黑名单）
 */
public interface IAlitaRealTimeEventFilter {
    EventFilterRule getWhiteFilter();

    EventFilterRule getBlackFilter();
}
