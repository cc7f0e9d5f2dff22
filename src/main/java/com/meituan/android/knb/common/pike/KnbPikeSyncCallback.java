package com.meituan.android.knb.common.pike;

import com.meituan.android.knb.common.KnbLog;

/**
 * Pike订阅回调类
 */
public final class KnbPikeSyncCallback implements com.dianping.sdk.pike.a_2 {
    @Override
    public void onSuccess(String success) {
        KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] begin sync onSuccess: " + success);
    }

    @Override
    public void onFailed(int code, String msg) {
        // Only the message is logged, at info level; the failure code is not recorded.
        KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] begin sync onFailed: " + msg);
    }
}
