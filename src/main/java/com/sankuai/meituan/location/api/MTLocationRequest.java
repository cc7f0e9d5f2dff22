/*
 * Carries a request's privacy token, used as its loader's business id.
 */
package com.sankuai.meituan.location.api;

public class MTLocationRequest {
    private String privacyToken;

    public String getPrivacyToken() {
        return privacyToken;
    }
}
