/*
 * Validates a URI before the web container loads it. checkUrl and checkUrlStrict run three steps
 * through PassportUtils and stop at the first failure: a null check, a scheme check, then a
 * trusted-host check. Each failure is reported to the context's Raptor reporter under
 * "webViewLoadError" and returned as a failed SecurityResult carrying the matching KnbError.
 * Success returns a SecurityResult with a null error. isUrlAllowed gives a plain boolean from a
 * scheme test and the host test, and reports nothing.
 */
package com.meituan.android.knb.security;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.security.SecurityResult;
import com.meituan.passport.standard.utils.PassportUtils;

/**
 * The simple name UrlSecurityChecker is taken by this class, so the protocol interface it
 * implements has to be written fully qualified.
 */
public final class UrlSecurityChecker extends KnbBaseModule implements com.meituan.android.knb.protocol.security.UrlSecurityChecker {

    public UrlSecurityChecker(KnbContextImpl contextImpl) {
        super(contextImpl);
    }

    @Override
    public final SecurityResult checkUrl(Uri uri) {
        KnbContextImpl knbContext = this.knbContext;
        // A null URI is rejected before any getter is called on it, so the caller gets
        // INVALID_URI_ERROR instead of a NullPointerException.
        if (uri == null) {
            knbContext.getRaptor().reportError("webViewLoadError", KnbError.INVALID_URI_ERROR);
            return new SecurityResult(false, KnbError.INVALID_URI_ERROR);
        } else {
            Context context = (Context)knbContext.getContextRef().get();
            // The scheme is checked before the host, so a URI that fails both checks reports only
            // ONLY_HTTPS_WEB.
            if (!PassportUtils.isKnbSecureUrl(uri.getScheme())) {
                String scheme = uri.getScheme();
                knbContext.getRaptor().reportError("webViewLoadError", KnbError.ONLY_HTTPS_WEB);
                return new SecurityResult(false, KnbError.ONLY_HTTPS_WEB);
            } else if (!PassportUtils.isKnbTrustedHost(uri.getHost())) {
                String host = uri.getHost();
                knbContext.getRaptor().reportError("webViewLoadError", KnbError.HOST_NOT_ON_WHITELIST);
                return new SecurityResult(false, KnbError.HOST_NOT_ON_WHITELIST);
            } else {
                return new SecurityResult(true, (KnbError)null);
            }
        }
    }

    @Override
    public final boolean isUrlAllowed(Uri uri) {
        // The caller must pass a non-null uri, because getScheme is called on it directly. Nothing
        // is reported here, whatever the result.
        return PassportUtils.isKnbSecureDomain(uri.getScheme())
                && PassportUtils.isKnbTrustedHost(uri.getHost());
    }

    @Override
    public final SecurityResult checkUrlStrict(Uri uri) {
        // Runs the same null, scheme and host steps as checkUrl, with the same reports and the
        // same errors.
        KnbContextImpl knbContext = this.knbContext;
        if (uri == null) {
            knbContext.getRaptor().reportError("webViewLoadError", KnbError.INVALID_URI_ERROR);
            return new SecurityResult(false, KnbError.INVALID_URI_ERROR);
        } else {
            Context context = (Context)knbContext.getContextRef().get();
            if (!PassportUtils.isKnbSecureUrl(uri.getScheme())) {
                String scheme = uri.getScheme();
                knbContext.getRaptor().reportError("webViewLoadError", KnbError.ONLY_HTTPS_WEB);
                return new SecurityResult(false, KnbError.ONLY_HTTPS_WEB);
            } else if (!PassportUtils.isKnbTrustedHost(uri.getHost())) {
                String host = uri.getHost();
                knbContext.getRaptor().reportError("webViewLoadError", KnbError.HOST_NOT_ON_WHITELIST);
                return new SecurityResult(false, KnbError.HOST_NOT_ON_WHITELIST);
            } else {
                return new SecurityResult(true, (KnbError)null);
            }
        }
    }
}
