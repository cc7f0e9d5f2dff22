/*
 * Five host events, from refresh and paging through visibility to teardown.
 */
package com.sankuai.sailor.feedslot.api;

/**
 * 宿主页面状态，分发给列表中的卡片
 */
public enum PageState {
    REFRESH,
    LOAD_MORE,
    FOREGROUND,
    BACKGROUND,
    DESTROY
}
