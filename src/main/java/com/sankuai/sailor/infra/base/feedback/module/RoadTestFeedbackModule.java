/*
 * Turns a script-side road-test report into a ticket request and submits it. sendFeedback reads
 * the props, refreshes two static maps of tracked network parameters and device info, and starts a
 * network diagnosis. It then builds an HTML table description through buildDescription, which
 * reads those same static maps, so they must be assigned before it runs. The send result comes
 * back through FeedbackCallback, which hands it to the script callback as a data/msg map via
 * handleCallback.
 */
package com.sankuai.sailor.infra.base.feedback.module;

import android.content.Context;
import android.support.v4.media.f;
import android.text.TextUtils;

import com.meituan.android.internationalBase.utils.LogUtils;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;
import com.sankuai.sailor.infra.base.feedback.helper.DeviceInfoHelper;
import com.sankuai.sailor.infra.base.feedback.helper.ReactEngineHolder;
import com.sankuai.sailor.infra.base.feedback.helper.TicketDefaults;
import com.sankuai.sailor.infra.base.feedback.helper.TicketFeedbackSender;
import com.sankuai.sailor.infra.base.feedback.service.bean.TTRequest;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.Subscriber;

public class RoadTestFeedbackModule extends MPModule {

    private static final String TAG = "FeedbackModule";
    /**
     * Shared by sendFeedback and buildDescription; reassigned on every send just before
     * buildDescription reads it.
     */
    private static Map<String, String> sStatsParams;
    private static Map<String, String> sDeviceInfo;

    @JSMethod(
            methodName = "sendFeedback"
    )
    public void sendFeedback(MachMap props, MPJSCallBack callback) {
        // A missing desc, reporter or pic_url becomes the literal text "null" rather than null,
        // and that text flows into the title and the HTML.
        String desc = String.valueOf(props.get("desc"));
        String reporter = String.valueOf(props.get("reporter"));
        String picUrl = String.valueOf(props.get("pic_url"));
        String itemId = String.valueOf(props.get("itemId"));
        // Default item id. It is kept when itemId is empty or when parsing throws, for example
        // when itemId is "null" or "abc".
        int iTemId = 30364;
        try {
            iTemId = TextUtils.isEmpty(itemId) ? iTemId : Integer.parseInt(itemId);
        } catch (Exception ignore) {
        }
        // Both maps are rebuilt on each call; buildDescription merges them, so these assignments
        // must come before the request is built.
        sStatsParams = NetworkParams.buildTrackedParams("");
        sDeviceInfo = DeviceInfoHelper.getDeviceInfoMap();
        // The title is assembled from the tracked clientType value, a fixed tag and the user's
        // description.
        String title = f.b(sStatsParams.get("clientType"), "【路测问题】", desc);

        Context context = AnalysisUtils.getContext();
        // Starts a network diagnosis with the "user" trigger before the ticket is sent.
        NetDiagnoser.getInstance().triggerDiagnose(context, "user");

        // The request carries the parsed item id, the title, the HTML description, two fixed
        // category strings, the reporter and the shared default config.
        TTRequest request = new TTRequest(
                iTemId,
                title,
                buildDescription(desc, picUrl),
                "事件",
                "S3",
                reporter,
                TicketDefaults.defaultConfig);
        // The outcome reaches the script only through FeedbackCallback.
        TicketFeedbackSender.send(
                request,
                reporter,
                new FeedbackCallback(callback));
    }

    /**
     * Builds one HTML table with a screenshot row, a description row and a build number row, then
     * one row for each non-empty merged entry. The URL, the description, the keys and the values
     * are HTML-escaped; the build number is not.
     */
    private static String buildDescription(String desc, String picUrl) {

        StringBuilder description = new StringBuilder(
                "<table style='width:100%; border-collapse: collapse;'>"
                        + "<tr>"
                        + "<td style='background-color: #f2f2f2; padding: 8px;'><strong>"
                        + "Screenshot"
                        + "</strong></td>"
                        + "<td style='padding: 8px;'><img width='200' src='"
                        + TextUtils.htmlEncode(picUrl)
                        +
                        "'></td>"
                        +
                        "</tr>"
                        + "<tr>"
                        + "<td style='background-color: #f2f2f2; padding: 8px;'><strong>"
                        + "Description"
                        + "</strong></td>"
                        + "<td style='padding: 8px;'>"
                        + TextUtils.htmlEncode(desc)
                        +
                        "</td>"
                        +
                        "</tr>");

        Map<String, String> results = new HashMap<>();
        results.putAll(sDeviceInfo);
        // Tracked params go in after device info, so for any key present in both maps the tracked
        // value wins.
        results.putAll(sStatsParams);

        ReactEngineHolder feedbackManager = ReactEngineHolder.getInstance();
        // Throws NullPointerException when no React engine is held, which aborts both the
        // description and the send.
        Objects.requireNonNull(feedbackManager.getReactEngine());
        results.put("timestamp", String.valueOf(0));

        description.append("<tr><td style='background-color: #f2f2f2; padding: 8px;'><strong>")
                .append("Build Number")
                .append("</strong></td><td style='padding: 8px;'>")
                .append(((SailorInit.BuildInfo) BaselineState.getBuild()).buildNumber())
                .append("</td></tr>");

        // HashMap order is unspecified, so row order can differ between sends; entries whose key
        // or value is empty are dropped.
        for (Map.Entry<String, String> entry : results.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                description.append("<tr>")
                        .append("<td style='background-color: #f2f2f2; padding: 8px;'><strong>")
                        .append(TextUtils.htmlEncode(key))
                        .append("</strong></td>")
                        .append("<td style='padding: 8px;'>")
                        .append(TextUtils.htmlEncode(value))
                        .append("</td>")
                        .append("</tr>");
            }
        }

        description.append("</table>");

        return description.toString();
    }

    public RoadTestFeedbackModule(MPContext context) {
        super(context);
    }

    /**
     * Adapts the Rx send result to the script callback. onNext reports the emitted boolean with an
     * empty message, onError reports false with the exception message, and onCompleted adds
     * nothing.
     */
    private static final class FeedbackCallback extends Subscriber<Boolean> {

        private final MPJSCallBack callback;

        private FeedbackCallback(MPJSCallBack callback) {
            this.callback = callback;
        }

        @Override
        public final void onCompleted() {
        }

        @Override
        public final void onError(Throwable e) {
            // getMessage() can return null, in which case msg is sent as null.
            handleCallback(callback, false, e.getMessage());
            LogUtils.error(TAG, e, "sendFeedback");
        }

        @Override
        public final void onNext(Boolean b) {
            // A null Boolean would throw NullPointerException when it is unboxed for
            // handleCallback's boolean parameter.
            handleCallback(callback, b, "");
        }
    }

    /**
     * Packs the result under "data" and the text under "msg"; a null callback is skipped silently,
     * so the script gets no reply.
     */
    static void handleCallback(MPJSCallBack callback, boolean result, String message) {
        MachMap params = new MachMap();
        params.put("data", result);
        params.put("msg", message);
        if (null != callback) {
            callback.invoke(params);
        }
    }
}
