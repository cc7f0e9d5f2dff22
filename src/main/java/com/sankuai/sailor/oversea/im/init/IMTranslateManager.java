/*
 * Decides whether IM messages need translating by comparing the locale in each message's extension
 * JSON with the reader's locale, sends batches of messages to the server for translation, and
 * keeps the results in a persistent cache. The cache is one JSON map stored under
 * "im_translate_info" and keyed by a caller-chosen key. Each value maps message ids to translated
 * text, plus "expireTime" and "translateLocale" entries that record when it expires and which
 * locale it holds. batchTranslate2 writes the cache after a successful response,
 * getCachedTranslations reads it and clearExpiredCache prunes it. In every method here that reads
 * a locale, ChannelIdRegistry.imConfig.isUseAppLanguage() picks whether the app locale or the
 * system locale applies.
 */
package com.sankuai.sailor.oversea.im.init;

import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;
import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.infra.base.network.bean.BatchTranslateInfo;
import com.sankuai.sailor.network.bean.TranslateInfo;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.ImMessageUi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;

public final class IMTranslateManager {

    /**
     * Gson type for the whole cache, so fromJson yields nested string maps rather than generic
     * objects.
     */
    public final Type cacheType = new TranslateCacheType().getType();
    /**
     * All reads and writes here use the single key "im_translate_info", so each write replaces the
     * whole cache.
     */
    public final CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), 1, "channel_im_translate");
    public final Gson gson = new Gson();

    /**
     * onError is reached only from the request subscriber's onError, so callers must also handle
     * onSuccess(null) as a failed or empty result.
     */
    public interface TranslateCallback {
        void onError(Throwable th);

        void onSuccess(List<TranslateInfo> list);
    }

    /**
     * The singleton is created once, when this holder class is first loaded, under the JVM's
     * class-initialization rules.
     */
    public static final class InstanceHolder {
        public static final IMTranslateManager INSTANCE = new IMTranslateManager();
    }

    /**
     * With app language on, the message locale is compared with the app locale; the message locale
     * is "i18nInfo.locale", or the top-level "locale" when i18nInfo is absent. Otherwise
     * "i18nInfo.sysLocale" is compared with the system locale. The comparison ignores case: with
     * app language on, message "en" against app "EN" gives false, while "zh" against "en" gives
     * true. An empty extension or unparsable JSON gives false.
     */
    public static boolean needsTranslation(ImMessage imMessage) {
        String sysLocale;
        String msgLocale;
        boolean baselineReady = BaselineState.initialized;
        String appLocale = BaselineState.getEnvironment().getAppLocale();
        String systemLocale = I18nManager.getInstance().getSystemLocale();
        String extension = imMessage.getExtension();
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(extension);
            String optString = jSONObject.optString("locale");
            JSONObject optJSONObject = jSONObject.optJSONObject("i18nInfo");
            if (optJSONObject != null) {
                String i18nLocale = optJSONObject.optString("locale");
                sysLocale = optJSONObject.optString("sysLocale");
                msgLocale = i18nLocale;
            } else {
                // Without i18nInfo the sender's system locale is unknown, so in system-locale mode
                // an empty string is compared. Unless the system locale is also empty, such a
                // message counts as needing translation.
                sysLocale = "";
                msgLocale = optString;
            }
            if (ChannelIdRegistry.imConfig.isUseAppLanguage()) {
                return !msgLocale.equalsIgnoreCase(appLocale);
            }
            return !sysLocale.equalsIgnoreCase(systemLocale);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("IMTranslateManager",
                    n0.a(e, new StringBuilder("checkLocaleIsNeedTranslate ")), e);
            return false;
        }
    }

    // Drops cached entries that have expired or were translated into another locale
    public final void clearExpiredCache() {
        Map<String, Map<String, String>> cache = getTranslateCache();
        if (cache == null) {
            return;
        }
        String locale = getCurrentLocale();
        long currentTimeMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, Map<String, String>>> it = cache.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, String>> next = it.next();
            if (next != null) {
                Map<String, String> value = next.getValue();
                String expireTime = value.get("expireTime");
                // A missing or empty expiry becomes 0, which is never in the future, so such
                // entries are removed.
                long parseLong = !TextUtils.isEmpty(expireTime) ? Long.parseLong(expireTime) : 0L;
                String translateLocale = value.get("translateLocale");
                // Entries made for a different locale are also removed, so switching language
                // drops every translation into the old one; a missing translateLocale never
                // matches and is removed as well.
                if (currentTimeMillis >= parseLong || !locale.equalsIgnoreCase(translateLocale)) {
                    String key = next.getKey();
                    TunnelLogger.logFormattedTagged("IMTranslateManager", "remove im translate cache {0} {1} {2} {3} {4}", key, Long.valueOf(currentTimeMillis), Long.valueOf(parseLong), locale, translateLocale);
                    it.remove();
                }
            }
        }
        // The pruned map is written back even when nothing was removed.
        String json = this.gson.toJson(cache);
        this.storage.putString("im_translate_info", json);
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON for this
     * type, so callers cannot tell the two cases apart.
     */
    public final Map<String, Map<String, String>> getTranslateCache() {
        String string = this.storage.getString("im_translate_info", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return (Map) this.gson.fromJson(string, this.cacheType);
        } catch (JsonSyntaxException e) {
            TunnelLogger.logFormattedThrowable("IMTranslateManager", "getTranslateJSONObject " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Translates list into the current locale and reports through translateCallback. If cacheKey,
     * list or the current locale is empty, the method returns without calling the callback at all.
     * A seconds value above 0 adds a timeout to the request; 0 or less adds none. msgLocale is
     * used only in the locale-difference report.
     */
    public final void batchTranslate2(final String cacheKey, List<TranslateInfo> list, long seconds, final String msgLocale, final TranslateCallback translateCallback) {
        final String currentLocale = getCurrentLocale();
        if (!TextUtils.isEmpty(cacheKey) && list != null && !list.isEmpty() && !TextUtils.isEmpty(currentLocale)) {
            HashMap params = androidx.compose.ui.graphics.colorspace.b.b("", cacheKey);
            // The report carries the channel, the reader's current locale and the message locale.
            // In app-language mode the current locale is the app locale, even though it is sent as
            // im_sysLocale.
            params.put("channel", String.valueOf(ImManager.getInstance().getImChannel()));
            params.put("im_sysLocale", currentLocale);
            params.put("im_msgLocal", msgLocale);
            ImReporter.init();
            ImReporter reporter = ImReporter.ImReporterHolder.INSTANCE;
            ImReporter.reportLocaleDiff(params);
            // The whole list is sent as one JSON string, together with the target locale, the
            // channel id and the client parameters.
            String json = this.gson.toJson(list);
            IMServerApi iMServerApi = RequestManager.createApi(IMServerApi.class);
            String channelId = String.valueOf(ImManager.getInstance().getImChannel());
            Observable<BaseResponse<BatchTranslateInfo>> batchTranslate = iMServerApi.batchTranslate(json, currentLocale, channelId, ImMessageUi.getInstance().getClientParam());
            if (seconds > 0) {
                batchTranslate = batchTranslate.timeout(seconds, TimeUnit.SECONDS);
            }
            RequestManager.subscribe(batchTranslate, new RequestManager.CompletionSubscriber() {
                @Override
                public final void onError(Throwable th) {
                    TunnelLogger.logFormattedThrowable("IMTranslateManager",
                            androidx.appcompat.app.d.c(th, new StringBuilder("batchTranslate ")), th);
                    translateCallback.onError(th);
                }

                @Override
                public final void onNext(Object result) {
                    // Every path calls onSuccess exactly once. It passes successList when that
                    // list is non-empty and null otherwise, including for a null response or a
                    // non-zero code, which is only logged.
                    BaseResponse baseResponse = (BaseResponse) result;
                    Map<String, String> cached = null;
                    int code = -1;
                    String message = "response is null";
                    if (baseResponse != null) {
                        code = baseResponse.code;
                        message = baseResponse.msg;
                    }
                    TranslateCallback callback = translateCallback;
                    if (baseResponse != null && baseResponse.code == 0) {
                        BatchTranslateInfo batchTranslateInfo = (BatchTranslateInfo) baseResponse.data;
                        if (batchTranslateInfo == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        List<TranslateInfo> successList = batchTranslateInfo.successList;
                        if (successList != null && !successList.isEmpty()) {
                            // The callback runs before the cache is updated, so anything it does
                            // synchronously through getCachedTranslations does not yet see these
                            // results.
                            callback.onSuccess(successList);
                            IMTranslateManager manager = IMTranslateManager.this;
                            String key = cacheKey;
                            String locale = currentLocale;
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(locale) && !successList.isEmpty()) {
                                // The stored cache is re-read at this point, so entries written by
                                // earlier calls under other keys are kept when the map is written
                                // back.
                                Map<String, Map<String, String>> cache = manager.getTranslateCache();
                                if (cache == null) {
                                    cache = new HashMap<>();
                                } else {
                                    cached = cache.get(key);
                                }
                                // An existing entry keeps its original expiry and locale, and new
                                // ids are added without extending its lifetime. For example, an
                                // entry created at time T still expires at T + 216,000,000 ms even
                                // if more messages are added to it an hour later.
                                if (cached == null) {
                                    cached = new HashMap<>();
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // cached translations expire after 60 hours
                                    cached.put("expireTime", String.valueOf(currentTimeMillis + 216000000L));
                                    cached.put("translateLocale", locale);
                                }
                                for (TranslateInfo translateInfo : successList) {
                                    // Empty translations are skipped; each text is stored under
                                    // String.valueOf(msgId), next to the two bookkeeping keys.
                                    if (!TextUtils.isEmpty(translateInfo.text)) {
                                        cached.put(String.valueOf(translateInfo.msgId), translateInfo.text);
                                    }
                                }
                                cache.put(key, cached);
                                String cacheJson = manager.gson.toJson(cache);
                                manager.storage.putString("im_translate_info", cacheJson);
                                return;
                            }
                            return;
                        }
                        callback.onSuccess(null);
                        return;
                    }
                    TunnelLogger.logRawTagged("IMTranslateManager",
                            "batchTranslate failed code=" + code + " message=" + message);
                    callback.onSuccess(null);
                }
            }, "");
        }
    }

    /**
     * Returns the raw entry, which mixes message-id keys with "expireTime" and "translateLocale".
     * It checks neither expiry nor locale; pruning is left to clearExpiredCache. It returns null
     * for an empty key, when there is no cache, or when the key is unknown.
     */
    public final Map<String, String> getCachedTranslations(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, Map<String, String>> cache = getTranslateCache();
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    public static IMTranslateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the locale side that needsTranslation compares: the message locale in app-language
     * mode, else i18nInfo.sysLocale. A null message, an empty extension, unparsable JSON or an
     * absent field yields an empty string.
     */
    public static String getMessageLocale(ImMessage imMessage) {
        String locale;
        if (imMessage == null) {
            return "";
        }
        String extension = imMessage.getExtension();
        if (TextUtils.isEmpty(extension)) {
            return "";
        }
        try {
            JSONObject jSONObject = new JSONObject(extension);
            String optString = jSONObject.optString("locale");
            String sysLocale = "";
            JSONObject optJSONObject = jSONObject.optJSONObject("i18nInfo");
            if (optJSONObject != null) {
                optString = optJSONObject.optString("locale");
                sysLocale = optJSONObject.optString("sysLocale");
            }
            if (ChannelIdRegistry.imConfig.isUseAppLanguage()) {
                locale = optString;
            } else {
                locale = sysLocale;
            }
            return locale;
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("IMTranslateManager",
                    n0.a(e, new StringBuilder("getMessageLocale ")), e);
            return "";
        }
    }

    /**
     * This value is both the translation target and the locale cache entries are checked against,
     * so changing the setting or the language makes clearExpiredCache discard existing entries.
     */
    public static String getCurrentLocale() {
        if (ChannelIdRegistry.imConfig.isUseAppLanguage()) {
            boolean baselineReady = BaselineState.initialized;
            return BaselineState.getEnvironment().getAppLocale();
        }
        String systemLocale = I18nManager.getInstance().getSystemLocale();
        e0.c("current system language is ", systemLocale, "IMTranslateManager");
        return systemLocale;
    }
}
