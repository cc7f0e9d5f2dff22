package com.dianping.nvtunnelkit.ext;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;

import org.json.JSONObject;

/**
 * Hands a dynamic layout the theme data of its template (the template's cached theme.json),
 * which the layout's get_theme expressions read. The layout controller's builder makes one when
 * the layout config carries its extensions.
 */
public final class DataTunnel {

    public final com.google.mlkit.vision.text.internal.e extensions;

    public DataTunnel(com.google.mlkit.vision.text.internal.e extensions) {
        this.extensions = extensions;
    }

    /** The theme of the template, or null when themes are off or none is cached for it. */
    public JSONObject queryViewData(DynamicData dynamicData, String templateName, int resourceCount) {
        return TemplateResourceManager.getInstance().getCacheTheme(dynamicData, templateName, resourceCount);
    }
}
