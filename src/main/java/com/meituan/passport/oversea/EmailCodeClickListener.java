/*
 * Handles a tap that starts email-code login for one address: it either reuses a recent pre-check
 * result from CountDownCache or asks OAuthManager to run a new email pre-check, then reports that
 * login started. OAuthManager.preCheckEmail writes the cache entry under the same key, so the two
 * classes share state only through that key and the bean's email, token and timestamp fields.
 */
package com.meituan.passport.oversea;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class EmailCodeClickListener implements View.OnClickListener {

    public final OAuthManager oauthManager;
    public final FragmentActivity activity;
    public final String email;

    public EmailCodeClickListener(OAuthManager oauthManager, FragmentActivity activity, String email) {
        this.oauthManager = oauthManager;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        // Null when nothing is stored under this key, which sends the click straight to a new
        // pre-check.
        AgainCountDownBean bean = CountDownCache.get("passport_oversea_oauth_email_authorized_risk_check_count_down_key");
        Constants.LoginType loginType = Constants.LoginType.EMAIL;
        if (bean != null) {
            // Example: a bean stamped at 10,000 ms and a click at 65,000 ms give 55,000 < 60,000,
            // so the cached token is reused; at 70,001 ms the gap is 60,001 and a new pre-check
            // runs.
            long nowTimestamp = System.currentTimeMillis();
            // Reuse the cached pre-check when the same email was checked within the last minute.
            if (TextUtils.equals(email, bean.email) && (nowTimestamp - bean.lastRequestTimestamp < 60000L)) {
                AgainCountDownBean bean2 = CountDownCache.get("passport_oversea_oauth_email_authorized_risk_check_count_down_key");
                // Inside the window, navigation happens only when a token is cached; without one
                // this click sends no request.
                if (bean2 != null && !TextUtils.isEmpty(bean2.staticToken)) {
                    LoginRouter.jumpToEmailVerify(activity, bean2);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "\u6210\u529f", "-999");
                }
            } else {
                oauthManager.preCheckEmail(activity, email, "", "");
            }
        } else {
            oauthManager.preCheckEmail(activity, email, "", "");
        }
        // These reports run on every path, whether the cache was reused or a pre-check was
        // started.
        PassportAnalytics.reportStartLogin(loginType.getValue(), "\u9a8c\u8bc1\u7801");
        LoginAnalytics.getInstance().reportLoginTypeClick(activity, loginType);
    }
}
