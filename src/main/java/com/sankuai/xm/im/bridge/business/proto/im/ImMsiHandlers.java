/*
 * Static entry points that turn JSON requests from a CanvasJsBridge into calls on IMClient and on
 * related services such as group, vcard, monitor and config services, then send back a JSONObject
 * through reportResult or a code and text through reportError. Most handlers read their fields
 * with the opt getters, so missing values fall back to defaults. Empty or out-of-range required
 * values are usually rejected with 10009. Any Throwable is caught and reported as -1. Lookups that
 * answer later get a callback object that holds the same bridge, and that object reports on its
 * own. onMessageResult, onMessagesResult and onSessionsResult are the shared places where messages
 * and sessions are turned into JSON.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.util.exception.CryptoHelper;
import com.meituan.android.dynamiclayout.config.LoggingConfigListener;
import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.meituan.msi.bean.SessionsByTagTask;
import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.RuntimeConfig;
import com.sankuai.xm.base.hornconfig.HornConfig;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.PathUtils;
import com.sankuai.xm.base.voicemail.PlayVoiceListener;
import com.sankuai.xm.base.voicemail.RecordVoiceListener;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.api.MessageAdditionApi;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.SpecialMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.vcard.VCardController;
import com.sankuai.xm.im.vcard.VCardQuery;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;
import com.sankuai.xm.log.IMLog;
import com.sankuai.xm.login.LoginManager;
import com.sankuai.xm.monitor.MonitorReporter;
import com.sankuai.xm.monitor.cat.CatInfo;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.threadpool.scheduler.ThreadScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImMsiHandlers {

  /**
   * Answers {"isSupport": bool} for the channel in params. A negative channel from
   * JsonConverter.getChannel is rejected with 10009 before IMClient is asked.
   */
  public static void isSupportPubOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      // The channel is kept as an int here only for the sign test, so any negative value stops the
      // request.
      int channel = JsonConverter.getChannel(params);
      if (channel < 0) {
        canvasJsBridge.reportError(10009, "channel param error");
      } else {
        boolean supported = IMClient.getInstance().isSupportPubOpposite(JsonConverter.getChannel(params));
        JSONObject result = new JSONObject();
        result.put("isSupport", supported);
        canvasJsBridge.reportResult(result);
      }
    } catch (Throwable e) {
      // Any Throwable, including a JSONException thrown by put, becomes error -1 with text built
      // by logAndBuildMessage from the prefixed exception description.
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("isSupportPubOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Passes the session id exactly as JsonConverter.getSessionId builds it from params, and answers
   * with an empty object once leaveSession returns.
   */
  public static void leaveSession(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      IMClient.getInstance().leaveSession(JsonConverter.getSessionId(params));
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("leaveSession exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Writes text under the IMKNB tag at the level named by type, or uploads logs. An unknown type
   * is only logged and still answers with an empty result. Errors here report the raw exception
   * message, not logAndBuildMessage output.
   */
  public static void logProcess(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String type = params.optString("type", "");
      // A missing type and an empty type both land here, and they get -1 rather than the 10009
      // used by most handlers in this class.
      if (CommonUtils.isEmptyString(type)) {
        canvasJsBridge.reportError(-1, "param error");
        return;
      }
      if (CommonUtils.contentEquals(type, "debug")) {
        IMLog.debug("IMKNB", params.optString("text", ""));
      } else if (CommonUtils.contentEquals(type, "info")) {
        IMLog.info("IMKNB", params.optString("text", ""));
      } else if (CommonUtils.contentEquals(type, "warn")) {
        IMLog.warn("IMKNB", params.optString("text", ""));
      } else if (CommonUtils.contentEquals(type, "error")) {
        IMLog.error("IMKNB", params.optString("text", ""));
      } else if (CommonUtils.contentEquals(type, "upload")) {
        // The upload tag is the passport and the uid joined by an underscore. For example,
        // passport "abc" and uid 42 give "abc_42".
        StringBuilder sb = new StringBuilder();
        LoginManager loginManager = LoginManager.getInstance();
        sb.append(loginManager.getPassport());
        sb.append("_");
        sb.append(loginManager.getUid());
        IMLog.upload(sb.toString());
      } else {
        // An unrecognised type does not raise an error. The method still falls through to the
        // empty success result below.
        MssUtil.error("not found type:" + type);
      }
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      MssUtil.error(androidx.compose.foundation.c.d("logProcess exception:", e));
      canvasJsBridge.reportError(-1, e.getMessage());
    }
  }

  /**
   * Cancels an in-progress login on IMClient and answers with an empty object. The only failure
   * path is a thrown exception.
   */
  public static void loginCancel(CanvasJsBridge canvasJsBridge) {
    try {
      IMClient.getInstance().cancelLogin();
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("loginCancel exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Requires a non-empty passport and a non-empty token, checked in that order. A request missing
   * both reports only the passport error.
   */
  public static void loginPassport(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String passport = params.optString("passport", "");
      if (CommonUtils.isEmptyString(passport)) {
        canvasJsBridge.reportError(10009, "passport param error");
        return;
      }
      String token = params.optString("token", "");
      if (CommonUtils.isEmptyString(token)) {
        canvasJsBridge.reportError(10009, "token param error");
        return;
      }
      // Only the passport goes into the info log. The token is never written there.
      StringBuilder sb = new StringBuilder("LoginByPassportJsHandler::innerExe passport:");
      sb.append(passport);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().loginByPassport(passport, token);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("loginPassport exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Connects with a numeric uid and a token. optLong yields 0 for a missing or non-numeric uid, so
   * such input fails the positive check with 10009.
   */
  public static void loginUid(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      long uid = params.optLong("uid", 0L);
      if (uid <= 0) {
        canvasJsBridge.reportError(10009, "uid param error");
        return;
      }
      String token = params.optString("token", "");
      if (CommonUtils.isEmptyString(token)) {
        canvasJsBridge.reportError(10009, "token param error");
        return;
      }
      StringBuilder sb = new StringBuilder("LoginByUidJsHandler::innerExe passport:");
      sb.append(uid);
      MssUtil.logInfo(sb.toString());
      // The empty result is sent as soon as connect returns. It carries no login state, which
      // callers have to learn some other way.
      IMClient.getInstance().connect(uid, token);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("loginUid exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Logs the call, asks IMClient to log out, and answers with an empty object when that call
   * returns without throwing.
   */
  public static void logout(CanvasJsBridge canvasJsBridge) {
    try {
      MssUtil.logInfo("LogoffJsHandler::innerExe");
      IMClient.getInstance().logout();
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("logout exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Wraps one message, converted by JsonConverter.messageToJson, under the key "message".
   * sendIMMessage uses it to answer a successful send with the message it sent.
   */
  public static void onMessageResult(CanvasJsBridge canvasJsBridge, ImMessage message) {
    try {
      JSONObject result = new JSONObject();
      result.put("message", JsonConverter.messageToJson(message));
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("onMessageResult exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Shared answer for message lists. The list is first passed to CryptoHelper.checkMessages and
   * MessageUtils.printMsgIds, then converted under "messages".
   */
  public static void onMessagesResult(CanvasJsBridge canvasJsBridge, List list, Boolean hasMore) {
    JSONObject result = new JSONObject();
    try {
      CryptoHelper.checkMessages(list);
      MessageUtils.printMsgIds(list);
      result.put("messages", JsonConverter.messagesToJson(list));
      // hasMore is written only when it is non-null, so a caller passes null to leave the key out
      // of the result.
      if (hasMore != null) {
        result.put("hasMore", hasMore);
      }
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("onMessageResult exception:", e), "onMessageResult exception:", e,
          new Object[0]));
    }
  }

  /**
   * Shared answer for session lists, which are converted under "sessions". filterSessions reaches
   * this for all three of its outcomes: the whole list, an empty page and a real page.
   */
  public static void onSessionsResult(CanvasJsBridge canvasJsBridge, ArrayList sessions) {
    JSONObject result = new JSONObject();
    try {
      result.put("sessions", JsonConverter.sessionsToJson(sessions));
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("onSessionsResult exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Routes a DX SDK event to a sub-handler by type, passing the nested "data" object on as that
   * handler's params. The chosen handler sends the answer itself.
   */
  public static void openDXSDKEvent(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String type = params.optString("type", "");
      JSONObject data = params.optJSONObject("data");
      // Both a non-empty type and an object-valued "data" are required. A string or array under
      // "data" makes optJSONObject return null and is rejected.
      if (CommonUtils.isEmptyString(type) || data == null) {
        canvasJsBridge.reportError(-1, "param error");
        return;
      }
      if (CommonUtils.contentEquals(type, "log")) {
        logProcess(canvasJsBridge, data);
      } else if (CommonUtils.contentEquals(type, "report")) {
        reportProcess(canvasJsBridge, data);
      } else if (CommonUtils.contentEquals(type, "config")) {
        configProcess(canvasJsBridge, data);
      } else if (CommonUtils.contentEquals(type, "cat")) {
        catProcess(canvasJsBridge, data);
      } else {
        // An unknown type is only logged here.
        MssUtil.error("not found type:" + type);
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("openDXSDKEvent exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Builds SessionIds from the "sessionIds" array and returns null, not an empty list, when the
   * array is missing or empty.
   */
  public static ArrayList parseSessionIds(JSONObject params) {
    JSONArray sessionIdArray = params.optJSONArray("sessionIds");
    if (sessionIdArray == null || sessionIdArray.length() <= 0) {
      return null;
    }
    ArrayList sessionIds = new ArrayList();
    for (int i = 0; i < sessionIdArray.length(); i++) {
      JSONObject item = sessionIdArray.optJSONObject(i);
      // Each item goes through SessionId.obtainWithSid. Missing numeric fields read as 0, and
      // peerAppId and channelId are narrowed to short, so 70000 becomes 4464 (70000 - 65536). The
      // sessionType string is mapped to a category by JsonConverter.
      sessionIds.add(SessionId.obtainWithSid(item.optLong("uid"), item.optLong("peerUid"), JsonConverter.sessionTypeToCategory(item.optString("sessionType")), (short) item.optInt("peerAppId"), (short) item.optInt("channelId"), item.optString("sid")));
    }
    return sessionIds;
  }

  /**
   * Plays the voice file at "path" for the message "uuid", and both are required. The listener
   * handed to IMClient gets the playback events, while the bridge only learns that playback was
   * requested.
   */
  public static void playVoice(JSONObject params, CanvasJsBridge canvasJsBridge, PlayVoiceListener playVoiceListener) {
    try {
      String msgUuid = params.optString("uuid", "");
      if (TextUtils.isEmpty(msgUuid)) {
        canvasJsBridge.reportError(10009, "msgUuid param error");
        return;
      }
      String path = params.optString("path", "");
      if (TextUtils.isEmpty(path)) {
        canvasJsBridge.reportError(10009, "path param error");
        return;
      }
      StringBuilder sb = new StringBuilder("PlayVoiceJsHandler::innerExe msgUuid:");
      sb.append(msgUuid);
      sb.append(" path:");
      sb.append(path);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().playVoice(msgUuid, path, playVoiceListener);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("playVoice exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Requires a non-empty "messages" array. It converts the array with JsonConverter.jsonToMessages
   * and hands the messages, together with the session id from params, to
   * IMClient.queryGroupOpposite.
   */
  public static void queryGroupOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray messages = params.optJSONArray("messages");
      if (messages == null || messages.length() <= 0) {
        canvasJsBridge.reportError(10009, "messages param error");
      } else {
        IMClient.getInstance().queryGroupOpposite(JsonConverter.getSessionId(params), JsonConverter.jsonToMessages(messages));
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("queryGroupOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Queries addition data for message ids given as strings in "mids". The answer arrives later
   * through QueryMsgAdditionCallback, so the success path sends nothing here.
   */
  public static void queryMsgAddition(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray mids = params.optJSONArray("mids");
      String sessionType = params.optString("sessionType");
      short channelId = (short) params.optInt("channelId", 0);
      // "mids" and "sessionType" are both required. channelId defaults to 0 and is narrowed to
      // short.
      if (mids == null || mids.length() <= 0 || CommonUtils.isEmptyString(sessionType)) {
        canvasJsBridge.reportError(10009, "messages param error");
        return;
      }
      ArrayList msgIds = new ArrayList();
      // Empty entries are skipped and the rest are parsed as longs, so ["12", "", "34"] gives [12,
      // 34]. A non-numeric entry makes parseLong throw, which ends up as error -1.
      for (int i = 0; i < mids.length(); i++) {
        String mid = mids.optString(i);
        if (!CommonUtils.isEmptyString(mid)) {
          msgIds.add(Long.valueOf(Long.parseLong(mid)));
        }
      }
      IMClient.getInstance().getClass();
      ((MessageAdditionApi) IMClient.getMessageService()).queryMsgAddition(msgIds, channelId, JsonConverter.sessionTypeToCategory(sessionType), new QueryMsgAdditionCallback(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("queryMsgAddition exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Collects sent and received message ids from two optional arrays. Either array may be missing,
   * but at least one id in total is required.
   */
  public static void queryPersonOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      ArrayList sendIds = new ArrayList();
      JSONArray sendArray = params.optJSONArray("msgIdsSend");
      if (sendArray != null && sendArray.length() > 0) {
        for (int i = 0; i < sendArray.length(); i++) {
          // getLong throws on a value that cannot be read as a number, so one bad id fails the
          // whole request with -1 instead of being skipped.
          sendIds.add(Long.valueOf(sendArray.getLong(i)));
        }
      }
      ArrayList recvIds = new ArrayList();
      JSONArray recvArray = params.optJSONArray("msgIdsRecv");
      if (recvArray != null && recvArray.length() > 0) {
        for (int i = 0; i < recvArray.length(); i++) {
          recvIds.add(Long.valueOf(recvArray.getLong(i)));
        }
      }
      if (CollectionUtils.isEmpty(sendIds) && CollectionUtils.isEmpty(recvIds)) {
        canvasJsBridge.reportError(10009, "messages param error");
      } else {
        IMClient.getInstance().queryPersonOpposite(JsonConverter.getSessionId(params), sendIds, recvIds);
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("queryPersonOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Forwards the session from params to IMClient.queryPubOpposite and answers with an empty
   * object. No parameters are checked here.
   */
  public static void queryPubOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      IMClient.getInstance().queryPubOpposite(JsonConverter.getSessionId(params));
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("queryPubOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Marks one session as read by wrapping it in a one-element list. The answer comes through
   * LocalMessagesCallbackReadSessions, not from this method.
   */
  public static void readSessions(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      SessionId sessionId = JsonConverter.getSessionId(params);
      StringBuilder sb = new StringBuilder("ReadSessionJsHandler::innerExe sessionid:");
      sb.append(sessionId);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().readSessions(CollectionUtils.asList(new SessionId[] {sessionId}), new LocalMessagesCallbackReadSessions(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("readSessions exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Reads the current recording amplitude from IMClient and answers {"amplitude": n}. The value is
   * cast to int before it is stored.
   */
  public static void recordAmplitude(CanvasJsBridge canvasJsBridge) {
    try {
      int amplitude = (int) IMClient.getInstance().getRecordAmplitude();
      JSONObject result = new JSONObject();
      result.put("amplitude", amplitude);
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("recordAmplitude exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Sets the recording duration through the static IMClient.setRecordDuration. Zero, negative and
   * missing durations, which optInt reads as 0, are rejected with 10009.
   */
  public static void recordDuration(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      int duration = params.optInt("duration", 0);
      if (duration <= 0) {
        canvasJsBridge.reportError(10009, "duration param error");
      } else {
        IMClient.getInstance().getClass();
        IMClient.setRecordDuration(duration);
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("recordDuration exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Sends monitor reports. Both "type" and "subType" must be non-empty, and only the type "magic"
   * is acted on.
   */
  public static void reportProcess(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String type = params.optString("type", "");
      String subType = params.optString("subType", "");
      if (CommonUtils.isEmptyString(type) || CommonUtils.isEmptyString(subType)) {
        canvasJsBridge.reportError(-1, "param error");
        return;
      }
      if (CommonUtils.contentEquals(type, "magic")) {
        // A missing "data" array skips the report, but the method still answers with success
        // below.
        JSONArray data = params.optJSONArray("data");
        if (data != null) {
          HashMap<String, Object> values = new HashMap<>();
          // Flattens [{key, value}, ...] into a map, skipping entries that are not objects. A
          // repeated key keeps its last value, so two entries for "a" with values "1" then "2"
          // give {a: "2"}, and a missing key is stored as "".
          for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
              values.put(item.optString("key"), item.optString("value"));
            }
          }
          MonitorReporter.report(subType, values);
        }
      } else {
        // As with the other sub-handlers, an unknown type is logged and then still answered with
        // an empty result.
        MssUtil.error("not found type:" + type);
      }
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      MssUtil.error(androidx.compose.foundation.c.d("reportProcess exception:", e));
      // This sub-handler reports the raw exception message rather than logAndBuildMessage output.
      canvasJsBridge.reportError(-1, e.getMessage());
    }
  }

  /**
   * Resends a stored message. It finds the message by category and "uuid", and
   * ResendMessageCallback then performs the resend and answers the bridge.
   */
  public static void resendMessage(JSONObject params, CanvasJsBridge canvasJsBridge, IMClient.ProgressCallback progressCallback) {
    try {
      String msgUuid = params.optString("uuid");
      // An empty uuid is reported with -1 here, unlike the 10009 used by the other parameter
      // checks in this class.
      if (CommonUtils.isEmptyString(msgUuid)) {
        MssUtil.error("ResendMessageJsHandler,msg uuid cannot be null.");
        canvasJsBridge.reportError(-1, "msg uuid cannot be null.");
        return;
      }
      StringBuilder sb = new StringBuilder("ResendMessageJsHandler::innerExe category:");
      sb.append(JsonConverter.getCategory(params));
      sb.append(" msgUuid:");
      sb.append(msgUuid);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().getMessageByUuid(JsonConverter.getCategory(params), msgUuid, new ResendMessageCallback(msgUuid, canvasJsBridge, progressCallback));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("resendMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Same checks as queryGroupOpposite, but the converted messages go to
   * IMClient.sendGroupOpposite.
   */
  public static void sendGroupOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray messages = params.optJSONArray("messages");
      if (messages == null || messages.length() <= 0) {
        canvasJsBridge.reportError(10009, "messages param error");
      } else {
        IMClient.getInstance().sendGroupOpposite(JsonConverter.getSessionId(params), JsonConverter.jsonToMessages(messages));
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("sendGroupOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Builds a message from params, adjusts its app ids and sends it with sendFlag false through
   * sendIMMessage, which sends the answer.
   */
  public static void sendMessage(JSONObject params, CanvasJsBridge canvasJsBridge, IMClient.ProgressCallback progressCallback) {
    try {
      ImMessage message = JsonConverter.jsonToMessage(params);
      if (message == null) {
        canvasJsBridge.reportError(10009, "param error");
        return;
      }
      // If the category ignores app ids, both peer and target app ids are cleared to 0. Otherwise
      // the peer app id copies the target, so toAppId 5 gives peerAppId 5.
      if (JsonConverter.ignoresAppId(message.getCategory())) {
        message.setPeerAppId((short) 0);
        message.setToAppId((short) 0);
      } else {
        message.setPeerAppId(message.getToAppId());
      }
      sendIMMessage(canvasJsBridge, message, false, progressCallback);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("sendMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Sends only the msg ids of the given messages. Both the JSON array and the list produced by
   * jsonToMessages must be non-empty, and each check fails with 10009.
   */
  public static void sendPersonOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray messageArray = params.optJSONArray("messages");
      if (messageArray == null || messageArray.length() <= 0) {
        canvasJsBridge.reportError(10009, "messages param error");
        return;
      }
      ArrayList messages = JsonConverter.jsonToMessages(messageArray);
      if (CollectionUtils.isEmpty(messages)) {
        canvasJsBridge.reportError(10009, "messages param error");
        return;
      }
      ArrayList msgIds = new ArrayList();
      for (int i = 0; i < messages.size(); i++) {
        // Only getMsgId of each converted message is used. The ids keep the order of the input
        // array.
        msgIds.add(Long.valueOf(((ImMessage) messages.get(i)).getMsgId()));
      }
      IMClient.getInstance().sendPersonOpposite(JsonConverter.getSessionId(params), msgIds);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("sendPersonOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Requires a positive "time". A missing value reads as 0 and is rejected, and a valid time is
   * passed with the session to IMClient.sendPubOpposite.
   */
  public static void sendPubOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      long time = params.optLong("time", 0L);
      if (time <= 0) {
        canvasJsBridge.reportError(10009, "time param error");
      } else {
        IMClient.getInstance().sendPubOpposite(JsonConverter.getSessionId(params), time);
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("sendPubOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Filters session entries, then answers with all of them or one page of them. category 0 matches
   * every category and skips the subCategory test. peerAppId 0 matches every entry, and any other
   * value also needs an IM peer-service category with the same peer app id.
   */
  public static void filterSessions(CanvasJsBridge canvasJsBridge, boolean getAll, List list, int category, int subCategory, int peerAppId, int offset, int limit) {
    ArrayList filtered = new ArrayList();
    if (!CollectionUtils.isEmpty(list)) {
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        SessionEntry sessionEntry = (SessionEntry) iterator.next();
        // Null entries in the input list are dropped silently.
        if (sessionEntry != null) {
          SessionId sessionId = sessionEntry.getSessionId();
          if (category == 0 || sessionId.getCategory() == category) {
            // subCategory is compared only when a specific category was asked for, so a category-0
            // request ignores it.
            if (category != 0 && subCategory != sessionId.getSubCategory()) {
              continue;
            }
            // A non-zero peerAppId drops every session whose category is not an IM peer service,
            // even one whose app id matches.
            if (peerAppId == 0 || (MessageUtils.isIMPeerService(sessionId.getCategory()) && peerAppId == sessionId.getPeerAppId())) {
              filtered.add(sessionEntry);
            }
          }
        }
      }
    }
    // getAll ignores offset and limit and returns every matching entry.
    if (getAll) {
      onSessionsResult(canvasJsBridge, filtered);
    } else if (offset < 0 || offset >= filtered.size()) {
      onSessionsResult(canvasJsBridge, new ArrayList());
    } else {
      // page of at most limit entries starting at offset
      int end = limit + offset;
      // The end index is clamped to the list size. For example, 45 matches with offset 30 and
      // limit 30 give end 60, clamped to 45, which is 15 entries.
      if (end > filtered.size()) {
        end = filtered.size();
      }
      StringBuilder sb = new StringBuilder("GetSessionsJsHandler::innerExe result sessions:");
      sb.append(CollectionUtils.size(list));
      sb.append(" filter sessions:");
      sb.append(CollectionUtils.size(filtered));
      MssUtil.logInfo(sb.toString());
      // subList is a view of filtered, so it is copied into a new ArrayList before it is handed
      // on.
      onSessionsResult(canvasJsBridge, new ArrayList(filtered.subList(offset, end)));
    }
  }

  /**
   * Sets whether the login client may log in while in the background. A missing "allow" reads as
   * false, which turns it off.
   */
  public static void setAllowBackgroundLogin(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      IMClient.getInstance().getLoginClient().setAllowBackgroundLogin(params.optBoolean("allow", false));
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("setAllowBackgroundLogin exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Starts a download from "url" in one of two modes chosen by "downloadType". A non-zero type
   * downloads the file directly, and 0 downloads it for a media message built from "body".
   */
  public static void addDownload(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String url = params.optString("url", "");
      if (CommonUtils.isEmptyString(url)) {
        canvasJsBridge.reportError(10009, "url param error");
      } else {
        int downloadType = params.optInt("downloadType", 0);
        if (downloadType != 0) {
          // The download type is mapped to a message type only to choose the storage directory.
          // addDownload itself still receives the original downloadType.
          int msgType = JsonConverter.downloadTypeToMsgType(downloadType);
          // The local path is the IMClient directory for that message type joined with the file
          // name taken from the url.
          String localPath = PathUtils.join(IMClient.getInstance().getFilePath(msgType), FileUtils.getFileName(url));
          StringBuilder sb = new StringBuilder("AddDownloadJsHandler::innerExe url:");
          sb.append(url);
          sb.append(" localPath:");
          sb.append(localPath);
          sb.append(" fileType:");
          sb.append(downloadType);
          MssUtil.logInfo(sb.toString());
          IMClient.getInstance().addDownload(downloadType, url, localPath);
        } else {
          ImMessage message = JsonConverter.jsonToMessage(params.optJSONObject("body"));
          // A body that is missing, cannot be converted or converts to a non-media message is
          // rejected with 10009.
          if (!(message instanceof MediaMessage)) {
            canvasJsBridge.reportError(10009, "cannot obtain IMMessage from json.");
            return;
          }
          int msgType = message.getMsgType();
          // In this mode the file type passed to addMessageDownload comes from the message's type,
          // not from the request.
          int fileType = JsonConverter.msgTypeToFileType(message.getMsgType());
          String localPath = PathUtils.join(IMClient.getInstance().getFilePath(msgType), FileUtils.getFileName(url));
          StringBuilder sb = new StringBuilder("AddDownloadJsHandler::innerExe url:");
          sb.append(url);
          sb.append(" localPath:");
          sb.append(localPath);
          sb.append(" fileType:");
          sb.append(fileType);
          sb.append(" message:");
          sb.append(message.keyParamToString());
          MssUtil.logInfo(sb.toString());
          IMClient.getInstance().addMessageDownload((MediaMessage) message, url, localPath, fileType);
          canvasJsBridge.reportResult(new JSONObject());
        }
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("addDownload exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Starts voice recording with the given listener. A non-zero code from startRecordVoice is
   * passed through as the error code with empty text, and 0 means success.
   */
  public static void startAudioRecord(CanvasJsBridge canvasJsBridge, RecordVoiceListener recordVoiceListener) {
    try {
      MssUtil.logInfo("StartRecordVoiceJsHandler::innerExe");
      int code = IMClient.getInstance().startRecordVoice(recordVoiceListener);
      if (code != 0) {
        canvasJsBridge.reportError(code, "");
      } else {
        canvasJsBridge.reportResult(new JSONObject());
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("startAudioRecord exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Withdraws a sent message. It finds the message by category and "uuid", and
   * CancelMessageCallback then does the cancel, using the isAdminCancel flag, and answers the
   * bridge.
   */
  public static void cancelMessage(JSONObject params, CanvasJsBridge canvasJsBridge, IMClient.ProgressCallback progressCallback) {
    try {
      String msgUuid = params.optString("uuid");
      if (CommonUtils.isEmptyString(msgUuid)) {
        StringBuilder logText = new StringBuilder("CancelMessageJsHandler,msgUuid cannot be null");
        logText.append(msgUuid);
        MssUtil.error(logText.toString());
        StringBuilder errorText = new StringBuilder("msgUuid cannot be null");
        errorText.append(msgUuid);
        canvasJsBridge.reportError(-1, errorText.toString());
        return;
      }
      // isAdminCancel defaults to false and is passed on unchanged to CancelMessageCallback.
      boolean isAdminCancel = params.optBoolean("isAdminCancel", false);
      StringBuilder sb = new StringBuilder("CancelMessageJsHandler::innerExe category:");
      sb.append(JsonConverter.getCategory(params));
      sb.append(" msgUuid:");
      sb.append(msgUuid);
      sb.append(" isCancelledByAdmin:");
      sb.append(isAdminCancel);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().getMessageByUuid(JsonConverter.getCategory(params), msgUuid, new CancelMessageCallback(isAdminCancel, progressCallback, canvasJsBridge, msgUuid));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("cancelMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Stops or cancels recording depending on "isCancel", which defaults to false, meaning stop.
   */
  public static void stopAudioRecord(JSONObject params, CanvasJsBridge canvasJsBridge, RecordVoiceListener recordVoiceListener) {
    try {
      MssUtil.logInfo("StopRecordVoiceJsHandler::innerExe");
      boolean isCancel = params.optBoolean("isCancel", false);
      IMClient client = IMClient.getInstance();
      if (isCancel) {
        client.cancelRecordVoice();
        // On cancel, the listener is told directly that recording finished, with zero values and a
        // null third argument. The stop branch leaves the listener to IMClient.
        recordVoiceListener.onRecordFinish(0L, 0L, null);
      } else {
        client.stopRecordVoice();
      }
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      // This error message is built directly, not passed through logAndBuildMessage.
      canvasJsBridge.reportError(-1, "exception:" + e);
    }
  }

  /**
   * Reports a network call to the cat monitor. Only "url" is required, and every other field falls
   * back to 0 or "".
   */
  public static void catProcess(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String url = params.optString("url", "");
      if (CommonUtils.isEmptyString(url)) {
        canvasJsBridge.reportError(-1, "param error");
        return;
      }
      CatInfo catInfo = new CatInfo();
      catInfo.url = url;
      catInfo.code = params.optInt("code", 0);
      catInfo.requestSize = params.optInt("requestSize", 0);
      catInfo.responseSize = params.optInt("responseSize", 0);
      // The request's "time" field is stored as responseTime, and "extra" is stored as extraData.
      catInfo.responseTime = params.optLong("time", 0L);
      catInfo.extraData = params.optString("extra", "");
      catInfo.tunnel = params.optInt("tunnel", 0);
      ServiceManager.getCatMonitor().report(catInfo);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      MssUtil.error(androidx.compose.foundation.c.d("catProcess exception:", e));
      canvasJsBridge.reportError(-1, e.getMessage());
    }
  }

  /**
   * Stops voice playback in IMClient and answers with an empty object.
   */
  public static void stopPlayVoice(CanvasJsBridge canvasJsBridge) {
    try {
      MssUtil.logInfo("StopPlayVoiceJsHandler::innerExe");
      IMClient.getInstance().stopPlayVoice();
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("stopPlayVoice exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Clears sessions up to the "cleanTs" timestamp, which optLong reads as 0 when it is missing.
   * Each filter array becomes null when it is missing or empty, and the answer comes through
   * CleanSessionsCallback.
   */
  public static void cleanSessions(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray channelArray = params.optJSONArray("channelIds");
      JSONArray sessionTypeArray = params.optJSONArray("sessionTypes");
      long cleanTs = params.optLong("cleanTs");
      short[] channelIds;
      if (channelArray == null || channelArray.length() <= 0) {
        channelIds = null;
      } else {
        channelIds = new short[channelArray.length()];
        for (int i = 0; i < channelArray.length(); i++) {
          // Channel ids are narrowed to short, and non-numeric entries read as 0 through optInt.
          channelIds[i] = (short) channelArray.optInt(i);
        }
      }
      int[] categories = null;
      if (sessionTypeArray != null && sessionTypeArray.length() > 0) {
        categories = new int[sessionTypeArray.length()];
        for (int i = 0; i < sessionTypeArray.length(); i++) {
          // Each session type string is mapped to a category with the same converter used
          // elsewhere in this class.
          categories[i] = JsonConverter.sessionTypeToCategory(sessionTypeArray.optString(i));
        }
      }
      IMClient.getInstance().cleanSessions(channelIds, categories, cleanTs, new CleanSessionsCallback(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("cleanSessions exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Updates a stored message in place. The JSON must convert to a message that has a non-empty
   * uuid, and UpdateMessageCallback answers the bridge.
   */
  public static void updateLocalMessage(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      ImMessage message = JsonConverter.jsonToMessage(params);
      if (message == null || CommonUtils.isEmptyString(message.getMsgUuid())) {
        canvasJsBridge.reportError(10009, "cannot obtain IMMessage from json.");
        return;
      }
      StringBuilder sb = new StringBuilder("UpdateLocalMsgJsHandler::innerExe message:");
      // The whole message is logged through its toString, not through keyParamToString as the
      // delete handler does.
      sb.append(message);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().updateLocalMessage(message, new UpdateMessageCallback(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("updateLocalMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Reads or writes a string config value under "key". "localGet" and "localSet" use
   * ElephantSharedPreference, "onlineGet" uses HornConfig, and every type requires both type and
   * key.
   */
  public static void configProcess(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String type = params.optString("type", "");
      String key = params.optString("key", "");
      if (CommonUtils.isEmptyString(type) || CommonUtils.isEmptyString(key)) {
        canvasJsBridge.reportError(-1, "param error");
        return;
      }
      if (CommonUtils.contentEquals(type, "localGet")) {
        JSONObject result = new JSONObject();
        // A key that was never set reads as "" rather than null.
        result.put("value", ElephantSharedPreference.getInstance().getString(key, ""));
        canvasJsBridge.reportResult(result);
      } else if (CommonUtils.contentEquals(type, "localSet")) {
        String value = params.optString("value", "");
        // The value is written first and then echoed back as the result. A missing "value" stores
        // "".
        ElephantSharedPreference.getInstance().putString(key, value);
        JSONObject result = new JSONObject();
        result.put("value", value);
        canvasJsBridge.reportResult(result);
      } else if (CommonUtils.contentEquals(type, "onlineGet")) {
        JSONObject result = new JSONObject();
        result.put("value", HornConfig.getInstance().getValue(key));
        canvasJsBridge.reportResult(result);
      } else {
        // An unknown config type is logged.
        MssUtil.error("not found type:" + type);
      }
    } catch (Throwable e) {
      MssUtil.error(androidx.compose.foundation.c.d("configProcess exception:", e));
      canvasJsBridge.reportError(-1, e.getMessage());
    }
  }

  /**
   * Resolves each entry of "uris" to a local file path. A missing or empty array gets 10011.
   */
  public static void uriToMediaPath(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray uris = params.optJSONArray("uris");
      if (uris == null || uris.length() <= 0) {
        canvasJsBridge.reportError(10011, "uris param error");
        return;
      }
      JSONArray paths = new JSONArray();
      for (int i = 0; i < uris.length(); i++) {
        String uriString = uris.getString(i);
        if (!CommonUtils.isEmptyString(uriString)) {
          // strip the knb-media wrapper and keep the embedded url
          int index = uriString.indexOf("knb-media://client?url=");
          if (index >= 0) {
            // 23 is the length of the prefix searched for above, so the index moves to the first
            // character after it.
            index += 23;
            uriString = uriString.substring(index);
          }
        }
        if (!CommonUtils.isEmptyString(uriString)) {
          Uri uri = Uri.parse(uriString);
          JSONObject item = new JSONObject();
          // The item keeps the original string from the request, wrapper included, so the caller
          // can match results back to its input.
          item.put("uri", uris.getString(i));
          if (uri == null) {
            item.put("path", "");
          } else {
            // FileUtils.getPathFromUri resolves the unwrapped uri against the app context from
            // RuntimeConfig.
            item.put("path", FileUtils.getPathFromUri(RuntimeConfig.getInstance().getAppContext(), uri));
          }
          paths.put(item);
        }
      }
      JSONObject result = new JSONObject();
      result.put("paths", paths);
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      com.google.android.datatransport.runtime.dagger.internal.d.k("UriToMediaPath::exception info: ", e);
      canvasJsBridge.reportError(-1, "UriToMediaPath::exception info: " + e.getMessage());
    }
  }

  /**
   * Deletes a stored message built from params. Only conversion success is checked, and
   * DeleteLocalMessageCallback answers the bridge.
   */
  public static void deleteLocalMessage(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      ImMessage message = JsonConverter.jsonToMessage(params);
      if (message == null) {
        canvasJsBridge.reportError(10009, "cannot obtain IMMessage from json.");
        return;
      }
      StringBuilder sb = new StringBuilder("DeleteLocalMsgJsHandler::innerExe message:");
      sb.append(message.keyParamToString());
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().deleteLocalMessage(message, new DeleteLocalMessageCallback(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("deleteLocalMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Loads the session first. SessionEntryCallback then does the delete with the
   * shouldDeleteMessage flag, which defaults to false, and notifies the given listener.
   */
  public static void deleteSession(JSONObject params, CanvasJsBridge canvasJsBridge, IMClient.SessionListener sessionListener) {
    try {
      boolean shouldDeleteMessage = params.optBoolean("shouldDeleteMessage", false);
      SessionId sessionId = JsonConverter.getSessionId(params);
      // This is the one session-based handler here that rejects a null session id before calling
      // IMClient.
      if (sessionId == null) {
        canvasJsBridge.reportError(10009, "param error");
        return;
      }
      IMClient.getInstance().getSession(sessionId, new SessionEntryCallback(sessionId, shouldDeleteMessage, sessionListener, canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("deleteSession exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Sends a message and answers at once with the send's return code. It has no catch of its own,
   * so exceptions go back to the caller, such as sendMessage.
   */
  public static void sendIMMessage(CanvasJsBridge canvasJsBridge, ImMessage message, boolean sendFlag, IMClient.ProgressCallback progressCallback) {
    int code;
    // SpecialMessage takes its own send path, which never receives sendFlag.
    if (message instanceof SpecialMessage) {
      code = IMClient.getInstance().sendSpecialMessage((SpecialMessage) message, progressCallback);
    } else {
      code = IMClient.getInstance().sendMessage(message, sendFlag, progressCallback);
    }
    if (code == 0) {
      onMessageResult(canvasJsBridge, message);
    } else {
      // A non-zero code is mapped through toBridgeErrorCode, and the text is always the same fixed
      // string.
      canvasJsBridge.reportError(JsonConverter.toBridgeErrorCode(code), "send message failed.");
    }
  }

  /**
   * Tells IMClient the session from params is entered and answers with an empty object.
   */
  public static void enterSession(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      IMClient.getInstance().enterSession(JsonConverter.getSessionId(params));
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("enterSession exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Lists group members, filtered by role when any roles are given. It has no try/catch, so an
   * exception thrown here is not turned into a bridge error.
   */
  public static void getGroupMembers(CanvasJsBridge canvasJsBridge, JSONObject params) {
    GroupService groupService = ServiceManager.getService(GroupService.class);
    if (groupService == null) {
      canvasJsBridge.reportError(-1, "group service not found.");
      return;
    }
    // "gid" is parsed with parseLongOrZero, so a missing or non-numeric id becomes 0. The other
    // SessionId arguments are fixed.
    SessionId sessionId = SessionId.obtain(CommonUtils.parseLongOrZero(params.optString("gid")), 0L, 2, (short) 0, (short) 0);
    JSONArray roleArray = params.optJSONArray("roles");
    GroupMembersCallback groupMembersCallback = new GroupMembersCallback(canvasJsBridge);
    // If the roles array is present and non-empty, the role query is used even when every entry is
    // empty. ["admin", ""] becomes ["admin"], and ["", ""] becomes an empty role list.
    if (roleArray != null && roleArray.length() > 0) {
      ArrayList roles = new ArrayList(roleArray.length());
      for (int i = 0; i < roleArray.length(); i++) {
        String role = roleArray.optString(i);
        if (!CommonUtils.isEmptyString(role)) {
          roles.add(role);
        }
      }
      groupService.queryMembersByRoles(sessionId, roles, groupMembersCallback);
      return;
    }
    groupService.queryMembers(sessionId, groupMembersCallback);
  }

  /**
   * Queries group info for "gid", built the same way as in getGroupMembers. GroupInfoCallback
   * answers, and there is no try/catch here either.
   */
  public static void getGroupInfo(CanvasJsBridge canvasJsBridge, JSONObject params) {
    GroupService groupService = ServiceManager.getService(GroupService.class);
    if (groupService == null) {
      canvasJsBridge.reportError(-1, "group service not found.");
    } else {
      groupService.queryGroupInfo(SessionId.obtain(CommonUtils.parseLongOrZero(params.optString("gid")), 0L, 2, (short) 0, (short) 0), new GroupInfoCallback(canvasJsBridge));
    }
  }

  /**
   * Finds one message by uuid or by numeric mid. The uuid wins when both are given, and the same
   * callback type handles both lookups.
   */
  public static void getMessageByUUID(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      String msgUuid = params.optString("uuid");
      long msgId = CommonUtils.parseLongOrZero(params.optString("mid"));
      // A request fails only when both keys are unusable: an empty uuid together with a mid that
      // parses to 0 or less.
      if (CommonUtils.isEmptyString(msgUuid) && msgId <= 0) {
        canvasJsBridge.reportError(10009, "params error");
        return;
      }
      GetMessageByUuidCallback getMessageByUuidCallback = new GetMessageByUuidCallback(canvasJsBridge);
      if (!CommonUtils.isEmptyString(msgUuid)) {
        IMClient.getInstance().getMessageByUuid(JsonConverter.getCategory(params), msgUuid, getMessageByUuidCallback);
      } else {
        IMClient.getInstance().getMessageByMsgId(JsonConverter.getCategory(params), msgId, getMessageByUuidCallback);
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getMessageByUUID exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Loads messages for a session from local storage, from the server, or from both. The route
   * depends on direction, type and queryType, and every route answers through a callback.
   */
  public static void getMessages(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      SessionId sessionId = JsonConverter.getSessionId(params);
      String type = params.optString("type", "mid");
      int limit = params.optInt("limit", 30);
      // limit is kept in 1..30. 50 becomes 30 with a warning, while 0, a missing value and -5
      // silently become 30.
      if (limit > 30) {
        MssUtil.logWarning("GetMessagesJsHandler::innerExe params limit");
        limit = 30;
      }
      if (limit <= 0) {
        limit = 30;
      }
      // Unset bounds default to open ranges: mid and the two end times to Long.MAX_VALUE, and
      // start to 0.
      long msgId = params.optLong("mid", Long.MAX_VALUE);
      long start = params.optLong("start", 0L);
      long end = params.optLong("end", Long.MAX_VALUE);
      long endTs = params.optLong("sts", Long.MAX_VALUE);
      int direction = params.optInt("direction", 0);
      String queryType = params.optString("queryType", "");
      StringBuilder sb = new StringBuilder();
      sb.append("GetMessagesJsHandler::innerExe sid:");
      sb.append(sessionId);
      sb.append(" type:");
      sb.append(type);
      sb.append(" limit:");
      sb.append(limit);
      sb.append(" mid:");
      sb.append(msgId);
      sb.append(" st:");
      sb.append(start);
      sb.append(" et:");
      sb.append(end);
      sb.append(" sts:");
      sb.append(endTs);
      sb.append(" direction:");
      sb.append(direction);
      sb.append(" queryType:");
      sb.append(queryType);
      MssUtil.logInfo(sb.toString());
      // Any positive direction loads forward from mid through HistoryCallback with an empty seed
      // list. It is checked before type and queryType, so those two are ignored.
      if (direction > 0) {
        IMClient client = IMClient.getInstance();
        ArrayList messages = new ArrayList();
        client.queryForwardMessages(sessionId, msgId, limit, new HistoryCallback(canvasJsBridge, messages));
        return;
      }
      if (!CommonUtils.equalsAny(type, "mid", "timeRange")) {
        canvasJsBridge.reportError(-1, "unknown type for getting messages.");
        return;
      }
      // time range queries end at "end", mid queries at "sts"
      if (!CommonUtils.contentEquals(type, "mid")) {
        endTs = end;
      }
      // queryType "local" reads only stored messages, which for type mid are bounded by endTs and
      // start and limited by limit.
      if (CommonUtils.contentEquals(queryType, "local")) {
        LocalMessagesCallback localMessagesCallback = new LocalMessagesCallback(canvasJsBridge);
        if (CommonUtils.contentEquals(type, "mid")) {
          IMClient.getInstance().getLocalMessages(sessionId, endTs, start, limit, localMessagesCallback);
          return;
        }
        IMClient.getInstance().getLocalMessagesByTimeRange(sessionId, start, endTs, limit, localMessagesCallback);
        return;
      }
      // queryType "server" asks the server. timeRange uses start and endTs, while mid starts from
      // msgId instead of endTs.
      if (CommonUtils.contentEquals(queryType, "server")) {
        ServerMessagesCallback serverMessagesCallback = new ServerMessagesCallback(canvasJsBridge);
        if (CommonUtils.contentEquals(type, "timeRange")) {
          IMClient.getInstance().queryServerMessagesByTimeRange(sessionId, start, endTs, limit, serverMessagesCallback);
          return;
        }
        if (CommonUtils.contentEquals(type, "mid")) {
          IMClient.getInstance().queryServerMessages(sessionId, msgId, start, limit, serverMessagesCallback);
        }
        return;
      }
      // Any other queryType, including the default "", reads local messages with
      // MixedMessagesCallback. That callback is given every query value so it can carry on from
      // this result.
      MixedMessagesCallback mixedMessagesCallback = new MixedMessagesCallback(limit, type, sessionId, start, endTs, canvasJsBridge, msgId);
      if (CommonUtils.contentEquals(type, "mid")) {
        IMClient.getInstance().getLocalMessages(sessionId, endTs, start, limit, mixedMessagesCallback);
        return;
      }
      IMClient.getInstance().getLocalMessagesByTimeRange(sessionId, start, endTs, limit, mixedMessagesCallback);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getMessages exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Answers with the current uid as a JSON string, not a number. For example, uid 123 gives "123".
   */
  public static void getMyDxUid(CanvasJsBridge canvasJsBridge) {
    try {
      JSONObject result = new JSONObject();
      StringBuilder sb = new StringBuilder();
      sb.append("");
      sb.append(IMClient.getInstance().getUid());
      result.put("uid", sb.toString());
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getMyDxUid exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Loads the session from params, and GetSessionCallback answers the bridge with the result.
   */
  public static void getSession(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      IMClient.getInstance().getSession(JsonConverter.getSessionId(params), new GetSessionCallback(canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getSession exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Lists sessions for a channel, optionally limited to tags, with category, subCategory,
   * peerAppId and paging passed on to the callback.
   */
  public static void getSessionList(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      short channel = JsonConverter.getChannel(params);
      int category = JsonConverter.getCategory(params);
      int peerAppId = params.optInt("peerAppId", 0);
      JSONArray tagIds = params.optJSONArray("tagIds");
      int offset = params.optInt("offset", 0);
      int limit = params.optInt("limit", 0);
      // getAll is true only when neither limit nor offset is positive, and it is decided before
      // limit is clamped. offset 10 with limit 0 gives getAll false and limit 30.
      boolean getAll = limit <= 0 && offset <= 0;
      if (limit <= 0 || limit > 30) {
        limit = 30;
      }
      int subCategory = JsonConverter.getSubCategory(params);
      StringBuilder sb = new StringBuilder("GetSessionsJsHandler::innerExe channel:");
      sb.append((int) channel);
      sb.append(" category:");
      sb.append(category);
      sb.append(" offset:");
      sb.append(offset);
      sb.append(" limit:");
      sb.append(limit);
      sb.append(" subCategory:");
      sb.append(subCategory);
      sb.append(" bGetAllSession:");
      sb.append(getAll);
      MssUtil.logInfo(sb.toString());
      // Without "tagIds", sessions come from IMClient.getSessions. With the key present, even as
      // an empty array, the tag path below is taken.
      if (tagIds == null) {
        IMClient.getInstance().getSessions(channel, new SessionListCallback(canvasJsBridge, getAll, category, subCategory, peerAppId, offset, limit));
        return;
      }
      ChatPresentService chatPresentService = ServiceManager.getService(ChatPresentService.class);
      if (chatPresentService == null) {
        canvasJsBridge.reportError(10009, "exception:SessionPresentService not available.");
      } else {
        // The tag path needs ChatPresentService and runs its work on ThreadScheduler, not on the
        // calling thread.
        ThreadScheduler.getInstance().execute(new SessionListByTagCallback(tagIds, canvasJsBridge, getAll, chatPresentService, channel, category, subCategory, peerAppId, offset, limit));
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getSessionList exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Counts unread messages for a channel, optionally by tag. The one UnreadCountCallback, which
   * already knows the channel and tags, answers on both paths.
   */
  public static void getSessionListUnreadCount(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      short channel = JsonConverter.getChannel(params);
      JSONArray tagIds = params.optJSONArray("tagIds");
      UnreadCountCallback unreadCountCallback = new UnreadCountCallback(channel, tagIds, canvasJsBridge);
      if (tagIds == null) {
        IMClient.getInstance().getUnreadCount(channel, unreadCountCallback);
        return;
      }
      ChatPresentService chatPresentService = ServiceManager.getService(ChatPresentService.class);
      if (chatPresentService == null) {
        canvasJsBridge.reportError(10009, "SessionPresentService is not available.");
      } else {
        // The tag path runs UnreadCountByTagTask on ThreadScheduler, and that task hands its
        // result to the same callback.
        ThreadScheduler.getInstance().execute(new UnreadCountByTagTask(tagIds, chatPresentService, channel, unreadCountCallback));
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getSessionListUnreadCount exception:", e), "exception:", e,
          new Object[0]));
    }
  }

  public static void getSessionsByTag(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      JSONArray sessionIdArray = params.optJSONArray("sessionIds");
      // The array is checked here, so parseSessionIds below never takes its null return.
      if (sessionIdArray == null || sessionIdArray.length() <= 0) {
        canvasJsBridge.reportError(10009, "GetSessionByTagJsHandler::sessionIds is empty");
        return;
      }
      ArrayList sessionIds = parseSessionIds(params);
      ChatPresentService chatPresentService = ServiceManager.getService(ChatPresentService.class);
      if (chatPresentService == null) {
        canvasJsBridge.reportError(10009, "SessionPresentService is not available.");
      } else {
        // SessionsByTagTask runs on ThreadScheduler and answers the bridge itself.
        ThreadScheduler.getInstance().execute(new SessionsByTagTask(chatPresentService, sessionIds, canvasJsBridge));
      }
    } catch (Throwable e) {
      // Unlike most handlers here, the error text is the exception description appended to a fixed
      // prefix.
      canvasJsBridge.reportError(-1, "getSessionsByTag: exception: " + e);
    }
  }

  /**
   * Queries one vcard. A non-numeric uid reads as 0, and a missing channelId reads as -1 before it
   * is narrowed to short.
   */
  public static void getVCard(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      long uid = CommonUtils.parseLongOrZero(params.optString("uid"));
      short channelId = (short) params.optInt("channelId", -1);
      String type = params.optString("type");
      short vcardType = JsonConverter.toVCardType(type);
      // The converted vcard type fills two arguments of VCardQuery.obtain, and "cacheExpire"
      // defaults to 0.
      VCardQuery query = VCardQuery.obtain(uid, vcardType, channelId, params.optString("uuid"), vcardType, params.optLong("cacheExpire", 0L));
      query.setSid(params.optString("sid", ""));
      // The raw "type" string, not the converted short, goes to VCardCallback2.
      VCardController.getInstance().queryVCard(query, new VCardCallback2(type, canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getVCard exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Queries vcards for many uids in one batch. Non-numeric entries in "uids" read as 0 through
   * optLong, and a missing array sends an empty list.
   */
  public static void getVCards(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      short channel = JsonConverter.getChannel(params);
      String type = params.optString("type");
      JSONArray uidArray = params.optJSONArray("uids");
      ArrayList uids = new ArrayList();
      if (uidArray != null && uidArray.length() > 0) {
        for (int i = 0; i < uidArray.length(); i++) {
          uids.add(Long.valueOf(uidArray.optLong(i)));
        }
      }
      VCardController.getInstance().queryVCards(VCardQuery.obtainBatch(uids, JsonConverter.toVCardType(type), channel, params.optLong("cacheExpire", 0L)), new VCardCallback(type, canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("getMessageByUUID exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Initialises IMClient with app and environment settings, then applies the swim and multi-device
   * options in that order after init.
   */
  public static void initSDK(JSONObject params, CanvasJsBridge canvasJsBridge, Context context) {
    try {
      // appId is narrowed to short before it is checked, so 40000 becomes -25536 (40000 - 65536)
      // and is rejected as if it were 0.
      short appId = (short) params.optInt("appId", 0);
      if (appId <= 0) {
        canvasJsBridge.reportError(10009, "appId param error");
        return;
      }
      String appVersion = params.optString("appVersion", "");
      // envType is read as an int, defaulting to 0, and mapped by JsonConverter.toEnvType.
      EnvType envType = JsonConverter.toEnvType(params.optInt("envType", 0));
      long uid = CommonUtils.parseLongOrZero(params.optString("uid"));
      short channel = JsonConverter.getChannel(params);
      String swim = params.optString("swim", "");
      boolean supportMultiDevice = params.optBoolean("supportMultiDevice", false);
      IMClient.getInstance().init(context, appId, appVersion, envType, uid, channel);
      IMClient.getInstance().setSwim(swim);
      IMClient.getInstance().setSupportMultiDevice(supportMultiDevice);
      canvasJsBridge.reportResult(new JSONObject());
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("initSDK exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Inserts a message into local storage after first looking it up by category and uuid.
   * InsertLocalMessageCallback gets the new message and the "notified" flag, which defaults to
   * false.
   */
  public static void insertLocalMessage(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      boolean notified = params.optBoolean("notified");
      ImMessage message = JsonConverter.jsonToMessage(params);
      if (message == null) {
        canvasJsBridge.reportError(10009, "cannot obtain IMMessage from json.");
        return;
      }
      StringBuilder sb = new StringBuilder("InsertLocalMsgJsHandler::innerExe message:");
      sb.append(message);
      MssUtil.logInfo(sb.toString());
      IMClient.getInstance().getMessageByUuid(message.getCategory(), message.getMsgUuid(), new InsertLocalMessageCallback(message, notified, canvasJsBridge));
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("insertLocalMessage exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Answers {"isLogin": bool} from IMClient's login client.
   */
  public static void isDXSDKLogin(CanvasJsBridge canvasJsBridge) {
    try {
      boolean isLogin = IMClient.getInstance().getLoginClient().isLogin();
      JSONObject result = new JSONObject();
      result.put("isLogin", isLogin);
      canvasJsBridge.reportResult(result);
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("isDXSDKLogin exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Same pattern as isSupportPubOpposite, but asks about group support.
   */
  public static void isSupportGroupOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      int channel = JsonConverter.getChannel(params);
      if (channel < 0) {
        canvasJsBridge.reportError(10009, "channel param error");
      } else {
        boolean supported = IMClient.getInstance().isSupportGroupOpposite(JsonConverter.getChannel(params));
        JSONObject result = new JSONObject();
        result.put("isSupport", supported);
        canvasJsBridge.reportResult(result);
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("isSupportGroupOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Same pattern as isSupportPubOpposite, but asks about person-to-person support.
   */
  public static void isSupportPersonOpposite(CanvasJsBridge canvasJsBridge, JSONObject params) {
    try {
      int channel = JsonConverter.getChannel(params);
      if (channel < 0) {
        canvasJsBridge.reportError(10009, "channel param error");
      } else {
        boolean supported = IMClient.getInstance().isSupportPersonOpposite(JsonConverter.getChannel(params));
        JSONObject result = new JSONObject();
        result.put("isSupport", supported);
        canvasJsBridge.reportResult(result);
      }
    } catch (Throwable e) {
      canvasJsBridge.reportError(-1, LoggingConfigListener.logAndBuildMessage(
          androidx.compose.foundation.c.d("isSupportPersonOpposite exception:", e), "exception:", e, new Object[0]));
    }
  }

  /**
   * Collects a page of history messages and answers the bridge. Messages held in the seed list are
   * merged into each successful page.
   */
  public static final class HistoryCallback implements HistoryController.HistoryMessageCallback {
    /**
     * The seed list merged into each page. A null list passed to the constructor becomes an empty
     * one.
     */
    public final List<ImMessage> messages;
    public final CanvasJsBridge handler;

    public HistoryCallback(CanvasJsBridge canvasJsBridge, List list) {
      this.messages = list != null
                      ? list
                      : new ArrayList<ImMessage>();
      this.handler = canvasJsBridge;
    }

    /**
     * The failure code is mapped through toBridgeErrorCode, and the message text is passed on
     * unchanged.
     */
    @Override
    public final void onFailure(int code, String message) {
      int errorCode = JsonConverter.toBridgeErrorCode(code);
      this.handler.reportError(errorCode, message);
    }

    /**
     * The answer always includes hasMore. If the page is non-empty, seed messages it does not
     * already contain (by contains) are appended to it, so page [A, B] with seed [B, C] gives [A,
     * B, C].
     */
    @Override
    public final void onSuccess(SessionId sessionId, List<ImMessage> list, boolean hasMore) {
      // merge previously collected messages into the new page
      if (!CollectionUtils.isEmpty(list)) {
        for (ImMessage imMessage : this.messages) {
          if (!list.contains(imMessage)) {
            // add changes the list passed in by the history controller.
            list.add(imMessage);
          }
        }
      } else {
        // An empty or null page is replaced by the seed list.
        list = this.messages;
      }
      ImMsiHandlers.onMessagesResult(this.handler, list, Boolean.valueOf(hasMore));
    }
  }
}
