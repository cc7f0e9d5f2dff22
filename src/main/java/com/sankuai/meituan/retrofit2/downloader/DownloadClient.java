/*
 * Runs download requests through one lazily built ApiClient and keeps a Call per download id in a
 * concurrent map, so a second executeRequest with the same id re-executes the stored Call instead
 * of creating one. The ApiClient is built once, configured from either the client name or the raw
 * call factory. It carries a DdplusInterceptor that points back to this client, so this client's
 * interceptor can take CDN requests. DownloadTask pairs each executeRequest with cancel in a
 * finally block, which clears the id's entry.
 */
package com.sankuai.meituan.retrofit2.downloader;

import androidx.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.ApiClient;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 利用retrofit实现的下载基类，与业务无关联.
 */
public final class DownloadClient {
    public final String clientName;
    public final com.sankuai.meituan.retrofit2.raw.RawCall.Factory requestFactory;
    public final Interceptor interceptor;
    /**
     * Volatile so the double-checked build in executeRequest publishes a fully built ApiClient to
     * other threads.
     */
    public volatile ApiClient callFactory;
    public final ConcurrentHashMap<Integer, Call> calls;

    public DownloadClient(com.sankuai.meituan.retrofit2.raw.RawCall.Factory requestFactory, @Nullable Interceptor interceptor) {
        this.requestFactory = requestFactory;
        this.clientName = null;
        this.interceptor = interceptor;
        calls = new ConcurrentHashMap<Integer, Call>();
    }

    public DownloadClient(String clientName, @Nullable Interceptor interceptor) {
        this.clientName = clientName;
        this.requestFactory = null;
        this.interceptor = interceptor;
        calls = new ConcurrentHashMap<Integer, Call>();
    }

    public Response<ErrorBody> executeRequest(int downloadId, RetrofitRequest request) throws IOException {
        Call call = calls.get(downloadId);
        if (call == null) {
            if (callFactory == null) {
                synchronized (this) {
                    if (callFactory == null) {
                        ApiClient.Builder builder = new ApiClient.Builder();
                        builder.setBaseUrl("http://localhost/");
                        builder.setTag("RetrofitDownloader");
                        // A name wins over a factory; each constructor leaves the other one null.
                        if (clientName != null) {
                            builder.setFactoryName(clientName);
                        } else if (requestFactory != null) {
                            builder.setCallFactory(requestFactory);
                        }
                        builder.addInterceptor(new DdplusInterceptor(this));
                        callFactory = builder.build();
                    }
                }
            }
            call = callFactory.newCall(request);
            calls.put(downloadId, call);
        }
        return call.execute();
    }

    /**
     * Only drops the stored Call for the id, so the next executeRequest with that id builds a new
     * Call; returns false when nothing was stored.
     */
    public boolean cancel(int downloadId) {
        if (calls.containsKey(downloadId)) {
            calls.remove(downloadId);
            return true;
        }

        return false;
    }
}
