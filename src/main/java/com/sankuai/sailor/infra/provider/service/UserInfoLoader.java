/*
 * Returns the user info from the first element of the UserInfoSource list and falls back to a new
 * empty MTUserInfo, so callers never receive null.
 */
package com.sankuai.sailor.infra.provider.service;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

import java.util.List;

public final class UserInfoLoader {

    @NonNull
    public static MTUserInfo getUserInfo() {
        List<UserInfoSource> router = com.sankuai.waimai.router.a_2.a(UserInfoSource.class);
        // When f(router) is true no source is used; otherwise only index 0 is consulted.
        UserInfoSource source = com.facebook.react.views.view.a_2.f(router) ? null : router.get(0);
        if (source == null) {
            return new MTUserInfo();
        }

        MTUserInfo userInfo = source.getUserInfo();
        return userInfo == null ? new MTUserInfo() : userInfo;

    }
}
