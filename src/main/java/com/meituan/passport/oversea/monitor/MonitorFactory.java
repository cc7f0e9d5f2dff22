/*
 * Maps a scene name string to a Monitor object and also keeps a lazily created singleton of the
 * factory. forScene is static and builds a new monitor on every call, so state set on one result,
 * such as an OAuth platform, is not seen by another. getInstance is independent of forScene, and
 * the factory instance holds no state that forScene reads.
 */
package com.meituan.passport.oversea.monitor;

import androidx.annotation.NonNull;

import com.meituan.passport.oversea.monitor.module.TxRiskTokenMonitor;
import com.meituan.passport.oversea.monitor.module.SceneMonitor;
import com.meituan.passport.oversea.monitor.module.AntiAttackVerificationMonitor;
import com.meituan.passport.oversea.monitor.module.BindEmailMonitor;
import com.meituan.passport.oversea.monitor.module.BindMobileApplyMonitor;
import com.meituan.passport.oversea.monitor.module.BindMobileMonitor;
import com.meituan.passport.oversea.monitor.module.ChangeMobileApplyMonitor;
import com.meituan.passport.oversea.monitor.module.ChangeMobileMonitor;
import com.meituan.passport.oversea.monitor.module.EmailLoginApplyMonitor;
import com.meituan.passport.oversea.monitor.module.EmailPasswordLoginMonitor;
import com.meituan.passport.oversea.monitor.module.EmailSignupApplyMonitor;
import com.meituan.passport.oversea.monitor.module.EmailSignupLoginMonitor;
import com.meituan.passport.oversea.monitor.module.EmailVerifyLoginMonitor;
import com.meituan.passport.oversea.monitor.module.FirstVerificationMonitor;
import com.meituan.passport.oversea.monitor.module.ForgotPasswordVerifyMonitor;
import com.meituan.passport.oversea.monitor.module.OAuthBindMonitor;
import com.meituan.passport.oversea.monitor.module.OAuthMonitor;
import com.meituan.passport.oversea.monitor.module.OAuthMonitor2;
import com.meituan.passport.oversea.monitor.module.OauthBindApplyMonitor;
import com.meituan.passport.oversea.monitor.module.OauthRegisterMonitor;
import com.meituan.passport.oversea.monitor.module.PassportDecodeMonitor;
import com.meituan.passport.oversea.monitor.module.PassportFindControllerMonitor;
import com.meituan.passport.oversea.monitor.module.PassportLogoutMonitor;
import com.meituan.passport.oversea.monitor.module.RefreshTokenMonitor;
import com.meituan.passport.oversea.monitor.module.SecondVerificationMonitor;
import com.meituan.passport.oversea.monitor.module.UserRiskCheckMonitor;

public final class MonitorFactory {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed factory
     * to threads that skip the lock.
     */
    public static volatile MonitorFactory instance;

    /**
     * Matching is exact and case-sensitive on the whole string. name must not be null, because a
     * switch on a null String throws NullPointerException before any case is tried.
     */
    public static Monitor forScene(@NonNull String name) {
        return switch (name) {
            case "bind_mobile" -> new BindMobileMonitor();
            case "change_mobile" -> new ChangeMobileMonitor();
            case "email_password_login" -> new EmailPasswordLoginMonitor();
            case "email_verify_login" -> new EmailVerifyLoginMonitor();
            case "email_signup_apply" -> new EmailSignupApplyMonitor();
            // Both variants map to the same class, and the name is not passed to the constructor,
            // so the returned object cannot tell them apart from this call.
            case "oauth_login_google", "oauth_login_facebook" -> new OAuthMonitor();
            case "oauth_register_google", "oauth_register_facebook" -> new OauthRegisterMonitor();
            case "oauth_facebook", "oauth_google" -> new OAuthMonitor2();
            case "oauth_bind_apply" -> new OauthBindApplyMonitor();
            case "first_verification" -> new FirstVerificationMonitor();
            case "second_verification" -> new SecondVerificationMonitor();
            case "anti_attack_verification" -> new AntiAttackVerificationMonitor();
            case "email_signup_login" -> new EmailSignupLoginMonitor();
            case "get_tx_risk_token" -> new TxRiskTokenMonitor();
            case "passport_decode" -> new PassportDecodeMonitor();
            // This key is camelCase, unlike the others, so "refresh_token" would not match and
            // would fall through to the default.
            case "refreshToken" -> new RefreshTokenMonitor();
            case "passport_logout" -> new PassportLogoutMonitor();
            case "oauth_bind_google", "oauth_bind_facebook" -> new OAuthBindMonitor();
            case "oauth_bind_email_google", "oauth_bind_email_facebook" -> new BindEmailMonitor();
            case "passport_find_controller" -> new PassportFindControllerMonitor();
            case "forgot_password_verify" -> new ForgotPasswordVerifyMonitor();
            case "bind_mobile_apply" -> new BindMobileApplyMonitor();
            case "user_risk_check" -> new UserRiskCheckMonitor();
            case "email_login_apply" -> new EmailLoginApplyMonitor();
            case "change_mobile_apply" -> new ChangeMobileApplyMonitor();
            // Any unlisted name yields a SceneMonitor built with that name, so a misspelled scene
            // never fails here and produces a generic monitor instead.
            default -> new SceneMonitor(name);
        };
    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from each creating a factory.
     */
    public static MonitorFactory getInstance() {
        if (instance == null) {
            synchronized (MonitorFactory.class) {
                if (instance == null) {
                    instance = new MonitorFactory();
                }
            }
        }
        return instance;
    }
}
