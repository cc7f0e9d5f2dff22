// Stands in for Tencent TUICore's TUILogin (com.tencent.qcloud.tuicore, not served by Maven):
// whether a user is signed in to Tencent IM. No Tencent IM service is reached here, so nobody is.
package com.tencent.qcloud.tuicore;

public final class TUILogin {
    private static volatile String loginUserId;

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
}
