/*
 * Manages the far-away banner inflated into the home page's coordinator layout, plus its dismissal
 * and statistics. The banner is built lazily on the first showFarAwayView call, which does nothing
 * unless the page is scrolled to offset 0. While pendingShow is set, onVisibilityChanged(true) or
 * a scroll callback at offset 0 shows it once the remote AddressBarDialogSwitch is on. Dismissals
 * go through handleFarAwayEvent, which fades or hides the banner, reports events and persists a
 * dismissal time that the constructor reads back. The constructor also registers a
 * location-refresh listener on the event bus, and unregisterLocationListener removes it.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.meituan.location.core.receiver.IndexedRunnable;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FarAwayDialogController {
    public final Context context;
    public final View toolbarView;
    public TextView addressTextView; // 距离地址内容文本
    public Button changeButton;
    public View farAwayView; // 距离地址根View
    /**
     * Last offset given to onScrollOffsetChanged; 0 means scrolled to the top, the only state in
     * which the banner may show.
     */
    public int scrollOffset;
    public boolean visible;
    /**
     * Once set, the next visibility or scroll callback that finds offset 0 and the switch on shows
     * the banner and clears the flag.
     */
    public boolean pendingShow;
    /**
     * While null, showFarAwayView stops after inflation, so the banner stays hidden.
     */
    public FarAwayInfo farAwayInfo;
    /**
     * Epoch milliseconds of the last user dismissal (action 1), or 0 if none was stored; persisted
     * so it survives a new controller.
     */
    public long lastDismissTime;
    /**
     * May be null, in which case getAppConfig returns null and no pending show ever happens.
     */
    public final HornModule.HornConfigMediator hornModule;
    /**
     * Single animator reused for every fade, running alpha from 1 to 0.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f);

    public FarAwayDialogController(@NonNull Context context, @Nullable View toolbarView) {
        this.context = context;
        this.toolbarView = toolbarView;
        this.hornModule = ServiceRegistryHolder.getInstance().getService(HornModule.HornConfigMediator.class);

        // Scans every stored entry for the interval key; only a Long value is taken, so a value
        // stored as another type leaves the time at 0.
        Map<String, ?> map = CipStorage.getInstance(context, 1, "com.keeta.home").getAll();
        long i = 0;
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry != null && TextUtils.equals(entry.getKey(), "com.keeta.home.address.bar.dialog.interval.cache")) {
                    Object value = entry.getValue();
                    if (value instanceof Long) {
                        i = (Long) value;
                        break;
                    }
                }
            }
        }

        this.lastDismissTime = i;

        // Each new instance adds another listener; the static unregister call removes all
        // listeners for this event at once, whichever instance added them.
        EventBus.getInstance().addListener("home_actual_location_refresh_event", new LocationRefreshListener(this));
    }

    /**
     * 反注册监听
     */
    public static void unregisterLocationListener() {
        EventBus.getInstance().removeListenersFor("home_actual_location_refresh_event");
    }

    /**
     * Returns null when the config service is missing, which callers treat the same as the switch
     * being off.
     */
    public final JSONObject getAppConfig() {
        if (hornModule == null) {
            TunnelLogger.logFormattedWithTag("AddressFarAway", "getAppConfigForKey mHornModuleMediator is null");
            return null;
        }

        return this.hornModule.getConfigJson();
    }

    public final MachMap getAbStrategyParams(MachMap machMap) {
        Object sceneKey = machMap.get("sceneKey");
        Object groupKey = machMap.get("groupKey");
        // Keys are stringified, so a numeric sceneKey 12 is looked up as "12"; absent keys are
        // passed as null.
        String skString = sceneKey != null ? String.valueOf(sceneKey) : null;
        String gkString = groupKey != null ? String.valueOf(groupKey) : null;
        ABStrategy abStrategy = ABStrategyManager.getInstance(this.context).findCachedStrategy(skString, gkString);
        if (abStrategy == null) {
            return null;
        }

        MachMap machMap2 = new MachMap();
        machMap2.put("sceneKey", abStrategy.sceneKey);
        machMap2.put("modelName", abStrategy.modelName);
        machMap2.put("groupName", abStrategy.groupName);
        machMap2.put("groupKey", abStrategy.groupKey);
        machMap2.put("configName", abStrategy.configName);
        machMap2.put("configInfo", abStrategy.configInfo);
        machMap2.put("expKey", abStrategy.expKey);
        Map<String, Object> map = abStrategy.param;
        if (map != null) {
            // If converting the param map throws, the strategy is still returned, just without a
            // "param" entry.
            try {
                machMap2.put("param", DensityUtils2.convertMap(map));
            } catch (Exception e) {
            }
        }
        return machMap2;
    }

    /**
     * 处理距离地址图层的隐藏及埋点
     *
     * @param eventAction 事件类型
     */
    public final void handleFarAwayEvent(int eventAction) {
        // 渐隐动画后隐藏控件
        if (eventAction == 3 && !fadeAnimator.isRunning()) {
            // If a fade is already running, action 3 falls through, and since it matches none of
            // the branches below the call does nothing.
            fadeAnimator.setDuration(1000);
            fadeAnimator.addUpdateListener(new AlphaAnimatorUpdateListener(this));
            fadeAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The view is only set GONE once the fade finishes; the alpha itself is driven
                    // by the update listener.
                    farAwayView.setVisibility(View.GONE);
                }
            });
            fadeAnimator.start();
            return;
        }
        // Action 1 is the user's own dismissal: it reports, then keeps the time in memory and in
        // storage, where the next constructor reads it.
        if (eventAction == 1) {
            JudasEventReporter.reportCustomEvent(context, "b_sailor_c_mckmwx1q_mc", null);
            this.lastDismissTime = System.currentTimeMillis();

            CipStorage.getInstance(context, 1, "com.keeta.home").putLong(lastDismissTime, "com.keeta.home.address.bar.dialog.interval.cache");
            farAwayView.setVisibility(View.GONE);
        } else if (eventAction == 2) {
            // 无动画直接隐藏
            farAwayView.setVisibility(View.GONE);
        } else if (eventAction == 4) {
            // Action 4 hides and reports with click_type 2; action 5 and any unlisted code change
            // nothing.
            farAwayView.setVisibility(View.GONE);
            HashMap<String, Object> dataParams = new HashMap<>();
            dataParams.put("click_type", 2);
            JudasEventReporter.reportCustomEvent(context, "b_sailor_c_nzl7dybi_mc", dataParams);
        }
    }

    /**
     * 对外暴露 Tab可见性变化状态
     *
     * @param visible visible
     */
    public final void onVisibilityChanged(boolean visible) {
        // Becoming hidden is only recorded; it never hides the banner, and only becoming visible
        // can trigger a pending show.
        this.visible = visible;
        if (!visible) {
            return;
        }

        final JSONObject appConfig = getAppConfig();
        if (appConfig == null) {
            return;
        }

        // A missing switch key blocks the show just like false, and optBoolean yields false for a
        // non-boolean value.
        if (appConfig.has("AddressBarDialogSwitch")) {
            boolean switchConfig = appConfig.optBoolean("AddressBarDialogSwitch");
            if (pendingShow && scrollOffset == 0 && switchConfig) {
                showFarAwayView();
                pendingShow = false;
            }
        }
    }

    /**
     * 滚动偏移发生变化
     *
     * @param offset 偏移值
     */
    public final void onScrollOffsetChanged(int offset) {
        // For example, offset 40 with the banner visible starts the fade (action 3), and a later
        // offset 0 can show a pending banner.
        this.scrollOffset = offset;
        if (offset > 0 && farAwayView != null && farAwayView.getVisibility() == View.VISIBLE) {
            handleFarAwayEvent(3);
        }

        final JSONObject appConfig = getAppConfig();
        if (appConfig == null) {
            return;
        }

        if (appConfig.has("AddressBarDialogSwitch")) {
            boolean switchConfig = appConfig.optBoolean("AddressBarDialogSwitch");
            if (pendingShow && scrollOffset == 0 && switchConfig) {
                showFarAwayView();
                pendingShow = false;
            }
        }
    }

    public final void showFarAwayView() {
        // Neither inflation nor display happens while the page is scrolled.
        if (scrollOffset != 0) {
            return;
        }

        // Inflation runs once and later calls reuse the views; a missing toolbar view or
        // coordinator layout returns quietly, so a later call can retry.
        if (farAwayView == null) {
            if (toolbarView == null) {
                return;
            }
            CoordinatorLayout coordinatorLayout = toolbarView.findViewById(HomepageViewIds.coordinator_layout);
            if (coordinatorLayout == null) {
                return;
            }

            LayoutInflater.from(context).inflate(HomepageLayoutIds.layout_address_far_away, coordinatorLayout);
            farAwayView = toolbarView.findViewById(HomepageViewIds.address_far_away);
            // Click handlers are attached here, during the single inflation, so they are never
            // added twice.
            farAwayView.findViewById(HomepageViewIds.iv_close).setOnClickListener(new DelegatingClickListener(this, 0));
            addressTextView = farAwayView.findViewById(HomepageViewIds.tv_address_far_away);
            changeButton = farAwayView.findViewById(HomepageViewIds.btn_change);

            final I18nClient i18nClient = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), "bamn57wna4");
            // The button label comes from the i18n client under the key
            // homepage_address_changelocation.
            changeButton.setText(i18nClient.getText("homepage_address_changelocation"));
            changeButton.setOnClickListener(new CollapseClickListener(this));
        }
        if (farAwayInfo == null) {
            return;
        }
        TextUtils.isEmpty(null);
        String throughStorColon = ":";

        // 将地址名称字体设置为粗体
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(null);
        builder.append(throughStorColon);
        SpannableString span = new SpannableString("");
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span);
        addressTextView.setText(builder);
        changeButton.setVisibility(View.VISIBLE);

        farAwayView.setVisibility(View.VISIBLE);
        if (farAwayInfo != null) {
            // The runnable is posted on the banner view's handler and runs on the UI thread 3000
            // ms after the banner becomes visible.
            farAwayView.postDelayed(new IndexedRunnable(this, 1), 3000);
        }
    }
}
