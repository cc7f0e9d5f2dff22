/*
 * Runnable that does one of two background jobs, chosen by taskType. Type 0 starts an asynchronous
 * token refresh for the User in payload and hands the response to a TokenRefreshCallback bound to
 * the TokenManager in target. Any other type reads the chain_trace rows whose deadline has passed
 * and gives them, as TraceBeans, to the QueryCallback in payload. target and payload are untyped
 * and are cast inside run, so the caller must pair each type with the matching objects or run
 * throws ClassCastException. TokenManager.initToken creates the type 0 task on a new thread.
 */
package com.meituan.passport;

import android.database.Cursor;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.pojo.User;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.QueryCallback;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.monitor.report.db.ReportDB;
import com.sankuai.xm.monitor.report.db.TraceBean;

import java.util.ArrayList;

/**
 * taskType 为 0 时刷新 token（target 为 TokenManager，payload 为 User）；
 * 其他值时查询已过期的 chain_trace 记录并交给 payload 回调
 */
public final class BackgroundTask implements Runnable {

    /**
     * 0 selects the token refresh; every other value selects the expired-trace query.
     */
    public final int taskType;
    public final Object target;
    public final Object payload;

    public BackgroundTask(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                TokenManager tokenManager = (TokenManager) target;
                User user = (User) payload;

                // The old token goes both into the refresh request and into the callback.
                String oldtoken = user.token;
                String secretKey = PassportSdkManager.getInstance().getSecretKey();

                // When the remote switch is off, the reported delay is 0 and the interval falls
                // back to 30 days, the same default that TokenManager.scheduleTokenRefresh uses.
                Long startDelay = HornUtil.tokenRefreshEnabled ? HornUtil.tokenRefreshStartDelayMs : 0L;
                Long intervalDays = HornUtil.tokenRefreshEnabled ? HornUtil.tokenRefreshIntervalDays : 30L;

                PassportAnalytics.reportRefreshToken("请求", "-999", startDelay, intervalDays);

                // The status is set before enqueue and run returns at once; the refresh result
                // arrives later through TokenRefreshCallback.
                tokenManager.refreshStatus = "刷新中";

                UserApiClient.getInstance().refreshToken(oldtoken, secretKey).enqueue(new TokenRefreshCallback(tokenManager, oldtoken, startDelay, intervalDays));
                break;
            }

            // Requires target to be a ReportDB and payload a QueryCallback.
            default: {
                // The current time is bound to the placeholder, so rows whose deadline is at or
                // before now are selected; for example, at time 1000 a deadline of 1000 or 900
                // matches and 1001 does not.
                String[] selectionArgs = {String.valueOf(System.currentTimeMillis())};
                Cursor cursor = null;
                try {
                    cursor = ((SysDBDatabase) ((ReportDB) target).getDatabase())
                            .query("chain_trace", null, "deadline<=?", selectionArgs, null, null);
                    // The callback is not called at all when the query yields no rows, but the
                    // list can still be empty if every row maps to null.
                    if (cursor != null && cursor.getCount() > 0) {
                        ArrayList<TraceBean> list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            TraceBean bean = (TraceBean) TinyORM.getInstance()
                                    .fromCursor(TraceBean.class, cursor);
                            if (bean != null) {
                                list.add(bean);
                            }
                        }
                        ((QueryCallback) payload).onResult(list);
                    }
                } finally {
                    // Runs on both the normal path and the exception path, so the cursor is
                    // released even if mapping or the callback throws.
                    CanvasHelper.closeQuietly(cursor);
                }
                break;
            }
        }
    }

}
