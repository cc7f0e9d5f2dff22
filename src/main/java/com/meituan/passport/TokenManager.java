/*
 * Decides whether the logged-in user's token is old enough to refresh and, if so, starts the
 * refresh on a background thread. scheduleTokenRefresh takes the interval and start delay from
 * HornUtil, or uses 30 days with no delay when the switch is off, and hands initToken to
 * TaskDispatcher. initToken compares the time since the stored token update time with that
 * interval and launches a type 0 BackgroundTask, which sets refreshStatus while the request is in
 * flight.
 */
package com.meituan.passport;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.TaskDispatcher;
import com.meituan.passport.pojo.User;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.abtestv2.PassportStorage;

/**
 * token管理类
 * 检查token的更新时间，在登录状态下刷新一次有效token到用户中
 */
public final class TokenManager {
    public static volatile TokenManager instance = null;

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    // 刷新状态
    public volatile String refreshStatus = "未刷新";

    // 检查token是否需要刷新
    public void scheduleTokenRefresh() {
        if (HornUtil.tokenRefreshEnabled) {
            // 按配置的间隔天数，延迟执行
            TaskDispatcher.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 24L factor keeps the day-to-millisecond product in long arithmetic; for
                    // example, 30 days becomes 2,592,000,000 ms.
                    initToken(TokenManager.this, HornUtil.tokenRefreshIntervalDays * 24L * 60 * 60 * 1000);

                }
            }, HornUtil.tokenRefreshStartDelayMs);
        } else {
            // 默认间隔30天
            TaskDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    // Evaluated left to right, 30*24*60*60 is 2,592,000 as an int, and multiplying
                    // by 1000L gives 2,592,000,000 as a long, a value above the int range.
                    initToken(TokenManager.this, 30 * 24 * 60 * 60 * 1000L);
                }
            });
        }
    }

    public static void initToken(TokenManager manager, long millis) {
        User mUser = UserCenter.getInstance(SecurityHelper.getContext()).getUser();

        if (mUser == null || TextUtils.isEmpty(mUser.token)) {
            MiscUtils.logPassport("TokenManager.initToken", "user init: user is null", "return");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        long tokenUpdateTime = PassportStorage.getTokenUpdateTime();
        long between = currentTimeMillis - tokenUpdateTime;
        Long intervalDays = HornUtil.tokenRefreshEnabled ? HornUtil.tokenRefreshIntervalDays : 30L;
        // Uses >=, so a token updated exactly one interval ago is also refreshed.
        if (between >= millis) {
            MiscUtils.logPassport("TokenManager.initToken", "token hasn't been updated for more than " + intervalDays + " days", "needs updating");
            // Each refresh gets its own thread; the task only enqueues the request and returns.
            Thread thread = JarvisExecutors.newThread(new BackgroundTask(manager, mUser, 0), "");
            thread.start();
        } else {
            MiscUtils.logPassport("TokenManager.initToken", "token's updated for less than " + intervalDays + " days", "needs no updating");
        }
    }

    public String getRefreshStatus() {
        return refreshStatus;
    }

}
