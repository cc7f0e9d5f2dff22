/*
 * Builds the HTTP client used for object-storage uploads and sends one upload per call. Each
 * instance gets its own ApiClient with an XML converter, an optional auth interceptor and a
 * LocationHeaderInterceptor. All instances share one OkHttp-based call factory, created lazily
 * under a class lock and stored in a volatile static field. upload sends a multipart form for the
 * Venus request type and a putObject call for every other type, and both branches report to the
 * caller's TypedPair through a wrapping callback. A static five-thread pool is created when the
 * class loads.
 */
package com.meituan.android.mss.net;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.j;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientFactory;
import com.meituan.android.canvas.render.RenderResponseCallback;
import com.meituan.android.httpdns.MultiHttpDns;
import com.meituan.android.mss.converterxml.XmlConverterFactory;
import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.net.sign.AuthProvider;
import com.meituan.android.mss.upload.UploadCell;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.mss.utils.UrlEncodeUtils;
import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.meituan.metrics.traffic.reflection.SharkWrapper;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public final class MssHttpClient {
    /**
     * Core and maximum size are both five, and the LinkedBlockingQueue has no bound, so extra
     * tasks wait in the queue and no sixth thread is ever started.
     */
    public static final ThreadPoolExecutor downloadExecutor;
    /**
     * volatile is needed for the double-checked locking in the constructor, so a thread that reads
     * a non-null value without the lock sees a fully built factory.
     */
    public static volatile Ok3NvCallFactory callFactory;

    public final MssUploadOptions model;
    public final ApiClient retrofit;

    public static MssHttpClient create(@NonNull Context context, AuthProvider authProvider,
            MssUploadOptions model) {
        // The application context is passed on, so the shared call factory, which is built from
        // this context on first use, does not hold on to a shorter-lived context such as an
        // Activity.
        return new MssHttpClient(context.getApplicationContext(), authProvider, model);
    }

    public MssHttpClient(Context context, AuthProvider authProvider, MssUploadOptions model) {
        this.model = model;
        // The builder and the ApiClient are made for each instance, and only the call factory
        // below is shared.
        ApiClient.Builder client = ApiClientFactory.newBuilder("https://storage.example");
        client.addConverterFactory(XmlConverterFactory.create());
        // The first check skips the lock once the factory exists, and the second check under the
        // lock stops two threads that raced past the first check from building two factories.
        if (callFactory == null) {
            synchronized (MssHttpClient.class) {
                if (callFactory == null) {
                    MultiHttpDns miDns = new MultiHttpDns.Builder()
                            .build(context);

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    OkHttp3Wrapper.addInterceptorToBuilder(builder);

                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // Connect, write and read timeouts are each 60 seconds, and host names resolve
                    // through HttpDnsAdapter wrapping the MultiHttpDns built above.
                    OkHttpClient rawClient = builder.connectTimeout(60L, timeUnit)
                            .writeTimeout(60L, timeUnit)
                            .readTimeout(60L, timeUnit)
                            .dns(new HttpDnsAdapter(miDns))
                            .build();

                    // This limits the shared OkHttp dispatcher to five requests in flight across
                    // every MssHttpClient instance.
                    rawClient.dispatcher().setMaxRequests(5);
                    NVDefaultNetworkService.Builder quicClient = new NVDefaultNetworkService.Builder(context);
                    SharkWrapper.addInterceptorToBuilder(quicClient);
                    Ok3NvCallFactory factory = Ok3NvCallFactory.create(rawClient, quicClient.build());
                    factory.setNvEnabled(false);
                    // The field is assigned only after the factory is fully configured, so readers
                    // outside the lock never see a partly set-up instance.
                    callFactory = factory;
                }
            }
        }
        client.setCallFactory(callFactory);
        // A null provider adds no auth interceptor, and the client is still built.
        if (authProvider != null) {
            client.addInterceptor(authProvider);
        }
        client.addInterceptor(new LocationHeaderInterceptor());
        this.retrofit = client.build();
    }

    public final void upload(@NonNull UploadCell cell, final TypedPair callback) {
        String filePath = cell.getFilePath();
        // The body is built once from the file, with its MIME type taken from the path, and either
        // branch below sends it.
        f0 body = com.google.android.datatransport.runtime.dagger.internal.d.d(new File(filePath),
                CommonUtils.getMimeType(filePath), new j(callback));
        MssUploadOptions mssOptions = model;
        MssBaseRequest.RequestType requestType = mssOptions.getRequestType();
        HashMap<String, String> extras = cell.extras;
        // For Venus, the multipart part is named "file", and its file name is the decimal
        // String.hashCode of the file's name rather than the name itself.
        if (requestType == MssBaseRequest.RequestType.Venus) {
            MultipartBody.Part part = MultipartBody.Part.createFormData(
                    "file",
                    String.valueOf(new File(filePath).getName().hashCode()),
                    body);
            // The URL is the Venus base URL plus "/" plus the cell key, and the isHttps query
            // value is the text "true" or "false" from model.isEnabled().
            Uri.Builder uri = Uri.parse(mssOptions.uploadHelper.getBaseUrl(MssBaseRequest.RequestType.Venus)
                    + "/" + cell.getKey())
                    .buildUpon().appendQueryParameter(
                            "isHttps", "" + mssOptions.isEnabled());
            if (!UrlEncodeUtils.isEmpty(null)) {
                uri.appendQueryParameter("filename", UrlEncodeUtils.encode(null, false));
            }
            String url = uri.build().toString();
            // The cell's extras go along with the multipart part, and the result reaches the
            // caller through SailorLocationCallback wrapping callback.
            this.retrofit.create(IVenusService.class).uploadVenus(url, part, extras).k(new SailorLocationCallback(callback));
        } else {
            String url = mssOptions.uploadHelper.getBaseUrl(MssBaseRequest.RequestType.S3Plus)
                    + "/" + cell.getKey() + "/null";
            // Other request types send the raw file body with the extras, and the result comes
            // back through RenderResponseCallback wrapping callback.
            this.retrofit.create(IMssService.class).putObject(url, body, extras).k(new RenderResponseCallback(callback));
        }
    }

    public final String getBucketName() {
        // The bucket name is the model's biz name.
        return this.model.getBizName();
    }

    static {
        // Each new thread's name comes from the "mss_download_exec_pool#" prefix and a per-factory
        // counter that starts at 1.
        downloadExecutor = new ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), new ThreadFactory() {
            public final AtomicInteger threadCounter = new AtomicInteger(1);

            public final Thread newThread(@NonNull Runnable runnable) {
                StringBuilder append = new StringBuilder().append("mss_download_exec_pool#");
                String append2 = androidx.activity.f.c(this.threadCounter, append);
                return new Thread(runnable, append2);
            }
        });
    }
}
