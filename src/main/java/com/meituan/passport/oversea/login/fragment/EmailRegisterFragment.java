/*
 * Implements the email registration form on top of AbstractBaseRegisterFragment. The username row
 * is hidden, and the password input feeds the confirm button's active state. Both inputs are bound
 * to checkers in the input check controller. On confirm, every check runs. If all pass, the
 * password, trimmed username, ticket, email and promotion choice are packed into login arguments
 * and sent to the email verification destination. Email and ticket come from the fragment
 * arguments read in initVariables. Clicks, resumes and privacy image changes are also reported to
 * PassportUtils.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.mrn.utils.k;
import com.meituan.passport.oversea.checker.CheckTypeEnum;
import com.meituan.passport.oversea.checker.InputChecker;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.login.LoginArgs;
import com.meituan.passport.oversea.login.LoginArgsBuilder;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.utils.PassportUtils;
import com.meituan.passport.oversea.utils.StringResources;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;

/**
 * email 注册页面
 */
public class EmailRegisterFragment extends AbstractBaseRegisterFragment {
    private PassportInput usernameInput;
    private PassportInput passwordInput;

    private PassportInputCheckView userCheckView, passwordCheckView;
    private LinearLayout usernameLin;//外层包裹username的linearlayout，在email注册模块需要设置为gone

    private String username;
    private String password;
    private String ticket;
    private boolean isNormal;

    private boolean isCipherText = true;//是否是密文（默认true）

    @Override
    public void buildFirstInputView(View view) {
        usernameLin = view.findViewById(ResourceIds.username_lin);
        usernameInput = view.findViewById(ResourceIds.first_input);
        userCheckView = view.findViewById(ResourceIds.first_input_check_view);
        usernameInput.setHint(getFirstHits());
        // Only the wrapper row is hidden. usernameInput keeps its FORMAT checker from
        // initInputController, and its text is still read on confirm.
        usernameLin.setVisibility(View.GONE);
    }

    @Override
    public void buildSecondInputView(View view) {
        passwordInput = view.findViewById(ResourceIds.second_input);
        passwordCheckView = view.findViewById(ResourceIds.second_input_check_view);
        passwordInput.setHint(getSecondHits());
    }

    @Override
    public void clickButtonAction() {
        // The check controller is built lazily if it does not exist yet. An exception is logged,
        // and the click is dropped if the controller is still null afterwards.
        if (inputCheckController == null) {
            try {
                initInputController();
            } catch (Exception e) {
                k.e("EmailRegisterFragment.clickButtonAction", "e = ", e.getMessage());
            }
            if (inputCheckController == null) {
                return;
            }
        }
        // After the first click, the username listener starts rechecking on each change; the
        // password rechecks on every change regardless.
        if (!isClickConfirm) {
            isClickConfirm = true;
        }
        // validateAll runs every bound checker. Its result decides both whether navigation happens
        // and what is reported to PassportUtils.
        boolean isCanRegister = inputCheckController.validateAll();
        // If any of these views is missing, there is no navigation and no report, although
        // validation has already run.
        if (usernameInput != null && passwordInput != null && passportConfirmBtn != null) {
            if (isCanRegister) {
                Bundle bundle = new Bundle();
                username = usernameInput.getText();
                password = passwordInput.getText();
                isCipherText = passwordInput.isCipherText();
                bundle.putString("password", password);
                // Only the username is trimmed; the password is passed exactly as typed.
                bundle.putString("username", username.trim());
                LoginArgsBuilder argsBuilder = new LoginArgsBuilder();
                argsBuilder.ticket(ticket);
                argsBuilder.email(email);
                argsBuilder.promotionAgreed(String.valueOf(promotionAgreed));
                argsBuilder.type(4);
                argsBuilder.extras(bundle);
                Bundle bundleArgs = argsBuilder.build();
                // The built argument bundle goes to the EmailRegisterVerify destination id, with
                // the confirm button as the view passed in.
                com.sankuai.meituan.navigation.d.a(passportConfirmBtn).e(LoginNavigateType.EmailRegisterVerify.getIdRes(), bundleArgs);
            }
            // Reported whether or not validation passed; the last argument is the negation of
            // promotionAgreed.
            PassportUtils.getInstance().onRegisterButtonClick(getActivity(), isCanRegister, !promotionAgreed);
        }
    }

    @Override
    public void clickPrivacyProtocol(String url) {
        PassportUtils.getInstance().onPrivacyProtocolClick(getActivity(), url);
    }

    @Override
    public String getFirstHits() {
        return StringResources.getString("passport_username_hint");
    }

    @Override
    public String getSecondHits() {
        return StringResources.getString("passport_password_hint");
    }

    @Override
    public void initButtonController() {
        super.initButtonController();
        // Binding the password input to the condition group lets its content take part in enabling
        // the confirm button.
        passwordInput.bindConditionGroup(buttonActiveController);
    }

    @Override
    public void initInputController() {
        // The base call is expected to provide inputCheckController, since both bindings below are
        // added to it right after.
        super.initInputController();
        // addBinding returns an id, and the change listener passes that id to recheck, tying the
        // check view to its checker.
        final int userCheckId = inputCheckController.addBinding(userCheckView, new InputChecker(usernameInput, CheckTypeEnum.FORMAT));
        usernameInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {
            @Override
            public void onInputChange(CharSequence s, int start, int count, int after) {
                if (isClickConfirm) {
                    inputCheckController.recheck(userCheckId, CheckTypeEnum.FORMAT);
                }
            }
        });

        final int passwordCheckId = inputCheckController.addBinding(passwordCheckView, new InputChecker(passwordInput, CheckTypeEnum.FORMAT_AND_SPACE));
        passwordInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {
            @Override
            public void onInputChange(CharSequence s, int start, int count, int after) {
                inputCheckController.recheck(passwordCheckId, CheckTypeEnum.FORMAT_AND_SPACE);
            }
        });
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Without arguments, email and ticket keep their current values. isNormal reads false when
        // the key is absent.
        if (getArguments() != null) {
            LoginArgs loginArgs = new LoginArgs(getArguments());
            email = loginArgs.getEmail();
            ticket = loginArgs.getTicket();
            isNormal = getArguments().getBoolean("isNormal");
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstance) {
        super.initViews(view, savedInstance);

        //隐私按钮hide
        view.findViewById(ResourceIds.privacy_promotion_ll).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page resume is reported only after the base class has resumed.
        PassportUtils.getInstance().onPageResume(getActivity());
    }

    @Override
    public void setPrivacyImage() {
        super.setPrivacyImage();
        // Passes !promotionAgreed, the same flag sent with register clicks.
        PassportUtils.getInstance().onPrivacyImageSet(getActivity() , !promotionAgreed);
    }

}
