/*
 * Runs the template-parsing step of the dynamic layout state machine. It parses the template
 * stream through the context's controller and records parse timing in the trace. On success it
 * caches the root model under the cache key, and on failure it drops the cached layout file for
 * that key. It then picks BIND or FAIL as the next state and releases any waiters on the cache
 * key.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.SystemClock;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.cache.TemplateCache;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.common.utils.IOUtils;

/**
 * 模板流解析阶段
 */
public final class DynamicParseState extends AbsDynamicState {

    /**
     * Starts as FAIL and is overwritten on every onExecute, so next() only reflects the outcome
     * once onExecute has run.
     */
    public StateName nextState = StateName.FAIL;

    @Override
    public final boolean canStart(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        // The controller is not checked here, so its absence surfaces later as a failure.
        return context.stream != null
                && context.trace != null
                && context.renderer != null
                && controllerContext.context != null;
    }

    @Override
    public final StateName getStateName() {
        return StateName.PARSE;
    }

    @Override
    public final void onExecute(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        Logger2.info(tag, "DynamicParseState onRun start %s", commonFullInfo(context));
        try {
            // 解析模板
            long tickTime = SystemClock.uptimeMillis();
            // The flag is captured before parsing because parseStream may change
            // context.reloading.
            final boolean reloading = context.reloading;
            if (!reloading) {
                context.trace.parseTimer.startTime = tickTime;
                context.trace.parseTimer.name = "parse";
            } else {
                context.trace.parseTimer.name = "prefetch";
            }
            context.controller.setTemplateKey(context.templateUrl);
            context.controller.parseStream(context.stream);
            // If parsing changed the reloading flag, the timer is rebased to the total timer's
            // start and named "parse".
            if (differs(reloading, context.reloading)) {
                context.trace.parseTimer.startTime = context.trace.totalTimer.startTime;
                context.trace.parseTimer.name = "parse";
            }
            // The end time is recorded only when the context is not reloading after the parse.
            if (!context.reloading) {
                context.trace.parseTimer.ended = true;
                context.trace.parseTimer.endTime = SystemClock.uptimeMillis();
            }

            if (context.controller.getRootModel() != null) {
                // 缓存模板
                TemplateCache.getInstance().put(context.controller.getRootModel(), context.cacheKey);
            } else {
                // A null root model counts as a parse failure, and the parser name becomes the
                // error message.
                LayoutFileManager.getInstance(controllerContext.context).removeCache(context.cacheKey);
                context.errorMessage = context.controller.getParserName();
                Logger2.info(tag, "模版解析失败, %s, 错误原因=%s", commonBasicInfo(context), context.errorMessage);
            }

        } catch (Throwable e) {
            if (DynamicLayoutConfig.getEnableStackDetailMonitor()) {
                context.errorMessage = ExecutionErrors.formatErrorMessage("解析模版异常,position=%s,模版名=%s", e, context.renderer != null ? context.renderer.position : "未知", context.templateName);
            } else {
                context.errorMessage = "DynamicParseState failed Exception " + e.getMessage();
            }
            Logger2.info(tag, "解析模版异常, %s, 错误原因=%s", commonBasicInfo(context), context.errorMessage);
        } finally {
            // Runs whether parsing succeeded, returned no model or threw.
            IOUtils.close(context.stream);
        }
        // 1. 解析模版成功后，接着下一步绑定数据; 2. 模版解析失败，取消后面的流程.
        if (context.controller != null && context.controller.getRootModel() != null) {
            nextState = StateName.BIND;
        } else {
            nextState = StateName.FAIL;
            if (context.hasState()) {
                context.trace.reportCreateViewResult("parse_fail", context.errorMessage);
                context.trace.dispatchReport("MTFTotalSuccessRatio", context.errorMessage, "MTFCreateViewParseFail");
            }
        }
        // Waiters are released with true only when the next state is BIND.
        LoadWaiterRegistry.releaseWaiters(context.cacheKey, nextState != StateName.FAIL);
        // Clearing the stream makes canStart return false until a new stream is set.
        context.stream = null;
    }

    @Override
    public final StateName next() {
        return nextState;
    }
}
