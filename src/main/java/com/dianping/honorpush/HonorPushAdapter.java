/*
 * Connects the Honor push SDK to PushManager as channel 12. checkAvailable gates both isAvailable
 * and start: it needs a Honor ROM, a usable SDK and a non-zero app id in the manifest metadata.
 * start then runs on the push executor in a fixed order: it enables DpHonorMessageService,
 * initialises the SDK and registers a callback that stores the returned token through
 * PushTokenManager under the same channel. unregister only reports token state and leaves the
 * service component untouched.
 */
package com.dianping.honorpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushLogger;
import com.dianping.base.push.pushservice.PushManager;
import com.dianping.base.push.pushservice.PushTokenManager;
import com.dianping.base.push.pushservice.util.ComponentUtils;
import com.dianping.base.push.pushservice.util.PushExecutors;
import com.dianping.base.push.pushservice.util.PushUtils;
import com.dianping.base.push.pushservice.util.ROMUtils;

public final class HonorPushAdapter implements PushManager.PushChannel {
    public static void logMessage(String str) {
        PushLogger.logInfo("HonorPush", str);
    }

    public static void logException(Exception exc, String methodName) {
        PushLogger.error("HonorPush", methodName + " " + exc);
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
        // Token state is reported only while push is enabled; otherwise this method does nothing.
        if (PushManager.isPushEnabled(context)) {
            PushTokenManager.reportTokenState(12, context);
        }
    }

    public static boolean checkAvailable(Context context) {
        if (ROMUtils.isHonor() && PushUtils.isHonorPushAvailable(context)) {
            int appId = 0;
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
                // A missing key makes getInt return 0, and a null metaData bundle throws and is
                // caught; both leave appId at 0.
                appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getInt("com.hihonor.push.app_id");
            } catch (Exception e) {
                logException(e, "getAppId");
            }
            // Zero covers both a missing key and a failed lookup, so either one makes the channel
            // unavailable.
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
        // The context is checked for null first because the other two checks call through it.
        if (context != null && PushManager.isPushEnabled(context) && HonorPushAdapter.checkAvailable(context)) {
            PushExecutors.getPushExecutor().execute(new Runnable() {
                                            @Override
                                            public final void run() {
                                                try {
                                                    // The message service is enabled before the SDK is
                                                    // initialised so that the component exists to
                                                    // receive callbacks; the catch below reverses this
                                                    // if any setup step throws.
                                                    ComponentUtils.applyComponentState(context, DpHonorMessageService.class, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                                                    PushUtils.initHonorPush(context);
                                                    PushUtils.registerCallback(new HonorPushCallback() {
                                                        public final void onError(int errorCode, String errorString) {
                                                            HonorPushAdapter.logMessage("errorCode=" + errorCode + ",errorString=" + errorString);
                                                        }

                                                        public final void onSuccess(Object token) {
                                                            // The token arrives as Object and is cast to String;
                                                            // an empty token is logged but not stored.
                                                            String tokenStr = (String) token;
                                                            HonorPushAdapter.logMessage("HonorPush getToken成功 token:" + tokenStr);
                                                            if (!TextUtils.isEmpty(tokenStr)) {
                                                                PushTokenManager.updateToken(context, 12, tokenStr);
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    HonorPushAdapter.logMessage("HonorPush getToken错误 " + e);
                                                    // Disabling the component on failure keeps the
                                                    // message service from staying enabled for a channel
                                                    // whose setup threw.
                                                    ComponentUtils.applyComponentState(context, DpHonorMessageService.class, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                                                }
                                            }
                                        }
            );
        }
    }
}
