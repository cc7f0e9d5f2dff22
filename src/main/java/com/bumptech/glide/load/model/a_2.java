// The app's own helper that the minified build merged under this Glide name: d() tells whether the
// named debug kit (VideoSdkUtils.isMrnDebugEnabled asks for "mrn_debug_kit") is switched on. No file
// shows where that switch is kept, so d() reads nothing and throws; its caller takes any exception
// as not enabled.
package com.bumptech.glide.load.model;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** The named debug kit's switch: no file shows where it is kept, so this throws rather than guess. */
    public static boolean d(Context context, String kit) {
        throw new IllegalStateException("no ground for the debug kit switch " + kit);
    }

    /**
     * A push message's display result (1 shown, 0 blocked by the page on top), reported by its
     * source like PushNotificationHelper.reportPushImageMsg reports the picture ones; the metric
     * name is ours.
     */
    public static void m(com.sankuai.sailor.baseadapter.push.PushMessage pushMsg, String pushFrom, int result) {
        java.util.HashMap<String, String> extra = new java.util.HashMap<>();
        extra.put("type", pushFrom);
        extra.put("push_msg_id", pushMsg.pushmsgid);
        extra.put("push_token", pushMsg.pushtoken);
        extra.put("channel_source", pushMsg.channel);
        extra.put("url", pushMsg.url);
        extra.put("group_id", pushMsg.groupid);
        extra.put("country", pushMsg.country);
        com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().reportMetric("PushMsgShow", result, extra);
    }

    /**
     * The click of a push notification that NotificationReceiver gets: the click event of the
     * notification's view event (b_sailor_c_9d8pc8y4), with the ids the intent carries.
     */
    public static void n(android.content.Intent intent) {
        com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager.EventBuilder event =
                com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager.createClickEventWithKey(
                        "b_sailor_c_9d8pc8y4_mc", "c_sailor_c_67zcjrsy", "");
        event.putLabel("push_msg_id", intent.getStringExtra("push_msg_id"));
        event.putLabel("push_token", intent.getStringExtra("push_token"));
        event.putLabel("channel_source", intent.getStringExtra("channel_source"));
        event.putLabel("push_display_type", "notification");
        event.commitDefault();
    }

    /** A touch matrix message shown in the app: its display result, as m; nothing when it did not parse. */
    public static void o(com.sankuai.sailor.baseadapter.push.PushMessage pushMessage) {
        if (pushMessage != null) {
            m(pushMessage, "TMatrix", 1);
        }
    }
}
