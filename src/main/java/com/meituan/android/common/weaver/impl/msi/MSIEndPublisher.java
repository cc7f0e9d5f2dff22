/*
 * Republishes each render-end event as an "ffp_end" event in scope "ffp" carrying page_name and
 * end_time, but only while the point-info remote switch is on.
 */
package com.meituan.android.common.weaver.impl.msi;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;

public class MSIEndPublisher implements FFPRenderEndListener {

    // eventName=ffp_end scope=ffp data={"page_name":...,"end_time":...}
    @Override
    public void onFFPRenderEnd(@NonNull IRenderEndEvent endEvent) {
        Logger.getLogger().d("MSIEndPublisher.onFFPRenderEnd ", endEvent);
        // @NonNull is not enforced at runtime, so a null event is still checked and dropped here.
        if (!RemoteConfig.sConfig.featurePointInfo() || endEvent == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_name", endEvent.pageName());
        jsonObject.addProperty("end_time", endEvent.endMs());
        MiscUtils.publishEvent(jsonObject, "ffp_end", "ffp");
    }
}
