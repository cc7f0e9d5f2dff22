/*
 * Runs the LOAD state, which gets a template stream by local path or download and moves to PARSE
 * on success, FAIL on failure, or back to INIT when interrupted. Off the main thread, it first
 * waits through LoadWaiterRegistry on other loads of the same cacheKey, and on failure it releases
 * those waiters. When only a data accessor is set, it fills in the local path and URL from the
 * accessor before loading. shouldDefer flags loads whose key is neither bundled nor already
 * cached.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public final class LayoutController extends AbsDynamicState {
    /**
     * Defaults to FAIL; a run with null data keeps FAIL and releases the waiters.
     */
    public StateName state = StateName.FAIL;
    /**
     * Set either by interrupt() or by an InterruptedException during the wait, and cleared once it
     * is acted on.
     */
    public boolean interrupted = false;
    /**
     * A one-shot latch: its count of one means a single countDown releases every thread awaiting
     * it.
     */
    public final CountDownLatch waitLatch = new CountDownLatch(1);

    @Override
    public final StateName getStateName() {
        return StateName.LOAD;
    }

    @Override
    public final boolean canStart(@NonNull DynamicContext context, @NonNull final DynamicControllerImpl.ControllerContext controllerContext) {
        boolean preCondition = context.renderer != null && context.data != null
                && controllerContext.context != null && context.trace != null;
        if (preCondition) {
            // A local path counts only for the "local-first" source type and only if the file
            // exists on disk.
            final boolean localReady = TextUtils.equals(context.data.getSourceType(), "local-first")
                    && !TextUtils.isEmpty(context.data.getLocalPath())
                    && new File(context.data.getLocalPath()).exists();
            // Any one source is enough: a ready local file, a template URL, or a data accessor.
            if ((localReady || !TextUtils.isEmpty(context.data.getTemplateUrl())
                    || context.data.getDataAccessor() != null)) {
                return true;
            }
            // Set only when the basic preconditions hold but no source is usable.
            context.errorMessage = "本地文件不存在，没有指定模板url或者设置paramsProvider";
        }

        return false;
    }

    @Override
    public final boolean shouldDefer(@NonNull DynamicContext context, @NonNull DynamicControllerImpl.ControllerContext controllerContext) {
        // Deferral means neither a bundled "assets" key nor a cached file is available; cacheKey
        // must already have been set by the INIT state.
        return !context.cacheKey.startsWith("assets")// 排除内置模板
                && !LayoutFileManager.getInstance(controllerContext.context).isCached(context.cacheKey);
    }

    @Override
    public final void onExecute(@NonNull DynamicContext context, @NonNull DynamicControllerImpl.ControllerContext controllerContext) {
        Logger2.log(tag, "DynamicFileLoadState onRun start, %s", commonFullInfo(context));
        // 判断当前是否在主线程，仅在非主线程等待

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                LoadWaiterRegistry.tryWait(context.cacheKey, LayoutController.this);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        // This also catches an interrupt() made before execution; the flag is reset so the retry
        // from INIT starts clean.
        if (interrupted) {
            Logger2.log(tag, "tryWait被中断，需重新回到INIT状态重试 %s", commonBasicInfo(context));
            state = StateName.INIT;
            interrupted = false;
            return;
        }
        String templateUrl = null;
        if (context.data != null) {
            templateUrl = context.data.getTemplateUrl();
            // The accessor is consulted only when neither a local path nor a URL was given
            // directly.
            if (TextUtils.isEmpty(context.data.getLocalPath()) && TextUtils.isEmpty(templateUrl) && context.data.getDataAccessor() != null) {
                String localPath = context.data.getDataAccessor().getLocalPath(context.data);
                boolean needUpdateKey = false;
                if (!TextUtils.isEmpty(localPath)) {
                    Logger2.log(tag, "使用参数提供器获取本地路径成功, %s, localPath=%s", commonBasicInfo(context), localPath);
                    context.data.setLocalPath(localPath);
                    if (context.trace != null) {
                        context.trace.templateLocalPath = localPath;
                    }
                    needUpdateKey = true;
                }
                templateUrl = context.data.getDataAccessor().getTemplateUrl(context.data);
                if (!TextUtils.isEmpty(templateUrl)) {
                    Logger2.log(tag, "使用参数提供器获取模板URL成功, %s, templateUrl=%s", commonBasicInfo(context), templateUrl);
                    context.data.setTemplateUrl(templateUrl);
                    context.templateUrl = templateUrl;
                    needUpdateKey = true;
                }

                final boolean enableNewExtraInfo = DynamicLayoutConfig.getEnableUnzipResOpt();
                // extraInfo is re-derived only with the config flag off, a changed source and an
                // existing controller; cacheKey itself keeps its old value.
                if (!enableNewExtraInfo && needUpdateKey && context.controller != null) {
                    String newKey = DynamicHelper.getDataKey(context.data);
                    context.data.setExtraInfo(newKey);
                    Logger2.log(tag, "needUpdateKey, key=%s", newKey);
                }
            }

            // load 模板
            long loadComplieStartTime = SystemClock.uptimeMillis();
            // A reloading context is treated as a prefetch, so the load timer gets a different
            // name and no new start time.
            boolean prefetch = context.reloading;
            if (!prefetch) {
                context.trace.loadTimer.name = "network";
                context.trace.loadTimer.startTime = SystemClock.uptimeMillis();
            } else {
                context.trace.loadTimer.name = "prefetch";
            }
            final LayoutFileManager.LayoutCallback layoutCallback = context.renderer.loaderAdapter();
            final InputStream is = LayoutFileManager.getInstance(controllerContext.context).loadTemplateWithData(context.cacheKey, context.data, layoutCallback);
            context.trace.downloadTimer.name = "render";
            // If differs holds for the reloading flag before and after the load call, the load
            // start is backdated to the total timer's start.
            if (differs(prefetch, context.reloading)) {
                context.trace.loadTimer.startTime = context.trace.totalTimer.startTime;
            }
            if (!context.reloading) {
                context.trace.loadTimer.ended = true;
                context.trace.loadTimer.endTime = SystemClock.uptimeMillis();
            }
            long loadTime = SystemClock.uptimeMillis() - loadComplieStartTime;
            // The download timer gets the elapsed time of the load call, for example 120 ms if it
            // took that long.
            context.trace.downloadTimer.restart(loadTime);
            if (is == null) {
                // 加载失败
                state = StateName.FAIL;
                // The message is cleared, so the reports below carry null; the total report
                // becomes "null errorType=null".
                context.errorMessage = null;
                context.trace.reportCreateViewResult("download_fail", null);
                context.trace.dispatchReport("MTFDownloadSuccessRatio", context.errorMessage, null);
                String loaderName = "";
                String errorType = "MTFLoadFail";
                // Only a LayoutLoaderAdapter supplies a loader name; its two unzip-failure names
                // map to MTFLoadUnzipFail, and every other failure stays MTFLoadFail.
                if (layoutCallback instanceof LayoutLoaderAdapter) {
                    loaderName = ((LayoutLoaderAdapter) layoutCallback).getLoaderName();
                    if ("localUnzipFail".equals(loaderName) ||
                            "netUnzipFail".equals(loaderName)) {
                        errorType = "MTFLoadUnzipFail";
                    }
                }
                Logger2.log(tag, "模版加载失败, templateName=%s, failType=%s, loadErrType=%s, errorMessage=%s",
                        context.templateName, errorType, loaderName, context.errorMessage);
                context.trace.dispatchReport("MTFTotalSuccessRatio", context.errorMessage + " errorType=null", errorType);
            } else {
                // Pairs with the INIT state's pending-theme check, which sent cached templates
                // here so their theme gets cached.
                if (TemplateResourceManager.getInstance().isThemeCachePending(context.data)) {
                    TemplateResourceManager.getInstance().cacheTheme(context.data);
                }
                context.stream = is;
                state = StateName.PARSE;
                Logger2.log(tag, "模版文件下载成功，进入PARSE状态, costTime=%s", loadTime);
                context.trace.reportFloatWithMessage("MTFDownloadSuccessRatio", loadTime, "MTFDownloadSuccessRatio");
            }
        }

        // Waiters are released with false only on failure; this method does not release them on
        // success.
        if (state == StateName.FAIL) {
            LoadWaiterRegistry.releaseWaiters(context.cacheKey, false);
        }
    }
    /**
     * Only sets the flag; onExecute checks it after the wait and returns to INIT.
     */
    public final void interrupt() {
        interrupted = true;
    }

    @Override
    public final StateName next() {
        return state;
    }
}
