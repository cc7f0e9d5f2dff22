/*
 * Wraps one request with passport UI handling. Setters supply the call, result callback, fragment
 * manager, loading style and two labels for the start report. execute then checks connectivity,
 * may show a loading view, sends the start report and passes a listener to the call. Each result
 * first dismisses the loading view and then goes to the callback, except a network-timeout
 * failure, which becomes an error toast instead. The listener reads callback and fragmentManager
 * when a result arrives, so both should be set before execute.
 */
package com.meituan.passport.oversea.network;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.view.LoadingType;
import com.meituan.passport.oversea.view.ToastType;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;

import java.io.IOException;

public final class RequestExecutor<T> {

    public PassportBaseCallback<T> callback;
    public Call<T> call;
    public String errorCode;
    public String errorMessage;

    public FragmentManager fragmentManager;
    public LoadingType loadingType;

    /**
     * Both report labels start at "-999" and the loading style starts as Common, so the start
     * report sends "-999" for any label no setter has filled.
     */
    public static <K> RequestExecutor<K> create() {
        RequestExecutor<K> executor = new RequestExecutor<>();
        executor.errorCode = "-999";
        executor.errorMessage = "-999";
        executor.loadingType = LoadingType.Common;
        return executor;
    }

    public final void setCall(Call<T> call) {
        this.call = call;
    }

    public final void setCallback(PassportBaseCallback<T> callback) {
        this.callback = callback;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void setLoginLoading() {
        this.loadingType = LoadingType.Login;
    }

    /**
     * The login type goes through getLoginTypeName, so the stored code is that name, not the
     * number; the start-of-request report sends it.
     */
    public final void setLoginType(int loginType) {
        this.errorCode = LoginAnalytics.getInstance().getLoginTypeName(loginType);
    }

    /** The verify type the start-of-request report sends ("验证码" ...). */
    public final void setLoadingText(String loadingText) {
        this.errorMessage = loadingText;
    }

    /** The scene the start-of-request report sends as its verify type ("-999" for none). */
    public final void setSceneId(String sceneId) {
        // Writes the same field as setLoadingText, so whichever of the two runs last sets the
        // value that is sent.
        this.errorMessage = sceneId;
    }

    public final void execute() {
        executeWithLoading(true);
    }

    public final void executeWithLoading(boolean withLoading) {

        //请求前：网络检查、展示loading
        if (HornUtil.skipNetworkCheckDisabled
                && !NetWorkUtils.isNetworkConnected(SecurityHelper.getContext())) {
            // When offline with the check enabled, only a toast appears and the method returns
            // before any loading view, report or call, so the callback hears nothing.
            LoadingManager.showToast(fragmentManager, ToastType.ERROR,
                    LocaleStrings.getLocalizedString("passport_network_error"));
            return;
        }
        if (withLoading) {
            // The loading view is shown before the call check below, so it appears even when call
            // is null.
            LoadingManager.showLoading(fragmentManager, loadingType, "");
        }
        if (call != null) {
            // Sends the two labels, either the factory defaults or the setter values, plus a value
            // taken from the call's request.
            PassportAnalytics.reportStartRequest(errorCode, errorMessage, call.request().l());
            call.k(new g<T>() {
                @Override
                public final void onResponse(Call<T> call, Response<T> response) {
                    // Dismissal comes before the callback, so the loading view is already gone
                    // when the callback runs.
                    LoadingManager.dismissLoading(fragmentManager);
                    // With no callback set, the response is dropped after the loading view is
                    // dismissed.
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                }

                @Override
                public final void onFailure(Call<T> call, Throwable t) {
                    LoadingManager.dismissLoading(fragmentManager);
                    // Only an IOException whose message equals the localized timeout text is
                    // turned into the network-error toast. Any other failure, including an
                    // IOException with a different message, reaches the callback.
                    if (t instanceof IOException
                            && TextUtils.equals(t.getMessage(), LocaleStrings.getStringResource(StringIds.passport_network_timeout))) {
                        LoadingManager.showToast(fragmentManager, ToastType.ERROR,
                                LocaleStrings.getLocalizedString("passport_network_error"));
                        return;
                    }
                    if (callback != null) {
                        callback.onFailure(call, t);
                    }
                }
            });
        }
    }

}
