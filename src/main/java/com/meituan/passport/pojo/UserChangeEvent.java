/*
 * Immutable event that pairs a change type with the affected user, which may be null. Two events
 * compare equal when both their type and their user are equal, with null matching null.
 */
package com.meituan.passport.pojo;

import androidx.annotation.Nullable;

public class UserChangeEvent {
    public enum Type {
        login, // 登录态
        singUp,
        cancel, // 账号注销
        logout, // 退出登录
        update, // 更新用户信息
    }

    public final Type type;
    public final User user;

    public UserChangeEvent(Type type, @Nullable final User user) {
        this.type = type;
        this.user = user;
    }

    /**
     * Null-tolerant equality: two nulls are equal, a null and a non-null are not, and otherwise
     * a.equals(b) decides.
     */
    private static boolean objectEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserChangeEvent) {
            final UserChangeEvent event = (UserChangeEvent) o;
            return objectEquals(event.type, type) && objectEquals(event.user, user);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
