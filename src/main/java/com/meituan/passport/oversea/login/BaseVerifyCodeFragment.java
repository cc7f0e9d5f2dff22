/*
 * Drives a verification-code entry screen. It binds the title, subtitle, code input, resend link
 * and error line from the layout, requests a code at once, then waits for the user to fill the
 * input. A filled input reports how it was filled and passes the code to checkoutVerifyCode. The
 * resend link calls sendVerifyCodeAgain. initCountDown swaps the link for a greyed countdown and
 * brings the link back when the timer ends or when stopCountDownAndResetSendState runs. Every
 * later step uses the fields set in initViews, so initViews must run before any countdown or hint
 * call.
 */
package com.meituan.passport.oversea.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.KeyboardUtils;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.TextSpanBuilder;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.oversea.view.PassportVerificationInputView;
import com.sankuai.common.utils.ColorUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseVerifyCodeFragment extends BasePassportFragment {

    private TextView verificationCodeTv;
    private TextView sendEmailTv;
    protected PassportVerificationInputView verificationInputView;
    private TextView sendAgainCodeTv;
    private PassportInputCheckView verificationCheckView;
    /**
     * Holds at most one timer: initCountDown cancels the old one before creating a new one, and
     * stopCountDownAndResetSendState nulls it so a later restart begins clean.
     */
    private CountDownTimer countDownTimer;

    /**
     * Keys for the map returned by getVerifyCodeHint; the resend text is read under SEND_AGAIN.
     */
    protected final String GET_CODE_FAILED = "VERIFY_GET_CODE_FILED";  // 验证码发送失败
    protected final String SEND_AGAIN = "VERIFY_SEND_AGAIN";  // 重新发送验证码

    /**
     * Set in initVariables and cleared only when the keyboard is actually requested, so the forced
     * keyboard appears at most once after each initVariables call.
     */
    private boolean isNeedKeyboard = false;
    /**
     * Default countdown of 60,000 ms, used when initCountDown gets a length of zero or less; ticks
     * arrive every 1,000 ms.
     */
    private final long MILLIS_IN_FUTURE = 60 * 1000; //Countdown length
    private final long COUNT_DOWN_INTERVAL = 1 * 1000; //Countdown interval

    private void initDefaultAction() {
        verificationCodeTv.setText(getVerifyTitle());
        sendEmailTv.setText(getVerifyContent());
        // Requests the first code as soon as the views are bound, with an empty phone number and
        // country code; in this class sendVerifyCode does nothing, so the real send comes from an
        // override.
        sendVerifyCode("", "");
    }

    private void initInputViewListener() {
        verificationInputView.setInputListener(new PassportVerificationInputView.InputListener() {
            @Override
            public void onInputFilled(String verifyCode, boolean isInputFromClick) {
                // Picks the report label from isInputFromClick, reports it, then hands the
                // completed code to checkoutVerifyCode.
                String source = isInputFromClick ? "点击填写" : "输入填写";
                reportCodeFillMethod(source);
                checkoutVerifyCode(verifyCode);
            }
        });
        verificationInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AopHelper.onViewClick(view);
                // Tapping an input that already holds four or more characters clears it so the
                // user can start over; shorter input is left as it is.
                if (verificationInputView != null && verificationInputView.getText().toString().length() >= 4) {
                    verificationInputView.setText("");
                }
            }
        });

        verificationInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed character hides the error line through setInputHint with an empty
                // hint, so a stale error disappears as soon as the user edits.
                if (null != verificationInputView.getText() && verificationInputView.getText().toString().length() > 0) {
                    setInputHint("");
                }
            }
        });
    }

    private void initSendAgainView() {
        Map<String, String> verifyCodeHint = getVerifyCodeHint();
        // When the hint map is null or has fewer than two entries, no resend text is built and the
        // view keeps whatever text it already had.
        if (isVerifyCodeHint(verifyCodeHint)) {
            return;
        }
        TextSpanBuilder spanBuilder = TextSpanBuilder.create(sendAgainCodeTv);
        spanBuilder.setTextSize(14);
        PassportSdkManager.getInstance();
        // Builds the resend text as a clickable span; a tap asks for a new code through
        // sendVerifyCodeAgain with empty arguments.
        spanBuilder.append(verifyCodeHint.get(SEND_AGAIN), new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                sendVerifyCodeAgain("", "");
            }
        }, TextSpanBuilder.createForegroundSpan(ColorUtils.parseColor("#E0000000", 0)));
        spanBuilder.apply();
        // LinkMovementMethod is what lets the ClickableSpan react to taps, and a highlight colour
        // of 0 stops the tapped text from being highlighted.
        sendAgainCodeTv.setMovementMethod(LinkMovementMethod.getInstance());
        sendAgainCodeTv.setHighlightColor(0);
    }

    private void initVerificationInputViewRadius() {
        PassportSdkManager.getInstance();
        verificationInputView.setRadius(CommonUtils.dpToPx(getContext(), 16));
        //内边框
        verificationInputView.setNewUiEnabled(true);
        int padding = CommonUtils.dpToPx(getContext(), 2);
        verificationInputView.setPadding(padding, padding, padding, padding);
        // These casts assume each of the three views sits directly in a LinearLayout; any other
        // parent type throws ClassCastException here. Sizes are given in dp and converted to
        // pixels for the current context.
        LinearLayout.LayoutParams verificationInputViewParams = (LinearLayout.LayoutParams) verificationInputView.getLayoutParams();
        verificationInputViewParams.height = CommonUtils.dpToPx(getContext(), 48);
        verificationInputView.setLayoutParams(verificationInputViewParams);

        LinearLayout.LayoutParams sendEmailTvParams = (LinearLayout.LayoutParams) sendEmailTv.getLayoutParams();
        sendEmailTvParams.topMargin = CommonUtils.dpToPx(getContext(), 8);
        sendEmailTv.setLayoutParams(sendEmailTvParams);

        LinearLayout.LayoutParams sendAgainCodeTvParams = (LinearLayout.LayoutParams) sendAgainCodeTv.getLayoutParams();
        sendAgainCodeTvParams.topMargin = CommonUtils.dpToPx(getContext(), 16);
        sendAgainCodeTv.setLayoutParams(sendAgainCodeTvParams);
    }

    /**
     * 验证码标题文案提示
     */
    public String getVerifyTitle() {
        return LocaleStrings.getLocalizedString("passport_enter_verification_code");
    }

    /**
     * 验证码子标题文案
     */
    public String getVerifyContent() {
        return LocaleStrings.getLocalizedString("passport_sent_verification_code_prefix_desc");
    }

    /**
     * 业务方用的hint，目前包含：
     * - 验证码发送失败提示文案
     * - 倒计时结束后，重新发送验证码文案
     *
     * @return Key：GET_CODE_FAILED/SEND_AGAIN
     */
    public Map<String, String> getVerifyCodeHint() {
        Map<String, String> map = new HashMap<>();
        map.put(GET_CODE_FAILED, LocaleStrings.getLocalizedString("passport_get_code_failed"));
        map.put(SEND_AGAIN, LocaleStrings.getLocalizedString("passport_send_verification_code_again"));
        return map;
    }

    public void stopCountDownAndResetSendState() {
        // Cancels and drops any running timer, then rebuilds the clickable resend link. The null
        // check on sendAgainCodeTv lets this be called before initViews without touching views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (sendAgainCodeTv != null) {
            initSendAgainView();
        }
    }


    @CallSuper
    public void initCountDown() {
        // Passing -1 selects the default 60-second countdown.
        initCountDown(-1);
    }

    //(强制)显示键盘
    private void showSoftKeyboard() {
        if (isNeedKeyboard) {
            // The flag is cleared only when the keyboard is actually shown; if the keyboard is
            // already visible, the flag stays set for a later attempt.
            if (!KeyboardUtils.isKeyboardVisible(getActivity())) {
                isNeedKeyboard = false;
                //弹出软键盘
                verificationInputView.requestFocus();
                KeyboardUtils.showKeyboard(getContext(), verificationInputView);
            }
        }
    }

    /**
     * 使用时机：当立即又获得验证码，重新调用。
     * 例如
     * - 登陆相关界面
     * - 密码界面跳转验证码界面
     *
     * @param millisInFuture 倒计时时长，不大于0时使用默认时长
     */
    @CallSuper
    public void initCountDown(long millisInFuture) {
        // The timer below captures this map, so each tick reads the resend text fetched here
        // rather than fetching it again.
        Map<String, String> map = getVerifyCodeHint();
        if (isVerifyCodeHint(map)) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Zero or negative lengths, such as the -1 sent by initCountDown(), fall back to
        // MILLIS_IN_FUTURE.
        if (millisInFuture <= 0) {
            millisInFuture = MILLIS_IN_FUTURE;
        }
        countDownTimer = new CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextSpanBuilder spanBuilder = TextSpanBuilder.create(sendAgainCodeTv);
                spanBuilder.setTextSize(14);
                PassportSdkManager.getInstance();
                // Seconds are shown rounded up. With 59,400 ms left, 59400 / 1000 = 59, plus 1
                // gives "(60s)"; with 400 ms left it shows "(1s)". No ClickableSpan is appended,
                // so the text cannot be tapped during the countdown.
                spanBuilder.append(map.get(SEND_AGAIN) + " (" + (millisUntilFinished / 1000 + 1) + "s)",
                        TextSpanBuilder.createForegroundSpan(ColorUtils.parseColor("#33000000", 0)),
                        TextSpanBuilder.createUnderlineSpan());
                spanBuilder.apply();
            }

            @Override
            public void onFinish() {
                // When time runs out, the clickable resend link is rebuilt in place of the
                // countdown text.
                initSendAgainView();
            }
        };
        countDownTimer.start();
        // Posts the keyboard request on the input view, to run 100 ms after the timer has started.
        verificationInputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        isNeedKeyboard = true;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        verificationCodeTv = rootView.findViewById(ResourceIds.verification_code_tv);
        sendEmailTv = rootView.findViewById(ResourceIds.send_email_tv);
        verificationInputView = rootView.findViewById(ResourceIds.verification_input_view);
        sendAgainCodeTv = rootView.findViewById(ResourceIds.send_again_code_tv);
        verificationCheckView = rootView.findViewById(ResourceIds.verification_check_view);
        // The steps run in order: the first code request and texts come first, then the listeners,
        // then the initial clickable resend link, then sizing. All of them rely on the fields
        // found just above.
        initDefaultAction();
        initInputViewListener();
        initSendAgainView();
        initVerificationInputViewRadius();

        UtilsHelper.setBoldTypeface(verificationCodeTv);
        UtilsHelper.setRegularTypeface(sendEmailTv, sendAgainCodeTv, verificationInputView);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_base_verify_code;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates views once the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setInputHint(String hint) {
        // A null or empty hint hides the error line; a non-empty hint sets its text.
        if (TextUtils.isEmpty(hint)) {
            this.verificationCheckView.setVisibility(View.GONE);
        } else {
            this.verificationCheckView.setSingleText(hint);
        }
    }

    private boolean isVerifyCodeHint(Map<String, String> map) {
        // Returns true when the hint map is unusable, meaning null or holding fewer than two
        // entries; callers then skip building the resend text.
        return map == null || map.size() < 2;
    }

    /**
     * @param verifyCode 验证码
     */
    public void checkoutVerifyCode(String verifyCode) {
    }

    /**
     * 重新发送验证码点击事件
     */
    public void sendVerifyCodeAgain(String phoneNumber, String countryCode) {
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNumber, String countryCode) {
    }

    /**
     * Reports a sign-up status view for the host activity through LoginAnalytics.
     */
    public void reportCodeFillMethod(String source) {
        LoginAnalytics.getInstance().reportSignUpStatusView(getActivity());
    }
}
