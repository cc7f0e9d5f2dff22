/*
 * Chooses the first-launch privacy prompt by locale. A Chinese locale gets a BootAgreementDialog
 * wired to agree and disagree listeners. Any other locale gets a DisclosureDialog whose continue
 * action stores consent and enters the main page. Both branches turn off the launch speed meter
 * before showing their dialog.
 */
package com.sankuai.sailor.shell;

import com.meituan.metrics.Metrics;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.homepage.view.dialog.DisclosureDialog;

public final class AgreementDialogs {

    /**
     * Enters the main page at once; SplashActivity uses this when no prompt is needed.
     */
    public static void runJumpAction(HomeJumpAction jumpAction) {
        jumpAction.enterMainPage();
    }

    public static void showAgreementDialog(SplashActivity activity, HomeJumpAction jumpAction) {
        if (SystemUtils.isChineseLocale()) {
            Metrics.getInstance().disableLaunchSpeedMeter();
            BootAgreementDialog dialog = new BootAgreementDialog(activity);
            dialog.setDefaultSource();
            dialog.bindPositiveClick(new BootAgreeListener(activity, jumpAction));
            dialog.bindNegativeClick(new BootDisagreeListener(activity));
            dialog.show();
        } else {
            Metrics.getInstance().disableLaunchSpeedMeter();
            DisclosureDialog dialog = new DisclosureDialog(activity);
            dialog.setReportPage("launch_popup");
            dialog.setContinueAction(new DisclosureAgreeListener(activity, jumpAction));
            dialog.show();
        }
    }
}
