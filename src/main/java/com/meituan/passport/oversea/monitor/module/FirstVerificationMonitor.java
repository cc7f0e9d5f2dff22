/*
 * Records first-step verification outcomes under the fixed scene "first_verification" and tags
 * each event with the caller's FROM value. Success sends the map to b.c; failure adds the code and
 * message and sends them to b.b with a localized failure text.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.Monitor;
import com.meituan.passport.oversea.utils.LocaleStrings;

import java.util.HashMap;

import coil3.intercept.b;

public final class FirstVerificationMonitor implements Monitor {

    @Override
    public final String getName() {
        throw null;
    }


    public final void reportSuccess(Constants.FROM from) {
        HashMap<String, Object> params = new HashMap<>();
        // A null origin becomes an empty string, so the "from" key is always present in the map.
        params.put("from", from != null ? from.getValue() : "");
        b.c("first_verification", "first_verification_success", params);
    }

    public final void reportFailure(Constants.FROM from, int code, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", from != null ? from.getValue() : "");
        params.put("code", code);
        params.put("message", message);
        b.b("first_verification", "first_verification_failed", LocaleStrings.getStringResource(StringIds.passport_skyeye_first_verification), params);
    }
}
