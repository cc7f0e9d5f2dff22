/*
 * Passes list results or failures on to operator callbacks. The Safe variants do nothing when the
 * callback is null, while the NumberListCallback variants call it directly.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator.util;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.mlmodel.operator.NumberListCallback;
import com.sankuai.waimai.alita.core.mlmodel.operator.ObjectListCallback;

import java.util.List;

/** 回调方法工具类 */
public final class OperatorCallbackUtil {

    /** 通知失败 */
    public static void notifyFailure(NumberListCallback callback, @Nullable Exception e) {
        // There is no null check here, so the caller must pass a non-null callback.
        callback.onFailed(e);
    }

    /** 安全通知失败 */
    public static void notifyFailureSafe(ObjectListCallback callback, @Nullable Exception e) {
        // A null callback turns this into a no-op, so the failure is silently dropped.
        if (callback != null) {
            callback.onFailed(e);
        }
    }

    /** 安全通知成功，对象列表 */
    public static void notifySuccessSafe(ObjectListCallback callback, List<Object> myOutResult) {
        if (callback != null) {
            callback.onSuccess(myOutResult);
        }
    }

    /** 通知成功，数值 */
    public static void notifySuccess(NumberListCallback callback, List<Number> vector) {
        callback.onSuccess(vector);
    }
}
