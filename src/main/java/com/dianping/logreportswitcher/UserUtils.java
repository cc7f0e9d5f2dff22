package com.dianping.logreportswitcher;

import com.meituan.passport.pojo.User;

/**
 * The id of a signed-in user, as {@link UserIdHelper} gives it.
 */
public final class UserUtils {
    private UserUtils() {
    }

    public static String getUserId(User user) {
        return UserIdHelper.userIdOf(user);
    }
}
