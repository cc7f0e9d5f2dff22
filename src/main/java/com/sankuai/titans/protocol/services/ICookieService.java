package com.sankuai.titans.protocol.services;

public interface ICookieService {
    Object isCookiePrivacySwitch();
}
