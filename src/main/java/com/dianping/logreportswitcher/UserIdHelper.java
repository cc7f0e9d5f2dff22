package com.dianping.logreportswitcher;

import com.meituan.passport.pojo.User;

/**
 * The id under which a signed-in user's logs and reports go.
 */
public final class UserIdHelper {
    private UserIdHelper() {
    }

    /**
     * The user's id as text; "" for no user.
     */
    public static String userIdOf(User user) {
        return user != null ? user.getUserIdStr() : "";
    }
}
