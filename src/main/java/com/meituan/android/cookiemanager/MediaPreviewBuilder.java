/*
 * Serves two roles, chosen by constructor. Built from two lists, it holds whitelist sources and
 * items for CookieSyncUtils.initWhitelists. Built from a Context, it holds a MediaPreviewConfig
 * and launches an image preview. The getters and preview methods cast the two Object fields to the
 * type their matching constructor stored, so each method works only on an instance made by that
 * constructor.
 */
package com.meituan.android.cookiemanager;

import android.content.Context;

import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.integration.IntegrationStrings;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;
import com.sankuai.xm.integration.mediapreviewer.MediaPreviewConfig;
import com.sankuai.xm.log.XmLog;

import java.util.ArrayList;
import java.util.List;

public final class MediaPreviewBuilder {
    public final Object previewConfig;
    public final Object context;

    public MediaPreviewBuilder(ArrayList cookieData, final ArrayList obj) {
        this.previewConfig = cookieData;
        this.context = obj;
    }

    public static MediaPreviewBuilder create(Context context) {
        return new MediaPreviewBuilder(context);
    }

    public List getItems() {
        return (ArrayList) context;
    }

    public List getSources() {
        return (ArrayList) previewConfig;
    }

    /**
     * Looks up the IMediaPreviewer service; when none is registered, it shows a toast and logs
     * instead of previewing.
     */
    public void previewImage(ArrayList arrayList) {
        IMediaPreviewer service = ServiceManager.getService(IMediaPreviewer.class);
        if (service == null) {
            service = ServiceManager.getService(IMediaPreviewer.class);
        }
        if (service != null) {
            service.preview((Context) context, (MediaPreviewConfig) previewConfig, arrayList);
            return;
        }
        ToastUtils.showToast(IntegrationStrings.xm_sdk_image_preview_no_service, (Context) context);
        XmLog.log("MediaPreviewBuilder", "previewImage:: media previewer proxy is not available.");
    }

    public void setStartIndex(int i) {
        ((MediaPreviewConfig) previewConfig).startIndex = i;
    }

    public MediaPreviewBuilder(Context context) {
        this.previewConfig = new MediaPreviewConfig();
        this.context = context;
    }
}
