/*
 * Adds a token header and an account header to outgoing requests on an OkHttp channel and on an
 * RxInterceptor channel, driven by shared static state. init stores the AlvotiaHelper service,
 * registers a login source and a CompassChangeListener, prepares the config manager and the
 * AlvotiaApi registration, then calls initIfEnabled. initIfEnabled reads the remote config, fills
 * enabledRegions, runs initAlvotia only once, sets regionEnabled, then refreshes the token and the
 * account. generateRequestToken asks the service for a token but returns the token field as it
 * stands, and TokenCallback writes that field, so a returned token can come from an earlier
 * request. The interceptors add headers only while initialized and regionEnabled are both true.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.meituan.passport.LoginStateObservable;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.config.SsoConfig;
import com.sankuai.sailor.infra.base.horn.commonConfig.AlvotiaConfig;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.infra.provider.interfaces.EnvironmentProvider;
import com.sankuai.sailor.task.AlvotiaHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;

import rx.Observable;

/**
 * Incognia拦截器
 * 负责为请求添加风控Token，并动态配置生效地区
 * 支持 Rx (Nvnetwork) 和 OkHttp (Retrofit) 两种请求通道
 */
public final class AlvotiaInterceptor {
    private static final String TAG = "AlvotiaInterceptorTag";
    /**
     * Header names that both interceptors check and add.
     */
    private static final String HEADER_TOKEN = "incog-token";
    private static final String HEADER_ACCOUNT_ID = "incog-accountid";
    /**
     * Path used by AlvotiaApi.event0.
     */
    private static final String SERVICE_API = "/api/v1/virbius/riskReview";
    /**
     * Set by init. The token, account and region methods return early while it is null.
     */
    public static AlvotiaHelper service;
    /**
     * Filled only from config.regions. An empty list clears it, otherwise entries are only added,
     * so regions from earlier configs stay in the set.
     */
    public static final HashSet<String> enabledRegions = new HashSet<>();
    /**
     * Gates every entry point and both interceptors. It is set on the first setup with an enabled
     * config and reset to false if initAlvotia throws.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    // 当前地区是否生效
    public static final AtomicBoolean regionEnabled = new AtomicBoolean(false);
    // 当前账号，获取不到时为null
    public static final AtomicReference<String> accountId = new AtomicReference<>();
    /**
     * Written by TokenCallback.onResult with each non-empty token and read by
     * generateRequestToken. It is volatile so request threads see the latest write.
     */
    public static volatile String token;

    /**
     * Each call returns a new instance, but all instances share the static state.
     */
    public static AlvotiaInterceptor.NvAlvotiaInterceptor newRxInterceptor() {
        return new NvAlvotiaInterceptor();
    }

    public static AlvotiaInterceptor.OkAlvotiaInterceptor newOkInterceptor() {
        return new OkAlvotiaInterceptor();
    }

    /**
     * Triggers a token request, then returns whatever token is stored, which may be null or from
     * an earlier callback. Returns null before a successful init or without a service, and a
     * failing service call is logged while the stored token is still returned.
     */
    public static String generateRequestToken() {
        if (initialized.get() && service != null) {
            try {
                service.generateRequestToken(new TokenCallback());
            } catch (Throwable t) {
                i.f(TAG, androidx.appcompat.app.d.c(t, new StringBuilder("generateRequestToken exception: ")), t);
            }
            return token;
        }
        return null;
    }

    /**
     * 每次App初始化时从Horn中读取配置
     */
    public static void initIfEnabled(Application app) {
        // init must have stored a service first, otherwise nothing is configured.
        if (service == null) {
            i.m(TAG, "sAlvotiaService is null");
            return;
        }
        // 读取远端配置
        AlvotiaConfig config = (AlvotiaConfig) InfraCommonConfigManager.getConfig("alvotia", AlvotiaConfig.class, null);
        i.m(TAG, "alvotia setup: " + config);
        // A missing or disabled config leaves every flag untouched, including initialized, so a
        // later call with an enabled config can still initialize.
        if (config == null || !config.enable) {
            return;
        }
        // Example: configs with [A, B] and then [C] leave {A, B, C}, while a config with no
        // regions empties the set so no region is enabled.
        if (CollectionUtils2.isEmpty(config.regions)) {
            enabledRegions.clear();
        } else {
            enabledRegions.addAll(config.regions);
        }
        String region = CompassUtil.getSdk().compassService().currentCompassInfo().region;
        // enable is true only when the current region is in the set.
        boolean enable = enabledRegions.contains(region);
        // getAndSet lets only the first caller run initAlvotia. Repeat calls, such as config
        // updates, only re-evaluate the region.
        if (initialized.getAndSet(true)) {
            updateRegionEnabled(enable);
            i.m(TAG, "Alvotia duplicate init.");
            return;
        }
        try {
            service.initAlvotia(app);
            i.m(TAG, "Alvotia init done");
        } catch (Throwable tr) {
            i.f(TAG, androidx.appcompat.app.d.c(tr, new StringBuilder("Alvotia init failed: ")), tr);
            // Resetting lets a later call retry initAlvotia. The calls below then do nothing or
            // return null, because they all check initialized.
            initialized.set(false);
        }
        // The region flag must be set before syncAccountId: setAccountId sends an account only
        // while regionEnabled is true and clears it otherwise.
        updateRegionEnabled(enable);
        // Requests a token after every successful init, even when the region is disabled.
        generateRequestToken();
        syncAccountId(); 
        i.m(TAG, "init " + region + ", enable: " + enable);
    }

    /**
     * With a non-empty id and the region enabled, sends d.e(userId) to the service and caches it,
     * skipping when it equals the cache. Otherwise it caches "" and clears the service account.
     * The cache is set only after the service call succeeds, so a failed call is repeated on the
     * next attempt.
     */
    public static void setAccountId(String userId) {
        if (!initialized.get() || service == null) {
            return;
        }
        if (!TextUtils.isEmpty(userId) && regionEnabled.get()) {
            String account = com.dianping.logreportswitcher.d.e(userId);
            if (TextUtils.equals(account, accountId.get())) {
                return;
            }
            try {
                service.setAccountId(account);
                accountId.set(account);
            } catch (Throwable t) {
                i.e(TAG, "setAccountId exception: " + t.getMessage());
            }
        } else {
            // An empty string, not null, marks a cleared account, so the interceptors stop calling
            // syncAccountId for every request.
            accountId.set("");
            try {
                service.setAccountId(null);
            } catch (Throwable t) {
                i.e(TAG, "clearAccountId exception: " + t.getMessage());
            }
        }
    }

    /**
     * Stores the region flag, clears the service account when none is cached (null or empty), and
     * requests a token only when enabling. A cached account is not re-sent here.
     */
    public static void updateRegionEnabled(boolean enable) {
        if (!initialized.get() || service == null) {
            return;
        }
        regionEnabled.set(enable);

        if (TextUtils.isEmpty(accountId.get())) {
            try {
                service.setAccountId(null);
            } catch (Throwable t) {
                i.f(TAG, androidx.appcompat.app.d.c(t, new StringBuilder("clearAccountId exception: ")), t);
            }
        }

        if (enable) {
            generateRequestToken();
        }
    }

    /**
     * 初始化Incognia服务
     */
    public static void init(Application app, AlvotiaHelper alvotia) {
        // Stored first because initIfEnabled returns early while service is null.
        service = alvotia;

        // The login source depends on the app type, matching the two user id sources read in
        // syncAccountId.
        if (AppIdentityUtil.isBdApp()) {
            ThreadUtils.post(new AlvotiaObserverStarter());
        } else {
            LoginStateObservable.getInstance().addObserver(new UserChangeObserver());
        }

        try {
            // A failure to register the region listener is logged, and init continues.
            CompassUtil.getSdk().listenCompassChangeEvent(new CompassChangeListener(app));
        } catch (Exception e) {
            i.f(TAG, "get current region failed", e);
        }

        // The config manager must be initialized before initIfEnabled reads the alvotia config
        // from it.
        InfraCommonConfigManager.getInstance().init(app);

        // The environment provider is cast to RetrofitManager to register a VirbiusBaseUrlProvider
        // for AlvotiaApi. A provider of another type throws ClassCastException.
        EnvironmentProvider environment = ProviderHub.getInstance().getEnvironment();
        VirbiusBaseUrlProvider serviceUrlProvider = new VirbiusBaseUrlProvider();
        ((RetrofitManager) environment).register(AlvotiaApi.class, serviceUrlProvider);

        // Config updates are delivered on the io scheduler to a subscriber built with app.
        InfraCommonConfigManager.getInstance().observeConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new com.sankuai.globalpay.service.compat.b(app))
        ;

        // Runs the first setup with whatever config is available now.
        AlvotiaInterceptor.initIfEnabled(app);
    }

    /**
     * Reads the user id from SsoConfig for one app type and from BaselineState otherwise. Empty or
     * "-1" counts as no user and clears the account.
     */
    public static void syncAccountId() {
        String userId;
        if (AppIdentityUtil.isBdApp()) {
            userId = SsoConfig.getSsoId();
        } else {
            userId = BaselineState.getEnvironment().getUserId();
        }
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "-1")) {
            i.m(TAG, "setAccountId by first read: " + userId);
            setAccountId(userId);
        } else {
            setAccountId(null);
        }
    }

    /**
     * Alvotia Retrofit 接口定义
     */
    public interface AlvotiaApi {
        /**
         * Form-encoded POST of one eventId field to SERVICE_API, through the registration made
         * with RetrofitManager in init.
         */
        @FormUrlEncoded
        @POST(SERVICE_API)
        Observable<m0> event0(@Field("eventId") int eventId);
    }

    /**
     * Retrofit (OkHttp) 拦截器
     */
    public static final class OkAlvotiaInterceptor implements Interceptor {
        /**
         * Passes the request through unchanged unless both gate flags are true. Otherwise it adds
         * a token when the request has none, and an account header when an account is cached.
         */
        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            if (initialized.get()) {
                if (regionEnabled.get()) {
                    okhttp3.Request.Builder builder = request.newBuilder();
                    // An existing token header is kept, so a caller-supplied token is never
                    // replaced.
                    if (TextUtils.isEmpty(request.header(HEADER_TOKEN))) {
                        String token = generateRequestToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.addHeader(HEADER_TOKEN, token);
                        } else {
                            i.E(TAG, "OkAlvotiaInterceptor token is null, url: {0}, thread: {1}", request.url(), Thread.currentThread().getName());
                        }
                    }
                    // null means no account has been read yet. Once syncAccountId stores any
                    // value, even "", later requests skip this read.
                    if (accountId.get() == null) {
                        syncAccountId();
                    }
                    String accountIdStr = accountId.get();
                    if (!TextUtils.isEmpty(accountIdStr)) {
                        builder.addHeader(HEADER_ACCOUNT_ID, accountIdStr);
                    }
                    return chain.proceed(builder.build());
                }
            }
            return chain.proceed(request);
        }
    }

    /**
     * Nvnetwork (转换为RX) 拦截器
     */
    public static final class NvAlvotiaInterceptor implements RxInterceptor {
        /**
         * Same rules as the OkHttp interceptor, but a token is added only when n() is non-null and
         * lacks the header, so a request whose n() is null gets no token.
         */
        @NonNull
        @Override
        public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
            Request request = chain.request();
            if (initialized.get() && regionEnabled.get()) {
                Request.Builder builder = request.z();
                if (request.n() != null && !request.n().containsKey(HEADER_TOKEN)) {
                    String token = generateRequestToken();
                    if (!TextUtils.isEmpty(token)) {
                        builder.addHeaders(HEADER_TOKEN, token);
                    } else {
                        i.E(TAG, "NvAlvotiaInterceptor token is null, url: {0}, thread: {1}", request.N(), Thread.currentThread().getName());
                    }
                }
                if (accountId.get() == null) {
                    syncAccountId();
                }
                String accountIdStr = accountId.get();
                if (!TextUtils.isEmpty(accountIdStr)) {
                    builder.addHeaders(HEADER_ACCOUNT_ID, accountIdStr);
                }
                return chain.proceed2(builder.build());
            }
            return chain.proceed2(request);
        }
    }
}
