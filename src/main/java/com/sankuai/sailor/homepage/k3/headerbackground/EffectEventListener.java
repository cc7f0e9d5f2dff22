/*
 * Reports a header-background video load failure, with the host view's current video URL, only
 * when the event is effect_failed; every other event is ignored.
 */
package com.sankuai.sailor.homepage.k3.headerbackground;

import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.waimai.irmo.render.EventCallback;

import java.util.Map;

/**
 * 监听视频特效事件，失败时上报
 */
public final class EffectEventListener implements EventCallback {

    public final HeaderBgView hostView;

    public EffectEventListener(HeaderBgView hostView) {
        this.hostView = hostView;
    }

    @Override
    public final void onEvent(EventName eventName, Map eventMsg) {
        if (eventName == EventName.effect_failed) {
            // The URL is read when the event fires, so it belongs to the latest render.
            HomePageMonitor.reportHeaderBgVideoLoadFail(hostView.renderData.coreData.bgVideoUrl);
        }
    }
}
