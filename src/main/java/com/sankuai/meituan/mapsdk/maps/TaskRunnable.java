/*
 * Holds three untyped objects and an int mode, and casts them according to the mode when run. In
 * mode 0 the owner is a map view and the other two are File arrays: it builds one cache-info
 * message from both arrays and reports it. In any other mode it uses a vcard controller, an IM
 * message and a callback, and queries the message's vcard unless the message's channel is
 * disabled.
 */
package com.sankuai.meituan.mapsdk.maps;

import androidx.camera.video.e0;

import com.sankuai.meituan.mapsdk.mapcore.report.MapReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.vcard.VCardChannelConfig;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.VCardRequest;
import com.sankuai.xm.imui.VCardCallback;

import java.io.File;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object secondary;

    /**
     * The constructor does no checks. Objects that don't match the mode fail with a
     * ClassCastException only when run executes.
     */
    public TaskRunnable(Object owner, Object payload, Object secondary, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        Object owner = this.owner;
        Object payload = this.payload;
        Object secondary = this.secondary;

        // Mode 0 reports the map cache info; any other mode loads a message's vcard.
        switch (mode) {
            case 0:
                String message;
                AbstractMapView abstractMapView = (AbstractMapView) owner;
                // The message starts with a fixed prefix and places the mtmap cache info before
                // the qmap cache info.
                message = e0.b(android.support.v4.media.c.a(new StringBuilder("map_upload_cache: {"),
                        AbstractMapView.buildCacheInfo((File[]) payload, "mtmap_cache_info"),
                        ""))
                        .append(AbstractMapView.buildCacheInfo((File[]) secondary, "qmap_cache_info"))
                        .toString();

                String cacheArgs = androidx.camera.core.c.a(message, "");
                MapReporter.report(abstractMapView.getContext(), abstractMapView.getMapType(), abstractMapView.mapKey,
                        "reportMapCache", 779L, cacheArgs,
                        null, 0.0f);
                LogUtil.i("MTMapUploadCache: 上报地图缓存完成");
                break;
            default:
                ImMessage imMessage = (ImMessage) payload;
                VCardCallback imCallback = (VCardCallback) secondary;
                VCardController vcardController = (VCardController) owner;
                boolean skip = false;
                // Channel -1 skips the config lookup and always queries. For other channels, a
                // missing config counts as enabled, so only a config that is explicitly disabled
                // stops the query.
                if (imMessage.getChannel() != -1) {
                    VCardChannelConfig channelConfig = vcardController.getChannelConfig(imMessage.getChannel(), true);
                    if (channelConfig != null) {
                        skip = channelConfig.isDisabled();
                    }
                    if (skip) {
                        return;
                    }
                }

                VCardRequest request = VCardRequest.create(imMessage.getPeerId(), imMessage.getPeerType(), imMessage.getChannel(), imMessage.getMsgUuid(), imMessage.getCategory());
                request.setSid(imMessage.getSID());
                VCardController.queryVCard(vcardController, request, imCallback);
                break;
        }
    }
}
