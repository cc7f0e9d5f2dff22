/*
 * Raw response wrapper that forwards url, code, reason and headers to its delegate. It wraps the
 * body in a ProgressResponseBody on first access and caches it, so later calls share one wrapper.
 */
package com.sankuai.meituan.retrofit2;

import androidx.annotation.Nullable;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

/**
 * 上报下载进度
 */
public final class ProgressRawResponse extends RawResponse {

    public final RawResponse delegate;

    public ProgressResponseBody wrappedBody = null;

    public ProgressListener progressListener = null;

    public ProgressRawResponse(RawResponse delegate) {
        this.delegate = delegate;
    }

    /**
     * The listener is stored for a body wrapped later and handed to an existing wrapper at once,
     * so calling this before or after body() gives the same result.
     */
    public final void setProgressListener(ProgressListener listener) {
        progressListener = listener;
        if (wrappedBody != null) wrappedBody.setProgressListener(listener);
    }

    @Override
    public final String url() {
        return delegate.url();
    }

    @Override
    public final int code() {
        return delegate.code();
    }

    @Override
    public final String reason() {
        return delegate.reason();
    }

    @Override
    public final ErrorBody body() {
        if (wrappedBody == null) {
            ErrorBody body = delegate.body();
            // 返回的数据不为空才包装
            if (body != null) {
                wrappedBody = new ProgressResponseBody(body);
                wrappedBody.setProgressListener(progressListener);
            }
        }
        return wrappedBody;
    }

    @Nullable
    @Override
    public final List<NameValuePair> headers() {
        return delegate.headers();
    }

}
