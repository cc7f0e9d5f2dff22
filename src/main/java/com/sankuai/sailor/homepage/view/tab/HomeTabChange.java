/*
 * Tracks a home tab event state, NORMAL or TOP, set from local broadcasts, and forwards each
 * change to the callback. The constructor registers a receiver for the tab-icon action with
 * LocalBroadcastManager, so unregister must be called to remove it. onReceive reads the event from
 * the broadcast's "data" extra and calls onEventStateChanged. The callback must also be a
 * HomeTabStateHandler, because both onReceive and resetToNormal cast it. scrollToTop is separate:
 * it asks Mach, through EventCenter, to select tab 0.
 */
package com.sankuai.sailor.homepage.view.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.MachDataUtils;

import org.json.JSONObject;

public final class HomeTabChange {
    public final TabIconEventReceiver tabIconReceiver;
    @Nullable
    public final TabChangeCallback listener;
    /**
     * Starts as NORMAL. In this class only onReceive and resetToNormal change it.
     */
    public EventState eventState = EventState.NORMAL;

    public HomeTabChange(@NonNull Activity activity, @Nullable TabChangeCallback listener) {
        this.tabIconReceiver = new TabIconEventReceiver();
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sailor.homepage.update.tabicon.event");
        LocalBroadcastManager.getInstance(activity).registerReceiver(tabIconReceiver, filter);
    }

    /**
     * With no callback this does nothing, and the state is not reset either.
     */
    public final void resetToNormal() {
        if (listener != null) {
            eventState = EventState.NORMAL;
            ((HomeTabStateHandler) listener).onEventStateChanged(eventState);
        }
    }

    public final void scrollToTop() {
        MachMap params = new MachMap();
        // 首页固定index
        params.put("tabIndex", 0);
        // Both indexes are 0, so the event gives the home tab as both the current tab and the
        // previous one.
        params.put("lastTabIndex", 0);
        EventCenter.notifyEvent("com.sailor.tabbar.selected.index.event", params);
        LogUtils.log("HomeTabChange", "端上通知mach滚动到首页");
    }

    public final EventState getEventState() {
        return eventState;
    }

    /**
     * LocalBroadcastManager keeps one instance per application, so any activity of the app reaches
     * the registration made in the constructor.
     */
    public final void unregister(Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(tabIconReceiver);
    }

    public interface TabChangeCallback {

    }

    public enum EventState {
        NORMAL,
        TOP
    }

    private final class TabIconEventReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.sailor.homepage.update.tabicon.event")
                    && listener != null) {
                MachMap params = new MachMap();
                // A Bundle under "data" takes priority over a String. The whole bundle becomes
                // params, so its own top-level "event" key is the one read below.
                if (intent.getBundleExtra("data") != null) {
                    params = MachDataUtils.bundleToMap(intent.getBundleExtra("data"));
                } else {
                    // A JSON string is parsed and stored under the key "data", so the parsed
                    // content sits nested inside params rather than at its top level.
                    String param = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            params.put("data", MachDataUtils.jsonToMap(new JSONObject(param)));
                        } catch (Exception e) {
                            LogUtils.log("HomeTabChange", "解析异常，e: " + e);
                        }
                    }
                }
                LogUtils.log("HomeTabChange", "前端下发的事件通知 param: " + params);
                // If bundleToMap returned null, no callback is made.
                if (params == null) {
                    return;
                }
                Object event = params.get("event");
                // Only an Integer event changes the state: 1 gives TOP, and any other integer,
                // such as 0 or 2, gives NORMAL. A missing or non-Integer value keeps the old
                // state, but the callback is still notified.
                if (event instanceof Integer) {
                    if ((int) event == 1) {
                        eventState = EventState.TOP;
                    } else {
                        eventState = EventState.NORMAL;
                    }
                }
                ((HomeTabStateHandler) listener).onEventStateChanged(eventState);
            }
        }
    }
}
