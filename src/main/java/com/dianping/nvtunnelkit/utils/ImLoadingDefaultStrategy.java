/*
 * Chooses and runs the session setup for the IM loading screen, and also holds small string,
 * logging and library-context helpers. createStrategy reads the intent's IM type and the
 * configured group id to pick one of three strategies. This default strategy's start hands the
 * intent's user, courier, order, source, task and virtual-order extras straight to the shared
 * session manager.
 */
package com.dianping.nvtunnelkit.utils;

import android.content.Context;
import android.content.Intent;

import androidx.camera.camera2.internal.s0;

import com.dianping.jscore.SOLibraryLoader;
import com.dianping.networklog.Logan;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.sailor.oversea.im.ui.im_loading.strategy.CimSessionStrategy;
import com.sankuai.sailor.oversea.im.ui.im_loading.strategy.DimSessionStrategy;
import com.sankuai.sailor.oversea.im.ui.im_loading.strategy.SessionStrategy;
import com.sankuai.xm.log.XmLog;

/**
 * 默认会话建联逻辑
 */
public final class ImLoadingDefaultStrategy implements SessionStrategy {

    /**
     * Two nulls count as equal, while a null and a non-null never do, so callers need no null
     * check of their own.
     */
    public static boolean equalsNullable(String s, String other) {
        if (s == null) {
            return other == null;
        }
        return s.equals(other);
    }

    public static void logLogin(String message) {
        XmLog.log("login", message);
    }

    public static void initSoLibraryContext(Context context) {
        // Only the first context is kept. Later calls leave the shared static field as it is, even
        // when they pass a different context.
        if (SOLibraryLoader.sContext == null) {
            SOLibraryLoader.sContext = context;
        }
    }

    /**
     * Returns null unless "extra_im_type" is 1, and a missing extra counts as 0. If reading the
     * config throws, ImConstant.channelId is used. Any id other than 517 or 515 gets
     * the default strategy.
     */
    public static SessionStrategy createStrategy(Intent intent) {
        int imType = intent.getIntExtra("extra_im_type", 0);
        if (imType != 1) {
            return null;
        }

        int channelId;
        try {
            // The catch covers any exception raised along this chain of calls, not only one from
            // getGroupId itself.
            channelId = ImManager.getInstance().getConfig().imConfig.getGroupId();
        } catch (Exception ignored) {
            channelId = ImConstant.channelId;
        }
        if (channelId == 517) {
            return new CimSessionStrategy();
        } else if (channelId == 515) {
            return new DimSessionStrategy();
        } else {
            return new ImLoadingDefaultStrategy();
        }
    }

    public static boolean isEmpty(String s) {
        // Unlike a trim-based check, a string of only spaces counts as not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static void logOauth(String action, String result, String detail) {
        Logan.w(s0.b("Oauth, ", action, ", ", result, ", ").append(detail).toString(), 3);
    }

    @Override
    public void start(IMLoadingActivity activity, Intent intent, int imType) {
        // Missing string extras are passed on as null, and a missing extra_from is passed on as 0.
        ImSessionManager.getInstance().startSession(
                activity,
                intent.getStringExtra("extra_user_dx_uid"),
                intent.getStringExtra("extra_courier_dx_uid"),
                intent.getStringExtra("extra_order_view_id"),
                intent.getIntExtra("extra_from", 0),
                intent.getStringExtra("extra_delivery_task_id"),
                intent.getStringExtra("extra_virtual_order_id")
        );
    }
}
