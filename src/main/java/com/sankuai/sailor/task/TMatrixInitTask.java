/*
 * Startup task that wires the touch-matrix popup system for this app and supplies the factory that
 * renders each popup. onExecute puts a channel map and user id into a BizConfig, attaches one
 * PopupHolder both as the content factory and as the object the dismiss listener releases,
 * registers the config under biz id 517 and then starts the manager. PopupHolder.show turns a
 * message's first module into MachPro render data and a TMatrixViewContainer inside a new
 * FrameLayout, keeping these in fields until dismissal calls release. buildReportParams and
 * PopupHolder.buildCommonParams flatten message and render data into string maps for
 * TrafficMonitor.
 */
package com.sankuai.sailor.task;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.yoda.fragment.face.DispatchRunnable;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.sankuai.waimai.touchmatrix.data.AlertInfo;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.data.TMatrixShowInfo;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.ContentViewFactory;
import com.sankuai.waimai.touchmatrix.rebuild.factory.ContentViewFactoryRegistry;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DefaultContentViewFactory;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TMatrixInitTask extends SailorAuroraUITask {
    public TMatrixInitTask() {
        super("TMatrix");
    }

    @Override
    public void onExecute(Application application) {
        HashMap channelMap = androidx.concurrent.futures.a_2.a("mach_pro_sailor_c_home_page_main", "c_waimai_c_overseas_aatucy3n",
            "mach_pro_sailor_c_home_page_main_k3", "c_waimai_c_overseas_aatucy3n");
        // Each put adds a channel key with its cid value; several keys share one cid, for example
        // the order confirm key and its golden variant both map to c_waimai_c_overseas_ftj7f1qa.
        channelMap.put("mach_pro_sailor_c_order_list", "c_waimai_c_overseas_nmzo024p");
        channelMap.put("mach_pro_sailor_c_mine", "c_waimai_c_overseas_oebhyydh");
        channelMap.put("mach_pro_sailor_c_shop", "c_waimai_c_overseas_t0hfbtfg");
        channelMap.put("mach_pro_sailor_c_shop_golden", "c_waimai_c_overseas_t0hfbtfg");
        channelMap.put("mach_pro_sailor_c_order_confirm", "c_waimai_c_overseas_ftj7f1qa");
        channelMap.put("mach_pro_sailor_c_order_confirm_golden", "c_waimai_c_overseas_ftj7f1qa");
        channelMap.put("mach_pro_sailor_c_order_status", "c_waimai_c_overseas_vl9a52s8");
        channelMap.put("mach_pro_sailor_c_order_status_golden", "c_waimai_c_overseas_vl9a52s8");
        channelMap.put("mach_pro_sailor_c_search", "c_waimai_c_overseas_1yjxcete");
        channelMap.put("mach_pro_sailor_c_search_shop", "c_sailor_c_fobhde7c");
        channelMap.put("mach_pro_sailor_homepage_landingPage", "c_sailor_c_u5khge1d");
        channelMap.put("mach_pro_sailor_homepage_kingkong_page", "c_sailor_c_u5khge1d");
        channelMap.put("mach_pro_sailor_c_fixed_price", "c_waimai_c_overseas_sn7wr5pd");
        channelMap.put("native_sailor_c_search_shop", "c_waimai_c_overseas_t0hfbtfg");

        int tmatrixBizId = 517;

        // A logged-out user is registered with an empty uid instead of the baseline user id.
        String uid = LoginManager.getInstance().isLoggedIn()
            ? BaselineState.getEnvironment().getUserId() : "";

        TMatrixManager.BizConfig bizConfig = new TMatrixManager.BizConfig(uid, channelMap);
        // A single PopupHolder serves every popup of this biz: it is the content factory and also
        // the object PopupDismissListener releases, so show and release act on the same fields.
        PopupHolder popupHolder = new PopupHolder();
        bizConfig.setFactory(popupHolder);
        bizConfig.setMessageListener(new PopupDismissListener(popupHolder));
        bizConfig.setShowListener(new ActivityShowCondition(application));
        bizConfig.setMonitorListener(new JudasEventReporter());
        bizConfig.setBizListener(new MonitorEventReporter());

        // The default content view factory is added to the global registry before the biz is
        // registered and started.
        ContentViewFactoryRegistry.getInstance()
            .addFactory(new DefaultContentViewFactory());

        BaselineState.getProps();
        TMatrixManager.getInstance()
            .register(tmatrixBizId, bizConfig);

        TrafficMonitor.getInstance()
            .postEvent("SLMDInitMarketingService");

        TMatrixManager.getInstance()
            .startByBiz();

        ResourcePositionViewModelManager.init();
    }

    /**
     * Builds the DaltaVo content view for a popup message and holds the pieces that release() must
     * detach later.
     */
    public static final class PopupHolder implements ContentViewFactory {

        /**
         * These four fields hold the objects from the most recent show call; a new show overwrites
         * them, and release clears only viewContainer and frameLayout.
         */
        public TMatrixViewContainer viewContainer;

        public FrameLayout frameLayout;

        public CloseEventListener jsEventListener;

        public TMatrixErrorTask renderListener;

        /**
         * Builds the popup content view from the message's first module. If there is no template
         * id or no render data it returns without calling the callback, so no content view is
         * delivered for that message. Otherwise the template id serves as both the container's
         * name and its bundle name, the listeners are attached, render is called, and the
         * FrameLayout is handed to the callback.
         */
        @Override
        public void show(TMatrixMessage message, DynamicDialogController dialog, DynamicDialogNew.ContentViewCallback callback) {
            // Each link from the message down to the modules list is null-checked, so a message
            // with an empty modules list gives a null first module and a null template id.
            boolean isEffective = message != null && message.showInfo != null && message.showInfo.businessData != null
                && message.showInfo.businessData.modules != null && !message.showInfo.businessData.modules.isEmpty();
            AlertInfo.Module firstModule = isEffective ? message.showInfo.businessData.modules.get(0) : null;
            String moduleTemplateId = firstModule != null ? firstModule.templateId : null;
            TunnelLogger.logFormattedTagged("TMatrixTask", "getTypeView() bundleName:{0}", moduleTemplateId);
            if (TextUtils.isEmpty(moduleTemplateId)) {
                return;
            }
            MachMap renderData = getRenderData(message);
            if (renderData == null) {
                return;
            }
            // A null message id is passed on to the container as an empty string.
            String messageId = message == null || message.messageId == null ? "" : message.messageId;

            // The dialog is cast to DialogControllerImpl to reach the activity that hosts the
            // FrameLayout and the MachPro container.
            Activity activity = ((DynamicDialogNew.DialogControllerImpl) dialog).getActivity();

            frameLayout = new FrameLayout(activity);

            // The system UI flags are set only when the home popup option is enabled and the
            // render data's t_matrix_show_type equals "home_popup"; every other popup keeps the
            // default layout.
            if (HomePopupManager.INSTANCE.isHomePopOptEnabled()) {
                if (renderData.getJavaMap() != null && "home_popup".equals(renderData.getJavaMap().get("t_matrix_show_type"))) {
                    // lay the popup out behind the system bars
                    frameLayout.setSystemUiVisibility(1280);
                }
            }

            viewContainer = new TMatrixViewContainer(this, activity, moduleTemplateId, frameLayout, dialog,
                moduleTemplateId, renderData, messageId);
            jsEventListener = new CloseEventListener(this, dialog);
            renderListener = new TMatrixErrorTask(dialog);
            // Both listeners are added before render is called, and release later removes these
            // same two objects from the render delegate.
            viewContainer.getRenderDelegate().addJSEventListener(jsEventListener);
            viewContainer.getRenderDelegate().addRenderListener(renderListener);
            viewContainer.getRenderDelegate().onLoadTheme = new MPThemeProvider();
            viewContainer.render(renderData);
            callback.onContentViewCreated(frameLayout);
        }

        /**
         * Returns null only when the message has no first module. Otherwise it starts from an
         * empty MachMap and replaces it with the parsed JSON, preferring jsonData (through its
         * toString) over stringData. If neither is set, the empty map is returned; if parsing or
         * conversion throws, the error is logged and the empty map is returned as well.
         */
        private MachMap getRenderData(TMatrixMessage message) {
            boolean isEffective = message != null && message.showInfo != null && message.showInfo.businessData != null
                && message.showInfo.businessData.modules != null && !message.showInfo.businessData.modules.isEmpty();
            JSONObject data = null;
            MachMap result = null;

            AlertInfo.Module module = isEffective ? message.showInfo.businessData.modules.get(0) : null;
            if (module == null) {
                return null;
            }
            try {
                result = new MachMap();

                if (module.jsonData != null) {
                    data = new JSONObject(module.jsonData.toString());
                } else if (!TextUtils.isEmpty(module.stringData)) {
                    data = new JSONObject(module.stringData);
                }

                if (data != null) {
                    result = DensityUtils2.toMachMap(data);
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("TMatrixTask", "getRenderData failed", e);
            }

            return result;
        }

        /**
         * Flattens render data into report strings; TMatrixViewContainer passes status 1 for a
         * successful bundle load and 0 for a failed one. Missing values fall back to "-999" for
         * channelId, bundleId and requestEvent, and to "" for bundleVersion, while taskId is added
         * only when the first launch task has a launchTaskId. If anything throws, a null machMap
         * included, the exception is logged and the map keeps only what was added before the
         * failure.
         */
        public static HashMap buildCommonParams(PopupHolder popupHolder, MachMap machMap, int status, String messageId) {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("status", String.valueOf(status));
            stringStringHashMap.put("messageId", messageId == null ? "" : messageId);
            stringStringHashMap.put("isOpenHomePopOpt", String.valueOf(true));
            try {
                if (machMap.getJavaMap() != null) {
                    Map<String, Object> javaMap = machMap.getJavaMap();
                    stringStringHashMap.put("channelId", javaMap.get("channelId") != null ? String.valueOf(javaMap.get("channelId")) : "-999");
                    Map<String, Object> mapObj = toJavaMap(javaMap.get("gunDamComp"));
                    String bundleId = mapObj != null ? (mapObj.get("bundleName") != null ? String.valueOf(mapObj.get("bundleName")) : "-999") : "-999";
                    String bundleVersion = mapObj != null ? (mapObj.get("bundleVersion") != null ? String.valueOf(mapObj.get("bundleVersion")) : "") : "";
                    stringStringHashMap.put("bundleId", bundleId);
                    stringStringHashMap.put("bundleVersion", bundleVersion);

                    // launchTaskList may arrive as a MachArray or as a plain List, and only its
                    // first element is read; if the key is absent or holds another type, neither
                    // taskId nor requestEvent is added.
                    Object launchTasks = javaMap.get("launchTaskList");
                    MachArray array = null;
                    Map<String, Object> firstTaskMap = null;
                    if (launchTasks instanceof MachArray) {
                        array = (MachArray) launchTasks;
                        if (array.size() > 0) {
                            firstTaskMap = toJavaMap(array.get(0));
                            if (firstTaskMap != null) {
                                if (firstTaskMap.get("launchTaskId") != null) {
                                    stringStringHashMap.put("taskId", String.valueOf(firstTaskMap.get("launchTaskId")));
                                }

                                stringStringHashMap.put("requestEvent", firstTaskMap.get("requestEvent") != null ? String.valueOf(firstTaskMap.get("requestEvent")) : "-999");
                            }
                        }
                    } else if (launchTasks instanceof List) {
                        List tmpList = (List) launchTasks;
                        if (!tmpList.isEmpty()) {
                            firstTaskMap = toJavaMap(tmpList.get(0));
                            if (firstTaskMap != null) {
                                if (firstTaskMap.get("launchTaskId") != null) {
                                    stringStringHashMap.put("taskId", String.valueOf(firstTaskMap.get("launchTaskId")));
                                }

                                stringStringHashMap.put("requestEvent", firstTaskMap.get("requestEvent") != null ? String.valueOf(firstTaskMap.get("requestEvent")) : "-999");
                            }
                        }
                    }

                    // For example, extInfo {scene: 3} gives scene "home_pop", while a missing
                    // extInfo or scene gives "-999".
                    Map<String, Object> extInfo = toJavaMap(javaMap.get("extInfo"));
                    stringStringHashMap.put("scene", parseScene(extInfo != null ? extInfo.get("scene") : null));

                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("TMatrixTask", "getCommonParams exception", e);
            }

            return stringStringHashMap;
        }

        /**
         * Maps the numeric scene code to a name: codes 1 to 5 have fixed names, any other integer
         * gives "unknown", and null gives "-999". A value that is not an integer string makes
         * parseInt throw NumberFormatException, which buildCommonParams catches, so no scene entry
         * is added.
         */
        private static String parseScene(Object sceneEl) {
            if (sceneEl != null) {
                int scene = Integer.parseInt(String.valueOf(sceneEl));
                switch (scene) {
                    case 1:
                        return "default";
                    case 2:
                        return "cold_start";
                    case 3:
                        return "home_pop";
                    case 4:
                        return "login_status_change";
                    case 5:
                        return "home_auto_refresh";
                    default:
                        return "unknown";
                }
            }

            return "-999";
        }

        /**
         * A plain Map is returned as-is through an unchecked cast, a MachMap yields the Java map
         * behind it, and anything else, null included, yields null.
         */
        public static Map<String, Object> toJavaMap(Object obj) {
            Map<String, Object> javaMap = null;
            if (obj instanceof Map) {
                javaMap = (Map<String, Object>) obj;
            } else if (obj instanceof MachMap) {
                if (((MachMap) obj).getJavaMap() != null) {
                    javaMap = ((MachMap) obj).getJavaMap();
                }
            }
            return javaMap;
        }

        /**
         * Removes the listeners that show added to the render delegate and posts a
         * DispatchRunnable for that delegate to the FrameLayout's message queue, then drops the
         * view references. A second call finds viewContainer null and only logs.
         */
        public void release() {
            TunnelLogger.logRawTagged("TMatrixTask", "触达矩阵弹窗销毁");
            if (viewContainer != null) {
                AbstractRenderDelegate renderDelegate = viewContainer.getRenderDelegate();
                if (renderDelegate != null) {
                    renderDelegate.removeJSEventListener(jsEventListener);

                    renderDelegate.removeRenderListener(renderListener);

                    if (frameLayout != null) {
                        View realContentView = frameLayout;
                        realContentView.post(new DispatchRunnable(renderDelegate, 1));
                    }
                }
            }

            frameLayout = null;
            viewContainer = null;
        }
    }

    /**
     * Builds the string map sent with the touch-matrix monitor events. A null message yields only
     * isOpenHomePopOpt; otherwise the ids, template, source and show info are copied, and the
     * first module's JSON supplies showType, bundleId, bundleVersion and requestEvent. Any JSON
     * error is ignored and leaves those four at their defaults.
     */
    public static HashMap buildReportParams(TMatrixMessage message) {
        final String DEFAULT_TASK_ID = "-999";
        HashMap<String, String> params = new HashMap<>();
        params.put("isOpenHomePopOpt", String.valueOf(true));
        if (message != null) {
            params.put("messageId", message.messageId == null ? "" : message.messageId);
            params.put("templateId", message.getTemplateId());
            params.put("source", message.msgSource.name());

            TMatrixShowInfo info = message.showInfo;
            if (info != null) {
                params.put("touchMode", String.valueOf(info.touchMode));
                params.put("bizId", info.bizId == null ? "" : info.bizId);
            }

            String showType = "";
            String taskId = DEFAULT_TASK_ID;
            String bundleId = "";
            String bundleVersion = "";
            try {
                AlertInfo alertInfo = message.showInfo != null ? message.showInfo.businessData : null;
                AlertInfo.Module alertModule = alertInfo != null && alertInfo.modules != null && !alertInfo.modules.isEmpty() ? alertInfo.modules.get(0) : null;
                // jsonData takes precedence over stringData, as in getRenderData; with neither
                // set, jsonObject stays null and the defaults remain.
                JSONObject jsonObject = alertModule != null && alertModule.jsonData != null ? new JSONObject(alertModule.jsonData.toString())
                        : (alertModule != null && !TextUtils.isEmpty(alertModule.stringData) ? new JSONObject(alertModule.stringData) : null);
                if (jsonObject != null) {
                    showType = jsonObject.optString("t_matrix_show_type", "");
                    // requestEvent comes from the first entry of the "data" array. For example,
                    // {"t_matrix_show_type":"home_popup","data":[{"requestEvent":"e1"}]} gives
                    // showType "home_popup", requestEvent "e1", and empty bundleId and
                    // bundleVersion.
                    JSONArray launchTaskList = jsonObject.optJSONArray("data");
                    if (launchTaskList != null && launchTaskList.length() > 0) {
                        JSONObject firstLaunchTask = launchTaskList.optJSONObject(0);
                        if (firstLaunchTask != null) {
                            taskId = firstLaunchTask.optString("requestEvent", DEFAULT_TASK_ID);
                        }
                    }

                    if (jsonObject.has("gunDamComp")) {
                        JSONObject gunDamCompTopLevel = jsonObject.optJSONObject("gunDamComp");
                        if (gunDamCompTopLevel != null) {
                            bundleId = gunDamCompTopLevel.optString("bundleName", "");
                            bundleVersion = gunDamCompTopLevel.optString("bundleVersion", "");
                        }
                    }
                }
            } catch(Exception ignore) {}

            params.put("bundleId", bundleId);
            params.put("bundleVersion", bundleVersion);
            params.put("showType", showType);
            params.put("requestEvent", taskId);
        }

        return params;
    }
}
