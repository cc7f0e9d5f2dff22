/*
 * Wraps an Apache HttpEntity as a RequestBody so that HttpClientAdapter can send it. The length
 * and bytes come straight from the entity, while the content type is resolved once in the
 * constructor.
 */
package com.meituan.android.singleton;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.RequestBody;

import okhttp3.MediaType;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

public final class HttpEntityRequestBody implements RequestBody {
    /**
     * Normalised through MediaType so it has the same form as parsed types.
     */
    public static final String DEFAULT_CONTENT_TYPE = MediaType.parse("application/octet-stream").toString();

    public final HttpEntity entity;
    public final String mediaType;

    public HttpEntityRequestBody(final HttpEntity entity, final String contentType) {
        this.entity = entity;
        String parsed = null;
        // An explicit header value wins, then the entity's own type, then the octet-stream
        // default; for example, a null header with an entity type of text/plain gives text/plain.
        if (contentType != null) {
            if (!TextUtils.isEmpty(contentType)) {
                try {
                    parsed = MediaType.parse(contentType).toString();
                } catch (final Throwable e) {
                    // unparsable content type: leave it unset
                }
            }
            // A non-null header value that is empty or fails to parse leaves mediaType null, with
            // no fallback to the entity type or the default.
            this.mediaType = parsed;
        } else if (this.entity.getContentType() != null) {
            final String entityContentType = this.entity.getContentType().getValue();
            if (!TextUtils.isEmpty(entityContentType)) {
                try {
                    parsed = MediaType.parse(entityContentType).toString();
                } catch (final Throwable e) {
                    // unparsable content type: leave it unset
                }
            }
            this.mediaType = parsed;
        } else {
            this.mediaType = DEFAULT_CONTENT_TYPE;
        }
    }

    @Override
    public final long contentLength() {
        return this.entity.getContentLength();
    }

    @Override
    public final String contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(final OutputStream stream) throws IOException {
        entity.writeTo(stream);
    }
}
