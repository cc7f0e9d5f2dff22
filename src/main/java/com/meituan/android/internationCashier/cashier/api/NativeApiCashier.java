/*
 * Runs a native payment cashier. It fetches display data and shows a fragment where the user picks
 * a pay type, then submits the payment. When the server answers FORWARD, it hands off to an
 * external payment channel or a 3DS verification activity, and it polls the pay-detail endpoint
 * until a final status arrives. Every network call goes through PayRetrofitService with this
 * cashier and a REQ_TAG_* tag, so onRequestStart, onRequestSucc, onRequestFail and onRequestEnd
 * branch on that tag. Results from third-party apps come back through onPaymentCallback, onResume
 * or onActivityResult and become a forward-pay request, whose PROCESSING answer starts the same
 * polling loop. Polling runs on a CashierHandler that holds the cashier weakly, shares loopTime
 * and hasStopLoop with it, and caps total polling time with a separate timeout message.
 */
package com.meituan.android.internationCashier.cashier.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dianping.sdk.pike.IdGenerator;
import com.dianping.video.videofilter.transcoder.compat.MapBuilder;
import com.facebook.litho.a1;
import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.R;
import com.meituan.android.internationCashier.bean.ConsultData;
import com.meituan.android.internationCashier.bean.DisplayData;
import com.meituan.android.internationCashier.bean.ForwardPayData;
import com.meituan.android.internationCashier.bean.InstitutionInfo;
import com.meituan.android.internationCashier.bean.PayDetailData;
import com.meituan.android.internationCashier.bean.SignAndPayData;
import com.meituan.android.internationCashier.bean.SubmitPayData;
import com.meituan.android.internationCashier.bean.SubmitPayRequest;
import com.meituan.android.internationCashier.bean.Three3DSCallbackBean;
import com.meituan.android.internationCashier.bean.Three3DSInvokeBean;
import com.meituan.android.internationCashier.horn.MTICHornManager;
import com.meituan.android.internationCashier.launcher.CashierParams;
import com.meituan.android.internationCashier.launcher.CashierResult;
import com.meituan.android.internationCashier.launcher.CashierLauncher;
import com.meituan.android.internationCashier.report.CashierReporter;
import com.meituan.android.internationCashier.config.CashierConfig;
import com.meituan.android.internationCashier.utils.Three3DSUtils;
import com.meituan.android.internationalBase.common.analyse.AnalyseUtils;
import com.meituan.android.internationalBase.common.bean.PayResultInfo;
import com.meituan.android.internationalBase.dialog.ToastUtils;
import com.meituan.android.internationalBase.dialog.progressdialog.CustomDialog;
import com.meituan.android.internationalBase.dialog.progressdialog.PaySuccessDialog;
import com.meituan.android.internationalBase.params.LocaleParams;
import com.meituan.android.internationalBase.retrofit.PayException;
import com.meituan.android.internationalBase.retrofit.service.PayRetrofitService;
import com.meituan.android.internationalBase.retrofit.service.RequestCallback;
import com.meituan.android.internationalBase.serialize.GsonProvider;
import com.meituan.android.internationalBase.utils.InstanceStateHelper;
import com.meituan.android.internationalBase.utils.LocalizedStrings;
import com.meituan.android.internationalBase.utils.MTPayNeedToPersist;
import com.meituan.android.internationalBase.utils.StatusBarStyler;
import com.meituan.android.paymentchannel.PaymentCallback;
import com.meituan.android.paymentchannel.PaymentInfo;
import com.meituan.android.paymentchannel.PaymentManager;
import com.meituan.android.paymentchannel.PaymentResult;
import com.meituan.android.paymentchannel.utils.InstalledAppsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 接入Native Api
 */
public class NativeApiCashier extends CashierLauncher
        implements RequestCallback, PaymentCallback {

    private static final String TAG = "NativeApiCashier";

    /**
     * Request code that onActivityResult matches to recognise a result coming back from 3DS
     * verification.
     */
    private static final int THREE_DS_REQUEST_CODE = 3214;

    /**
     * Action type read from the "type" field of the institution action JSON in
     * handleInstitutionInfo. Only "sdk" and "redirect" are acted on. It is echoed back in
     * forward-pay bodies and in reports, and it is annotated for instance-state save and restore.
     */
    @MTPayNeedToPersist
    private String paramAction;
    /**
     * The action's paymentData, kept unchanged so the SDK forward-pay body built in
     * onPaymentCallback and onResume can send it back.
     */
    @MTPayNeedToPersist
    private String paramPaymentData;

    /**
     * Field names used in JSON request bodies, in the institution action JSON and in PaymentInfo
     * extra params.
     */
    public static final String KEY_BRANDS = "brands";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ADYEN_CHANNEL = "adyenChannel";
    public static final String KEY_INSTALLED_APPS = "installedApps";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_TRADE_NO = "tradeNo";
    public static final String KEY_PAY_TOKEN = "payToken";
    public static final String KEY_AUTH_CODE = "authCode";
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_INSTITUTION_TYPE = "institutionType";
    public static final String KEY_PAY_PARAMS = "payParams";
    public static final String KEY_SDK_DATA = "sdkData";
    public static final String KEY_URL = "url";
    public static final String KEY_ACTION = "action";
    public static final String KEY_PAY_ORDER_NO = "payOrderNo";
    public static final String KEY_FORWARD_PARAM = "forwardParam";
    public static final String KEY_ACTION_RESULT = "actionResult";
    public static final String KEY_RETURN_URL = "returnUrl";
    public static final String KEY_IDEMPOTENT_ID = "idempotentId";
    public static final String KEY_AUTH_REDIRECT_URL = "authRedirectUrl";
    public static final String KEY_AUTH_STATE = "authState";
    public static final String KEY_PAYMENT_DATA = "paymentData";
    public static final String KEY_PAYMENT_METHOD = "payment_method";
    public static final String KEY_PAYMENT_METHOD_TYPE = "paymentMethodType";
    public static final String KEY_REDIRECT_ACTION = "redirect_action";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_CONTRACT_NO = "contractNo";
    public static final String KEY_ADYEN_PARAM = "adyenParam";

    /**
     * Parameter keys for CashierReporter events. REQUEST_RIME is the key under which
     * reportRequestEnd records request duration.
     */
    public static final String KEY_REPORT_PAY_TYPE = "pay_type";
    public static final String KEY_REPORT_DURATION = "duration";
    public static final String KEY_REPORT_REQUEST_RIME = "request_time";
    public static final String KEY_REPORT_REQUEST_PATH = "request_path";
    public static final String KEY_REPORT_STATUS = "status";
    public static final String KEY_REPORT_CARD_ASSOCIATION = "card_association";
    public static final String KEY_REPORT_PAY_ORDER_NO = "pay_order_no";
    public static final String KEY_REPORT_WITH_THREEDS = "with_threeds";
    public static final String KEY_REPORT_SAVE_CARD_STATUS = "save_card_status";
    public static final String KEY_REPORT_EXIT_TYPE = "exit_type";
    public static final String KEY_REPORT_POLLING_TIMES = "polling_times";
    public static final String KEY_REPORT_ACTION_TYPE = "action_type";

    /**
     * Flag and value strings. VALUE_ONE, VALUE_TWO and VALUE_ZERO encode booleans and exit types
     * in reports, and VALUE_ZERO is also sent as the actionResult of SDK and plain forward-pay
     * bodies.
     */
    public static final String KEY_IS_NEED_SIGN = "is_need_sign";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_ZERO = "0";
    /**
     * Statuses compared against server responses. PROCESSING schedules the next pay-detail poll,
     * FORWARD means the institution action must be handled, and SUCCESS and FAIL end polling.
     */
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_FORWARD = "FORWARD";


    /**
     * Tags that tell the RequestCallback methods which request a callback belongs to. The reporter
     * and the progress text both branch on them.
     */
    private static final int REQ_TAG_DISPLAY = 10001;
    private static final int REQ_TAG_SUBMIT_PAY = 10002;
    private static final int REQ_TAG_FORWARD_PAY = 10003;
    private static final int REQ_TAG_PAY_DETAIL = 10004;
    private static final int REQ_TAG_CONSULT = 10005;
    private static final int REQ_TAG_SIGN_AND_PAY = 10006;



    /**
     * Handler message codes. MSG_LOOP_TIME_OUT ends polling once the configured total polling time
     * has elapsed, and MSG_PAY_DETAIL_START sends one pay-detail request.
     */
    private static final int MSG_LOOP_TIME_OUT = 789;
    private static final int MSG_PAY_DETAIL_START = 273;



    /**
     * Action types matched in handleInstitutionInfo, plus the channel name set on the 3DS invoke
     * bean.
     */
    public static final String VALUE_SDK = "sdk";
    public static final String VALUE_REDIRECT = "redirect";
    public static final String VALUE_ADYEN = "adyen";
    /**
     * Placeholder reported when a request path or order number is not available.
     */
    public static final String REPORT_DEF_VALUE = "-999";

    /**
     * Institution type sent in submit-pay and forward-pay bodies, and the channel value sent as
     * adyenChannel in display, submit and SDK forward requests.
     */
    public static final String INSTITUTION_TYPE = "Adyen";
    public static final String ADYEN_CHANNEL = "Web";



    /**
     * Cached display response. When it is set, requestDisplay replays it through onRequestSucc
     * instead of calling the server.
     */
    @MTPayNeedToPersist
    private DisplayData displayData;
    /**
     * Trade number and pay token are read from cashierParams on each invoke and are sent in every
     * request body; neither is annotated for persistence.
     */
    private String tradeNo;
    private String payToken;
    /**
     * Card scheme used only in reports. requestSubmitCardPay sets it from normalizedScheme, and
     * requestSubmitPay clears it to an empty string.
     */
    @MTPayNeedToPersist
    private String cardAssociation;
    /**
     * Pay type of the latest attempt, set by requestSubmitPay, requestSubmitCardPay and
     * requestConsult. getReturnUrl, getAuthRedirectUrl, PaymentInfo building, onResume and the
     * reports all read this field rather than a parameter.
     */
    @MTPayNeedToPersist
    private String payType;

    /**
     * Order number taken from submit-pay or sign-and-pay responses. Pay-detail and forward-pay
     * bodies need it.
     */
    @MTPayNeedToPersist
    private String payOrderNo;
    /**
     * Number of pay-detail responses received in the current polling run. refreshLoop resets it,
     * and getLoopTime turns it into the next delay.
     */
    @MTPayNeedToPersist
    private int loopTime = 0;
    /**
     * Set by stopLoop and cleared by refreshLoop. While it is true, requestPayDetail sends nothing
     * and onRequestSucc ignores pay-detail responses.
     */
    @MTPayNeedToPersist
    private boolean hasStopLoop;

    /**
     * Cleared by onResume, onPaymentCallback and a submit-pay success. onResume reads it to decide
     * whether returning from the third-party app should trigger forward-pay.
     */
    @MTPayNeedToPersist
    private boolean isStartThirdPay = false; // 是否主动拉起了三方支付
    /**
     * Set when a forward-pay response succeeds and cleared by each new submit. While it is set,
     * every requestForwardPay overload returns without sending.
     */
    private boolean hasRequestForwardPay = false;

    /**
     * Set once a 3DS callback has been parsed; only the submit reports read it.
     */
    @MTPayNeedToPersist
    private boolean withThreeDs;

    /**
     * Written by reportPayDetailStart and read by reportPayDetailEnd to time polling from the
     * first poll to success.
     */
    @MTPayNeedToPersist
    private long payDetailStartTime;

    /**
     * The CashierHandler created in invoke. It carries the delayed poll and timeout messages, and
     * stopLoop removes both.
     */
    private Handler mHandler;

    /**
     * Start of 3DS verification, which reportThreeDsEnd subtracts.
     */
    @MTPayNeedToPersist
    private long threeDSStartTime;

    /**
     * Time of the latest submit, which reportSubmitEnd subtracts when polling reaches SUCCESS.
     */
    @MTPayNeedToPersist
    private long submitPayStartTime;

    /**
     * Created in invoke before requestDisplay, because onRequestStart and the cached branch of
     * requestDisplay already call it.
     */
    private NativeApiReporter nativeApiReporter;

    /**
     * Set in invoke; reportDisplay and reportDisplayForViewCreated measure from it.
     */
    private transient long cashierStartTime;

    /**
     * Idempotent id generated in getConsultParams and sent as idempotentId. After the consult
     * response it is passed again as authState in the payment extras.
     */
    @MTPayNeedToPersist
    private String authState;
    /**
     * Set once a sign-and-pay response succeeds; requestSignAndPay returns early while it is set.
     */
    private boolean hasRequestSignAndPay = false;

    /**
     * Per-request start times, written by reportRequestStart and read by reportRequestEnd for the
     * three timed tags.
     */
    private transient long requestDisplayStartTime;
    private transient long requestSubmitStartTime;
    private transient long requestForwardPayStartTime;

    /**
     * Fragment rebuilt on each display success. The success and exit dialogs cancel its
     * countdownTimer.
     */
    private NativeApiCashierFragment mNativeApiCashierFragment;

    public NativeApiReporter getNativeApiReporter() {
        return nativeApiReporter;
    }

    @Override
    public void invoke(Bundle savedInstanceState) {
        super.invoke(savedInstanceState);
        // The reporter must exist before requestDisplay runs, since both request paths report
        // through it.
        nativeApiReporter = new NativeApiReporter();
        cashierStartTime = System.currentTimeMillis();
        CashierReporter.logSystemCheck(null, "b_forex_pay_iqasw320_sc", getActivity());
        CashierReporter.logCustom(getActivity(), "forex_cashier_start");
        // 头部样式处理
        StatusBarStyler statusBarStyler = StatusBarStyler.with(getActivity());
        statusBarStyler.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.mtic__bg_color));
        statusBarStyler.setLightMode();
        statusBarStyler.apply();
        // Identifiers come fresh from the launch params on each invoke, not from saved state.
        tradeNo = cashierParams.getTradeNo();
        payToken = cashierParams.getPayToken();
        // The handler reaches the cashier only through a WeakReference, so queued delayed messages
        // do not keep it strongly reachable.
        CashierHandler cashierHandler = new CashierHandler();
        cashierHandler.cashierRef = new WeakReference<>(this);
        mHandler = cashierHandler;
        // Runs before requestDisplay, which checks displayData, one of the annotated fields this
        // helper restores.
        InstanceStateHelper.restore(this, getClass(), savedInstanceState);
        // 发起收银台参数查询
        requestDisplay();
    }

    /**
     * Shows progress with a localized text chosen by tag. For pay-detail it also arms the overall
     * polling timeout and logs the polling start.
     */
    @Override
    public void onRequestStart(int tag) {
        nativeApiReporter.reportRequestStart(tag);
        String loadingText = "Processing";
        if (tag == REQ_TAG_DISPLAY) {
            loadingText = LocalizedStrings.getString("api_payfe_intlcashier_payloading", "Processing...");
        } else if (tag == REQ_TAG_SUBMIT_PAY || tag == REQ_TAG_FORWARD_PAY || tag == REQ_TAG_CONSULT || tag == REQ_TAG_SIGN_AND_PAY) {
            loadingText = LocalizedStrings.getString("api_payfe_intlcashier_toastloading", "Processing...");
        } else if (tag == REQ_TAG_PAY_DETAIL) {
            loadingText = LocalizedStrings.getString("api_payfe_intlcashier_toastgetpaymentresult", "Payment processing, please do not initiate the payment again.");
            // Only the first poll of a run arms the timeout, because later polls find the message
            // still queued. stopLoop removes it, so the next run arms it again.
            if(!mHandler.hasMessages(MSG_LOOP_TIME_OUT)){
                // Total polling time comes from MTICHornManager. When it elapses, CashierHandler
                // shows a timeout toast, reports it and stops the loop.
                mHandler.sendEmptyMessageDelayed(MSG_LOOP_TIME_OUT,MTICHornManager.getCashierPollingTimeMills());
                nativeApiReporter.reportPayDetailStart();
            }
        }
        showProgress(loadingText);
    }

    /**
     * Dispatches a successful response by tag. Display builds the fragment; submit, forward-pay
     * and sign-and-pay may start polling; pay-detail continues or ends polling; consult starts the
     * external payment.
     */
    @Override
    public void onRequestSucc(int tag, Object result) {
        // Only display, submit and forward-pay are timed; the reporter returns early for the other
        // tags.
        nativeApiReporter.reportRequestEnd(tag, true);
        switch (tag) {
            case REQ_TAG_DISPLAY:
                if (result instanceof DisplayData) {
                    onLoadFinish();
                    displayData = (DisplayData) result;
                    // A new fragment is built on every display success, including the cached
                    // replay from requestDisplay.
                    mNativeApiCashierFragment = new NativeApiCashierFragment();
                    CashierParams cashierParams = this.cashierParams;
                    DisplayData displayData = this.displayData;
                    if (displayData != null) {
                        mNativeApiCashierFragment.cashier = this;
                        mNativeApiCashierFragment.cashierParams = cashierParams;
                        mNativeApiCashierFragment.cashierInfo = displayData.getCashierInfo();
                        mNativeApiCashierFragment.transactionToken = displayData.getInstitutionType();
                        mNativeApiCashierFragment.payTypeList = displayData.getPayTypeInfo();
                    }
                    launcherProxy.showFragment(mNativeApiCashierFragment);
                }
                break;
            case REQ_TAG_SUBMIT_PAY:
                // Cleared so that an onResume arriving after this response does not also send
                // forward-pay.
                isStartThirdPay = false;
                if (result instanceof SubmitPayData) {
                    SubmitPayData submitPayData = (SubmitPayData) result;
                    payOrderNo = submitPayData.getPayOrderNo();
                    String status = submitPayData.getStatus();
                    // PROCESSING starts polling. loopTime is 0 right after refreshLoop, so
                    // getLoopTime returns 0 ms and the first pay-detail goes out immediately.
                    if (TextUtils.equals(status, STATUS_PROCESSING)) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_DETAIL_START, getLoopTime());
                    } else if (TextUtils.equals(status, STATUS_FORWARD)) {
                        InstitutionInfo institutionInfo = submitPayData.getInstitutionInfo();
                        if (institutionInfo == null) {
                            ToastUtils.showDefaultError(getActivity());
                        } else {
                            try {
                                // The action field is itself a JSON string. A parse failure, or
                                // any exception while handling it, shows only the default error
                                // toast.
                                JSONObject object = new JSONObject(institutionInfo.getAction());
                                handleInstitutionInfo(object, submitPayData);
                            } catch (Exception e) {
                                e.getMessage();
                                ToastUtils.showDefaultError(getActivity());
                            }

                        }
                    }
                }
                break;
            case REQ_TAG_FORWARD_PAY:
                // Set before the body type is checked, so any successful forward-pay response
                // blocks further forward-pay calls until the next submit.
                hasRequestForwardPay = true;
                if (result instanceof ForwardPayData) {
                    ForwardPayData forwardPayData = (ForwardPayData) result;
                    if (TextUtils.equals(STATUS_PROCESSING, forwardPayData.getStatus())) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_DETAIL_START, getLoopTime());
                    }
                }
                break;
            case REQ_TAG_PAY_DETAIL:
                // A response arriving after stopLoop (timeout, failure or exit) is discarded
                // without counting it.
                if (hasStopLoop) {
                    return;
                }
                // Counted before the next delay is chosen. After the 8th response the delay is
                // still 1000 ms, after the 9th it is 2000 ms, and from the 17th on it is 4000 ms.
                loopTime++;
                if (result instanceof PayDetailData) {
                    PayDetailData paydetailData = (PayDetailData) result;
                    if (TextUtils.equals(STATUS_PROCESSING, paydetailData.getStatus())) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_DETAIL_START, getLoopTime());
                    } else if (STATUS_FAIL.equals(paydetailData.getStatus())) {
                        stopLoop();
                        String message;
                        if (paydetailData.getPayFailInfo() != null) {
                            message = paydetailData.getPayFailInfo().getPayFailMsg();
                        } else {
                            message = LocalizedStrings.getString("api_payfe_intlcashier_toastdefaulterror", "Error occurred. Please try again later.");
                        }
                        showCustomDialog("", message);
                    } else if (STATUS_SUCCESS.equals(paydetailData.getStatus())) {
                        nativeApiReporter.reportPayDetailEnd();
                        nativeApiReporter.reportSubmitEnd();
                        stopLoop();
                        showPaySuccessDialog(paydetailData.getPayResultInfo());
                    } else {
                        stopLoop();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_PAY_DETAIL_START, getLoopTime());
                }
                break;
            // Prefers the app-link URL and falls back to the normal URL. If both are empty, only
            // an error toast appears and no payment starts.
            case REQ_TAG_CONSULT:
                if (result instanceof ConsultData) {
                    ConsultData consultData = (ConsultData) result;
                    String url = consultData.getApplinkUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = consultData.getNormalUrl();
                    }
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showDefaultError(getActivity());
                    } else {
                        // Marks the external payment as started so onResume can react when the
                        // user comes back.
                        isStartThirdPay = true;
                        AnalyseUtils.AnalyseParamsBuilder paramsBuilder = new AnalyseUtils.AnalyseParamsBuilder();
                        paramsBuilder.put(url, KEY_URL);
                        // authState holds the id generated by getConsultParams for this consult.
                        paramsBuilder.put(authState, KEY_AUTH_STATE);
                        paramsBuilder.put("true",KEY_IS_NEED_SIGN);
                        HashMap<String, Object> extraParams = paramsBuilder.build();
                        PaymentInfo.Builder builder = PaymentInfo.newBuilder();
                        builder.setExtraParams(extraParams);
                        builder.setPayType(payType);
                        PaymentInfo paymentInfo = builder.build();
                        PaymentManager.getInstance().startPay(this, paymentInfo);
                    }
                }
                break;

            case REQ_TAG_SIGN_AND_PAY:
                // Set before the type check, so any later requestSignAndPay call returns early.
                hasRequestSignAndPay = true;
                if (result instanceof SignAndPayData) {
                    SignAndPayData signAndPayData = (SignAndPayData) result;
                    // The order number from this response is what the following pay-detail polls
                    // send.
                    payOrderNo = signAndPayData.getPayOrderNo();
                    if (TextUtils.equals(STATUS_PROCESSING, signAndPayData.getStatus())) {
                        mHandler.sendEmptyMessageDelayed(MSG_PAY_DETAIL_START, getLoopTime());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog appears only while the activity is alive and payResultInfo is non-null. The
     * cashier finishes with a success result only when the dialog's confirm view is tapped.
     */
    public void showPaySuccessDialog(PayResultInfo payResultInfo) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (payResultInfo != null) {
                PaySuccessDialog paySuccessDialog = new PaySuccessDialog(getActivity(), payResultInfo);
                paySuccessDialog.show();

                // 停止收银台页面的倒计时
                NativeApiCashierFragment fragment = mNativeApiCashierFragment;
                // Cancels the fragment countdown so that onTimerFinish cannot show the timeout
                // dialog over the success dialog.
                CountDownTimer countDownTimer = fragment.countDownTimer;
                if (countDownTimer != null && fragment.cashier != null) {
                    countDownTimer.cancel();
                }
                // If there is no confirm view, nothing in this method leads to handleResult.
                View view = paySuccessDialog.getConfirmView();
                if (view != null) {
                    view.setOnClickListener(v -> {
                        handleResult(CashierResult.paySuccessResult());
                    });
                }
            }
        }
    }

    /**
     * A pay-detail failure ends polling instead of retrying. dealRequestError then chooses between
     * a toast and a dialog.
     */
    @Override
    public void onRequestFail(int requestTag, Exception e) {
        nativeApiReporter.reportRequestEnd(requestTag, false);
        if (requestTag == REQ_TAG_PAY_DETAIL) {
            stopLoop();
        }
        dealRequestError(requestTag, e);
    }

    @Override
    public void onRequestEnd(int requestTag) {
        // Pay-detail is left out so the progress shown during polling stays up between polls;
        // stopLoop is what hides it.
        if (requestTag == REQ_TAG_DISPLAY
                || requestTag == REQ_TAG_SUBMIT_PAY
                || requestTag == REQ_TAG_FORWARD_PAY
                || requestTag == REQ_TAG_CONSULT
                || requestTag == REQ_TAG_SIGN_AND_PAY) {
            hideProgress();
        }
    }

    /**
     * Reads type, paymentData and paymentMethodType from the action JSON. "sdk" with a method type
     * accepted by a_2.D starts an SDK payment with the action's sdkData. "redirect" opens 3DS when
     * a1.h accepts the method type, and otherwise hands the action's url to PaymentManager. Any
     * other type does nothing.
     */
    private void handleInstitutionInfo(JSONObject action, SubmitPayData submitPayData) {
        if (submitPayData == null || action == null) {
            return;
        }
        // Stored in fields rather than locals because onPaymentCallback, onResume and
        // requestForwardPay later echo them in forward-pay bodies.
        paramAction = action.optString(KEY_TYPE);
        paramPaymentData = action.optString(KEY_PAYMENT_DATA);
        String paymentMethodType = action.optString(KEY_PAYMENT_METHOD_TYPE);
        if (TextUtils.equals(paramAction, VALUE_SDK)) {//sdk拉起的支付
            if (com.bumptech.glide.load.model.a_2.D(paymentMethodType)) {
                String sdkData = action.optString(KEY_SDK_DATA);
                AnalyseUtils.AnalyseParamsBuilder paramsBuilder = new AnalyseUtils.AnalyseParamsBuilder();
                paramsBuilder.put(100, KEY_REQUEST_CODE);
                paramsBuilder.put(sdkData, KEY_SDK_DATA);
                HashMap<String, Object> extraParams = paramsBuilder.build();
                isStartThirdPay = true;
                PaymentInfo.Builder builder = PaymentInfo.newBuilder();
                builder.setExtraParams(extraParams);
                builder.setPayType("wechatpay");
                // payOrderNo was stored from this same submit response before
                // handleInstitutionInfo was called.
                builder.setPayOrderNo(payOrderNo);
                PaymentInfo paymentInfo = builder.build();
                PaymentManager.getInstance().startPay(this, paymentInfo);
            }
        } else if (TextUtils.equals(paramAction, VALUE_REDIRECT)) {
            // The 3DS branch passes the whole submit response, and getRedirectAction parses the
            // action string from it again.
            if (a1.h(paymentMethodType)) {
                // 需要跳转到Web页面完成3DS验证
                goTo3Ds(submitPayData);
                ToastUtils.showToast(getActivity(),
                        LocalizedStrings.getString("api_payfe_intlcashier_toastredirect3ds", "Redirecting to the verification page"));
            } else {
                String url = action.optString(KEY_URL);
                // With no url, only an error toast is shown and isStartThirdPay stays unchanged.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showDefaultError(getActivity());
                } else {
                    isStartThirdPay = true;
                    AnalyseUtils.AnalyseParamsBuilder paramsBuilder = new AnalyseUtils.AnalyseParamsBuilder();
                    paramsBuilder.put(url, KEY_URL);
                    HashMap<String, Object> extraParams = paramsBuilder.build();
                    PaymentInfo.Builder builder = PaymentInfo.newBuilder();
                    builder.setExtraParams(extraParams);
                    builder.setPayType(payType);
                    builder.setPayOrderNo(payOrderNo);
                    PaymentInfo paymentInfo = builder.build();
                    PaymentManager.getInstance().startPay(this, paymentInfo);
                }
            }
        }
    }

    /**
     * Builds an invoke bean with channel, trade number, locale and a params object holding a fixed
     * card paymentMethod plus the server's redirect action. Three3DSUtils turns it into an intent,
     * which is started through the launcher proxy. The verification result is read in
     * onActivityResult under THREE_DS_REQUEST_CODE.
     */
    private void goTo3Ds(SubmitPayData submitPayData) {
        String locale = cashierParams.getLocale();
        Three3DSInvokeBean invokeBean = new Three3DSInvokeBean();
        invokeBean.setChannel(VALUE_ADYEN);
        invokeBean.setTradeNo(cashierParams.getTradeNo());
        invokeBean.setLocale(locale);
        invokeBean.setThreedsParams(getThreedsParams(submitPayData));
        Intent three3dsIntent = Three3DSUtils.createInvokeIntent(getActivity(), invokeBean);
        launcherProxy.startActivity(three3dsIntent);
        nativeApiReporter.reportThreeDsStart();
    }

    /**
     * Custom-scheme deep link carrying the current payType as callback_paytype, sent as
     * authRedirectUrl in the consult body.
     */
    private String getAuthRedirectUrl() {
        return "sailorpayment://cashier/redirect?callback_paytype=" + payType;
    }

    /**
     * Back ends the cashier with a cancel result, and handleResult stops polling first.
     */
    @Override
    public boolean onBackPressed() {
        CashierResult cashierResult = CashierResult.payCancelResult();
        handleResult(cashierResult);
        return true;
    }

    /**
     * PayException level 1 shows an error toast. Level 2 shows a dialog whose OK finishes with a
     * fail result, and level 3 shows a dialog that stays. Both dialog levels return before the
     * display check. Any other exception or level shows a toast with an empty message. Only the
     * toast paths reach the final step, where a failed display request ends the cashier with a
     * fail result.
     */
    public void dealRequestError(int requestCode, Exception e) {
        // Without an activity nothing can be shown, so the failure is dropped, a display failure
        // included.
        if (getActivity() == null) {
            return;
        }

        if (e instanceof PayException) {
            PayException payException = (PayException) e;
            int level = payException.getLevel();
            if (level == 1) {
                ToastUtils.showErrorToast(getActivity(), e.getMessage(), true);
            } else if (level == 2) {
                String message = e.getMessage();
                showCustomDialog("", (TextUtils.isEmpty(message) ? LocalizedStrings.getString("api_payfe_intlcashier_toastrequesterror", "Network error. Please try again later.") : message), true, false);
                return;
            } else if (level == 3) {
                String message = e.getMessage();
                showCustomDialog("", (TextUtils.isEmpty(message) ? LocalizedStrings.getString("api_payfe_intlcashier_toastrequesterror", "Network error. Please try again later.") : message), false, false);
                return;
            } else {
                ToastUtils.showErrorToast(getActivity(), "", true);
            }
        } else {
            ToastUtils.showErrorToast(getActivity(), "", true);
        }

        //处理异常分支
        if (requestCode == REQ_TAG_DISPLAY) {
            CashierResult cashierResult = CashierResult.payFailResult();
            handleResult(cashierResult);
        }
    }

    /**
     * Stops polling and removes queued messages before finishing, so no delayed poll or timeout
     * fires after the result is delivered.
     */
    public void handleResult(CashierResult result) {
        stopLoop();
        launcherProxy.finishWithResult(result);
    }

    /**
     * A parsed 3DS callback marks withThreeDs, reports the 3DS duration and sends forward-pay with
     * the returned redirect result as actionResult. A null callback shows only the cancel toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == THREE_DS_REQUEST_CODE) {
            Three3DSCallbackBean callbackBean = Three3DSUtils.parseCallbackBean(data);
            // Only a non-null callback leads to forward-pay; the resultCode is not consulted.
            if (callbackBean != null) {
                withThreeDs = true;
                nativeApiReporter.reportThreeDsEnd();
                requestForwardPay(callbackBean.getReturnRedirectResult());
            } else {
                ToastUtils.showToast(getActivity(),LocalizedStrings.getString("api_payfe_intlcashier_toastcancelpayment", "Payment cancelled"));
            }
        }
    }

    // 拿到支付结果回调
    @Override
    public void onPaymentCallback(PaymentResult result) {
        // Routes the channel result by pay type, using the a_2 checks as they stand. For a_2.D,
        // success sends the SDK forward body. For a_2.C, success sends the plain forward body. For
        // a_2.s or a_2.t, success uses the returned authCode for sign-and-pay. For a_2.B,
        // forward-pay is sent whatever the outcome.
        if (result==null){
            return;
        }
        // Cleared here so the onResume that follows the return from the third-party app does not
        // send forward-pay a second time.
        isStartThirdPay = false;

        if (com.bumptech.glide.load.model.a_2.D(result.getPayType())) {
            // 微信 SDK
            if (result.isSuccess()) {
                JsonObject sdkForwardParam = new JsonObject();
                sdkForwardParam.addProperty(KEY_ACTION, paramAction);
                sdkForwardParam.addProperty(KEY_PAYMENT_DATA, paramPaymentData);
                sdkForwardParam.addProperty(KEY_ADYEN_CHANNEL, ADYEN_CHANNEL);
                sdkForwardParam.addProperty(KEY_ACTION_RESULT, VALUE_ZERO);
                requestForwardPay(sdkForwardParam);
            } else if (result.isFail()) {
                stopLoop();
                ToastUtils.showToast(getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_faildialogtitle", "Payment failed"));
            } else if (result.isCancel()) {
                stopLoop();
                ToastUtils.showToast(getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_toastcancelpayment", "Payment cancelled"));
            }
        } else if (com.bumptech.glide.load.model.a_2.C(result.getPayType())) {
            // For a_2.C types, only success continues; any other result shows the not-completed
            // toast without stopping anything.
            if (result.isSuccess()) {
                requestForwardPay();
            } else {
                ToastUtils.showToast(getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_paymentnotcompleted", "Payment not completed, please try again."));
            }
        } else if (com.bumptech.glide.load.model.a_2.s(result.getPayType())||com.bumptech.glide.load.model.a_2.t(result.getPayType())) {
            // 授权成功后用授权码发起签约支付
            if (result.isSuccess()) {
                // The cast assumes the extra data holds authCode as a String. An empty code sends
                // nothing.
                String authCode = (String) result.getExtraData().get(KEY_AUTH_CODE);
                if (!TextUtils.isEmpty(authCode)) {
                    requestSignAndPay(authCode);
                }
            }
        } else if (com.bumptech.glide.load.model.a_2.B(result.getPayType())) {
            // Here forward-pay is requested without checking success, fail or cancel, and the
            // server status decides the outcome.
            requestForwardPay();
        }

    }


    /**
     * Wraps the caller's action data under adyenParam next to the trade, token, order and
     * institution fields. The SDK and 3DS paths use it. The no-argument overload nests a fixed
     * actionResult under forwardParam instead.
     */
    private JsonObject getForwardPayParam(JsonObject forwardParam) {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        params.addProperty(KEY_PAY_ORDER_NO, payOrderNo);
        params.addProperty(KEY_INSTITUTION_TYPE, INSTITUTION_TYPE);
        params.add(KEY_ADYEN_PARAM, forwardParam);
        return params;
    }

    /**
     * Each call generates a new requestId. payType and the authCode from the authorisation
     * callback identify what to sign and pay.
     */
    private JsonObject getSignAndPayParam(String authCode) {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        params.addProperty(KEY_REQUEST_ID, IdGenerator.generate());
        params.addProperty(KEY_AUTH_CODE, authCode);
        params.addProperty(KEY_PAY_TYPE, payType);
        return params;
    }

    /**
     * Builds the consult body from payType and the redirect link.
     */
    private JsonObject getConsultParams() {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_PAY_TYPE, payType);
        params.addProperty(KEY_AUTH_REDIRECT_URL, getAuthRedirectUrl());
        // Generates a fresh idempotent id and stores it in authState as a side effect, so the
        // consult success can pass the same id to the payment channel.
        params.addProperty(KEY_IDEMPOTENT_ID, authState = IdGenerator.generate());

        return params;
    }

    /**
     * 请求收银台信息
     */
    private JsonObject getRequestDisplayParam() {
        // Sends the installed-apps list from InstalledAppsUtils along with the trade number, token
        // and channel.
        JsonObject params = new JsonObject();
        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        params.addProperty(KEY_ADYEN_CHANNEL, ADYEN_CHANNEL);
        params.addProperty(KEY_INSTALLED_APPS, InstalledAppsUtils.getInstalledApps(launcherProxy.getActivity()));

        return params;
    }

    /**
     * 组装提交支付入参
     */
    private JsonObject getSubmitPayParam(String payType, String returnUrl, String contractNo) {
        // Optional pay params are added only when non-empty. For example, requestSubmitPay(type)
        // passes contractNo "", so contractNo is omitted, and returnUrl is omitted whenever
        // getReturnUrl returns "".
        JsonObject params = new JsonObject();
        JsonObject payParams = new JsonObject();
        if (!TextUtils.isEmpty(payType)) {
            payParams.addProperty(KEY_PAY_TYPE, payType);
        }
        if (!TextUtils.isEmpty(returnUrl)) {
            payParams.addProperty(KEY_RETURN_URL, returnUrl);
        }
        if (!TextUtils.isEmpty(contractNo)) {
            payParams.addProperty(KEY_CONTRACT_NO, contractNo);
        }

        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        // Each submit carries a newly generated requestId.
        params.addProperty(KEY_REQUEST_ID, IdGenerator.generate());
        params.addProperty(KEY_INSTITUTION_TYPE, INSTITUTION_TYPE);
        params.add(KEY_PAY_PARAMS, payParams);
        params.addProperty(KEY_ADYEN_CHANNEL, ADYEN_CHANNEL);

        return params;
    }

    private JsonObject getPayDetailParam() {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_ORDER_NO, payOrderNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        return params;
    }

    @SuppressLint("LongLogTag")
    private JSONObject getPaymentMethodJSONObject() {
        // Fixed card payment method for the 3DS params: type "scheme", an empty name and a
        // one-element brand list.
        ArrayList<String> brands = new ArrayList<>();
        JSONObject paymentMethod = new JSONObject();

        brands.add("amex");
        try {
            paymentMethod.put(KEY_TYPE, "scheme");
            paymentMethod.put(KEY_NAME, "");
            paymentMethod.put(KEY_BRANDS, brands);
        } catch (Exception e) {
            e.getMessage();
        }
        return paymentMethod;
    }

    @SuppressLint("LongLogTag")
    private JSONObject getRedirectAction(SubmitPayData submitPayData) {
        // Re-parses the action string from the submit response. Any exception, including one from
        // a missing institutionInfo, leaves the result null.
        JSONObject redirectAction = null;
        InstitutionInfo institutionInfo = submitPayData.getInstitutionInfo();
        try {
            redirectAction = new JSONObject(institutionInfo.getAction());
        } catch (Exception e) {
            e.getMessage();
        }
        return redirectAction;
    }

    @SuppressLint("LongLogTag")
    private JSONObject getThreedsParams(SubmitPayData submitPayData) {
        // Combines the fixed payment method with the server's redirect action. A JSONException is
        // swallowed, leaving whatever was put before it.
        JSONObject threedsParams = new JSONObject();
        try {
            JSONObject paymentMethod = getPaymentMethodJSONObject();
            JSONObject redirectAction = getRedirectAction(submitPayData);
            threedsParams.put(KEY_PAYMENT_METHOD, paymentMethod);
            // Under JSONObject.put semantics a null redirect action removes the key, so
            // redirect_action is absent when parsing failed.
            threedsParams.put(KEY_REDIRECT_ACTION, redirectAction);
        } catch (JSONException e) {
            e.getMessage();
        }
        return threedsParams;
    }

    /**
     * Shows the support action bar and sets the localized title. Nothing is done when there is no
     * activity.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() == null) {
            return;
        }
        // The cast requires the host activity to be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        launcherProxy.setTitle(LocalizedStrings.getString("api_payfe_intlcashier_cashiertitle", "Order"));
    }

    private void showCustomDialog(String title, String msg) {
        // 不退出收银台
        showCustomDialog(title, msg, false, false);
    }

    /**
     * Empty title or message fall back to localized defaults. With isExit, OK finishes with a
     * cancel result when isCancel is set and with a fail result otherwise. Without isExit, OK only
     * dismisses.
     */
    private void showCustomDialog(String title, String msg, boolean isExit, boolean isCancel) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        title = TextUtils.isEmpty(title) ?
                LocalizedStrings.getString("api_payfe_intlcashier_modaltitletips", "Tips") :
                title;
        msg = TextUtils.isEmpty(msg) ?
                LocalizedStrings.getString("api_payfe_intlcashier_toastdefaulterror", "Error occurred. Please try again later.") :
                msg;
        String confirmText = LocalizedStrings.getString("api_payfe_intlcashier_modalbtnconfirm", "OK");
        CustomDialog customDialog = new CustomDialog(getActivity(), title, msg, confirmText);
        customDialog.show();
        // For exit dialogs the countdown is cancelled as soon as the dialog shows, so it cannot
        // fire onTimerFinish while the user decides.
        if (isExit){
            // 停止收银台页面的倒计时
            NativeApiCashierFragment fragment = mNativeApiCashierFragment;
            if (fragment != null) {
                CountDownTimer countDownTimer = fragment.countDownTimer;
                if (countDownTimer != null && fragment.cashier != null) {
                    countDownTimer.cancel();
                }
            }
        }
        // Re-checks the activity because the tap can come after it started finishing.
        customDialog.getButton().setOnClickListener(v -> {
            if (getActivity()==null|| getActivity().isFinishing()|| getActivity().isDestroyed()){
                return;
            }
            customDialog.dismiss();
            if (isExit){
                if (isCancel){
                    handleResult(CashierResult.payCancelResult());
                }else{
                    handleResult(CashierResult.payFailResult());
                }
            }
        });
    }

    /**
     * Stores payType first, because getConsultParams and getAuthRedirectUrl read the field.
     */
    public void requestConsult(String payType) {
        this.payType = payType;
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_CONSULT);
        service.consult(getConsultParams())
                .request();

    }

    /**
     * Requests display data only when none is cached. Otherwise the cached data goes straight to
     * onRequestSucc without progress or a network call.
     */
    public void requestDisplay() {
        if (displayData == null) {
            PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_DISPLAY)
                    .cashierDisplay(getRequestDisplayParam())
                    .request();
        } else {
            // Started here so that reportRequestEnd inside onRequestSucc measures from a fresh
            // start time instead of an old one.
            nativeApiReporter.reportRequestStart(REQ_TAG_DISPLAY);
            onRequestSucc(REQ_TAG_DISPLAY, displayData);
        }
    }

    /**************************************************************选择支付方式*******************************************************************/

    /**
     * 提交支付
     */
    public void requestSubmitPay(String payType) {
        // Plain submit without a contract number.
        requestSubmitPay(payType, "");
    }

    /**
     * 提交支付
     */
    public void requestSubmitPay(String payType, String contractNo) {
        // Resets per-submit state (payType, card scheme, polling counters and the forward-pay
        // guard) so a new attempt can poll and forward again.
        this.payType = payType;
        cardAssociation = "";
        refreshLoop();
        hasRequestForwardPay = false;
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_SUBMIT_PAY);
        // getReturnUrl reads the payType field, so the assignment above must come first.
        JsonObject jsonObject = getSubmitPayParam(payType, getReturnUrl(), contractNo);
        service.cashierSubmitPay(jsonObject).request();
        nativeApiReporter.reportSubmit();
    }

    /**
     * Same resets as the plain submit, but the body is the caller's SubmitPayRequest serialized by
     * Gson. Trade number, token, requestId and channel are therefore whatever the request object
     * carries.
     */
    public void requestSubmitCardPay(SubmitPayRequest request, String payType, String normalizedScheme) {
        this.payType = payType;
        cardAssociation = normalizedScheme;
        refreshLoop();
        hasRequestForwardPay = false;
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_SUBMIT_PAY);
        // Unlike requestSubmitPay, no return URL or institution type is added here.
        JsonObject jsonObject = GsonProvider.getGson().toJsonTree(request).getAsJsonObject();
        service.cashierSubmitPay(jsonObject).request();
        nativeApiReporter.reportSubmit();
    }

    /**
     * Starts a fresh polling run: the next poll has a 0 ms delay and hasStopLoop no longer blocks
     * requests.
     */
    private void refreshLoop() {
        loopTime = 0;
        hasStopLoop = false;
    }

    /**
     * 若为点击拉起支付操作返回
     */
    @Override
    public void onResume() {
        // On return from the launched app, a_2.D types send the SDK forward body with actionResult
        // 0 and a_2.C types send the plain forward body. Other types send nothing here.
        super.onResume();
        // The flag is cleared first so a single launch leads to at most one forward-pay from
        // onResume.
        if (isStartThirdPay) {
            isStartThirdPay = false;
            if (com.bumptech.glide.load.model.a_2.D(payType)) {
                JsonObject sdkForwardParam = new JsonObject();
                sdkForwardParam.addProperty(KEY_ACTION, paramAction);
                sdkForwardParam.addProperty(KEY_PAYMENT_DATA, paramPaymentData);
                sdkForwardParam.addProperty(KEY_ADYEN_CHANNEL, ADYEN_CHANNEL);
                sdkForwardParam.addProperty(KEY_ACTION_RESULT, VALUE_ZERO);
                requestForwardPay(sdkForwardParam);
            } else if (com.bumptech.glide.load.model.a_2.C(payType)) {
                requestForwardPay();
            }
        }
    }

    /**
     * Sends the given action data through getForwardPayParam, unless a forward-pay response has
     * already been received for this submit.
     */
    public void requestForwardPay(JsonObject forward) {
        if (hasRequestForwardPay) {
            return;
        }
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_FORWARD_PAY);
        service.cashierForwardPay(getForwardPayParam(forward)).request();
    }

    /**
     * Returns early once a sign-and-pay has been answered or when the code is empty.
     */
    public void requestSignAndPay(String authCode) {
        if (hasRequestSignAndPay){
            return;
        }
        if (TextUtils.isEmpty(authCode)){
            return;
        }
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_SIGN_AND_PAY);
        service.signAndPay(getSignAndPayParam(authCode)).request();
    }

    /**
     * Builds the 3DS forward body from the action type, the returned actionResult and the channel.
     * The guard is checked here as well as in the overload it calls.
     */
    public void requestForwardPay(String actionResult) {
        if (hasRequestForwardPay) {
            return;
        }
        JsonObject sdkForwardParam = new JsonObject();
        sdkForwardParam.addProperty(KEY_ACTION, paramAction);
        sdkForwardParam.addProperty(KEY_ACTION_RESULT, actionResult);
        sdkForwardParam.addProperty(KEY_ADYEN_CHANNEL, ADYEN_CHANNEL);

        requestForwardPay(sdkForwardParam);
    }

    /**
     * Nests the stored action type with a fixed actionResult of VALUE_ZERO under forwardParam.
     */
    private JsonObject getForwardPayParam() {
        JsonObject params = new JsonObject();
        params.addProperty(KEY_TRADE_NO, tradeNo);
        params.addProperty(KEY_PAY_TOKEN, payToken);
        params.addProperty(KEY_PAY_ORDER_NO, payOrderNo);
        params.addProperty(KEY_INSTITUTION_TYPE, INSTITUTION_TYPE);

        JsonObject adyenParam = new JsonObject();
        adyenParam.addProperty(KEY_ACTION, paramAction);
        adyenParam.addProperty(KEY_ACTION_RESULT, VALUE_ZERO);
        params.add(KEY_FORWARD_PARAM, adyenParam);

        return params;
    }

    /**
     * Forward-pay with the fixed body, used by the a_2.C and a_2.B paths.
     */
    public void requestForwardPay() {
        if (hasRequestForwardPay) {
            return;
        }
        NativeApiCashierService service = PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_FORWARD_PAY);
        service.cashierForwardPay(getForwardPayParam()).request();
    }


    /**
     * Ends polling and, while the activity is alive, shows an exit dialog whose OK finishes the
     * cashier with a cancel result.
     */
    public void onTimerFinish() {
        stopLoop();
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            showCustomDialog("", LocalizedStrings.getString("api_payfe_intlcashier_modalcontentpaymenttimeout", "The order has been cancelled. Please place a new order."),
                    true, true);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.save(this, getClass(), outState);
    }

    /**
     * Marks the loop stopped, hides progress and removes both poll and timeout messages. mHandler
     * is null-checked before use.
     */
    public void stopLoop() {
        hasStopLoop = true;
        hideProgress();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PAY_DETAIL_START);
            mHandler.removeMessages(MSG_LOOP_TIME_OUT);
        }
    }


    /**
     * Delay before the next pay-detail request: 0 ms while loopTime is 0, 1000 ms for 1 to 8, 2000
     * ms for 9 to 16, and 4000 ms above that. For example, loopTime 12 gives 2000.
     */
    public int getLoopTime() {
        int loopSpace = 0;
        if (loopTime == 0) {
            loopSpace = 0;
        } else if (loopTime <= 8) {
            loopSpace = 1000;
        } else if (loopTime <= 16) {
            loopSpace = 2000;
        } else {
            loopSpace = 4000;
        }
        return loopSpace;
    }

    /**
     * Checks hasStopLoop again because a poll message may be delivered after the loop was stopped.
     */
    private void requestPayDetail() {
        if (!hasStopLoop) {
            PayRetrofitService.createProxy(NativeApiCashierService.class, this, REQ_TAG_PAY_DETAIL)
                    .payDetail(getPayDetailParam())
                    .request();
        }
    }

    @Override
    public Activity getActivity() {
        return launcherProxy.getActivity();
    }

    /**
     * Only pay types accepted by a_2.C or a_2.w get a return URL, built from
     * CashierConfig.getHost() with payType and locale as query parameters. Others get "", which
     * getSubmitPayParam then leaves out.
     */
    public String getReturnUrl() {
        // 跳转页面: cashier主渲染的h5地址后拼接/pay-transfer.html
        String returnUrl = "";
        // Reads the payType field, so callers set it before building the submit body.
        if (com.bumptech.glide.load.model.a_2.C(payType) || com.bumptech.glide.load.model.a_2.w(payType)) {
            returnUrl = CashierConfig.getHost() + "/intl-cashier/pay-transfer.html?callback_paytype=" + payType + "&locale=" +
                    LocaleParams.getLocale();
        }
        return returnUrl;
    }

    /**
     * Inner class, so it can read payType, paramAction and cardAssociation and write the cashier's
     * timing fields. Each method sends CashierReporter events, and the end methods report a
     * duration measured from the field set by their start counterpart.
     */
    public final class NativeApiReporter {

        public final void reportEvent(String name) {
            CashierReporter.logEvent(getActivity(), name);
        }

        /**
         * Duration since invoke, plus the pay type at the time of reporting.
         */
        public final void reportDisplay() {
            long duration = System.currentTimeMillis() - cashierStartTime;

            MapBuilder params1 = MapBuilder.of(duration, KEY_REPORT_DURATION);
            CashierReporter.logSystemCheck(params1.build(), "b_forex_pay_hq45vavo_sc", getActivity());

            MapBuilder params2 = MapBuilder.of(payType, KEY_REPORT_PAY_TYPE);
            CashierReporter.logCustomWithParams(params2.build(), "forex_cashier_display", getActivity());
        }

        /**
         * Same measurement as reportDisplay, logged under a key with a _for_view_created suffix
         * and separate event names.
         */
        public final void reportDisplayForViewCreated() {
            long duration = System.currentTimeMillis() - cashierStartTime;

            MapBuilder params1 = MapBuilder.of(duration, KEY_REPORT_DURATION + "_for_view_created");
            CashierReporter.logSystemCheck(params1.build(), "b_forex_pay_g6g24mlc_sc", getActivity());

            MapBuilder params2 = MapBuilder.of(payType, KEY_REPORT_PAY_TYPE);
            CashierReporter.logCustomWithParams(params2.build(), "forex_cashier_display_for_view_created", getActivity());
        }

        /**
         * Only display, submit and forward-pay are timed and logged; other tags return without
         * reporting.
         */
        public final void reportRequestStart(int requestCode) {

            String path = REPORT_DEF_VALUE;
            if (requestCode == REQ_TAG_DISPLAY) {
                path = "/forex/cashier-v2/display";
                requestDisplayStartTime = System.currentTimeMillis();
            } else if (requestCode == REQ_TAG_SUBMIT_PAY) {
                path = "/forex/cashier-v2/submitpay";
                requestSubmitStartTime = System.currentTimeMillis();
            } else if (requestCode == REQ_TAG_FORWARD_PAY) {
                path = "/forex/cashier-v2/forwardpay";
                requestForwardPayStartTime = System.currentTimeMillis();
            } else {
                return;
            }

            MapBuilder params = MapBuilder.of(path, KEY_REPORT_REQUEST_PATH);
            CashierReporter.logSystemCheck(params.build(), "b_forex_pay_btu98umr_sc", getActivity());

        }

        /**
         * Same tag filter as reportRequestStart. The duration comes from the matching start field,
         * and status records success or failure.
         */
        public final void reportRequestEnd(int requestCode, boolean status) {
            long duration = 0;
            String path=REPORT_DEF_VALUE;
            if (requestCode == REQ_TAG_DISPLAY) {
                duration = System.currentTimeMillis() - requestDisplayStartTime;
                path = "/forex/cashier-v2/display";
            } else if (requestCode == REQ_TAG_SUBMIT_PAY) {
                duration = System.currentTimeMillis() - requestSubmitStartTime;
                path = "/forex/cashier-v2/submitpay";
            } else if (requestCode == REQ_TAG_FORWARD_PAY) {
                duration = System.currentTimeMillis() - requestForwardPayStartTime;
                path = "/forex/cashier-v2/forwardpay";
            } else {
                return;
            }

            MapBuilder params = MapBuilder.of(path, KEY_REPORT_REQUEST_PATH);
            params.put(duration, KEY_REPORT_REQUEST_RIME);
            params.put(status, KEY_REPORT_STATUS);

            CashierReporter.logSystemCheck(params.build(), "b_forex_pay_9y9xx92e_sc", getActivity());

        }

        /**
         * Records the submit time that reportSubmitEnd later subtracts, along with action type,
         * pay type, card scheme and the 3DS flag.
         */
        public final void reportSubmit() {
            submitPayStartTime = System.currentTimeMillis();

            MapBuilder params1 = MapBuilder.of(paramAction, KEY_REPORT_ACTION_TYPE);
            params1.put(payType, KEY_REPORT_PAY_TYPE);
            params1.put(cardAssociation, KEY_REPORT_CARD_ASSOCIATION);
            params1.put(withThreeDs, KEY_REPORT_WITH_THREEDS);
            CashierReporter.logSystemCheck(params1.build(), "b_forex_pay_fx56igp5_sc", getActivity());

            MapBuilder params2 = MapBuilder.of(payType, KEY_REPORT_PAY_TYPE);
            CashierReporter.logCustomWithParams(params2.build(), "forex_cashier_submit", getActivity());
        }

        /**
         * Called only on a pay-detail SUCCESS, so failed attempts never log this duration.
         */
        private void reportSubmitEnd() {
            long duration = System.currentTimeMillis() - submitPayStartTime;

            MapBuilder params1 = MapBuilder.of(duration, KEY_REPORT_DURATION);
            params1.put(paramAction, KEY_REPORT_ACTION_TYPE);
            params1.put(payType, KEY_REPORT_PAY_TYPE);
            params1.put(cardAssociation, KEY_REPORT_CARD_ASSOCIATION);
            params1.put(withThreeDs, KEY_REPORT_WITH_THREEDS);
            CashierReporter.logSystemCheck(params1.build(), "b_forex_pay_9tuobyby_sc", getActivity());

            MapBuilder params2 = MapBuilder.of(payType, KEY_REPORT_PAY_TYPE);
            CashierReporter.logCustomWithParams(params2.build(), "forex_cashier_pay_result", getActivity());
        }

        // 卡信息不完整时点击确认支付触发toast提示
        public final void reportIncompleteCardToast() {
            CashierReporter.logView("b_forex_pay_8ivvub77_mv", "卡信息不完整时点击确认支付触发toast提示", null, getActivity());
        }

        // 确认支付按钮
        public final void reportConfirmPayDefault() {
            MapBuilder params = MapBuilder.create();
            params.put(payType, KEY_REPORT_PAY_TYPE);
            params.put(REPORT_DEF_VALUE, KEY_REPORT_SAVE_CARD_STATUS);
            CashierReporter.logClick("b_forex_pay_ez1u87ta_mc", "海外API收银台首页-确认支付按钮", params.build(), getActivity());
        }

        /**
         * Save-card status is reported as "1" or "0".
         */
        public final void reportConfirmPayClick(boolean status) {
            MapBuilder params = MapBuilder.create();
            params.put(payType, KEY_REPORT_PAY_TYPE);
            params.put(status ? VALUE_ONE : VALUE_ZERO, KEY_REPORT_SAVE_CARD_STATUS);
            CashierReporter.logClick("b_forex_pay_ez1u87ta_mc", "海外API收银台首页-确认支付按钮", params.build(), getActivity());
        }

        // 退出按钮
        public final void reportExitClick(boolean status) {
            // Falls back to the placeholder when no order number has been received yet.
            String payOrderNo = TextUtils.isEmpty(NativeApiCashier.this.payOrderNo) ? REPORT_DEF_VALUE : NativeApiCashier.this.payOrderNo;
            MapBuilder params = MapBuilder.create();
            params.put(payOrderNo, KEY_REPORT_PAY_ORDER_NO);
            // Exit type is "1" for true and "2" for false.
            params.put(status ? VALUE_ONE : VALUE_TWO, KEY_REPORT_EXIT_TYPE);
            CashierReporter.logClick("b_forex_pay_waxv9p3u_mc", "海外API收银台首页-退出按钮", params.build(), getActivity());
        }

        /**
         * Called from onRequestStart only when the timeout is armed, which happens once per
         * polling run.
         */
        private void reportPayDetailStart() {
            payDetailStartTime = System.currentTimeMillis();
            CashierReporter.logSystemCheck(MapBuilder.of(payType, KEY_REPORT_PAY_TYPE).build(), "b_forex_pay_7n2tdmgd_sc", getActivity());
            CashierReporter.logCustomWithParams(MapBuilder.of(payType, KEY_REPORT_PAY_TYPE).build(), "forex_cashier_pay_detail_start", getActivity());
        }

        private void reportPayDetailEnd() {
            long duration = System.currentTimeMillis() - payDetailStartTime;
            MapBuilder paramDetail = MapBuilder.of(payType, KEY_REPORT_PAY_TYPE);
            paramDetail.put(duration, KEY_REPORT_DURATION);
            // loopTime already counts the successful response, so a success on the third poll
            // reports 3.
            paramDetail.put(loopTime, KEY_REPORT_POLLING_TIMES);
            CashierReporter.logSystemCheck(paramDetail.build(), "b_forex_pay_c4yu06ij_sc", getActivity());
            CashierReporter.logCustomWithParams(MapBuilder.of(payType, KEY_REPORT_PAY_TYPE).build(), "forex_cashier_pay_detail_end", getActivity());

        }

        /**
         * Records the 3DS start time with action type, pay type and card scheme.
         */
        private void reportThreeDsStart() {
            threeDSStartTime = System.currentTimeMillis();
            MapBuilder param = MapBuilder.of(paramAction, KEY_REPORT_ACTION_TYPE);
            param.put(payType, KEY_REPORT_PAY_TYPE);
            param.put(cardAssociation, KEY_REPORT_CARD_ASSOCIATION);
            CashierReporter.logSystemCheck(param.build(), "b_forex_pay_ptrf0bbp_sc", getActivity());
            CashierReporter.logCustom(getActivity(), "forex_cashier_3ds_start");
        }

        /**
         * Duration runs from reportThreeDsStart to the parsed callback in onActivityResult.
         */
        private void reportThreeDsEnd() {
            long duration = System.currentTimeMillis() - threeDSStartTime;
            MapBuilder param = MapBuilder.of(duration, KEY_REPORT_DURATION);
            param.put(paramAction, KEY_REPORT_ACTION_TYPE);
            param.put(payType, KEY_REPORT_PAY_TYPE);
            param.put(cardAssociation, KEY_REPORT_CARD_ASSOCIATION);

            CashierReporter.logSystemCheck(param.build(), "b_forex_pay_pa70qzbn_sc", getActivity());
            CashierReporter.logCustom(getActivity(), "forex_cashier_3ds_end");
        }

        /**
         * Logged when polling times out, with the order number or the placeholder.
         */
        public final void reportPayTimeoutToast() {
            MapBuilder params = MapBuilder.create();
            String payOrderNo = TextUtils.isEmpty(NativeApiCashier.this.payOrderNo) ? REPORT_DEF_VALUE : NativeApiCashier.this.payOrderNo;
            params.put(payOrderNo, KEY_REPORT_PAY_ORDER_NO);

            CashierReporter.logView("b_forex_pay_fw4w31hu_mv", "海外API收银台首页-付款超时提示toast", params.build(), getActivity());
        }
    }

    /**
     * Static, with only a weak reference to the cashier, so it holds no implicit outer reference.
     * It is bound to the looper of the thread that created it in invoke.
     */
    public static final class CashierHandler extends Handler {

        /**
         * Set in invoke right after construction; handleMessage dereferences it without a null
         * check.
         */
        public WeakReference <NativeApiCashier> cashierRef;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the cashier has already been collected.
            NativeApiCashier cashier = cashierRef.get();
            if (cashier == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PAY_DETAIL_START:
                    cashier.requestPayDetail();
                    break;
                case MSG_LOOP_TIME_OUT:
                    // 支付超时
                    ToastUtils.showToast(cashier.getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_toastgetpaymentresulttimeout", "Payment timeout, please try again."));
                    cashier.getNativeApiReporter().reportPayTimeoutToast();
                    // Stopping after the toast removes any queued poll and makes later pay-detail
                    // responses be ignored.
                    cashier.stopLoop();
                    break;
                default:
            }
        }
    }
}
