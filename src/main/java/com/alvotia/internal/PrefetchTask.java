/*
 * Holds one owner object that each interface method casts to a different type. In the Func1 role
 * the owner is a KnbContextImpl, and the method starts a document prefetch for a URL. In the task
 * role it flushes the owner as an IntTarget. In the config listener role it fills a KsPlayerConfig
 * from JSON. An instance only works in the roles that match its owner's real type.
 */
package com.alvotia.internal;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.dianping.base.push.pushservice.util.PushUtils;
import com.sankuai.meituan.mtlive.core.horn.item.predecoder.KsPlayerConfig;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public final class PrefetchTask implements DeferredTask, Func1, ConfigChangeListener {
    public final Object owner;

    public PrefetchTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object urlObj) {
        String url = (String) urlObj;

        KnbContextImpl context = (KnbContextImpl) owner;
        KnbModule pdModule = context.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        // The prefetch is skipped when the module is absent, of another type, or has its offline
        // config disabled.
        if (!(pdModule instanceof DocPrefetchModule)) return Observable.empty();
        if (!((DocPrefetchModule) pdModule).isOfflineConfigEnabled()) return Observable.empty();
        // The start and end log lines bracket the prefetch call, so a start line with no matching
        // end line means startPrefetch threw.
        KnbLog.log(context, "knb_core", "StartupTask", "start prefetch");
        ((DocPrefetchModule) pdModule).startPrefetch(url);
        KnbLog.log(context, "knb_core", "StartupTask", "end prefetch");
        // Every path returns Observable.empty(), whether or not a prefetch ran.
        return Observable.empty();
    }

    @Override
    public void run() {
      IntTarget.flush((IntTarget) owner);
    }

    @Override
    public void onChanged(boolean z, String s) {
        KsPlayerConfig config = (KsPlayerConfig) owner;
        // Only notifications with z set to true are parsed; a false notification leaves the config
        // untouched.
        if (z) {
            try {
                JSONObject jsonObject = new JSONObject(s);

                jsonObject.optBoolean("enableDcodePreCreate", false);
                jsonObject.optBoolean("enableSoftDecode", false);
                jsonObject.optBoolean("disableSoftDecodePreCreate", false);
                // Strings from the card page-source array are appended to config.decoders without
                // clearing entries added earlier.
                JSONArray feedJsonArray = jsonObject.optJSONArray("MTLive_PreDecode_List_For_Card_PageSource");
                if (feedJsonArray != null) {
                    for (int i = 0; i < feedJsonArray.length(); i++) {
                        String white = feedJsonArray.getString(i);
                        if (white != null) {
                            config.decoders.add(white);
                        }
                    }
                }

                // Strings from the Mrn page-source array go to config.outputs in the same way.
                JSONArray mrnJsonArray = jsonObject.optJSONArray("MTLive_PreDecode_List_For_Mrn_PageSource");
                if (mrnJsonArray != null) {
                    for (int i = 0; i < mrnJsonArray.length(); i++) {
                        String white = mrnJsonArray.getString(i);
                        if (white != null) {
                            config.outputs.add(white);
                        }
                    }
                }

                jsonObject.optBoolean("enableDecodeSwitch", false);
                jsonObject.optInt("decodeSwitchTiming", 0);
                jsonObject.optBoolean("useDoubleSurface", false);
                jsonObject.optBoolean("useDevicePersona", false);
            } catch (Throwable t) {
                // A parse failure, such as malformed JSON in s, is handed to
                // PushUtils.rethrowException, and strings added before the failure stay in the
                // config.
                PushUtils.rethrowException(t);
            }
        }
    }
}
