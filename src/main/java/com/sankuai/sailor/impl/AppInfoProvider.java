/*
 * Supplies app-level values to callers, reading most of them from the shared BaselineState: build
 * version, city and region from the environment, URI props, and localized text from an I18nClient
 * chosen by the project and namespace IDs in the i18n props. The enabled flag, set once in the
 * constructor, only affects getRegionTag.
 */
package com.sankuai.sailor.impl;

import android.graphics.Typeface;

import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.launcher.LegalUrls;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Set;

public final class AppInfoProvider {
    public final boolean enabled;

    public AppInfoProvider(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 邮箱验证码的帮助说明
     */
    public final String[] getEmailFootnotes() {
        boolean initialized = BaselineState.initialized;
        // Index 0 holds the "email_footnote3" text and index 1 the "email_footnote2" text, so
        // callers that show them in array order get footnote3 first.
        String[] strings = new String[2];
        I18nClient client = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId());
        strings[0] = client.getText("email_footnote3");
        strings[1] = client.getText("email_footnote2");
        return strings;
    }

    /**
     * Returns the agreement URL array from LegalUrls.
     */
    public final String[] getLauncherLanguages() {
        return LegalUrls.getAgreementUrls();
    }

    public final String getVersionName() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getBuild().versionName();
    }

    public final String getCityIdString() {
        boolean initialized = BaselineState.initialized;
        // The city ID is turned into text with String.valueOf, as the app region is in
        // getAppRegionString.
        return String.valueOf(BaselineState.getEnvironment().getCityId());
    }

    public final String getKnbQueryParam() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getProps().uriProps().knbQueryParam();
    }

    public final boolean isForeground2() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().isForeground();
    }

    /**
     * Returns false for every build; the result of the getBuild call is discarded.
     */
    public final boolean isFeatureEnabled() {
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        return false;
    }

    public final String getKnbScheme() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getProps().uriProps().schemeKnb();
    }

    public final String getPassportWelcomeTitle() {
        boolean initialized = BaselineState.initialized;
        return I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId())
                .getText("passport_email_login_welcome_title_Cend");
    }

    public final Set<PassportOtpChannel> getOtpChannels() {
        // WhatsApp is the only OTP channel offered.
        return PassportOtpChannel.of(PassportOtpChannel.WHATSAPP);
    }

    public final String getAppRegionString() {
        boolean initialized = BaselineState.initialized;
        return String.valueOf(BaselineState.getEnvironment().getAppRegion());
    }

    public final String getRegionTag() {
        // Returns an empty string, not null, when the flag is off.
        return this.enabled ? "chujingyi" : "";
    }

    /**
     * Delegates the name-to-typeface lookup to TypefaceUtil.
     */
    public final Typeface loadTypeface(String str) {
        return TypefaceUtil.getTypeface(str);
    }
}
