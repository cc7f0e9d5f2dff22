// Stands in for Tencent IM SDK's V2TIMManager (not served by Maven). No Tencent IM service is
// reached here, so a profile query answers with an error.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "Tencent IM service is not available");
        }
    }
}
