/*
 * Base for the steps of the dynamic-layout state machine: each subclass names its step through
 * getStateName and does its work in onExecute, which the final execute forwards to. It also offers
 * two static formatters that turn a DynamicContext into log text without throwing. By default a
 * state never defers, and only DynamicRenderState instances may prefetch.
 */
package com.meituan.android.dynamiclayout.api;

import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

public abstract class AbsDynamicState implements IRunningState {

    public final String tag;

    public AbsDynamicState() {
        // The subclass's getStateName runs during this constructor, before subclass fields are
        // initialised, so it must not rely on them; a RENDER state gets the tag
        // "DynamicState#RENDER".
        tag = "DynamicState#" + getStateName().name();
    }

    /**
     * Prefers the context's own templateName and falls back to the data's; position is -1 without
     * a renderer. Any Throwable while formatting is logged and replaced by a fixed message.
     */
    public static String commonBasicInfo(DynamicContext stateData) {
        if (stateData == null) return "stateData=null";
        try {
            DynamicData data = stateData.data;
            return "templateName=" + (stateData.templateName != null ? stateData.templateName : (data != null ? data.getTemplateName() : null))
                    + " pos=" + (stateData.renderer != null ? stateData.renderer.position : -1);
        } catch (Throwable e) {
            Logger2.logError("AbsDynamicState", "commonBasicInfo ex=%s", e, e.getMessage());
        }
        return "commonBasicInfo exception";
    }

    /**
     * Adds cache key, reload flag and whether the zip at localPath has assets; a null localPath is
     * passed to hasAssetsInZip unchanged.
     */
    public static String commonFullInfo(DynamicContext stateData) {
        if (stateData == null) return "stateData=null";
        try {
            DynamicData data = stateData.data;
            String localPath = data != null ? data.getLocalPath() : null;
            return "pos=" + (stateData.renderer != null ? stateData.renderer.position : -1)
                    + " dynamicData=" + (data == null ? "" : data)
                    + " key=" + stateData.cacheKey
                    + " prefetch=" + stateData.reloading
                    + " hasRes=" + TemplateResourceManager.getInstance().hasAssetsInZip(localPath);
        } catch (Throwable e) {
            Logger2.logError("AbsDynamicState", "commonFullInfo ex=%s", e, e.getMessage());
        }
        return "commonFullInfo exception";
    }

    /**
     * 判断两个布尔值是否不同
     */
    public static boolean differs(boolean oldV, boolean newV) {
        return oldV != newV;
    }

    /**
     * 状态执行统一入口，具体处理交给 onExecute
     *
     * @param context 上下文
     */
    @Override
    public final void execute(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext) {
        onExecute(context, controllerContext);
    }

    public void onExecute(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext) {
        // support override
    }

    @Override
    public boolean shouldDefer(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext) {
        return false;
    }

    @Override
    public boolean canPrefetch(DynamicContext context) {
        // The instanceof test also admits subclasses of DynamicRenderState; other states must
        // override to allow prefetch.
        return this instanceof DynamicRenderState;
    }
}
