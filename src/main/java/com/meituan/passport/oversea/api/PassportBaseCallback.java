/*
 * Turns every transport failure into one onFail hook that gets either null or an ApiException,
 * leaving success handling to the implementer. onFailure normalises the throwable, logs its code
 * and message, stores the code in PassportAnalytics.errorCode and then delegates to onFail.
 */
package com.meituan.passport.oversea.api;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;

public interface PassportBaseCallback<T> extends Callback<T> {

    /**
     * 网络错误，错误处理
     */
    @Override
    default void onFailure(Call<T> call, Throwable t) {
        // A null throwable skips logging of a code and the analytics field, and is forwarded as a
        // null exception, so every onFail implementation must accept null.
        if (t == null) {
            onFail(call, null);
            MiscUtils.logPassport("PassportBaseCallback.onFailure", "exception is null", "");
            return;
        }
        ApiException exception;
        // An ApiException is used as is or unwrapped one level from its cause; anything nested
        // deeper falls through to the generic wrapper with code -999.
        if (t instanceof ApiException) {
            exception = (ApiException) t;
        } else if (t.getCause() instanceof ApiException) {
            exception = (ApiException) t.getCause();
        } else {
            String errorMsg = t.getMessage();
            // Unless the flag is set, the raw throwable message is replaced by the localized
            // network-failure string, so the text shown later comes from LocaleStrings rather than
            // the exception.
            if (!HornUtil.errorMessageToastFixDisabled) {
                errorMsg = LocaleStrings.getLocalizedString("titans_android_network_load_failed");
            }
            //未知类型的信息，使用 ApiException 类包裹
            exception = new ApiException(-999, "no_type", errorMsg);
        }
        MiscUtils.logPassport("PassportBaseCallback.onFailure", "exception code = " + exception.code, "exception msg = " + exception.getMessage());
        // Set before onFail runs, so code reading errorCode during onFail already sees this
        // failure, e.g. "-999" for an unrecognised throwable.
        PassportAnalytics.errorCode = String.valueOf(exception.code);
        onFail(call, exception);
    }

    void onFail(Call<T> call, @Nullable ApiException exception);
}
