package com.meituan.android.common.weaver.impl.knb;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONObject;

/**
 * "ffp.record" from a Titans page: records a named step of the page's first screen, at the time
 * the page gives ("timestamp", ms since the epoch) or now, as a business-layer page step.
 */
public class FFPJsHandler extends AbsJsHandler {

    @Override
    public void exec() {
        String error = record(args());
        if (error != null) {
            jsCallbackError(-1, error);
            return;
        }
        jsCallback();
    }

    /**
     * Records the step that the arguments name; null when it was recorded, else why not. The KNB
     * and MSI bridges record theirs here too.
     */
    @Nullable
    public static String record(@Nullable JSONObject args) {
        String name = args == null ? null : args.optString("name");
        if (TextUtils.isEmpty(name)) {
            return "name is empty";
        }
        long now = FFPUtil.currentTimeMillis();
        long timestamp = args.optLong("timestamp", now);
        if (timestamp < 0 || timestamp > now) {
            return "timestamp is invalid: " + timestamp;
        }
        Weaver.getWeaver().weave(PageStepEvent.create(PageStepLayer.BIZ, name, timestamp));
        return null;
    }
}
