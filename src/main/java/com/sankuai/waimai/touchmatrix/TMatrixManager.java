/*
 * Keeps one shared TMatrixManager that stores business configs by name and an app id, and gives
 * static entry points that start, stop and feed the message machinery. The first getInstance call
 * runs RebuildEnvironment init and creates the config map. register then records the app id,
 * stores the config under the fixed key "sailor", and pushes its params into PageCidUtils and
 * BizDefaults before calling BizDefaults.init. After that, getBiz("sailor") returns that config.
 * dispatchMessage turns a JSON string into a TMatrixMessage and passes it to MessageManagerCenter,
 * sending failures to MonitorReporter.
 */
package com.sankuai.waimai.touchmatrix;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.n0;

import com.sankuai.sailor.task.ActivityShowCondition;
import com.sankuai.sailor.task.JudasEventReporter;
import com.sankuai.sailor.task.MonitorEventReporter;
import com.sankuai.sailor.task.PopupDismissListener;
import com.sankuai.sailor.task.TMatrixInitTask.PopupHolder;
import com.sankuai.waimai.foundation.utils.StringUtil;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.monitor.MonitorReporter;
import com.sankuai.waimai.touchmatrix.rebuild.biz.BizDefaults;
import com.sankuai.waimai.touchmatrix.rebuild.factory.ContentViewFactory;
import com.sankuai.waimai.touchmatrix.rebuild.message.MessageManager;
import com.sankuai.waimai.touchmatrix.rebuild.message.MessageManagerCenter;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.waimai.touchmatrix.rebuild.utils.PageCidUtils;
import com.sankuai.waimai.touchmatrix.rebuild.utils.RebuildEnvironment;
import com.sankuai.waimai.touchmatrix.show.ShowMarker;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TMatrixManager {
    /**
     * Assigned once in SingletonHolder, so it is non-null for any instance reached through
     * getInstance. It is public, so code outside register may also put entries.
     */
    public ConcurrentHashMap<String, BizConfig> bizMap;
    /**
     * Stays 0, the int default, until register is called.
     */
    public int appId;

    /**
     * Delegates straight to the MessageManager singleton and leaves bizMap and appId untouched.
     */
    public static void stop() {
        MessageManager.getInstance().stop();
    }

    /**
     * Registers the fixed name "sailor" with BizDefaults before MessageManagerCenter sets it up.
     * An Exception from either step is logged and swallowed, so the caller gets no signal that
     * startup failed.
     */
    public static void startByBiz() {
        try {
            BizDefaults.registerBiz("sailor");
            LogUtils2.log("TMatrix startByBiz 新方案 注册sharPush 业务Biz: sailor");
            MessageManagerCenter.getInstance().registerSailor();
        } catch (Exception e) {
            LogUtils2.log(n0.a(e, new StringBuilder("TMatrix startByBiz 失败 :")));
        }
    }

    // Parses a locally delivered message and hands it to the message center; failures are reported as "LOCAL".
    public static void dispatchMessage(String messageStr) {
        if (StringUtil.isEmpty("sailor") || StringUtil.isEmpty(messageStr)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(messageStr);
            if (StringUtil.isEmpty("sailor")) {
                return;
            }
            // This is counted once the string is valid JSON, before TMatrixMessage.parse runs. A
            // message that later fails to parse or send is therefore counted as received and also
            // reported as a failure.
            MonitorReporter.getInstance().reportLocalReceived();
            try {
                TMatrixMessage tMatrixMessage = new TMatrixMessage();
                tMatrixMessage.parse(jSONObject);
                MessageManagerCenter.getInstance().sendLocalMessage(tMatrixMessage);
            } catch (Exception e) {
                MonitorReporter.getInstance().reportFailure("LOCAL");
            }
        } catch (JSONException e) {
            MonitorReporter.getInstance().reportFailure("LOCAL");
        }
    }

    /**
     * Touching SingletonHolder triggers its static initializer on the first call. The JVM runs it
     * once per class loader, so concurrent first callers get the same instance.
     */
    public static TMatrixManager getInstance() {
        return SingletonHolder.instance;
    }

    public final ConcurrentHashMap<String, BizConfig> getBizMap() {
        return this.bizMap;
    }

    /**
     * Returns null without touching the map for any string TMatrixUtils.isEmptyOrNullString
     * rejects, and null for unregistered names. Because register uses the key "sailor", that is
     * the name that finds its config.
     */
    public final BizConfig getBiz(String str) {
        if (TMatrixUtils.isEmptyOrNullString(str)) {
            return null;
        }
        return getBizMap().get(str);
    }

    public final int getAppId() {
        return this.appId;
    }

    /**
     * A second call replaces the "sailor" entry and the app id. The key is fixed, so
     * bizConfig.bizName plays no part in later lookups. Both setParams calls run before
     * BizDefaults.init.
     */
    public final void register(@NonNull int i, @NonNull BizConfig bizConfig) {
        this.appId = i;
        this.bizMap.put("sailor", bizConfig);
        PageCidUtils.setParams(bizConfig.params);
        BizDefaults.setParams(bizConfig.params);
        BizDefaults.init();
    }

    /**
     * Bundles a name and a params map, both fixed at construction, with callback slots that stay
     * null until their setters run.
     */
    public static final class BizConfig {
        public final String bizName;
        public ActivityShowCondition showListener;
        public PopupDismissListener messageListener;
        public final HashMap<String, String> params;
        public MonitorEventReporter bizListener;
        public JudasEventReporter monitorListener;
        public PopupHolder factory;

        /**
         * Returns the ActivityShowCondition field as a ShowMarker. This compiles only because
         * ActivityShowCondition is assignable to ShowMarker.
         */
        public final ShowMarker getShowListener() {
            return this.showListener;
        }

        /**
         * Returns the PopupHolder field as a ContentViewFactory, which relies on PopupHolder being
         * assignable to that type.
         */
        public final ContentViewFactory getFactory() {
            return this.factory;
        }

        /**
         * Takes a raw HashMap and stores the reference as given. Assigning it to the
         * HashMap<String, String> field is an unchecked conversion, so wrongly typed entries
         * surface only when they are read.
         */
        public BizConfig(String str, HashMap hashMap) {
            this.bizName = str;
            this.params = hashMap;
        }

        public final void setShowListener(ActivityShowCondition activityShowCondition) {
            this.showListener = activityShowCondition;
        }

        public final void setFactory(PopupHolder popupHolder) {
            this.factory = popupHolder;
        }

        public final void setMessageListener(PopupDismissListener popupDismissListener) {
            this.messageListener = popupDismissListener;
        }

        public final void setBizListener(MonitorEventReporter monitorEventReporter) {
            this.bizListener = monitorEventReporter;
        }

        public final void setMonitorListener(JudasEventReporter monitorListener) {
            this.monitorListener = monitorListener;
        }
    }

    /**
     * The static block calls RebuildEnvironment init before creating bizMap. Anything thrown there
     * surfaces as ExceptionInInitializerError on the first getInstance call, and later calls then
     * fail with NoClassDefFoundError.
     */
    public static final class SingletonHolder {
        public static final TMatrixManager instance;

        static {
            TMatrixManager tMatrixManager = new TMatrixManager();
            RebuildEnvironment.getInstance().init();
            tMatrixManager.bizMap = new ConcurrentHashMap<>();
            instance = tMatrixManager;
        }
    }
}
