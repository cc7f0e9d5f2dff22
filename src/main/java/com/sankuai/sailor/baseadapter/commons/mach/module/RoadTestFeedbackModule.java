/*
 * Turns a script-side feedback request into a ticket. sendFeedback reads the form fields,
 * snapshots tracking parameters and device info into static fields, starts a network diagnosis,
 * builds an HTML table body and hands a TTRequest to TicketFeedbackSender with a
 * FeedbackSubscriber. That subscriber answers the script through handleCallback, which wraps the
 * success flag and message into a data/msg map. buildDescription reads the static snapshots, so it
 * must run after sendFeedback has filled them.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.feedback.helper.DeviceInfoHelper;
import com.sankuai.sailor.infra.base.feedback.helper.ReactEngineHolder;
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

public class RoadTestFeedbackModule extends MPModule {
  private static final String TAG = "FeedbackModule";
  /**
   * Filled on each sendFeedback call and read by buildDescription; static, so shared by every
   * module instance.
   */
  private static Map<String, String> sStatsParams;
  private static Map<String, String> sDeviceInfo;

  public RoadTestFeedbackModule(MPContext context) {
    super(context);
  }

  @JSMethod(methodName = "sendFeedback")
  public void sendFeedback(MachMap params, MPJSCallBack callback) {
    // String.valueOf turns a missing key into the text "null", so an absent field shows up as
    // "null" in the ticket.
    String text = String.valueOf(params.get("desc"));
    String reporter = String.valueOf(params.get("reporter"));
    String picUrl = String.valueOf(params.get("pic_url"));
    String itemId = String.valueOf(params.get("itemId"));
    // Default item id; e.g. itemId "123" yields 123, while a missing itemId arrives as "null",
    // fails parsing and keeps the default.
    int ticketBindingItemId = 30364;
    if (!TextUtils.isEmpty(itemId)) {
      try {
        ticketBindingItemId = Integer.parseInt(itemId);
      } catch (Exception e) {
        ticketBindingItemId = 30364;
      }
    }
    sStatsParams = NetworkParams.buildTrackedParams("");
    sDeviceInfo = DeviceInfoHelper.getDeviceInfoMap();
    // Prefixes the title; if the tracked params lack clientType, concatenation puts the text
    // "null" there.
    String clientType = sStatsParams.get("clientType");
    String title = clientType + "【路测问题】" + text;
    String content = buildDescription(text, picUrl);
    Context context = SecurityHelper.getContext();
    NetDiagnoser.getInstance().triggerDiagnose(context, "user");
    // The type and severity strings are the same for every report; reporter goes both into the
    // request and to send.
    TTRequest ttRequest = new TTRequest(ticketBindingItemId, title, content, "事件", "S3", reporter, com.sankuai.sailor.infra.base.feedback.helper.TicketDefaults.defaultConfig);
    // The result reaches the script only through the subscriber: onNext with the boolean outcome,
    // or onError with false and the exception message.
    TicketFeedbackSender.send(ttRequest, reporter, new FeedbackSubscriber(callback));
  }

  /**
   * Builds a two-column HTML table: screenshot, description and build number rows first, then one
   * row per non-empty key/value pair from device info and tracking params.
   */
  private static String buildDescription(String desc, String picUrl) {
    StringBuilder html = new StringBuilder();
    html.append("<table ");
    html.append("style='width:100%; border-collapse: collapse;'>");
    html.append("<tr>");
    html.append("<td style='background-color: #f2f2f2; padding: 8px;'>");
    html.append("<strong>Screenshot</strong>");
    html.append("</td>");
    html.append("<td style='padding: 8px;'>");
    html.append("<img width='200' src='");
    html.append(picUrl);
    html.append("'>");
    html.append("</td>");
    html.append("</tr>");

    html.append("<tr>");
    html.append("<td style='background-color: #f2f2f2; padding: 8px;'>");
    html.append("<strong>Description</strong>");
    html.append("</td>");
    html.append("<td style='padding: 8px;'>");
    html.append(desc);
    html.append("</td>");
    html.append("</tr>");

    html.append("<tr>");
    html.append("<td style='background-color: #f2f2f2; padding: 8px;'>");
    html.append("<strong>Build Number</strong>");
    html.append("</td>");
    html.append("<td style='padding: 8px;'>");

    Map<String, String> extra = new HashMap<>();
    extra.putAll(sDeviceInfo);
    // Tracking params are added after device info, so on a shared key the tracking value wins.
    extra.putAll(sStatsParams);
    ReactEngineHolder.getInstance().getReactEngine().getClass();
    extra.put("timestamp", String.valueOf(0L));
    // The value from getBuild() must be a SailorInit.BuildInfo, or the cast throws.
    html.append(((SailorInit.BuildInfo) BaselineState.getBuild()).buildNumber());
    html.append("</td>");
    html.append("</tr>");

    // HashMap iteration gives no fixed row order; pairs with an empty key or value are skipped.
    for (Map.Entry<String, String> entry : extra.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
        html.append("<tr>");
        html.append("<td style='background-color: #f2f2f2; padding: 8px;'>");
        html.append("<strong>");
        html.append(key);
        html.append("</strong>");
        html.append("</td>");
        html.append("<td style='padding: 8px;'>");
        html.append(value);
        html.append("</td>");
        html.append("</tr>");
      }
    }
    html.append("</table>");
    return html.toString();
  }

  /**
   * The map is always built but sent only when a callback was given; e.g. success yields {data:
   * true, msg: ""}.
   */
  static void handleCallback(MPJSCallBack callback, boolean isSuccess, String response) {
    MachMap machMap = new MachMap();
    machMap.put("data", isSuccess);
    machMap.put("msg", response);
    if (callback != null) {
      callback.invoke(machMap);
    }
  }
}
