package com.sankuai.sailor.ksi.runtime.bridge.basics;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.sankuai.sailor.infra.commons.system.SystemManager;

/**
 * Receives the result of a Play review-info request. On success it logs completion, takes the
 * ReviewInfo and initializes SystemManager.instance. On failure it logs the exception and adds the
 * error code in the {0} placeholder when the exception is a ReviewException.
 */
class AppStoreApi$1 implements OnCompleteListener<ReviewInfo> {

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            Logger.log("StoreReview", "评价Task完成");
            ReviewInfo result = task.getResult();
            SystemManager.instance.init();
            throw null;
        }
        Exception exception = task.getException();
        if (exception instanceof ReviewException) {
            Logger.logError("StoreReview", "跳转评价失败, code: {0}", exception,
                    ((ReviewException) exception).getErrorCode());
        } else {
            Logger.logError("StoreReview", "跳转评价失败", exception);
        }
        throw null;
    }
}
