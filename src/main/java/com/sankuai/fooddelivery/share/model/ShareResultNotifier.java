/*
 * Delivers a share outcome. Both fail and success first report an event through the provider's
 * share util, then send code, message and channel to the Mach callback and to the bridge handler,
 * each only when set. Callers fill the share fields and at least one target before calling either
 * method.
 */
package com.sankuai.fooddelivery.share.model;

import androidx.compose.animation.k;

import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.titans.js.DelegatedJsHandler;
import com.sankuai.fooddelivery.share.jsbrige.SailorShareResult;
import com.sankuai.fooddelivery.share.util.ShareMarker;
import com.sankuai.sailor.task.ShareResultReporter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * Holds share parameters and up to two reply targets. Each non-null target, the DaltaVo callback
 * or the bridge handler, gets the result.
 */
public final class ShareResultNotifier {

    public int channel;
    public int type;
    public String title;
    public String desc;
    public String tag;
    public String quote;
    public String shareLink;
    public List<String> imageUrls;
    public List<String> backgroundColors;
    public DelegatedJsHandler jsHandler;
    public MPJSCallBack jsCallback;

    public final void fail(int code, String message) {
        report(code, message, false);
        if (jsCallback != null) {
            MachMap mapResult = new MachMap();
            mapResult.put("code", code);
            mapResult.put("message", message);
            mapResult.put("channel", channel);
            jsCallback.invoke(mapResult);
        }
        if (jsHandler != null) {
            SailorShareResult data = new SailorShareResult();
            data.errorCode = code;
            // A failure sets both the base errorCode and errorMsg and the share-specific code and
            // message, so either key set in the JSON carries it.
            data.errorMsg = message;

            data.code = code;
            data.message = message;
            data.channel = channel;
            jsHandler.failCallback(data);
        }
    }

    public final void success() {
        // Success uses code 0 and a fixed message; the bridge result's base error fields keep
        // their defaults.
        report(0, "shared success", true);
        if (jsCallback != null) {
            MachMap mapResult = new MachMap();
            mapResult.put("code", 0);
            mapResult.put("message", "shared success");
            mapResult.put("channel", channel);
            jsCallback.invoke(mapResult);
        }
        if (jsHandler != null) {
            SailorShareResult data = new SailorShareResult();
            data.channel = channel;
            data.code = 0;
            data.message = "shared success";
            jsHandler.successCallback(data);
        }
    }

    public final void report(int code, String message, boolean statu) {
        // The provider's marker must be a ShareResultReporter, since it is cast to one before
        // reporting.
        ShareMarker marker = AppUtils2.getProvider().getShareUtil();
        // Without a share util nothing is reported, but fail and success still notify their
        // targets.
        if (marker == null) {
            return;
        }

        HashMap eventInfo = new HashMap<>(1);
        // k.b receives 1 for success or 0 for failure, the event name and eventInfo. Each value
        // put into the returned map is a string, so channel 3 becomes "3".
        HashMap additionInfo = k.b(statu ? 1 : 0, "SailorShareSuccess", eventInfo);
        additionInfo.put("channel", channel + "");
        additionInfo.put("type", type + "");
        additionInfo.put("code", code + "");
        additionInfo.put("message", message);
        ((ShareResultReporter) marker).onReport(eventInfo, additionInfo);
    }
}
