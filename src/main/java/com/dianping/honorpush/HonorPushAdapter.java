package com.dianping.honorpush;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushLog;
import com.dianping.base.push.pushservice.PushManager;
import com.dianping.base.push.pushservice.TokenManager;
import com.dianping.honorpush.HonorPushHelper;
import com.dianping.base.push.pushservice.util.PushUtils;
import com.dianping.base.push.pushservice.util.ROMUtils;
import com.dianping.base.push.pushservice.util.ThreadPool;

/**
 * Push channel 12, the same number used when saving tokens and reporting results.
 */
public final class HonorPushAdapter implements PushManager.PushChannel {
    public static void logMessage(String str) {
        PushLog.info("HonorPush", str);
    }

    public static void logException(Exception exc, String methodName) {
        PushLog.error("HonorPush", methodName, exc);
    }

    @Override
    public final int getChannel() {
        return 12;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return checkAvailable(context);
    }

    @Override
    public final void unregister(Context context) {
        // A token state is reported only while push is enabled.
        if (PushManager.isPushEnabled(context)) {
            TokenManager.reportTokenState(12, context);
        }
    }

    public static boolean checkAvailable(Context context) {
        // Requires a Honor ROM, Honor push support and an app id in the manifest meta-data.
        if (ROMUtils.isHonor() && HonorPushHelper.isHonorPushAvailable(context)) {
            int appId = 0;
            try {
                // 128 is PackageManager.GET_META_DATA. If there is no meta-data, the exception is
                // caught and appId stays 0.
                appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getInt("com.hihonor.push.app_id");
            } catch (Exception e) {
                logException(e, "getAppId");
            }
            // A zero here means the app id was absent or unreadable.
            if (appId == 0) {
                logMessage("AppId wrong");
                return false;
            }
            return true;
        }
        return false;
    }

    public static void start(Context context) {
        logMessage("HonorPush startHonorPushService" + PushManager.state);
        // Does nothing without a context, with push disabled, or when the channel is unavailable.
        if (context != null && PushManager.isPushEnabled(context) && HonorPushAdapter.checkAvailable(context)) {
            // Setup and token requests run on the push executor, not the caller's thread.
            ThreadPool.getPushExecutor().execute(new Runnable() {
                                            @Override
                                            public final void run() {
                                                try {
                                                    // The message service is enabled before init. Any
                                                    // exception in this block stops it again.
                                                    PushUtils.startComponent(context, DpHonorMessageService.class);
                                                    HonorPushHelper.initHonorPush(context);
                                                    HonorPushHelper.requestToken(new Object() {
                                                        public final void onError(int errorCode, String errorString) {
                                                            HonorPushAdapter.logMessage("errorCode=" + errorCode + ",errorString=" + errorString);
                                                        }

                                                        public final void onSuccess(Object token) {
                                                            // The token is cast to String, and empty tokens are
                                                            // not saved.
                                                            String tokenStr = (String) token;
                                                            HonorPushAdapter.logMessage("HonorPush getToken成功 token:" + tokenStr);
                                                            if (!TextUtils.isEmpty(tokenStr)) {
                                                                TokenManager.saveToken(context, 12, tokenStr);
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    HonorPushAdapter.logMessage("HonorPush getToken错误 " + e);
                                                    PushUtils.stopComponent(context, DpHonorMessageService.class);
                                                }
                                            }
                                        }
            );
        }
    }
}
