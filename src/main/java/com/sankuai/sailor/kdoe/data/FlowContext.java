/*
 * Bundles the snapshots taken when a KDOE flow is created: the activity, clipboard info, link
 * info, scheme context and extras, plus a generated entry id. KDoeFlowManager reads the entry id
 * and link info from it, KDoeTaskState reads its scheme context, and KDoeFlags uses its context.
 * toMap turns it into a log map.
 */
package com.sankuai.sailor.kdoe.data;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * KDOE流程入口数据（不可变）
 * 包含流程启动时的初始信息
 */
public final class FlowContext {
    /**
     * 入口标识（用于日志追踪）
     */
    public final String entryId;

    /**
     * Activity 引用
     */
    public final Activity activity;

    /**
     * 设备信息快照
     */
    public final ClipboardInfo deviceInfo;

    /**
     * 链接信息快照
     */
    public final LinkInfo linkInfo;

    /**
     * 场景上下文
     */
    public final SchemeContext schemeContext;

    /**
     * 附加参数
     */
    public final Bundle extras;

    /**
     * 构造函数
     */
    public FlowContext(
            Activity activity,
            ClipboardInfo deviceInfo,
            LinkInfo linkInfo,
            SchemeContext sceneInfo, Bundle extras) {
        // A random UUID joined to the current milliseconds with "_", so every constructed context
        // gets a distinct id, even two made within the same millisecond.
        this.entryId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
        this.activity = activity;
        this.deviceInfo = deviceInfo;
        this.linkInfo = linkInfo;
        this.schemeContext = sceneInfo;
        this.extras = extras;
    }

    /**
     * 获取 Context（便捷方法）
     */
    @SuppressWarnings("unused")
    public Context getContext() {
        // Returns the activity itself, so KDoeFlags runs its permission and AB lookups against it.
        return activity;
    }

    /* Getter 方法 */

    public String getEntryId() {
        return entryId;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public SchemeContext getSchemeContext() {
        return schemeContext;
    }

    /**
     * 获取 extras
     */
    @SuppressWarnings("unused")
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 转换为 Map（用于日志上报）
     */
    public LinkedHashMap toMap() {
        // deviceInfo, schemeContext and linkInfo are dereferenced without checks, so all three
        // must be non-null before this runs; the keys keep insertion order.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("entry_id", entryId != null ? entryId : "");
        map.put("device_info", deviceInfo.toDebugString());
        map.put("scheme_context", schemeContext.toDebugString());
        map.put("link_info", linkInfo.toDebugString());
        return map;
    }
}
