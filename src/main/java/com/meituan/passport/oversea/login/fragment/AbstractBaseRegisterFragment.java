/*
 * Base screen for finishing a sign-up. initViews binds the title, an optional subtitle naming the
 * email and the confirm button, which hands taps to the subclass's clickButtonAction. It then lets
 * the subclass build its two inputs and creates a ConditionGroup that turns the button on or off,
 * plus an input checker. When the view is destroyed, the promotion choice is written into the
 * fragment arguments under KEY_PROMOTION_STATE, so it survives the view being rebuilt.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.oversea.checker.InputCheckController;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.view.ConditionGroup;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.rallavik.android.i18n.util.RTLUtil;

public abstract class AbstractBaseRegisterFragment extends BasePassportFragment {
    /**
     * Key in the fragment arguments under which onDestroyView stores promotionAgreed.
     */
    public static String KEY_PROMOTION_STATE = "save.promotion.state";

    protected InputCheckController inputCheckController;
    protected ConditionGroup buttonActiveController;
    protected String email;

    private TextView registerTitleTv;
    protected TextView signUpWithEmailTv;
    protected PassportConfirmButton passportConfirmBtn;
    protected boolean isClickConfirm;
    /**
     * Starts as agreed; subclasses may change it, and its value is saved into the arguments when
     * the view goes away.
     */
    protected boolean promotionAgreed = true;

    public abstract void buildFirstInputView(View rootView);

    public abstract void buildSecondInputView(View rootView);

    public abstract void clickButtonAction();

    public abstract void clickPrivacyProtocol(String url);

    public void assemblePrivacyText() {

    }

    public String getRegisterTitle() {
        return LocaleStrings.getLocalizedString("passport_finish_signing_up");
    }

    public String getRegisterSubtitle() {
        // The email is wrapped as left-to-right text so it stays readable inside right-to-left
        // translations.
        return LocaleStrings.getLocalizedStringWithEmail("passport_sign_up_with_email",
                RTLUtil.wrapLtr(email));
    }

    public String getPromotionMsg() {
        return LocaleStrings.getLocalizedString("passport_promotion_description");
    }

    public void initButtonController() {
        // Whenever the group's combined state changes, the confirm button's active state follows;
        // this does nothing before the button is bound.
        buttonActiveController = new ConditionGroup(new ConditionGroup.ChangeListener() {
            @Override
            public void onChanged(boolean canPress) {
                if (passportConfirmBtn != null) {
                    passportConfirmBtn.setActive(canPress);
                }
            }
        });
    }

    public void initInputController() {
        inputCheckController = new InputCheckController();
    }

    public String getFirstHits() {
        return "";
    }

    public String getSecondHits() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_email_register;
    }

    @Override
    public void initVariables(Bundle saveInstanceState) {

    }

    @Override
    public void initViews(View rootView, Bundle bundle) {
        registerTitleTv = rootView.findViewById(ResourceIds.register_title_tv);
        signUpWithEmailTv = rootView.findViewById(ResourceIds.sign_up_with_email_tv);
        passportConfirmBtn = rootView.findViewById(ResourceIds.passport_confirm_btn);

        registerTitleTv.setText(getRegisterTitle());
        // An empty subtitle hides its view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(getRegisterSubtitle())) {
            signUpWithEmailTv.setVisibility(View.GONE);
        } else {
            signUpWithEmailTv.setVisibility(View.VISIBLE);
            signUpWithEmailTv.setText(getRegisterSubtitle());
        }

        passportConfirmBtn.setText(
                getButtonContent());
        passportConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                clickButtonAction();
            }
        });
        MiscUtils.logPassport("AbstractBaseRegisterFragment.initViews", "buildFirstInputView and so on", "");
        // The build hooks run before initButtonController and initInputController, so neither
        // controller has been created by this class while the subclass builds its inputs.
        buildFirstInputView(rootView);
        buildSecondInputView(rootView);
        initButtonController();
        initInputController();
        UtilsHelper.setBoldTypeface(registerTitleTv);
        UtilsHelper.setRegularTypeface(signUpWithEmailTv);
        applyNewUIIfNeeded();
    }

    private void applyNewUIIfNeeded() {
        PassportSdkManager.getInstance();
        passportConfirmBtn.setUseNewStyle(true);

        // Add more spacing inside new UI
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) passportConfirmBtn.getLayoutParams();
        lp.topMargin = CommonUtils.dpToPx(getContext(), 16.0F);
        passportConfirmBtn.setLayoutParams(lp);
    }

    public String getButtonContent() {
        return LocaleStrings.getLocalizedString("passport_sign_up");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Bundle arg = getArguments();
        if(arg != null){
            // The arguments Bundle outlives the view, so a recreated view can read the saved
            // promotion choice back from it.
            arg.putBoolean(KEY_PROMOTION_STATE,promotionAgreed);
        }
    }

}
