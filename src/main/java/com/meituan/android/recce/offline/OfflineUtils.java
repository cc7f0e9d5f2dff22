/*
 * Groups static helpers called directly by the offline and messaging code: preview text and type
 * checks for instant messages, conversions between JSONObject and maps, monitor timestamps, and
 * two prefetch reports. The preview path passes text through toPlainText, which depends on the
 * text processor registered with ProcessorManager. The prefetch reports are gated by the same Horn
 * business bean that OfflineReporter reads. The only shared state is the static debugEnabled flag,
 * which starts false and holds whatever was last stored in it.
 */
package com.meituan.android.recce.offline;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.meituan.android.httpdns.HttpDnsUtils2;
import com.sankuai.waimai.touchmatrix.monitor.MonitorRecorder;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.ExtensionMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.im.message.bean.RichTextMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.log.XmLog;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineUtils {
    /**
     * Public and static, so it can be written directly as well as through setDebugEnabled;
     * isDebugEnabled only reads it.
     */
    public static boolean debugEnabled;

    /**
     * The entity holds the message and also gets the message's status as it stands at the moment
     * of this call.
     */
    public static SessionMessageEntity buildMessageEntity(ImMessage imMessage) {
        SessionMessageEntity sessionMessageEntity = new SessionMessageEntity();
        sessionMessageEntity.setMessage(imMessage);
        sessionMessageEntity.setMsgStatus(imMessage.getMsgStatus());
        return sessionMessageEntity;
    }

    /**
     * Puts a comma between entries but not after the last one, so ["1.0", "1.1"] gives "1.0,1.1".
     * A null element is appended as the text "null" by StringBuilder.
     */
    public static String joinWithComma(ArrayList<String> versions) {
        if (versions.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < versions.size(); i++) {
            stringBuilder.append(versions.get(i));
            if (i != versions.size() - 1) {
                stringBuilder.append(',');
            }
        }
        return stringBuilder.toString();
    }

    public static void logList(List<String> versions) {
        Objects.toString(versions);
    }

    /**
     * Each reportMonitor method records its own fixed key with SystemClock.elapsedRealtime, which
     * counts from boot, so the recorded values compare only with other elapsed-realtime readings.
     */
    public static void reportMonitor18900() {
        MonitorRecorder.getInstance().record(18900, SystemClock.elapsedRealtime());
    }

    public static void reportMonitor18901() {
        MonitorRecorder.getInstance().record(18901, SystemClock.elapsedRealtime());
    }

    public static void reportMonitor18902() {
        MonitorRecorder.getInstance().record(18902, SystemClock.elapsedRealtime());
    }

    public static void reportMonitor18903() {
        MonitorRecorder.getInstance().record(18903, SystemClock.elapsedRealtime());
    }

    /**
     * 获取消息预览内容
     */
    public static String getMessagePreview(final ImMessage imMessage, Application context) {
        // A null message or context yields null rather than a label, so callers that display the
        // result must handle null.
        if (imMessage == null || context == null) {
            return null;
        }

        int msgType = imMessage.getMsgType();
        // The integer type chooses both the label and the subclass cast. Each cast assumes the
        // message really is that subclass for that type; otherwise a ClassCastException leaves
        // this method, since nothing here catches it.
        switch (msgType) {
            case 1:
                return toPlainText(((TextMessage) imMessage).getText());
            case 4:
                return context.getResources().getString(R.string.xm_sdk_msg_img);
            case 2:
                return context.getResources().getString(R.string.xm_sdk_msg_voice);
            case 9:
                return context.getResources().getString(R.string.xm_sdk_msg_location);
            case 3:
                return context.getResources().getString(R.string.xm_sdk_msg_video);
            case 5:
                return context.getResources().getString(R.string.xm_sdk_msg_calendar);
            case 8:
                return context.getResources().getString(R.string.xm_sdk_msg_file);
            case 10:
                return context.getResources().getString(R.string.xm_sdk_msg_vcard);
            case 6:
            case 7:
                return context.getResources().getString(R.string.xm_sdk_msg_link);
            // Type 17 prefers the GeneralMessage summary, passed through toPlainText. If the
            // summary is empty it falls back to the message's preview text, and if that is also
            // empty, to the generic label.
            case 17:
                String emotionMsg = ((GeneralMessage) imMessage).getSummary();
                if (TextUtils.isEmpty(emotionMsg)) {
                    if (TextUtils.isEmpty(imMessage.getPreviewText())) {
                        return context.getResources().getString(R.string.xm_sdk_msg_general);
                    } else {
                        return imMessage.getPreviewText();
                    }
                }
                return toPlainText(emotionMsg);
            case 19:
                String bigEmotionMsg = ((EmotionMessage) imMessage).getName();
                // An empty name gives the emotion label; otherwise the name is put in brackets, so
                // "smile" becomes "[smile]".
                return TextUtils.isEmpty(bigEmotionMsg) ? context.getResources().getString(R.string.xm_sdk_msg_emotion) : "[" + bigEmotionMsg + "]";
            case 14:
                // The notice label is prefixed directly to the notice text, with no separator.
                return context.getString(R.string.xm_sdk_msg_notice) + ((NoticeMessage) imMessage).getNoticeText();
            case 11:
                // Unlike type 19, type 11 has no empty check, so a null name produces "[null]".
                return "[" + ((EmotionMessage) imMessage).getName() + "]";
            case 13:
                return context.getResources().getString(R.string.xm_sdk_msg_template);
            case 12:
                return toPlainText(((RichTextMessage) imMessage).getContent());
            default:
                // Types not listed show the message's own preview text, or the unknown-message
                // label when that text is empty.
                if (TextUtils.isEmpty(imMessage.getPreviewText())) {
                    return context.getResources().getString(R.string.xm_sdk_msg_unknown_tips);
                }
                return imMessage.getPreviewText();
        }
    }

    /**
     * Converts through the registered text processor only when one exists and the source is not
     * empty. In every other case the source comes back unchanged, including when anything is
     * thrown during processing or when casting the result to SpannableStringBuilder fails. A null
     * source therefore returns null.
     */
    public static String toPlainText(final String source) {
        try {
            if (ProcessorManager.getInstance().getTextProcessor() != null && !TextUtils.isEmpty(source)) {
                return ((SpannableStringBuilder) ProcessorManager.getInstance().getTextProcessor().process(source)).toString();
            }
            return source;
        } catch (Throwable e) {
            ImLogger.logException(e);
            return source;
        }
    }

    public static boolean isVoiceOrTemplate(ImMessage sessionMessage) {
        if (sessionMessage == null) {
            return false;
        }
        int msgType = sessionMessage.getMsgType();
        // These are the two types that getMessagePreview maps to the voice and template labels.
        return (msgType == 2 || msgType == 13);
    }

    public static boolean isSelfMessage(SessionMessageEntity sessionMessageEntity) {
        // A null entity, or one with no message, counts as not self; otherwise the sender uid is
        // compared with the uid IMClient holds at call time.
        return sessionMessageEntity != null
                && sessionMessageEntity.getMessage() != null
                && sessionMessageEntity.getMessage().getFromUid() == IMClient.getInstance().getUid();
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Parses the extension as JSON and returns true when its style is "text" or it has a longText
     * key. Any exception while parsing yields false, as does JSON that meets neither condition.
     */
    public static boolean isLongTextMessage(ExtensionMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getExtension());
            if (TextUtils.equals(jsonObject.optString("style"), "text") || jsonObject.has("longText")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isPouchAdIconDebug(Context context) {
        // Reads a flag from the clcad_pouch storage channel, defaulting to false when the key was
        // never written.
        return CipStorage.getInstance(context, "clcad_pouch").getBoolean("isPouchAdIconDebug", false);
    }

    /**
     * Copies only the top-level entries; nested JSONObject or JSONArray values are stored as they
     * are. A JSONException is logged and makes the whole result null rather than a partial map.
     */
    public static HashMap jsonToMap(JSONObject json) {
        try {
            HashMap map = new HashMap();
            Iterator itr = json.keys();
            while (itr.hasNext()) {
                Object key = itr.next();
                Object val = json.get((String) key);
                map.put(key, val);
            }
            return map;
        } catch (JSONException e) {
            XmLog.logException(e);
            return null;
        }
    }

    /**
     * A null map returns null. A JSONException while putting a value is logged and ends the loop,
     * but the object built so far is still serialized, so the result may hold only some of the
     * entries.
     */
    public static String mapToJson(AbstractMap abstractMap) {
        JSONObject jsonObject = null;
        if (abstractMap != null) {
            jsonObject = new JSONObject();
            try {
                for (String key : (Set<String>) abstractMap.keySet()) {
                    jsonObject.put(key, abstractMap.get(key));
                }
            } catch (JSONException e) {
                XmLog.logException(e);
            }
        }

        return jsonObject != null ? jsonObject.toString() : null;
    }

    /**
     * Builds a text message from the at-me record, copying its ids, sender and timestamp and
     * fixing the category at 2, then wraps it the same way buildMessageEntity wraps any message.
     * The text body is not set.
     */
    public static SessionMessageEntity fromAtMeInfo(AtMeInfo atMeInfo) {
        TextMessage textMessage = new TextMessage();
        textMessage.setMsgUuid(atMeInfo.getUuid());
        textMessage.setMsgId(atMeInfo.getMsgId());
        textMessage.setChatId(atMeInfo.getGid());
        textMessage.setFromUid(atMeInfo.getFromUid());
        textMessage.setFromName(atMeInfo.getFromName());
        textMessage.setSts(atMeInfo.getTimeStamp());
        textMessage.setCategory(2);

        return buildMessageEntity(textMessage);
    }

    /**
     * Reports only when the Horn bean for this name exists and enables offline request reporting;
     * a missing bean counts as disabled. The single version is wrapped in a list, so joinWithComma
     * yields just that version.
     */
    public static void reportPrefetchPrepare(String str, String version, long timeBegin, long timeEnd) {
        RecceOfflineManagerType managerType = RecceOfflineManagerType.Horn;
        ArrayList<String> versions = new ArrayList<>();
        versions.add(version);
        logList(versions);
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(str);
        if (businessBean == null ? false : businessBean.isEnableOfflineRequestReport()) {
            RecceParams params = RecceParams.create();
            params.putParam("success", "status");
            params.putParam(str, "wasm_name");
            params.putParam(OfflineUtils.joinWithComma(versions), "wasm_version");
            params.putParam(managerType.getValue(), "offline_manager_v");
            params.putParam(RecceOfflineFetchType.Prefetch.getValue(), "fetch_type");
            params.putParam(OfflineReporter.getHornVersion(str), "horn_version");
            // Both durations run from the given timestamps up to now in milliseconds, so timeEnd
            // gives the time since timeEnd rather than the span between timeBegin and timeEnd.
            params.putParam(System.currentTimeMillis() - timeBegin, "duration_total");
            params.putParam(System.currentTimeMillis() - timeEnd, "duration");
            // Sent through HttpDnsUtils2.executeInBackground rather than ReportDispatcher. The
            // fetch type is Prefetch and the manager type is Horn, unlike the Realtime fetch type
            // that OfflineReporter uses.
            HttpDnsUtils2.executeInBackground("recce_offline_prepare", params.getParams());
        }
    }

    public static void reportPrefetchSuccess(String str, ArrayList<String> versions, long timeBegin) {
        RecceOfflineManagerType managerType = RecceOfflineManagerType.Horn;
        logList(versions);
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(str);
        // Applies the same gate as reportPrefetchPrepare, written as an early return: a missing
        // bean or disabled reporting means nothing is sent.
        if (businessBean == null ? true : !businessBean.isEnableOfflineRequestReport()) {
            return;
        }
        RecceParams params = RecceParams.create();
        params.putParam("success", "status");
        params.putParam(str, "wasm_name");
        params.putParam(OfflineUtils.joinWithComma(versions), "wasm_version");
        params.putParam(System.currentTimeMillis() - timeBegin, "duration_total");
        params.putParam(OfflineReporter.getHornVersion(str), "horn_version");
        params.putParam(RecceOfflineFetchType.Prefetch.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        HttpDnsUtils2.executeInBackground("recce_offline_cache", params.getParams());
    }

    public static final void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }
}
