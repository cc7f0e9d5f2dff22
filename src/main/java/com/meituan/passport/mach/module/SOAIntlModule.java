/*
 * Exposes text-direction helpers and phone-number validation to JS through @JSMethod entry points.
 * Each method forwards directly to a static helper and keeps no state between calls. isValidPhone
 * first unpacks its arguments from a MachMap.
 */
package com.meituan.passport.mach.module;

import android.text.TextUtils;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.client.PhoneNumberHelper;
import com.rallavik.android.i18n.util.RTLUtil;

public class SOAIntlModule extends MPModule {

    public SOAIntlModule(MPContext mpContext) {
        super(mpContext);
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    @JSMethod(methodName = "unicodeLtr")
    public String unicodeLtr(String str) {
        return RTLUtil.wrapLtr(str);
    }

    @JSMethod(methodName = "unicodeRtl")
    public String unicodeRtl(String str) {
        return RTLUtil.wrapRtl(str);
    }

    @JSMethod(methodName = "unicodeWrap")
    public String unicodeWrap(String str) {
        return RTLUtil.wrapByDirection(str);
    }

    @JSMethod(methodName = "isRTL")
    public boolean isRTL(MachMap data) {
        return MachUtils.getMachEnabled();
    }

    @JSMethod(methodName = "isRtlText")
    public boolean isRtlText(String str) {
        return RTLUtil.isRtl(str);
    }

    @JSMethod(methodName = "isValidPhone")
    public boolean isValidPhone(MachMap machMap) {
        // String.valueOf turns a missing phone into the text "null" rather than null, so the phone
        // helpers always receive a non-null string.
        String phone = String.valueOf(machMap.get("phone"));
        // A missing countryCode or region becomes an empty string, so the TextUtils.isEmpty checks
        // below choose the branch.
        String countryCode = machMap.get("countryCode") == null ? "" : String.valueOf(machMap.get("countryCode"));
        String region = machMap.get("region") == null ? "" : String.valueOf(machMap.get("region"));
        // A country code takes precedence over a region: with countryCode "86" and region "CN",
        // only isValidPhoneSafe runs. When both are empty, the phone is rejected without any
        // check.
        if (!TextUtils.isEmpty(countryCode)) {
            return PhoneNumberHelper.isValidPhoneSafe(phone, countryCode);
        } else if (!TextUtils.isEmpty(region)) {
            return PhoneNumberHelper.isValidPhone(phone, region);
        }
        return false;
    }
}
