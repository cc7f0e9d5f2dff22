package com.sankuai.sailor.oversea.im.call.fallback;

import android.app.Activity;

import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 兜底呼叫策略接口。
 */
public interface CallFallback {

    /**
     * Key under which CallFallbackRegistry stores this strategy; two registered fallbacks with the
     * same id cannot both be reached, because the later one replaces the earlier.
     */
    int getAppId();

    /**
     * 执行兜底外呼逻辑。
     *
     * @param activity    发起通话的 Activity
     * @param targetUid   目标 uid
     * @param orderInfo   配送任务信息
     * @param targetPhone 目标手机号列表
     */
    void launch(
            @NotNull Activity activity,
            @NotNull String targetUid,
            @NotNull IMDeliveryTaskInfo orderInfo,
            @NotNull List<String> targetPhone);
}
