/*
 * Drives the home page's preheat-area card, which is drawn by the dynamic layout engine. Before
 * rendering, appendExtraParams preprocesses the card's raw json_data: it adds a minimum height and
 * a login flag, derives a dtCode from sceneCode, rewrites sceneCode, parses the result into
 * preheatData, and starts or releases nuclear polling and the countdown refresh. renderComponent
 * stores the host dependencies. renderWithResult attaches five click subscribers to the layout
 * host, and unregisterLayoutListener detaches the same five. The subscribers read preheatData and
 * host when a click happens, so they act on whatever the latest appendExtraParams and
 * renderComponent calls stored.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.meituan.android.yoda.callbacks.PreheatLoginCallback;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.flash.event.RefreshEvent;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.utils.ErrorCodeBuilder;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.model.preheat.PreheatComponentJsonData;
import com.sankuai.sailor.homepage.k3.net.K3PreheatManager;
import com.sankuai.sailor.homepage.k3.preheat.NuclearPollingManager;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.DelayedAction;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-预热区域组件
 */
public final class PreheatCardDelegate extends BaseDynamicCardDelegate {

    /**
     * Starts as an empty instance so that clicks arriving before the first appendExtraParams still
     * have an object to read. Each appendExtraParams call that gets past sceneCode handling
     * replaces it entirely.
     */
    public PreheatComponentJsonData preheatData = new PreheatComponentJsonData();
    /**
     * Null until renderComponent runs, which is why noDataClickListener checks it before posting.
     */
    public K3HomeDependencies host;

    /**
     * Reads preheatData only inside openAddressPopup, so the cid and scene code sent are those of
     * the latest parse, not those at construction.
     */
    public final ActionSubscriber preheatClickListener = new ActionSubscriber("homepage-preheat-preheat-click") { // 点击进入地址选择页
        @Override
        public final void onEvent(Event2 event) {
            openAddressPopup();
        }
    };

    /**
     * Shares its handler with noServiceClickListener; the two subscribers differ only in the
     * action string they are built with.
     */
    public final ActionSubscriber loginCheckClickListener = new ActionSubscriber("homepage-preheat-preheat-check-user-logged-in-click") { // 点击检查登录态
        @Override
        public final void onEvent(Event2 event) {
            handleLoginCheck(PreheatCardDelegate.this);
        }
    };
    // 无服务点击：先检查登录态，再进入地址选择页
    public final ActionSubscriber noServiceClickListener = new ActionSubscriber("homepage-preheat-no-service-click") { // 点击检查登录态
        @Override
        public final void onEvent(Event2 event) {
            handleLoginCheck(PreheatCardDelegate.this);
        }
    };
    // 无服务登录时直接进地址选择页，复用预热主按钮点击逻辑
    public final ActionSubscriber noServiceLoginClickListener = new ActionSubscriber("homepage-preheat-no-service-check-user-logged-in-click") { // 点击进入地址选择页
        @Override
        public final void onEvent(Event2 event) {
            openAddressPopup();
        }
    };
    // 无数据页点击：有引导链接->跳转 guideWord；无引导链接->发送刷新事件
    public final ActionSubscriber noDataClickListener = new ActionSubscriber("homepage-preheat-no-data-click") {
        @Override
        public final void onEvent(Event2 event) {
            // With a guide link, the link URL is opened and no refresh is posted; without one, a
            // refresh is posted only if a host has been stored.
            if (preheatData.hasGuideLink()) {
                String linkUrl = preheatData.guideWord.linkUrl;
                RouterHelper.Builder routerBuilder = RouterHelper.builder();
                routerBuilder.setOnCompleteListener(new NavigateToUrlCallback(linkUrl));
                routerBuilder.navigate(CurrentActivityTracker.instance.getCurrentActivity(), linkUrl);
            } else if (host != null) {
                host.nonStickyEvents.postValue(new RefreshEvent(1, 1));
            }
        }
    };

    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_area_preheat";
    }

    @NonNull
    @Override
    public final JSONObject appendExtraParams(@NonNull K3HomeDependencies context, @NonNull JSONObject accessRawData, int cardStartPosition, int cardSizeOffset) {
        JSONObject supServiceData = new JSONObject();
        // A missing context, or a panel height of zero or below, falls back to the home body
        // height. For example, a panel height of 0 takes the value of getHomeBodyHeight.
        int height = (context != null) ? context.getPanelProvider().getHeight() : -1;
        height = (height <= 0) ? K3HomeUtils.getHomeBodyHeight() : height;
        // The value computed here is what goes into parsedData as minHeight and into the log line
        // below.
        int ktFullHeight = c1.g(SecurityHelper.getContext(), height);
        TunnelLogger.logRawTagged("Flash_PreheatCardDelegate", "minHeight=" + ktFullHeight);
        try {
            JSONObject parsedDataObject = new JSONObject();
            parsedDataObject.put("minHeight", ktFullHeight);
            // Login state is captured at preprocessing time, so logging in later is not reflected
            // here until appendExtraParams runs again.
            parsedDataObject.put("logined", LoginManager.getInstance().isLoggedIn());
            JSONObject jsonDataObject = new JSONObject();
            // Without json_data, an empty object is used. The sceneCode branch is then skipped,
            // and preheatData is parsed from an empty JSON object.
            if (accessRawData.has("json_data")) {
                jsonDataObject = (JSONObject) accessRawData.get("json_data");
            }
            if (jsonDataObject.has("sceneCode")) {
                Object sceneCodeValue = jsonDataObject.opt("sceneCode");
                if (sceneCodeValue != null) {
                    // A report mode outside 0 to 2 is clamped to 0. Mode 0 keeps the type at "B"
                    // and suppresses the metrics report below.
                    int displayMode = CommonUtils.getEmptyPageReportMode();
                    if (displayMode < 0 || displayMode > 2) {
                        displayMode = 0;
                    }
                    // Trimming lets a padded value such as " 3000002 " still parse as an integer.
                    String sceneCode = String.valueOf(sceneCodeValue).trim();
                    // Stays "unknown" when message is absent or null. It is used only for the
                    // metrics report.
                    String scmStr = "unknown";
                    if (jsonDataObject.has("message")) {
                        Object scmValue = jsonDataObject.opt("message");
                        if (scmValue != null) {
                            scmStr = String.valueOf(scmValue);
                        }
                    }
                    // A JSONException in this block makes the method return supServiceData while
                    // it is still empty. preheatData is then left unchanged, and neither polling
                    // nor the countdown is touched.
                    try {
                        HashMap<String, Object> errorCodeParams = new HashMap<>();
                        errorCodeParams.put("code", sceneCode);
                        try {
                            // A non-numeric sceneCode jumps to the NumberFormatException handler.
                            // In that case no dtCode is added and json_data keeps the original
                            // sceneCode.
                            int sceneCodeInt = Integer.parseInt(sceneCode);
                            String dtType = "B";
                            // Trace: with mode 1, code 3000001 gives "H", code 3000002 or 3000003
                            // gives "F", and any other code stays "B". With mode 0, the type is
                            // always "B".
                            if (displayMode != 0) {
                                if (sceneCodeInt == 3000001) {
                                    dtType = "H";
                                } else if (sceneCodeInt == 3000002 || sceneCodeInt == 3000003) {
                                    dtType = "F";
                                }
                            }
                            errorCodeParams.put("type", dtType);
                            // The code is built from the map holding the trimmed sceneCode string
                            // and the chosen type.
                            String dtCode = ErrorCodeBuilder.buildErrorCode(errorCodeParams);
                            if (!TextUtils.isEmpty(dtCode)) {
                                parsedDataObject.put("dtCode", dtCode);
                                // The dtCode is added to parsedData in every mode, but metrics are
                                // reported only for modes 1 and 2.
                                if (displayMode != 0) {
                                    EmptyPageProp.reportMetrics(displayMode, sceneCode, dtCode, scmStr, context);
                                }
                                TunnelLogger.logRawTagged("Flash_PreheatCardDelegate", "dtCode generated successfully: " + dtCode + ", sceneCode: " + sceneCode);
                            } else {
                                TunnelLogger.logFormattedWithTag("Flash_PreheatCardDelegate", "dtCode generation failed for sceneCode: " + sceneCodeValue);
                            }
                            // The three listed codes, and any code the helper classes as a
                            // business error, are written back into json_data as -1. The layout
                            // and preheatData therefore never see those raw values.
                            if (sceneCodeInt == 3000001 || sceneCodeInt == 3000002 || sceneCodeInt == 3000003
                                    || ThrowableUtils.isBusinessErrorCode(sceneCodeInt)) {
                                sceneCodeInt = -1;
                            }
                            jsonDataObject.put("sceneCode", sceneCodeInt);
                        } catch (NumberFormatException e) {
                            TunnelLogger.logFormattedWithTag("Flash_PreheatCardDelegate", "invalid sceneCode: " + sceneCode);
                        }
                    } catch (JSONException e) {
                        TunnelLogger.logThrowableFormatted("fail to preprocess JSON data", e);
                        return supServiceData;
                    }
                }
            }
            // Both payload entries are written only on the normal path; the early return above
            // leaves the result empty.
            supServiceData.put("json_data", jsonDataObject);
            supServiceData.put("parsedData", parsedDataObject);
            // preheatData is rebuilt from the rewritten json_data, so getSceneCode reflects the -1
            // substitution.
            preheatData = GsonUtil.getGson().fromJson(jsonDataObject.toString(), PreheatComponentJsonData.class);

            // 核按钮开启轮询逻辑
            if (!preheatData.isNuclearPage()) {
                // Leaving the nuclear page releases polling, so a timer from an earlier nuclear
                // render does not keep running.
                NuclearPollingManager.release();
                HomePageMonitor.reportPollingStatus(2);
            } else {
                TunnelLogger.logRawTagged("PreHeatComponent", "NUCLEAR_BUTTON START");
                // getOrCreate may return null. Scheduling happens only for a non-null action, but
                // status 1 is reported either way.
                DelayedAction nuclearPollingDelayedAction = NuclearPollingManager.getOrCreate(new NuclearRefreshAction(this));
                if (nuclearPollingDelayedAction != null) {
                    nuclearPollingDelayedAction.schedule();
                }
                HomePageMonitor.reportPollingStatus(1);
            }

            // 仅预热页且倒计时大于0时，本地开启倒计时刷新
            if (!preheatData.isPreheatPage() || preheatData.countDownSeconds <= 0) {
                K3PreheatManager.getInstance().releaseRefreshTask();
                HomePageMonitor.reportCountDownSecondsStatus(0);
            } else {
                K3PreheatManager.getInstance().startRefresh(preheatData.countDownSeconds, new CountdownFinishedAction(this));
                HomePageMonitor.reportCountDownSecondsStatus(1);
            }
        } catch (JSONException e) {
            TunnelLogger.logThrowableFormatted("fail to preprocess JSON data", e);
        }
        return supServiceData;
    }

    public final void openAddressPopup() {
        // Reports the click before building the URL, so the click is counted even if URL
        // construction fails.
        HomePageMonitor.reportPreheatClickExplore(String.valueOf(preheatData.getSceneCode()));
        try {
            JSONObject extraJson = new JSONObject();
            // Trace: with a cid of 12, the payload {"scene":5,"cid":12} is URL-encoded to
            // %7B%22scene%22%3A5%2C%22cid%22%3A12%7D and appended as the data query value.
            extraJson.put("scene", 5);
            extraJson.put("cid", preheatData.getCid());

            String targetUrl = "sailorc://app.example/machproalert?bundle_name=mach_pro_sailor_c_address_select_popup&data="
                    + URLEncoder.encode(extraJson.toString(), "UTF-8");
            RouterHelper.Builder routerBuilder = RouterHelper.builder();
            routerBuilder.setOnCompleteListener(new NavigateToUrlCallback(targetUrl));
            routerBuilder.navigate(CurrentActivityTracker.instance.getCurrentActivity(), targetUrl);
        } catch (JSONException | UnsupportedEncodingException e) {
            // On failure the error is only logged, and no navigation takes place.
            TunnelLogger.logThrowableFormatted("Failed to construct new version target URL", e);
        }
    }

    /**
     * Takes the delegate explicitly because the listeners call it from their anonymous classes.
     * The login callback is given the same delegate.
     */
    public static void handleLoginCheck(PreheatCardDelegate self) {
        // The login click is reported whether or not the user is already logged in.
        HomePageMonitor.reportPreheatClickLogin(String.valueOf(self.preheatData.getSceneCode()));
        if (LoginManager.getInstance().isLoggedIn()) {
            self.openAddressPopup();
        } else {
            LoginManager.getInstance().login(LoginSourceType.GUIDE_LOGIN, new PreheatLoginCallback(self));
        }
    }

    // ===== 渲染完成回调（C 端动态布局消息机制）=====

    @Override
    public final void renderWithResult(@NonNull FlashBaseViewHolder flashViewHolder,
                                 int vhPosition,
                                 @NonNull CardRenderResult result) {
        // The cast assumes every holder passed to this card is a FlashDLViewHolder; any other
        // holder type would throw ClassCastException here.
        super.renderWithResult((FlashDLViewHolder) flashViewHolder, vhPosition, result);
        // 渲染之后，注册五个点击事件的监听
        if (layoutController != null && layoutController.getLayoutHost() != null) {
            // 注册“立即预热”按钮的点击监听器，点击之后进入地址选择页
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(preheatClickListener);
            // 注册“检查用户登录态”组件，点击之后登录
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(loginCheckClickListener);
            // 注册“无服务页检查用户登录态”组件
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(noServiceClickListener);
            // 注册“无服务页登录组件”，点击之后进入地址选择页
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(noServiceLoginClickListener);
            // 注册“无服务页面通用按钮”，点击之后跳入 guideWord 链接/通知 K3 视图刷新
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(noDataClickListener);
        }
    }

    /**
     * Runs the base rendering first, then stores the holder's home helper as host for the no-data
     * click's refresh event.
     */
    @Override
    public final void renderComponent(@NonNull FlashBaseViewHolder flashViewHolder,
                                   Component comp,
                                   HashMap adapterMap,
                                   ViewHolderRegistrar viewHolderRegistrar,
                                   int vhPosition,
                                   ArrayList removeList) {
        super.renderComponent((FlashDLViewHolder) flashViewHolder, comp, adapterMap, viewHolderRegistrar, vhPosition, removeList);
        host = flashViewHolder.getHomeHelper();
    }

    /**
     * Detaches the same five subscribers that renderWithResult attached, guarded by the same null
     * check. A subscriber added in one method must also be added in the other.
     */
    @Override
    public final void unregisterLayoutListener(FlashDLViewHolder dlViewHolder) {
        super.unregisterLayoutListener(dlViewHolder);
        if (layoutController != null && layoutController.getLayoutHost() != null) {
            // 解除注册“立即预热”按钮的点击监听器，点击之后进入地址选择页
            ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(preheatClickListener);
            // 解除注册“检查用户登录态”组件，点击之后登录
            ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(loginCheckClickListener);
            // 解除注册“无服务页检查用户登录态”组件
            ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(noServiceClickListener);
            // 解除注册“无服务页登录组件”，点击之后进入地址选择页
            ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(noServiceLoginClickListener);
            // 解除注册“无服务页面通用按钮”，点击之后跳入 guideWord 链接/通知 K3 视图刷新
            ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(noDataClickListener);
        }
    }
}
