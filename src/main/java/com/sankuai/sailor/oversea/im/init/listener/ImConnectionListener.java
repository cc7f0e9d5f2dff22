/*
 * Receives IM SDK connection events and turns each outcome into a login report on the ImReporter
 * singleton and a login or connect metric on ImMonitor. It also hands the first final outcome to
 * the pending ImConnectionCallback and clears it afterwards, so one callback hears at most one
 * result unless setCallback installs another. Auth error 164 is answered by reconnecting through
 * ImLoginManager with the same callback, counted in authRetryCount. A kick-off status shows a
 * toast through ShowKickOutMessageTask.
 */
package com.sankuai.sailor.oversea.im.init.listener;

import android.app.Activity;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImLoginManager;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.waimai.foundation.utils.activity.ActivityTracker;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.session.SessionActivity;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

public final class ImConnectionListener implements IMClient.ConnectListener {

    /**
     * Set to null after an outcome is delivered, so later events only report and log.
     */
    public ImConnectionCallback callback;
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");
    /**
     * Counts reconnects made for code 164; it is reset on connect and on a reported auth failure,
     * but not on kick-out or loss of network.
     */
    public int authRetryCount = 0;

    public ImConnectionListener(ImConnectionCallback callback) {
        this.callback = callback;
    }

    public void setCallback(ImConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthError(int resCode) {
        MultiProcessLogger.logError(ChannelIdRegistry.TAG, new Object[]{"onAuthError resCode=" + resCode});
        // auth error 164 is retried up to three times before the login fails
        if (resCode == 164 && authRetryCount < 3) {
            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportLoginRetry(resCode);
            ImLoginManager.getInstance().connectIm(callback);
            authRetryCount++;
            return;
        }
        // Resetting here lets a later login get its own three retries.
        authRetryCount = 0;
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportLoginFail(resCode);
        ImMonitor.getInstance().reportLogin(resCode, "ImAuthError");
        ImMonitor.getInstance().reportConnect(2, "fail");
        // Clearing the callback after the call stops a later event, such as a kick-out, from
        // delivering a second result to the same caller.
        if (callback != null) {
            callback.onError(resCode);
            callback = null;
        }
    }

    @Override
    public void onConnected(long uid, String ssid, String clientIp, String addr) {
        authRetryCount = 0;
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportLoginSuccess();
        ImMonitor.getInstance().reportLogin(0,"ImConnected");
        ImMonitor.getInstance().reportConnect(4, "success");
        if (callback != null) {
            callback.onConnected();
            callback = null;
        }
        MultiProcessLogger.info(ChannelIdRegistry.TAG, "onConnected uid=" + uid);
    }

    @Override
    public void onKickedOut(int reason, long uid) {
        ImReporter.init();
        ImReporter.ImReporterHolder.INSTANCE.reportLoginFail(reason);
        ImMonitor.getInstance().reportLogin(reason, "ImKickedOut");
        ImMonitor.getInstance().reportConnect(1, "fail");
        MultiProcessLogger.logError(ChannelIdRegistry.TAG, new Object[]{"onKickedOut uid= " + uid + " reason=" + reason});
        if (callback != null) {
            callback.onError(reason);
            callback = null;
        }
    }

    @Override
    public void onStatusChanged(ConnectStatus connectStatus) {
        MultiProcessLogger.info(ChannelIdRegistry.TAG, "onStatusChanged " + connectStatus);
        // Kick-off only shows a toast, and only when the started activity is a chat session page;
        // it neither reports nor touches the callback, which onKickedOut does.
        if (connectStatus.equals(ConnectStatus.KICKOFF)) {
            Activity activity = ActivityTracker.getInstance().getStartedActivity();
            if (activity instanceof SessionActivity) {
                // runOnUiThread makes the toast run on that activity's UI thread, whatever thread
                // delivered this status.
                activity.runOnUiThread(new ShowKickOutMessageTask(this, (SessionActivity) activity));
            }
        } else if (connectStatus.equals(ConnectStatus.NONE_NET)) {
            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportLoginFail(3);
            ImMonitor.getInstance().reportConnect(3, "fail");
            if (callback != null) {
                callback.onError(3);
                callback = null;
            }
        }
    }

    @Override
    public void onFlagChanged(boolean flag) {
    }
}
