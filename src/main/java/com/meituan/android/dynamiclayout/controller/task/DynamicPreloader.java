/*
 * Warms the template cache for one DynamicData before display. preload derives a cache key, skips
 * data already in TemplateCache, configures the controller and a trace context, then calls
 * download to fetch the template stream into a PreloadState and, when enabled, preParse to parse
 * it and store the TagNode under that key. PreloadState carries key, stream and parse cost between
 * the steps, and preload closes the stream once both have run.
 */
package com.meituan.android.dynamiclayout.controller.task;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.cache.TemplateCache;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.controller.variable.Taggable;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.sankuai.common.utils.IOUtils;

import java.io.InputStream;

public final class DynamicPreloader {

    /**
     * When false, preload still downloads but skips preParse, so nothing is put into
     * TemplateCache.
     */
    public boolean enabled = true;
    public final Context context;
    public final DynamicLayoutController layoutManager;
    public final LayoutFileManager dataLoader;
    public final String pageName;
    public final Taggable variables;

    public DynamicPreloader(Context context,
                            DynamicLayoutController layoutManager,
                            LayoutFileManager dataLoader,
                            String pageName,
                            Taggable variables) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.dataLoader = dataLoader;
        this.pageName = pageName;
        this.variables = variables;
    }

    /**
     * Leaves the stream, possibly null, in state for preParse and times only the startLoad call.
     * Type 5 labels the timer network, 4 local, and any other type keeps its existing name. A null
     * stream reports result.error, and a thrown error reports its message instead of propagating.
     */
    public final void download(final PreloadState state, final TraceManager.TraceContext trace) {
        try {
            final long now = SystemClock.uptimeMillis();
            final DynamicLayoutController layoutManager = this.layoutManager;
            if (layoutManager == null) {
                return;
            }
            final ResourceLoader.LoadResult result = dataLoader.startLoad(state.key, state.data, layoutManager.getListAdapter());
            state.stream = result.stream;
            final long spend = SystemClock.uptimeMillis() - now;
            if (result.stream != null) {
                trace.downloadTimer.restart(spend);
                if (result.type == 5) {
                    trace.downloadTimer.name = "preload|network";
                } else if (result.type == 4) {
                    trace.downloadTimer.name = "preload|local";
                }
                trace.reportFloatWithMessage("MTFDownloadSuccessRatio", spend, "preload");
            } else {
                trace.dispatchReport("MTFDownloadSuccessRatio",
                        result.error,
                        "preload");
            }
        } catch (Throwable t) {
            final String message = t.getMessage();
            LayoutFileManager.getInstance(this.context);
            trace.dispatchReport("MTFDownloadSuccessRatio",
                    message,
                    "preload");
        }
    }

    /**
     * Any throwable is swallowed, so a failed preload leaves the caches as they were.
     */
    public final void preload(final DynamicData data) {
        final Taggable parent = this.variables;
        final DynamicLayoutController controller = this.layoutManager;
        final PreloadState state = new PreloadState();
        // Stays -1 unless preParse actually parses a stream.
        state.cost = -1;
        state.data = data;
        final String templateName = data.getTemplateName();
        final String tempateURL = data.getTemplateUrl();
        try {
            controller.setRootModel(null);
            state.key = DynamicHelper.getDataKey(data);
            // An empty key cannot be cached, and a key already in TemplateCache needs no second
            // parse; the finally block still runs on this early return.
            if (TextUtils.isEmpty(state.key) || TemplateCache.getInstance().get(state.key) != null) {
                return;
            }
            final TraceManager.TraceContext trace = TraceManager.createDefault();
            controller.setTemplateId(templateName);
            controller.setTemplateKey(tempateURL);
            controller.setVariableManager(parent);
            trace.templateUrl = tempateURL;
            trace.templateName = templateName;
            trace.templateLocalPath = data.getLocalPath();
            trace.templateVersion = data.getTemplateVersion();
            trace.setTagProvider(parent);
            trace.setBusinessAndChannel(pageName, null);
            // The caller's Taggable is the default tag provider; a non-null variable manager read
            // back from the controller replaces it.
            if (controller.getVariableManager() != null) {
                trace.setTagProvider(controller.getVariableManager());
            }
            trace.setVariables(new TaskVariableProvider(this));
            download(state, trace);
            if (enabled) {
                preParse(state, trace);
            }
            // Checked after parsing, whether or not the parse succeeded.
            if (TemplateResourceManager.getInstance().isThemeCachePending(data)) {
                TemplateResourceManager.getInstance().cacheTheme(data);
            }
        } catch (Throwable t) {
            // Lỗi tải trước được bỏ qua.
        } finally {
            // Covers every path after download, including parse failures and exceptions, since
            // neither download nor preParse closes the stream.
            IOUtils.close(state.stream);
        }
    }

    /**
     * Caches the parsed TagNode under state.key so later preloads of that key return early. A null
     * node is reported with the parser name and the dataLoader cache entry for the key is removed.
     * A null stream does nothing.
     */
    public final void preParse(PreloadState state, TraceManager.TraceContext trace) {
        if (state.stream != null) {
            final long now = SystemClock.uptimeMillis();
            final TagNode node = layoutManager.parseStream(state.stream);
            state.cost = SystemClock.uptimeMillis() - now;
            if (node != null) {
                TemplateCache.getInstance().put(node, state.key);
                trace.reportFloat("MTFPreParseRatio", state.cost);
            } else {
                trace.reportError("MTFPreParseRatio", layoutManager.getParserName());
                dataLoader.removeCache(state.key);
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Mutable holder for one preload run; the stream belongs to preload, which closes it.
     */
    public static final class PreloadState {
        public String key;
        public DynamicData data;
        public long cost;
        public InputStream stream;
    }

}
