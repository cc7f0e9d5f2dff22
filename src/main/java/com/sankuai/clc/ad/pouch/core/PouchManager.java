/*
 * Drives one pouch ad slot. A Builder supplies the Android context and the MTFPouchModel config,
 * whose stopwatch and speed meter time the whole lifecycle. render reuses or loads a PouchAdView
 * by container id, gives a new view a RenderReporter2 callback and a PouchEventListener, stores
 * the PouchModel and binds the view into the given container. Pause, resume and destroy go to the
 * current view, and destroy also clears the timing marks. createMonitor builds report tags from
 * config, the last model and the view, while getMtfManager lazily loads, attaches and caches an
 * extension.
 */
package com.sankuai.clc.ad.pouch.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorInfo;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorReporter;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;
import com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ad.container.homepage.AdPouchRenderCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Central orchestrator that wires render lifecycles, monitoring, and extension
 * APIs for Pouch ad views.
 *
 * @param <T> concrete pouch configuration type
 */
public final class PouchManager<T extends PouchState> {

    /**
     * Extension cache; getMtfManager fills it on its first successful lookup, so later calls skip
     * the service loader.
     */
    public final HashMap extensions = new HashMap<String, IExtension<T>>();

    public final Context context;
    public final MTFPouchModel config;
    public PouchModel model;
    public AdPouchRenderCallback listener;
    public PouchAdView<T> adView;

    public PouchManager(Builder<T> builder) {
        this.context = builder.context;
        this.config = builder.config;

        // On a fresh stopwatch this is the first mark, so RenderReporter2's span() measures from
        // construction to render_e.
        config.stopwatch.mark("pouch_init");
    }

    public final void pauseAd() {
        if (adView != null) {
            adView.onPause();
        }
    }

    /**
     * Before any render the model is null, so those tags report as unknown; without a view the
     * template version is empty.
     */
    public final MonitorInfo createMonitor(String message) {
        MonitorInfo info = MonitorInfo.from(config, model);
        info.msg = message;
        info.templateVersion = adView != null ? adView.getTemplateName() : "";
        return info;
    }

    public final void resumeAd() {
        if (adView != null) {
            adView.onResume();
        }
    }

    public final PouchAdView<T> getAdView() {
        return adView;
    }

    @Nullable
    public final IExtension getMtfManager() {
        try {
            String key = PouchMTFManager.class.getName() + "#MTF_manager_key";

            HashMap map = extensions;
            IExtension ext = (IExtension) map.get(key);
            if (ext != null) {
                Class clz = PouchMTFManager.class;
                if (clz.isInstance(ext)) {
                    return (IExtension) clz.cast(ext);
                }
            }

            // On a cache miss only the first loaded implementation is tried, and only if it is a
            // PouchMTFManager; it is attached before being cached, so attach runs once per
            // manager.
            List<IExtension> list = ServiceLoader2.load(IExtension.class, "MTF_manager_key");
            if (list != null && !list.isEmpty()) {
                Class clz = PouchMTFManager.class;
                if (clz.isInstance(list.get(0))) {
                    IExtension<MTFPouchModel> newExt = (IExtension<MTFPouchModel>) clz.cast(list.get(0));
                    if (newExt != null) {
                        newExt.attach((PouchManager<MTFPouchModel>) (PouchManager) this);
                        map.put(key, newExt);
                    }
                    return newExt;
                }
            }
        } catch (Exception e) {
        }

        // Reached when nothing suitable was found or the lookup threw, so callers must handle
        // null.
        return null;
    }

    public final T getConfig() {
        return (T) config;
    }

    /**
     * Clears every mark, including pouch_init, so a later render's span starts at render_s instead
     * of construction.
     */
    public final void destroy() {
        config.stopwatch.reset();

        if (adView != null) {
            adView.onDestroy();
        }
    }

    public final void render(@NonNull FrameLayout container, @NonNull final PouchModel pouchModel) {
        MTFPouchModel config = this.config;
        config.stopwatch.mark("render_s");

        // For businessName food, containerId banner and templateId t1 this gives
        // clcad_food_banner_t1.
        String metricName = "clcad_" + pouchModel.businessName + "_" + pouchModel.containerId + "_" + pouchModel.templateId;
        config.speedMeter.start(metricName);
        config.speedMeter.recordStep("render_s");

        String oldContainerId = "";
        PouchModel pouchModel2 = this.model;
        if (pouchModel2 != null) {
            oldContainerId = pouchModel2.containerId;
        }
        String newContainerId = pouchModel.containerId;
        PouchAdView<T> pouchAdView = this.adView;
        // A view is reused only if one exists and the container id is unchanged: two renders with
        // id A share one view, switching to B loads a new one.
        if (pouchAdView == null || !TextUtils.equals(oldContainerId, newContainerId)) {
            String identifier = newContainerId;
            // Without a container id, fall back to the default container of the render mode
            if (TextUtils.isEmpty(newContainerId) && !TextUtils.isEmpty(pouchModel.renderMode)) {
                String str = pouchModel.renderMode;
                // Only MTF and Mach have defaults; any other mode with an empty id keeps the empty
                // identifier.
                if (str.equals("MTF")) {
                    identifier = "clcad_mtf_pouch_container";
                } else if (str.equals("Mach")) {
                    identifier = "clcad_mach_pouch_container";
                }
            }
            // adView is replaced even when loading fails, so a failure leaves it null and the bind
            // below is skipped.
            PouchAdView view = CanvasHelper.loadPouchAdView(identifier);
            adView = view;
            if (view != null) {
                view.init(context, pouchModel, config);
                // Callback and listener are set only on a newly created view; a reused view keeps
                // the ones from its creation.
                adView.setCallback(new RenderReporter2(this));
                adView.setEventListener(new PouchEventListener(this));
            } else {
                // Reports the render success-rate metric with value 0 when no view could be
                // created.
                MonitorReporter.reportMetric("CLCAdPouchRenderSR", 0, createMonitor("\u521b\u5efaPouchAdView\u5931\u8d25"));
            }
        }
        model = pouchModel;

        PouchAdView<T> targetAdPouch = this.adView;
        if (targetAdPouch != null) {
            targetAdPouch.bind(container, pouchModel);
        }
    }

    public final void setListener(AdPouchRenderCallback renderListener) {
        listener = renderListener;
    }

    /**
     * Extension attached to a {@link PouchManager}.
     */
    public interface IExtension<T extends PouchState> {
        void attach(PouchManager<T> manager);
    }

    /**
     * Builder for constructing {@link PouchManager} instances with mandatory
     * context and configuration.
     */
    public static final class Builder<T extends PouchState> {
        public Context context;
        public MTFPouchModel config;

        /**
         * Throws IllegalStateException if context or config is unset, because the constructor
         * reads both and marks the config's stopwatch.
         */
        public final PouchManager<T> build() {
            Context ctx = context;
            if (ctx == null) {
                throw new IllegalStateException("PouchManager.Builder requires context() before build()");
            }
            if (config == null) {
                throw new IllegalStateException("PouchManager.Builder requires pouchConfig() before build()");
            }
            return new PouchManager<T>(this);
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        public final void setConfig(MTFPouchModel config) {
            this.config = config;
        }
    }
}
