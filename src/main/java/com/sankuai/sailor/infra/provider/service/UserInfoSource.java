/*
 * Looked up by UserInfoLoader, which replaces a null result with an empty MTUserInfo.
 */
package com.sankuai.sailor.infra.provider.service;

import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

public interface UserInfoSource {
    MTUserInfo getUserInfo();
}
