/*
 * Continue action for the DisclosureDialog shown outside Chinese locales. It takes the same steps
 * as BootAgreeListener: store privacy consent, start application tasks, enter the main page.
 */
package com.sankuai.sailor.shell;

import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class DisclosureAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final HomeJumpAction jumpAction;

    public DisclosureAgreeListener(SplashActivity activity, HomeJumpAction jumpAction) {
        this.activity = activity;
        this.jumpAction = jumpAction;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        // This must come before enterMainPage, whose jumpMainPage checks the stored consent and
        // returns without it.
        PrivacyAgreementStore.setPrivacyAgreed(activity.getApplicationContext());
        ApplicationTaskManager.startAll(activity.getApplication(), 2, null);
        jumpAction.enterMainPage();
    }
}
