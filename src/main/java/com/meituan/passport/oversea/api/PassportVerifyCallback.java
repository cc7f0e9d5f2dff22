/*
 * Handles API calls that a server-side risk check may block. Failures reach onFail through the
 * inherited onFailure. An error whose code LoginUtils.isMobileBindErrorCode accepts opens a
 * verification via OfflineCallbackHolder.startYodaConfirm, and its outcome is routed to
 * onVerifySuccess, onVerifyFailure or onVerifyCancel and reported to monitors and analytics. Other
 * errors go to onFailure, which shows a toast or dialog. Responses pass straight to onSuccess; the
 * scene fields taken at construction tag the reports, and the activity is held weakly.
 */
package com.meituan.passport.oversea.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.monitor.module.AntiAttackVerificationMonitor;
import com.meituan.passport.oversea.monitor.module.FirstVerificationMonitor;
import com.meituan.passport.oversea.monitor.module.SecondVerificationMonitor;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.SceneInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.lang.ref.WeakReference;

public abstract class PassportVerifyCallback<T> implements PassportBaseCallback<T> {

    /**
     * A weak reference lets the activity be collected while a call is pending; once it is cleared,
     * both the verification UI and the error UI are skipped.
     */
    private WeakReference<FragmentActivity> activityWeakRef;
    /**
     * Copied from SceneInfo; with a null SceneInfo they stay null or zero, and a null origin still
     * counts as needing risk-control reports.
     */
    private Constants.FROM from;
    private int loginStatus;
    private int loginType;
    private String verifyType;

    public PassportVerifyCallback(FragmentActivity act, SceneInfo sceneInfo) {
        activityWeakRef = new WeakReference<>(act);
        if (sceneInfo != null) {
            this.from = sceneInfo.from;
            this.loginStatus = sceneInfo.loginStatus;
            this.loginType = sceneInfo.loginType;
            verifyType = sceneInfo.verifyType;
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> tResponse);

    /**
     * Chooses the monitor for the error code that triggered verification: 101190 uses
     * FirstVerificationMonitor, 101157 SecondVerificationMonitor and 101258
     * AntiAttackVerificationMonitor; any other code reports nothing.
     */
    private void reportMonitorFail(int code, String errorMsg){
        switch (code){
            case 101190:
                FirstVerificationMonitor firstVerificationMonitor = (FirstVerificationMonitor) androidx.appcompat.app.a_2.d("first_verification");
                firstVerificationMonitor.reportFailure(from, code, errorMsg);
                break;
            case 101157:
                SecondVerificationMonitor secondVerificationMonitor = (SecondVerificationMonitor) androidx.appcompat.app.a_2.d("second_verification");
                secondVerificationMonitor.reportFailure(from, code, errorMsg);
                break;
            case 101258:
                AntiAttackVerificationMonitor antiAttackVerificationMonitor = (AntiAttackVerificationMonitor) androidx.appcompat.app.a_2.d("anti_attack_verification");
                antiAttackVerificationMonitor.reportFailure(from, code, errorMsg);
                break;
            default:
                // other failure
                break;
        }
    }

    /**
     * Success counterpart of reportMonitorFail with the same three code cases; here the monitor
     * receives only the scene origin, not the code or message.
     */
    private void reportMonitorSuccess(int code){
        switch (code){
            case 101190:
                FirstVerificationMonitor firstVerificationMonitor = (FirstVerificationMonitor) androidx.appcompat.app.a_2.d("first_verification");
                firstVerificationMonitor.reportSuccess(from);
                break;
            case 101157:
                SecondVerificationMonitor secondVerificationMonitor = (SecondVerificationMonitor) androidx.appcompat.app.a_2.d("second_verification");
                secondVerificationMonitor.reportSuccess(from);
                break;
            case 101258:
                AntiAttackVerificationMonitor antiAttackVerificationMonitor = (AntiAttackVerificationMonitor) androidx.appcompat.app.a_2.d("anti_attack_verification");
                antiAttackVerificationMonitor.reportSuccess(from);
                break;
            default:
                // other success
                break;
        }
    }

    /**
     * 忘记密码场景下无需上报风控相关数据
     * @return true - 需要上报
     *         false - 不需要上报
     */
    private boolean shouldReportCommonRiskControl() {
        // FORGOT_PASSWORD.equals(null) is false, so a callback built without SceneInfo reports.
        return !Constants.FROM.FORGOT_PASSWORD.equals(from);
    }


    @Override
    public void onFail(final Call<T> call, @Nullable final ApiException exception) {
        // Computed once and captured, so the verification callbacks below, which run later, use
        // the same decision.
        final boolean reportRiskControl = shouldReportCommonRiskControl();
        // A null exception, or one whose code is not a mobile-bind code, never starts
        // verification; it is logged and reported as a risk-control hit only when
        // isSpecialCodeError accepts it, then handed to onFailure.
        if (exception== null || !LoginUtils.isMobileBindErrorCode(exception.code)){
            if (DefaultDebugConfig.isSpecialCodeError(exception)){
                MiscUtils.logPassport("PassportVerifyCallback.onFail", "isRickControlDenied", "");
                if (reportRiskControl){
                    LoginAnalytics.getInstance().reportRiskResultView(loginStatus, loginType, exception.code);
                    PassportAnalytics.reportIdentifyError(exception.code, LoginAnalytics.getLoginTypeName(loginType), "命中", verifyType, call.request().l());
                }
            }
            // onFailure returns at once for a null exception, so a null failure ends here with no
            // UI.
            onFailure(call, exception);
            return;
        }
        // From here the exception is non-null and its code is a mobile-bind code, so the hit is
        // reported before the user is prompted.
        if (reportRiskControl){
            LoginAnalytics.getInstance().reportRiskResultView(loginStatus, loginType, exception.code);
            PassportAnalytics.reportIdentifyError(exception.code, LoginAnalytics.getLoginTypeName(loginType), "命中", verifyType, call.request().l());
        }
        final int code = exception.code;
        final String message = exception.getMessage();
        // The request code is read from the exception's JSON data and passed to startYodaConfirm;
        // code and message are captured for the monitor reports in the callbacks below.
        final String requestCode = ProtocolUtils.getJsonString(exception.data, "requestCode");
        // Runs before the activity checks, so it is recorded even when the verification UI is then
        // skipped.
        AuthReporter.onVerifyStart();
        // Without a live activity no verification is shown, and neither the onVerify hooks nor
        // onFailure run, so the caller gets no further callback for this failure.
        if (null == activityWeakRef) {
            return;
        }
        final FragmentActivity act = activityWeakRef.get();
        if (null == act) {
            return;
        }
        OfflineCallbackHolder offlineCallbackHolder = new OfflineCallbackHolder(act);
        offlineCallbackHolder.startYodaConfirm(requestCode, new YodaResponseListener() {
            @Override
            public void onError(final String error, final Error errorInfo) {
                // When errorInfo is null both values fall back to "-999", used only in the log;
                // the analytics reports below are then skipped.
                final String errorCode = errorInfo != null ? String.valueOf(errorInfo.code) : "-999";
                final String errorMessage = errorInfo != null ? errorInfo.message : "-999";
                MiscUtils.logPassport("PassportVerifyCallback.onFail", "YodaVerificationHandler onError code = " + errorCode, "onError msg = " + errorMessage);
                // The subclass hook runs first; the monitor then receives the original API error
                // code and message, not the verification error.
                PassportVerifyCallback.this.onVerifyFailure(exception, error, errorInfo);
                reportMonitorFail(code, message);
                if (errorInfo != null && reportRiskControl) {
                    LoginAnalytics.getInstance().reportLoginResultCode(loginStatus, loginType, exception.code, String.valueOf(errorInfo.code));
                    PassportAnalytics.reportIdentifyError(exception.code, LoginAnalytics.getLoginTypeName(loginType), "失败", verifyType, call.request().l());
                }
            }

            @Override
            public void onCancel(final String requestCode) {
                MiscUtils.logPassport("PassportVerifyCallback.onFail", "YodaVerificationHandler onCancel", "");
                // A cancel counts as a monitor failure and is reported with the result "取消"
                // instead of an error code.
                PassportVerifyCallback.this.onVerifyCancel(exception);
                reportMonitorFail(code, message);
                if (reportRiskControl){
                    LoginAnalytics.getInstance().reportLoginResultCode(loginStatus, loginType, exception.code, "取消");
                    PassportAnalytics.reportIdentifyError(exception.code, LoginAnalytics.getLoginTypeName(loginType), "取消", verifyType, call.request().l());
                }
            }

            @Override
            public void onYodaResponse(final String requestCode, final String responseCode) {
                // Called even when responseCode is empty, so implementations must check it; only a
                // non-empty responseCode counts as a monitor success.
                PassportVerifyCallback.this.onVerifySuccess(exception, requestCode, responseCode);
                if (TextUtils.isEmpty(responseCode)) {
                    MiscUtils.logPassport("PassportVerifyCallback.onFail", "responseCode is empty", "");
                    reportMonitorFail(code, message);
                    // The empty case reports "-999" to LoginAnalytics only; no identify report is
                    // sent.
                    if (reportRiskControl){
                        LoginAnalytics.getInstance().reportLoginResultCode(loginStatus, loginType, exception.code, "-999");
                    }
                } else {
                    reportMonitorSuccess(code);
                    if (reportRiskControl){
                        LoginAnalytics.getInstance().reportLoginResultCode(loginStatus, loginType, exception.code, "成功");
                        PassportAnalytics.reportIdentifyError(exception.code, LoginAnalytics.getLoginTypeName(loginType), "成功", verifyType, call.request().l());
                    }
                }

            }
        });
    }

    /**
     * 错误处理
     */
    public void onFailure(final Call<T> call, @Nullable final ApiException t) {
        // A null exception, or an activity that is gone, shows nothing.
        if (null == t) {
            return;
        }

        if (null == activityWeakRef) {
            return;
        }
        final FragmentActivity act = activityWeakRef.get();
        if (null == act) {
            return;
        }

        // Code 101135 gets a dialog titled with the message, only the confirm button and no
        // cancel; every other code gets an error toast with the message.
        if (t.code != 101135) {
            LoadingManager.showToast(act.getSupportFragmentManager(), ToastType.ERROR, t.getMessage());
        } else {
            CheckDialog dialog = CheckDialog.newInstance(act.getSupportFragmentManager());
            dialog.setTitle(t.getMessage());
            dialog.setRightText(LocaleStrings.getLocalizedString("passport_confirm"));
            dialog.setHideLeft(true);
            dialog.setCancelableFlag(false);
            dialog.showSafely();
        }

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // No status check happens here; each response is handed to onSuccess as it is.
        onSuccess(call, response);
    }

    /**
     * No-op by default; override to react when the user cancels verification.
     */
    public void onVerifyCancel(ApiException exception) {
        // 取消风险验证
    }

    /**
     * No-op by default; receives the triggering exception plus the verification error string and
     * its details, which may be null.
     */
    public void onVerifyFailure(ApiException exception, final String error, final Error errorInfo) {
        // 风险验证失败
    }

    /**
     * 验证通过
     */
    public abstract void onVerifySuccess(@Nullable ApiException exception, final String requestCode, final String responseCode);


}
