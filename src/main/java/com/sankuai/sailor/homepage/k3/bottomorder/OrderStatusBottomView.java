/*
 * Shows an order status bar at the bottom of the screen. updateData checks the order JSON and
 * hides the bar for null input or status "-1". It then builds custom_data (on-time promise icon
 * and tracking params), wraps it with json_data and layout_info, and asks FlexboxResourceManager
 * for the template with an OrderStatusFlexboxCallback. onDynamicDataLoaded posts an
 * OrderStatusBindTask and saves lastData. When the bar is neither pending nor shown, it also
 * queues a StatisticResetTask on hideHandler after 500 ms. hide cancels the show animation and the
 * queued task, clears both flags, sets GONE and notifies callback.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.meituan.player.vodlibrary.StatisticResetTask;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.flash.dynamic.custom.OrderStatusCloseHandler;
import com.sankuai.sailor.flash.dynamic.custom.event.OrderStatusEventHandler;
import com.sankuai.sailor.homepage.k3.model.ComponentJsonPair;
import com.rallavik.android.i18n.MLocale;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 订单状态底部悬浮条
 */
public class OrderStatusBottomView extends FrameLayout {

    public static final int DEFAULT_STATE = 0;

    // 业务标识
    private static final String TAG = "FloatSideOrderStatus";

    
    // 动画相关
    public final AnimatorSet showAnimator = new AnimatorSet();
    
    // 状态管理
    public boolean isPending = false;
    /**
     * hide clears this flag. Together with isPending, it decides whether onDynamicDataLoaded
     * queues a new task.
     */
    public boolean isShown = false; // 订单状态栏是否可见
    /**
     * The last payload passed to onDynamicDataLoaded, used to compare orderViewId with the next
     * payload.
     */
    public JSONObject lastData;
    /**
     * Created in setupAnimators on the main looper. It carries the 500 ms task, not a hide.
     */
    public Handler hideHandler; // 延迟任务的Handler
    /**
     * The task currently queued on hideHandler, or null. It is kept so it can be removed.
     */
    public StatisticResetTask hideRunnable; // 延迟执行的任务
    
    // 回调接口，隐藏时通知
    public interface StatusCallback {
        /**
         * Called at the end of every hide, including hides on detach and on failed updates.
         */
        void onHide();
    }
    
    public StatusCallback callback;

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    public OrderStatusBottomView(@NonNull Context context) {
        super(context);
        // Every constructor calls setupAnimators, which also creates hideHandler, so hideHandler
        // is never null after construction.
        setupAnimators();
    }

    /**
     * Flexbox 资源加载完成后更新订单状态栏
     */
    public static void onDynamicDataLoaded(OrderStatusBottomView view, DynamicData data, JSONObject newData,
            DynamicConfig config) {
        // When a previous payload exists, and the new json_data has finish=true with the same
        // orderViewId as lastData, a task is posted for this view 30000 ms (30 s) later. A missing
        // json_data key throws here, and the catch hides the bar.
        try {
            // 同一订单已完结
            if (view.lastData != null && newData.getJSONObject("json_data").optBoolean("finish")
                    && newData.getJSONObject("json_data").optString("orderViewId")
                    .equals(view.lastData.getJSONObject("json_data").optString("orderViewId"))) {
                TunnelLogger.logRawTagged(TAG, "订单状态已结束");
                view.postDelayed(new androidx.camera.core.impl.utils.futures.i(view, 4), 30000L);
            }
            // Binding is posted to the view's queue. lastData is replaced before that bind runs.
            view.post(new OrderStatusBindTask(view, config, data));
            view.lastData = newData;
            TunnelLogger.logRawTagged(TAG, "订单状态数据已更新");
            // A task is queued only when the bar is neither pending nor shown. Any older queued
            // task is removed first, so at most one is waiting.
            if (!view.isPending && !view.isShown) {
                if (view.hideHandler != null && view.hideRunnable != null) {
                    view.hideHandler.removeCallbacks(view.hideRunnable);
                    view.hideRunnable = null;
                }
                StatisticResetTask task = view.hideRunnable = new StatisticResetTask(view, 1);
                view.hideHandler.postDelayed(task, 500L);
            } else {
                TunnelLogger.logRawTagged(TAG, "订单状态栏已经可见");
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "处理数据更新失败");
            view.hide();
        }
    }

    /**
     * 设置动画
     */
    public final void setupAnimators() {
        // The bar starts GONE until a show path makes it visible.
        setVisibility(View.GONE);
        
        // 显示动画：从底部滑入
        ObjectAnimator slideUpAnim = ObjectAnimator.ofFloat(this, "translationY", 60f, 0f);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        showAnimator.playTogether(fadeInAnim, slideUpAnim);
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.addListener(new OrderStatusAnimationListener(this));
        hideHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 更新订单数据
     */
    public final void updateData(@Nullable ComponentJsonPair bottomOrderData) {
        // No payload means there is no order to show, so the bar is hidden.
        if (bottomOrderData == null) {
            TunnelLogger.logRawTagged(TAG, "updateData: bottomOrderData is null");
            hide();
            return;
        }

        try {
            JSONObject flexboxJson = bottomOrderData.json;
            JSONObject orderJsonData = flexboxJson.optJSONObject("json_data");
            // A missing json_data returns without hiding, so whatever the bar shows now stays.
            if (orderJsonData == null) {
                TunnelLogger.logRawTagged(TAG, "updateData: orderJsonData is null");
                return;
            }
            // 如果 orderStatus 为 -1，隐藏悬浮条
            String orderStatus = orderJsonData.optString("orderStatus");
            // optString returns "" for a missing key, so a payload without orderStatus is still
            // shown. Only the exact string "-1" hides.
            if (orderStatus.equals("-1")) {
                TunnelLogger.logRawTagged(TAG, "updateData: orderStatus is -1");
                hide();
                return;
            }

            boolean orderHasOnTimePromise = orderJsonData.optBoolean("orderHasOnTimePromise",false);
            boolean onTimePromiseEffective = orderJsonData.optBoolean("onTimePromiseEffective",false);

            JSONObject customData = new JSONObject();
            // The icon needs orderHasOnTimePromise=true and the onTimePromiseEffective key to be
            // present, whatever its value. For example, {true, effective:false} gives the
            // uneffected icon, and {true, key absent} gives no icon.
            boolean isOnTimeIconValid = orderHasOnTimePromise && orderJsonData.has("onTimePromiseEffective");


            customData.put("onTimePromiseIconValid",isOnTimeIconValid);
            if (isOnTimeIconValid) {
                JSONObject onTimeIcon = new JSONObject();
                String iconUrl = getPromiseIconUrl(onTimePromiseEffective);
                onTimeIcon.put("iconUrl",iconUrl);
                double iconWidth = 0;
                // getPromiseIconUrl yields only zh, ar or en with effected or uneffected, which
                // are the six cases below. So a valid icon always gets a non-zero width.
                switch (iconUrl) {
                    case "asset://promise_effected_zh.png":
                        iconWidth = 84.5;
                        break;
                    case "asset://promise_effected_en.png":
                        iconWidth = 162;
                        break;
                    case "asset://promise_effected_ar.png":
                        iconWidth = 173;
                        break;
                    case "asset://promise_uneffected_green_zh.png":
                        iconWidth = 51;
                        break;
                    case "asset://promise_uneffected_green_en.png":
                        iconWidth = 112;
                        break;
                    case "asset://promise_uneffected_green_ar.png":
                        iconWidth = 148;
                        break;
                }
                onTimeIcon.put("iconWidth",iconWidth);
                customData.put("onTimeIcon", onTimeIcon);
            }

            JSONObject lxParams = new JSONObject();
            // "-999" marks a missing value in the tracking params. The status check above used ""
            // for the same case.
            String orderViewId = orderJsonData.optString("orderViewId","-999");
            String finalOrderStatus = orderJsonData.optString("orderStatus","-999");
            lxParams.put("order_view_id", orderViewId);
            lxParams.put("order_status", finalOrderStatus);
            customData.put("lxParams", lxParams);

            // The template receives exactly three keys: custom_data, json_data and layout_info.
            // layout_info is null when the source lacks it.
            JSONObject wrappedData = new JSONObject();
            wrappedData.put("custom_data", customData);
            wrappedData.put("json_data", orderJsonData);
            wrappedData.put("layout_info", flexboxJson.optJSONObject("layout_info"));

            // A fresh config is built on each update with the close and event handlers as action
            // subscribers.
            DynamicConfig.Builder builder = DynamicLayoutConfigs.getBuilder();
            builder.setActionSubscribers(Arrays.asList(
                    new OrderStatusCloseHandler(),
                    new OrderStatusEventHandler()));
            DynamicConfig config = builder.build();

            // The template is fetched asynchronously. The wrapped data and config travel with the
            // callback, so nothing renders until it fires.
            FlexboxResourceManager.getInstance().fetchResource(
                    "kflexbox_sailor_c_order_status_bottom",
                    new OrderStatusFlexboxCallback(this, wrappedData, config));
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "updateData: exception");
            hide();
        }
    }



    private String getCurrentLocale() {
        try {
            // This yields a BCP 47 tag such as "zh-HK". The first fallback builds language-country
            // from the default locale, and the last resort is "en".
            return MLocale.getCurrentLocale().getLocale().toLanguageTag();
        } catch (Exception e) {
            try {
                return java.util.Locale.getDefault().getLanguage() + "-" + java.util.Locale.getDefault().getCountry();
            } catch (Exception fallback) {
                return "en";
            }
        }
    }

    /**
     * 获取准时承诺图标URL
     * 1. zh-HK 使用中文图标，ar 使用阿拉伯语图标，其他使用英文图标
     * 2. 生效时使用 promise_effected 图标，否则使用 promise_uneffected_green 图标
     */
    public final String getPromiseIconUrl(boolean effect) {
        final String locale = getCurrentLocale();
        final String langCode;
        // Matching uses the whole tag. For example, "ar" gives ar, while "ar-EG" or "zh-CN" give
        // en.
        switch (locale) {
            case "zh-HK":
                langCode = "zh";
                break;
            case "ar":
                langCode = "ar";
                break;
            case "en":
                langCode = "en";
                break;
            default:
                langCode = "en";
                break;
        }
        if (effect) {
            return "asset://promise_effected_" + langCode + ".png";
        } else {
            return "asset://promise_uneffected_green_" + langCode + ".png";
        }
    }

    /**
     * 隐藏订单状态栏
     */
    public final void hide() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        
        // 取消待执行的任务
        if (hideHandler != null && hideRunnable != null) {
            // The queued task is removed so a delayed task cannot run after the bar is hidden.
            hideHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        
        // Clearing both flags lets the next onDynamicDataLoaded queue a new task.
        isShown = false;
        isPending = false;
        setVisibility(View.GONE);

        if (callback != null) {
            callback.onHide();
        }
        TunnelLogger.logRawTagged(TAG, "订单状态栏已隐藏");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // hide repeats this removal and also notifies callback, so a detach counts as a hide for
        // the listener.
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        hide();
    }

    public OrderStatusBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupAnimators();
    }

    public OrderStatusBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimators();
    }
}
