/*
 * Immutable event that tells listeners which refresh path to run and which loading style to show;
 * both ints are fixed at construction.
 */
package com.sankuai.sailor.flash.event;

import com.sankuai.sailor.homepage.k3.K3HomeConstants;

/**
 * k3 首页刷新事件
 */
public final class RefreshEvent implements FlashEvent {

    /**
     * Marks ints that take one of these four refresh kinds; the annotation documents the range,
     * and the constructor does not check it.
     */
    public @interface TypeScope {
        int REFRESH_MARKET_AND_FEED = 1; // 大盘和瀑布流处理
        int REFRESH_INTERVAL = 2;        // interval接口处理
        int REFRESH_COUNTDOWN = 3;       // 倒计时处理
        int REFRESH_NUCLEAR = 4;         // 核弹刷新
    }

    @TypeScope
    public final int type;
    @K3HomeConstants.LoadingStyle
    public final int loadingStyle;

    public RefreshEvent(@TypeScope int type, @K3HomeConstants.LoadingStyle int loadingStyle) {
        this.type = type;
        this.loadingStyle = loadingStyle;
    }
}
