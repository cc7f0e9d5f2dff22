// Stands in for Tencent IM SDK's V2TIMUserFullInfo (not served by Maven): a user's profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }
}
