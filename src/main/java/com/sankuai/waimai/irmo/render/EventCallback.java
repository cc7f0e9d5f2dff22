package com.sankuai.waimai.irmo.render;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Receives effect state changes from the renderer; the failure event in IrmoComposition passes
 * null params.
 */
public interface EventCallback {
    /**
     * eventName 定义特效对外回调事件的名字，用以告知外部特效当前状态；params 定义 eventName 回调的其他参数
     */
    void onEvent(@NonNull EventName eventName, @Nullable Map<String, Object> params);

    enum EventName {
        effect_start,//动画开始
        effect_cancel,//动画取消
        effect_finished,//动画结束
        effect_failed,//动画失败
        effect_stop//动画停止
    }
}
