package com.sankuai.sailor.launcher;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import org.json.JSONObject;

/**
 * The terms of service and privacy policy links that sign-in shows. The horn config may replace
 * either; the built-in links stand otherwise.
 */
public final class LegalUrls {
    public static final String TERMS_URL = "https://www.app.example/legal/terms";
    public static final String PRIVACY_URL = "https://www.app.example/legal/privacy";

    public static volatile String[] agreementUrls = {TERMS_URL, PRIVACY_URL};

    /**
     * Reads the links again from the current horn config.
     */
    public static void prepareAgreements() {
        JSONObject config = HornConfigManager.getInstance().getHornAllConfig();
        JSONObject agreements = config == null ? null : config.optJSONObject("agreementUrls");
        String terms = agreements == null ? null : agreements.optString("terms", null);
        String privacy = agreements == null ? null : agreements.optString("privacy", null);
        agreementUrls = new String[] {
                TextUtils.isEmpty(terms) ? TERMS_URL : terms,
                TextUtils.isEmpty(privacy) ? PRIVACY_URL : privacy
        };
    }

    public static String[] getAgreementUrls() {
        return agreementUrls.clone();
    }
}
