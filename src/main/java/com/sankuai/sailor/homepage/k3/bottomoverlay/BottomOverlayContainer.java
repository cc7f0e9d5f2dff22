/*
 * Decides whether the home page's bottom floating layer should appear and, if it should, renders
 * it into this FrameLayout through a dynamic-layout controller. bindResponse takes the footer
 * component pair from the home response and returns early when that pair equals the last one
 * bound. It then applies gates: a stored flag for logged-in users, and for guests the configured
 * text, a hide window and a per-day show cap. When every gate passes, an Observable delivers
 * DynamicData on the main thread, which is loaded and rendered here. The static helpers read and
 * write the storage those gates depend on and build the day key.
 */
package com.sankuai.sailor.homepage.k3.bottomoverlay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.video.internal.audio.r;

import com.dianping.titans.utils.StorageUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.alvotia.internal.BottomOverlayCall;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.flash.dynamic.custom.HandlerRegistry;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 底部浮层按钮
 */
public class BottomOverlayContainer extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds a millisecond timestamp that is compared against hideTimeSeconds; bindResponse accepts
     * it as either a Long or a Double.
     */
    static final String HIDDEN_TIME_STORAGE_KEY = "com.sailor.home.overlay.closeTime";
    /**
     * Holds a DailyShowCount serialized as a JSON string, whose date is matched against today's
     * formatDate result.
     */
    static final String DAILY_SHOW_STORAGE_KEY = "com.sailor.home.overlay.daily.count";
    /**
     * Built once in the constructor and reused by every render, so its action subscribers are
     * fixed when the view is created.
     */
    public final DynamicControllerImpl controller;

    /**
     * The pair last seen by bindResponse. It is assigned before any visibility check, so binding
     * the same pair again returns early even when that pair was hidden.
     */
    public Pair<Component, JSONObject> overlayPair;

    public BottomOverlayContainer(@NonNull Context context) {
        this(context, null);
    }

    public BottomOverlayContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomOverlayContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        r close = new r(this, 1);
        CloseClickHandler closeClickHandler = new CloseClickHandler(close);
        // The registry's handlers are copied so that adding the close handler affects only this
        // controller's subscribers.
        ArrayList handlers = new ArrayList<>(HandlerRegistry.getInstance().getHandlers());
        handlers.add(closeClickHandler);
        DynamicConfig.Builder builder = DynamicLayoutConfigs.getBuilder();
        builder.setActionSubscribers(handlers);
        controller = builder.build().createController(getContext());
    }

    /**
     * Shows or hides the layer from the response. Any null along the path from the response to
     * moduleFooter hides the view, and so does a missing component or JSON part.
     */
    public final void bindResponse(K3HomeResponse homeResponse) {
        boolean isLoggedIn = LoginManager.getInstance().isLoggedIn();
        if (homeResponse != null && homeResponse.feedListData != null && homeResponse.feedListData.moduleFooter != null) {
            Pair<Component, JSONObject> currentPair =
                    PuzzleUtils.findComponentPair(homeResponse.feedListData.moduleFooter, "kflexbox_sailor_c_bottom_floating_layer");
            // Pair equality compares both members with equals, so an identical pair skips all of
            // the work below.
            if (Objects.equals(overlayPair, currentPair)) {
                return;
            }
            overlayPair = currentPair;
            if (overlayPair == null || overlayPair.first == null || overlayPair.second == null) {
                setVisibility(View.GONE);
                return;
            }
            // For logged-in users, a missing stored flag or a flag equal to "true" returns without
            // touching the current visibility, and so does not hide an overlay that is already
            // shown.
            if (isLoggedIn) {
                String text = StorageUtil.getSharedValue(getContext(), "sailor_c_bottom_overlay_login_key");
                if (text == null || text.equals("true")) {
                    return;
                }
            } else {
                JsonObject data = overlayPair.first.jsonData.getAsJsonObject();
                if (data == null || data.isJsonNull()) {
                    setVisibility(View.GONE);
                    return;
                }
                // 未配置文案则不展示该浮层
                if (data.get("text") == null || data.get("text").isJsonNull() || TextUtils.isEmpty(data.get("text").getAsString())) {
                    setVisibility(View.GONE);
                    return;
                }
                // A missing hideTimeSeconds or showLimitByDay hides the layer. A value of zero or
                // less turns that particular check off.
                if (data.get("hideTimeSeconds") == null || data.get("hideTimeSeconds").isJsonNull()) {
                    setVisibility(View.GONE);
                    return;
                }
                long hideTimeSeconds = data.get("hideTimeSeconds").getAsLong();
                if (hideTimeSeconds > 0) {
                    boolean shouldShow = true;
                    long currentTime = System.currentTimeMillis();
                    Object obj = getStorageValue(HIDDEN_TIME_STORAGE_KEY);
                    if (obj != null) {
                        // 存储值类型异常时跳过关闭时间检查
                        boolean validType = true;
                        long lastCloseTime = 0;
                        if (obj instanceof Long) {
                            lastCloseTime = (Long) obj;
                        } else if (obj instanceof Double) {
                            lastCloseTime = ((Double) obj).longValue();
                        } else {
                            validType = false;
                            com.android.meituan.multiprocess.i.m("BottomOverlayContainer", "HIDDEN_TIME_STORAGE_KEY 类型异常");
                        }
                        // For example, with hideTimeSeconds 3600 and a stored time 1,800,000 ms
                        // old, 1,800,000 <= 3,600,000, so the layer stays hidden.
                        if (validType && currentTime - lastCloseTime <= hideTimeSeconds * 1000) {
                            shouldShow = false;
                        }
                    }
                    if (!shouldShow) {
                        setVisibility(View.GONE);
                        return;
                    }
                }
                if (data.get("showLimitByDay") == null || data.get("showLimitByDay").isJsonNull()) {
                    setVisibility(View.GONE);
                    return;
                }

                int limitByDay = data.get("showLimitByDay").getAsInt();
                if (limitByDay > 0) {
                    // 检查单日展示次数上限
                    int cnt = 0;
                    // The count applies only when the stored date equals today's date. If the
                    // stored count is 2 and showLimitByDay is 2, then 2 >= 2 and the layer is
                    // hidden. A count stored on another day is treated as 0.
                    String dailyShow = (String) getStorageValue(DAILY_SHOW_STORAGE_KEY);
                    if (!TextUtils.isEmpty(dailyShow)) {
                        String currentDate = formatDate(new Date());
                        DailyShowCount dailyShowCount = GsonUtil.getGson().fromJson(dailyShow, DailyShowCount.class);
                        if (dailyShowCount != null && TextUtils.equals(currentDate, dailyShowCount.date)) {
                            cnt = dailyShowCount.count;
                        }
                    }
                    if (cnt >= limitByDay) {
                        setVisibility(View.GONE);
                        return;
                    }
                }
            }

            if (overlayPair != null) {
                // Logged-in users whose flag passed and guests who passed every gate both reach
                // this point. The DynamicData is consumed on the main thread because it drives
                // view changes.
                Observable.create(new BottomOverlayCall(overlayPair.second)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object> () {
                    @Override
                    public void onNext(Object jsonDataObject) {
                        DynamicData dynamicData = (DynamicData) jsonDataObject;
                        if (dynamicData != null) {
                            // The view becomes visible only once data arrives, so the layer stays
                            // in its previous state while the load is pending.
                            setVisibility(View.VISIBLE);
                            DynamicControllerImpl controller = BottomOverlayContainer.this.controller;
                            controller.load(dynamicData);
                            controller.renderInto(BottomOverlayContainer.this);
                            // The listener records today's show count once the layout renders
                            // successfully.
                            // The controller's removeListener is the one that adds a listener.
                            controller.removeListener(new DynamicLayoutStateListener(BottomOverlayContainer.this, isLoggedIn));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load hides the layer and logs the cause.
                        setVisibility(GONE);
                        com.android.meituan.multiprocess.i.f("BottomOverlayContainer", "fail to load flexbox resource", e);
                    }
                });
            }

            return;
        }
        setVisibility(View.GONE);
    }

    /**
     * Gson model for the daily counter, which pairs a yyyy-MM-dd date with the number of shows on
     * that date.
     */
    public static final class DailyShowCount {
        // 存储的 JSON 字段名为 a、b
        @SerializedName("a")
        public String date;
        @SerializedName("b")
        public int count;
    }

    public DynamicController getController() {
        return controller;
    }

    /**
     * Scans every stored entry linearly for an exact key match and skips null entries. It returns
     * null when the storage yields no map or the key is absent.
     */
    public static Object getStorageValue(String key) {
        d0 cipStorage = d0.E(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), 1, "mach");
        Map<String, ?> allData = cipStorage.e();
        if (allData == null) {
            return null;
        }
        for (Map.Entry<String, ?> entry : allData.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (TextUtils.equals(entry.getKey(), key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 本地存储
     */
    public static void putStorageValue(Object value, String key) {
        // Only Long and String values are written. Any other type is silently ignored.
        d0 cipStorage = d0.E(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), 1, "mach");
        if (value instanceof Long) {
            cipStorage.h0((Long) value, key);
        } else if (value instanceof String) {
            cipStorage.n0(key, (String) value);
        }
    }

    /**
     * 获取某一天的日期 格式 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so month index 0 becomes "01". With day 5 the result ends
        // in "-01-05", and the year is zero-padded to four digits.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
    }
}
