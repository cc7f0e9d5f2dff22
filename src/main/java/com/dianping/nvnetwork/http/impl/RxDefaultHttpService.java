package com.dianping.nvnetwork.http.impl;

import android.text.TextUtils;

import com.dianping.nvlbservice.HttpUrlExecutor;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.http.HttpExecutor;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Plain HTTP: each request runs through HttpURLConnection on the io scheduler. Failures come back
 * as responses with the library's negative status codes, not as errors.
 */
public final class RxDefaultHttpService implements HttpExecutor {
    private final HttpUrlExecutor executor = new HttpUrlExecutor();

    @Override
    public Observable<HttpResponse2> exec(final Request request) {
        // A request whose host the failover table maps (HostFailoverRxInterceptor sets that URL as
        // its ipUrl) goes to the mapped host; the executor connects to the request's URL.
        final Request sent = TextUtils.equals(request.fullUrl(), request.url()) ? request
                : request.newBuilder().url(request.fullUrl()).build();
        return Observable.fromCallable(() -> executor.execSync(sent)).subscribeOn(Schedulers.io());
    }

    /**
     * Progress of a request's body, by the request's key.
     */
    public static final class RequestProgress {
        private final String requestKey;
        private final int bytesDone;
        private final int bytesTotal;

        public RequestProgress(String requestKey, int bytesDone, int bytesTotal) {
            this.requestKey = requestKey;
            this.bytesDone = bytesDone;
            this.bytesTotal = bytesTotal;
        }

        public String requestKey() {
            return requestKey;
        }

        public int bytesDone() {
            return bytesDone;
        }

        public int bytesTotal() {
            return bytesTotal;
        }
    }
}
