/*
 * Loads the variable tree of one template, identified by its URL, and hands it to waiting threads.
 * loadTemplate reads the template cache and, on a miss, loads the template synchronously on the
 * current thread. It then publishes the result under the lock and notifies. awaitVariables blocks
 * until that publish happens.
 */
package com.sankuai.litho.snapshot.variable;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutLoader;
import com.meituan.android.dynamiclayout.controller.cache.TemplateCache;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.util.Collections;

/**
 * 变量预加载任务
 */
public final class VariablePrepareTask {

    public final String templateName;
    public final String templateUrl;
    public TagNode variables;
    /**
     * loadTemplate sets this to true even when no variables were found, so waiters wake and
     * receive null instead of waiting on.
     */
    public boolean ready = false;

    public VariablePrepareTask(String templateName, String templateUrl) {
        this.templateUrl = templateUrl;
        this.templateName = templateName;
    }

    /**
     * 同步获取变量
     */
    public TagNode awaitVariables() {
        if (!this.ready) {
            long startTime = SystemClock.elapsedRealtime();
            synchronized (this) {
                // Exits once loadTemplate has published, whether or not it found variables; each
                // wait lasts at most one second before the condition is checked again.
                while (!ready && this.variables == null) {
                    try {
                        // 等待异步线程预加载变量准备就绪
                        this.wait(1000);
                    } catch (InterruptedException e) {
                        Logger2.e("Snapshot#VariablePrepareTask", "变量计算的上下文环境step2, 读取XMLNode, 等待布局预载出错了, 模版=%s", e, templateName);
                    }
                }
            }
        }
        return this.variables;
    }

    /**
     * 加载模板
     */
    public void loadTemplate() {
        // With no URL nothing is published and ready stays false; the manager only creates tasks
        // for non-empty URLs.
        if (TextUtils.isEmpty(templateUrl)) {
            return;
        }
        // 定义启动线程时间
        long preWakeUpTime = SystemClock.currentThreadTimeMillis();
        TagNode tempVariables = null;
        String cacheKey = DynamicHelper.getCacheKey(this.templateUrl);
        tempVariables = TemplateCache.getInstance().get(cacheKey);
        // On a cache miss, a loader holding a single data item with the URL is run to completion
        // on this thread. The variables are then read back from the cache under the same key and
        // may still be null.
        if (tempVariables == null) {
            // 同步加载于当前线程
            DynamicLayoutLoader.Builder builder = new DynamicLayoutLoader.Builder();
            DynamicData.Builder dataBuilder = new DynamicData.Builder();
            dataBuilder.setTemplateUrl(this.templateUrl);
            builder.setDataList(Collections.singletonList(dataBuilder.build()));
            builder.setTag("SnapshotVariable");
            builder.build().runAll();
            tempVariables = TemplateCache.getInstance().get(cacheKey);
        }
        synchronized (this) {
            this.variables = tempVariables;
            this.ready = true;
            this.notifyAll();
        }
    }

}
