/*
 * Receives the result of the topic subscription made in initPikeChannel and only logs it. The
 * failure code is left out of the log line.
 */
package com.meituan.android.knb.common.pike;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.pike.MsiPikeCallback;

/**
 * Pike订阅回调类
 */
public final class KnbPikeSyncCallback implements MsiPikeCallback {
    @Override
    public void onSuccess(String success) {
        KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] begin sync onSuccess: " + success);
    }

    @Override
    public void onFailed(int code, String msg) {
        KnbLog.i("knb_common", "KnbPikeManager", "[KnbPike] begin sync onFailed: " + msg);
    }
}
