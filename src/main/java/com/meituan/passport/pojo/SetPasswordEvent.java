package com.meituan.passport.pojo;

/**
 * Posted when the user's password was set or changed.
 */
public class SetPasswordEvent extends UserChangeEvent {
    public SetPasswordEvent(Type type, User user) {
        super(type, user);
    }
}
