/*
 * Cycles through a list of app route URLs on the main thread, opening one per interval until
 * stopped. start posts a task that reschedules itself and reads the shared static state: the URL
 * list, the current index, the interval and the running flag. The task hands each URL to openUrl,
 * which routes from the foreground activity and then finishes that activity unless it is the main
 * tab screen. After each open, the registered callback receives the index just used. Callers set
 * the interval, list and index before start, and stop only clears the flag.
 */
package com.sankuai.sailor.infra.bml;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.camera2.internal.n0;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AutoTestRouter {

    /**
     * setUrlList replaces this list's contents in place, so the running task sees the new entries
     * through the same final reference.
     */
    public static final ArrayList urlList = new ArrayList(Arrays.asList(
            "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_shop&shopId=486622&userGetMode=delivery",
            "sailorc://app.example/machproalert?bundle_name=mach_pro_sailor_c_shop_multi_sku_modal&level=1&source=5&data=%7B%22cid%22%3A%22c_sailor_c_zamjat4k%22%2C%22source%22%3A%225%22%2C%22spuId%22%3A41957605%2C%22shopId%22%3A454346%2C%22brandId%22%3A1883%2C%22index%22%3A0%2C%22componentInfo%22%3A%7B%22name%22%3A%22%40gdc%2Fsailor_gundam_horizontalproductlist_daltavo%22%2C%22instanceID%22%3A%2217403950806970.8272870334784905%22%2C%22version%22%3A%220.0.10%22%2C%22type%22%3A%22component%22%2C%22cTemp%22%3A%22%22%2C%22statisEdition%22%3A1%2C%22native%22%3A1%7D%2C%22gdPageId%22%3A854%2C%22activity_id%22%3A%221894643447919288343%22%2C%22resource_id%22%3A%22undefined%22%2C%22selectedSkuId%22%3A41254150%2C%22channelCode%22%3A50%2C%22soldOutType%22%3Anull%2C%22discountPrice%22%3A%22%7B%5C%22amount%5C%22%3A2964%2C%5C%22displayAmount%5C%22%3A%5C%2229.64%5C%22%2C%5C%22currency%5C%22%3A%5C%22SAR%5C%22%2C%5C%22displayText%5C%22%3A%5C%22SAR%C2%A029.64%5C%22%2C%5C%22symbol%5C%22%3A%5C%22SAR%5C%22%7D%22%2C%22attributionInfo%22%3A%22%7B%5C%22sourcePageType%5C%22%3A%5C%22gaoda%5C%22%2C%5C%22sourcePageParams%5C%22%3A%7B%5C%22gdPageId%5C%22%3A854%2C%5C%22componentInfo%5C%22%3A%7B%5C%22name%5C%22%3A%5C%22%40gdc%2Fsailor_gundam_horizontalproductlist_daltavo%5C%22%2C%5C%22instanceID%5C%22%3A%5C%2217403950806970.8272870334784905%5C%22%2C%5C%22version%5C%22%3A%5C%220.0.10%5C%22%2C%5C%22type%5C%22%3A%5C%22component%5C%22%2C%5C%22cTemp%5C%22%3A%5C%22%5C%22%2C%5C%22statisEdition%5C%22%3A1%2C%5C%22native%5C%22%3A1%7D%2C%5C%22utm%5C%22%3A%7B%7D%7D%7D%22%7D&userGetMode=delivery",
            "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_channel_list_main&cid=c_sailor_c_e71zjlcc&specialScene=charity_special&supplyId=1892532169289629744",
            "sailorc://app.example/home"
    )
    );
    /**
     * Delay between two opens in milliseconds; 10000 opens one URL every ten seconds, so the four
     * default URLs take forty seconds per pass.
     */
    public static final AtomicInteger intervalMs = new AtomicInteger(10000);
    public static final AtomicInteger curIndex = new AtomicInteger(0);
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Bound to the main looper so that routing and finishing activities run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void openUrl(String url) {
        try {
            // With no foreground activity nothing is routed, but the task still reports and
            // advances the index.
            Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
            if (activity != null) {
                RouterHelper.route(activity, url);
                // The previous page is finished after routing so that pages do not pile up across
                // cycles; the main tab screen is kept as the base of the stack.
                if (!activity.getLocalClassName().contains("MainTabActivity")) {
                    TunnelLogger.logFormattedWithTag("AutoRouterUtil", "AutoTestUtil: Activity销毁: " + activity);
                    activity.finish();
                }
                // Returning home sends a local broadcast so the home screen that is already open
                // reloads its data.
                if ("sailorc://app.example/home".equals(url)) {
                    TunnelLogger.logRawTagged("AutoRouterUtil", "AutoTestUtil: 重新进入首页， 发送广播刷新数据");
                    Intent intent = new Intent("refresh_home_action");
                    LocalBroadcastManager.getInstance(SecurityHelper.getContext()).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            // Routing failures are logged and swallowed so that one bad URL does not stop the
            // loop.
            TunnelLogger.logFormattedWithTag("AutoRouterUtil", n0.a(e, new StringBuilder("Jump failed: ")));
        }
    }

    public static void setIntervalMs(int intervalMs) {
        AutoTestRouter.intervalMs.set(intervalMs);
    }

    public static RouterCallback callback = null;

    public static void setCallback(RouterCallback callback) {
        AutoTestRouter.callback = callback;
    }

    public static void resetIndex() {
        curIndex.set(0);
    }

    /**
     * The index is not touched here; a shorter list can leave it past the end until the task wraps
     * it.
     */
    public static void setUrlList(ArrayList list) {
        urlList.clear();
        urlList.addAll(list);
    }

    public static void start() {
        running.set(true);
        // Opens the next URL and reschedules itself until stopped
        mainHandler.post(new Runnable() {
            public void run() {
                // stop leaves the run that is already posted in the queue; this check makes that
                // run return without rescheduling, which ends the loop.
                if (!running.get()) {
                    return;
                } else {
                    try {
                        synchronized (this) {
                            // Wraps after the last URL: with 4 URLs, the run that finds index 4
                            // opens index 0 again. With an empty list get(0) throws, the catch
                            // below logs it, and nothing is rescheduled.
                            if (curIndex.get() >= urlList.size()) {
                                curIndex.set(0);
                            }

                            TunnelLogger.logFormattedWithTag("AutoRouterUtil", "Interval running! curIndex=" + curIndex.get());
                            openUrl((String)urlList.get(curIndex.get()));
                            if (callback != null) {
                                // Reports the index just opened, then increments it so that the
                                // next run opens the following URL.
                                callback.onReceiveValue(curIndex.getAndIncrement());
                            }

                            // An exception anywhere in this block skips the reschedule, which ends
                            // the cycle.
                            mainHandler.postDelayed(this, (long)intervalMs.get());
                        }
                    } catch (Exception e) {
                        TunnelLogger.logFormattedWithTag("AutoTestUtil", n0.a(e, new StringBuilder("Execute failed! e=")));
                    }
                }
            }
        });
    }

    public static void stop() {
        running.set(false);
    }
}
