/*
 * Adapts one untyped host to three callback roles, and each method casts host to the type its role
 * expects, so calling a method on the wrong host throws ClassCastException. Bundle IO outcomes go
 * to WarmUpManager.onBundleLoaded, with an empty code on success. The Rx call releases a
 * TabManager. The OAuth methods dismiss loading on an OAuthProxyActivity, set its result, then
 * report to its monitor.
 */
package com.meituan.passport.oversea;

import com.facebook.AccessToken;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.exceptions.PassportOauthException;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.homepage.view.tab.TabManager;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.ioq.BundleIoCallback;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.machpro.warmup.WarmUpManager;

/**
 * Shared callback; the host decides which methods apply
 * (bundle warm-up, home tab user updates or the OAuth proxy activity).
 */
public final class OAuthCallback implements rx.functions.Action1, BundleIoCallback {
    /**
     * Typed Object so one class can serve every role; set only in the constructor.
     */
    public final Object host;

    public OAuthCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onSuccess(IoTask task) {
        // Tasks without bundle info are skipped, so no warm-up report is made for them.
        if (null != task && null != task.getBundleInfo()) {
            BundleInfo info = task.getBundleInfo();
            WarmUpManager.onBundleLoaded((WarmUpManager) host, info, "");
        }
    }

    @Override
    public void onError(IoTask task, Exception e) {
        if (null != task && null != task.getBundleInfo()) {
            BundleInfo info = task.getBundleInfo();
            // The same report as onSuccess, with code "10003".
            WarmUpManager.onBundleLoaded((WarmUpManager) host, info, "10003");
        }
    }

    public void cancelOAuth() {
        final OAuthProxyActivity oAuthProxyActivity = (OAuthProxyActivity) host;
        oAuthProxyActivity.dismissLoading();
        // Cancel uses the fixed code -1001, unlike the -1000 set for a null token.
        oAuthProxyActivity.setCancelResult(-1001, "user cancel OAuth");
        oAuthProxyActivity.oauthMonitor.reportCancel();
    }

    @Override
    public void call(Object o) {
        // The cast runs before release, so a non-User argument throws and the tab manager is not
        // released.
        User user = (User) o;
        ((TabManager)host).release();
    }

    public void onOAuthFailure(PassportOauthException e) {
        final OAuthProxyActivity oAuthProxyActivity = (OAuthProxyActivity) host;
        oAuthProxyActivity.dismissLoading();
        // The exception's code and message go unchanged to both the activity result and the
        // monitor.
        oAuthProxyActivity.setCancelResult(e.getErrorCode(), e.getMessage());
        oAuthProxyActivity.oauthMonitor.reportFailure(e.getErrorCode(), e.getMessage());
    }

    public void onFacebookToken(AccessToken accessToken) {
        final OAuthProxyActivity oAuthProxyActivity = (OAuthProxyActivity) host;
        oAuthProxyActivity.dismissLoading();
        // Loading was dismissed before this check, so it closes on both branches.
        if (accessToken != null) {
            OAuthResult oAuthResult = new OAuthResult();
            oAuthResult.setAccessToken(accessToken.g());
            oAuthResult.setAccessTokenJson(PayRecceUtils.buildAccessTokenJson(accessToken.g()));
            oAuthResult.setState(PayRecceUtils.buildFacebookClientIdJson(oAuthProxyActivity, oAuthProxyActivity.oauthType));
            oAuthResult.setOauthType(oAuthProxyActivity.oauthType);
            oAuthProxyActivity.setOkResult(oAuthResult);
            oAuthProxyActivity.oauthMonitor.reportSuccess();
        } else {
            oAuthProxyActivity.setCancelResult(-1000, "accessToken is null");
            // The activity result gets -1000, while the monitor gets -1 with the same message.
            oAuthProxyActivity.oauthMonitor.reportFailure(-1, "accessToken is null");
        }
    }
}
