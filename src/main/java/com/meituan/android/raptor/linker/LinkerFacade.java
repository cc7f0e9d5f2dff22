/*
 * Static entry points that check caller input, take a copy() of it, and hand the copy to
 * RaptorLinker2, which queues the work on its executor. The video-event and native-point paths
 * return early when the isCompoEnabled switch is off. Page events, web points and logs are not
 * gated by that switch.
 */
package com.meituan.android.raptor.linker;

import android.text.TextUtils;

import com.meituan.android.httpdns.HttpDnsUtils2;

public final class LinkerFacade {

    // single instance
    public static volatile LinkerFacade instance = null;

    public static void sendVideoEvent(com.dianping.video.template.utils.VideoEvent videoEvent) {
        // 功能开关
        if (!HornConfigManager.getInstance().isCompoEnabled()) {
            return;
        }

        // 参数合法性校验
        if (TextUtils.isEmpty(videoEvent.getName())) {
            return;
        }

        if (TextUtils.isEmpty("knb")) {
            return;
        }

        // 规则为空时不处理
        if (videoEvent.getRules() == null || videoEvent.getRules().isEmpty()) {
            return;
        }

        RaptorLinker2.getInstance().dispatchVideoEvent(videoEvent.copy());
    }

    /**
     * 添加一个原生点
     */
    public static void addNativePoint(NativePoint nativePoint) {
        // 功能开关
        if (!HornConfigManager.getInstance().isCompoEnabled()) {
            return;
        }

        // 参数校验
        if (TextUtils.isEmpty(nativePoint.getPointName()) || TextUtils.isEmpty(nativePoint.getContainer()) ||
                TextUtils.isEmpty(nativePoint.getPageUrl())) {
            // All three identifiers must be non-empty. A missing one is reported here and the
            // point is dropped rather than queued.
            HttpDnsUtils2.reportLinkerError("param_invalid", "addNativePoint 参数异常");
            return;
        }

        // 增加临时拷贝
        final NativePoint tempCopy = nativePoint.copy();

        // The copy has fresh rule and extras containers, and a null extras becomes an empty map.
        // The rule and value objects inside are shared with the original.
        RaptorLinker2.getInstance().dispatchNativePoint(tempCopy);
    }

    /**
     * 提交页面事件
     *
     * @param pageUrl 链接地址
     */
    public static void sendPageEvent(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        RaptorLinker2.getInstance().dispatchPageEvent(pageUrl);
    }

    /**
     * @return Singleton instance
     */
    public static LinkerFacade getInstance() {
        if (instance == null) {
            synchronized (LinkerFacade.class) {
                if (instance == null) {
                    instance = new LinkerFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 增加一个 web 点
     */
    public static void addWebPoint(AddWebPointParam addWebPointParams) {
        if (addWebPointParams == null) {
            return;
        }
        // 提供一份临时的拷贝
        AddWebPointParam newClone = addWebPointParams.copy();
        RaptorLinker2.getInstance().addWebPoint(newClone);
    }


    public static void sendLogs(SendRaptorLogsParam params) {
        if (params == null) {
            return;
        }
        SendRaptorLogsParam newClone = params.copy();
        RaptorLinker2.getInstance().sendLogs(newClone);
    }
}
