/*
 * Receives the single result of an ImageUploader request and forwards it to the caller's callback,
 * stamping the requested localId onto any returned data. Errors become a code -1
 * HuaweiUploadResult carrying the exception message, so the callback sees one type either way.
 * onCompleted adds nothing.
 */
package com.sankuai.sailor.infra.base.uploadImage.huaweiCloud;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Subscriber;

public final class UploadSubscriber extends Subscriber {
    public final String localId;
    public final ImageUploader.HuaweiUploadCallback callback;

    public UploadSubscriber(String localId, ImageUploader.HuaweiUploadCallback callback) {
        this.localId = localId;
        this.callback = callback;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logFormattedWithDefaultTag("", e, e.getMessage());
        this.callback.onResult(new HuaweiUploadResult(-1, e.getMessage(), 0, 0, "", this.localId));
    }

    @Override
    public final void onNext(Object obj) {
        HuaweiUploadResult huaweiUploadResult = (HuaweiUploadResult) obj;
        TunnelLogger.logRawTagged("", "huaweiUploadResult=" + huaweiUploadResult);
        // A null result or a result without data is still passed on unchanged, so callbacks must
        // handle null.
        if (!(huaweiUploadResult == null || huaweiUploadResult.data == null)) {
            huaweiUploadResult.data.localId = this.localId;
        }
        this.callback.onResult(huaweiUploadResult);
    }
}
