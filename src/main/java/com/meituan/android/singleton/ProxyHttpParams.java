/*
 * Serves as the HttpParams of HttpClientAdapter and knows only the default-proxy route key, which
 * always reads null and ignores writes. Any other key throws IllegalArgumentException.
 */
package com.meituan.android.singleton;

import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.AbstractHttpParams;
import org.apache.http.params.HttpParams;

public final class ProxyHttpParams extends AbstractHttpParams {
    public ProxyHttpParams() {
    }

    @Override
    public final Object getParameter(final String name) {
        // Reporting no proxy lets callers that check for one go on. The name must be non-null, or
        // equals throws a NullPointerException.
        if (name.equals(ConnRoutePNames.DEFAULT_PROXY)) {
            return null;
        }
        throw new IllegalArgumentException(name);
    }

    @Override
    public final HttpParams setParameter(final String name, final Object value) {
        if (name.equals(ConnRoutePNames.DEFAULT_PROXY)) {
            return this;
        }
        throw new IllegalArgumentException(name);
    }

    @Override
    public final boolean removeParameter(final String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final HttpParams copy() {
        throw new UnsupportedOperationException();
    }
}
