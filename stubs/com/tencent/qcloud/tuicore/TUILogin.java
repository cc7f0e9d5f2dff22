// Stands in for Tencent TUICore's TUILogin (com.tencent.qcloud.tuicore, not served by Maven):
// whether a user is signed in to Tencent IM. No Tencent IM service is reached here: a sign-in is
// kept locally (the user stays offline), and a sign-out succeeds.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TUILogin {
    private static volatile String loginUserId;
    private static volatile Context appContext;
    private static final List<TUILoginListener> LISTENERS = new CopyOnWriteArrayList<>();

    private TUILogin() {
    }

    public static boolean isUserLogined() {
        return loginUserId != null;
    }

    public static String getLoginUser() {
        return loginUserId;
    }

    public static String getNickName() {
        return null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addLoginListener(TUILoginListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        loginUserId = userId;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void logout(TUICallback callback) {
        loginUserId = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
