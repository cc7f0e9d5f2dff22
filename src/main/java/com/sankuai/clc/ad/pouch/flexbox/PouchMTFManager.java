/*
 * Extension that PouchManager attaches for MTF rendering. create builds a PouchManager from a
 * context and an MTFPouchModel and returns its MTF extension. attach stores the manager and its
 * config model, and configure copies the model's common event and report options onto an MTF
 * config builder.
 */
package com.sankuai.clc.ad.pouch.flexbox;

import android.content.Context;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.clc.ad.pouch.core.PouchManager;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

/**
 * MTF渲染的PouchManager扩展
 */
public class PouchMTFManager implements PouchManager.IExtension<MTFPouchModel> {

    public PouchManager<MTFPouchModel> pouchManager;

    public MTFPouchModel model;

    public PouchMTFManager() {
    }

    public static PouchMTFManager create(Context context, MTFPouchModel mtfModel) {
        PouchManager.Builder<MTFPouchModel> builder = new PouchManager.Builder<>();
        builder.setContext(context);
        builder.setConfig(mtfModel);
        return (PouchMTFManager) builder.build().getMtfManager();
    }

    @Override
    public final void attach(PouchManager<MTFPouchModel> attachedPouchManager) {
        pouchManager = attachedPouchManager;
        model = pouchManager.getConfig();
    }

    /**
     * Needs attach to have run first, because model is null until then.
     */
    public final DynamicConfig.Builder configure(DynamicConfig.Builder mtfBuilder) {
        model.requestFactory.applyCommonOptions(mtfBuilder);
        return mtfBuilder;
    }

    public final PouchManager<MTFPouchModel> getPouchManager() {
        return pouchManager;
    }
}
