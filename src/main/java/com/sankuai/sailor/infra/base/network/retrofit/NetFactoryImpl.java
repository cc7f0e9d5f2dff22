/*
 * Supplies the raw call factories that Retrofit services run on, over two transports: an OkHttp
 * client and an NV network service, each built with a fixed interceptor chain plus interceptors
 * from the router. The OkHttp client and a default NV client sit in lazy holders and are shared.
 * NV services for a given NetConfig come from a separate holder that adds the config's own
 * RxInterceptors. createCall and createUrlCall choose between plain OkHttp, the NV client and the
 * combined factory fed by both, and the factory reports itself enabled once setHolder has stored
 * the application.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.r;
import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.cronet.okhttp.CronetInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.meituan.metrics.traffic.reflection.SharkWrapper;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.kernel.net.ObjectHolder;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.interceptor.CipControlRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.Force2HttpsInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.AlvotiaInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.ApiExceptionReporter;
import com.sankuai.sailor.infra.base.network.interceptor.RecoveryInterceptors;
import com.sankuai.sailor.infra.base.network.interceptor.ReplaceHostManager;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.CommonHeaderRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.DelegatingRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.FailoverReportRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.HostFailoverRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.ResponseCodeRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.TailRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.nvnetwork.UserAgentRxInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.BaselineInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.DelegatingInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.ErrorReportInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.HostFailoverInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.MetricsInterceptor;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetFactoryImpl implements INetFactory {
    /**
     * Shared by the OkHttp-based factories below; createCall derives per-config clients from it
     * with newBuilder, which keeps this client's interceptors.
     */
    public final LazyHolder okHttpHolder = new LazyHolder() {
        @Override
        public final Object create() {
            Interceptor mriskInterceptor = (Interceptor) com.sankuai.waimai.router.a_2.e(Interceptor.class, "interceptor_mrisk");
            Interceptor outerInterceptor = (Interceptor) com.sankuai.waimai.router.a_2.e(Interceptor.class, "interceptor_fix_sign");

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Runs before the app's own interceptors are added, so whatever it registers comes
            // first in the chain.
            OkHttp3Wrapper.addInterceptorToBuilder(builder);

            // OkHttp runs application interceptors in the order they were added, so host
            // replacement sees each request first and CronetInterceptor sees it last.
            builder.addInterceptor(ReplaceHostManager.newInterceptor());
            builder.addInterceptor(new Force2HttpsInterceptor());
            builder.addInterceptor(RecoveryInterceptors.newOkInterceptor());
            // ErrorReportInterceptor sits outside MetricsInterceptor, so the NetException that
            // MetricsInterceptor throws for a non-2xx status also reaches its catch and is
            // reported there too.
            builder.addInterceptor(new ErrorReportInterceptor());
            builder.addInterceptor(new MetricsInterceptor());
            builder.addInterceptor(AlvotiaInterceptor.newOkInterceptor());
            builder.addInterceptor(new HostFailoverInterceptor());
            builder.addInterceptor(ApiExceptionReporter.createOkHttpInterceptor());
            builder.addInterceptor(new DelegatingInterceptor());

            // Both keyed interceptors are optional; when each lookup returns null, the chain goes
            // straight from DelegatingInterceptor to BaselineInterceptor.
            if (mriskInterceptor != null) {
                builder.addInterceptor(mriskInterceptor);
            }
            if (outerInterceptor != null) {
                builder.addInterceptor(outerInterceptor);
            }
            builder.addInterceptor(new BaselineInterceptor());
            // Added after the baseline check, so CronetInterceptor is the innermost application
            // interceptor.
            builder.addInterceptor(new CronetInterceptor());

            return builder.build();
        }
    };

    /**
     * NV client without per-config extras, built on the first get() and used by createUrlCall().
     */
    public final LazyHolder nvNetworkHolder = new LazyHolder() {
        @Override
        public final Object create() {
            return buildNvNetworkBuilder(NetFactoryImpl.this).b();
        }
    };

    /**
     * Builds the NV service that createCall uses for a given NetConfig when the config is a
     * starship one.
     */
    public final NetworkServiceHolder nvNetworkServiceHolder = new NetworkServiceHolder() {
        @Override
        public final NVDefaultNetworkService createService(NetConfig netConfig) {
            // Each service starts from a fresh builder carrying the full base chain, so config
            // interceptors come on top of it.
            NVDefaultNetworkService.g builder = buildNvNetworkBuilder(NetFactoryImpl.this);
            if (netConfig != null) {
                Object[] extraArgs = netConfig.getExtraArgs();
                if (extraArgs != null) {
                    for (Object obj : extraArgs) {
                        // Only the RxInterceptor entries of extraArgs are used; other extra
                        // arguments are ignored here.
                        if (obj instanceof RxInterceptor) {
                            builder.a((RxInterceptor) obj);
                        }
                    }
                }
                // A null NetConfig skips both the extras and this flag and keeps the base
                // builder's settings.
                builder.c(netConfig.isStarshipEnabled());
            }
            boolean initialized = BaselineState.initialized;
            BaselineState.ensureInitialized();
            builder.d(false);
            return builder.b();
        }
    };

    /**
     * Stored from the ObjectHolder; nothing in this class reads it except isEnabled.
     */
    public Application application;

    /**
     * Creates a fresh NV builder with the base RxInterceptor chain, used by both nvNetworkHolder
     * and the per-config services. It returns the builder unbuilt so callers can add config extras
     * before building.
     */
    public static NVDefaultNetworkService.g buildNvNetworkBuilder(NetFactoryImpl impl) {
        NVDefaultNetworkService.g builder = new
                NVDefaultNetworkService.g(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        // The traffic wrapper is set up before any of the app's RxInterceptors.
        SharkWrapper.addInterceptorToBuilder(builder);
        builder.a(new UserAgentRxInterceptor());
        builder.a(ReplaceHostManager.newRxInterceptor());
        builder.a(RecoveryInterceptors.newRxInterceptor());
        builder.a(AlvotiaInterceptor.newRxInterceptor());
        builder.a(new HostFailoverRxInterceptor());
        builder.a(new CipControlRxInterceptor());
        builder.a(new FailoverReportRxInterceptor());
        builder.a(new CommonHeaderRxInterceptor());
        builder.a(ApiExceptionReporter.createRxInterceptor());
        builder.a(new DelegatingRxInterceptor());
        RxInterceptor mriskInterceptor = (RxInterceptor) com.sankuai.waimai.router.a_2.e(RxInterceptor.class, "interceptor_mrisk");
        RxInterceptor outerInterceptor = (RxInterceptor) com.sankuai.waimai.router.a_2.e(RxInterceptor.class, "interceptor_fix_sign");
        // Router-provided RxInterceptors follow the fixed chain. Entries whose class equals either
        // keyed interceptor are skipped, so those two are passed only once, right after the loop.
        List<RxInterceptor> customerInterceptors = com.sankuai.waimai.router.a_2.a(RxInterceptor.class);
        for (RxInterceptor interceptor : customerInterceptors) {
            if (interceptor == null) {
                continue;
            }
            if (mriskInterceptor != null && mriskInterceptor.getClass() == interceptor.getClass()) {
                continue;
            }
            if (outerInterceptor != null && outerInterceptor.getClass() == interceptor.getClass()) {
                continue;
            }
            builder.a(interceptor);
        }
        if (mriskInterceptor != null) {
            builder.a(mriskInterceptor);
        }
        if (outerInterceptor != null) {
            builder.a(outerInterceptor);
        }
        // ResponseCodeRxInterceptor and TailRxInterceptor are passed after every router-provided
        // interceptor and close the base chain.
        builder.a(new ResponseCodeRxInterceptor());
        builder.a(new TailRxInterceptor());

        boolean initialized = BaselineState.initialized;
        BaselineState.ensureInitialized();
        builder.d(false);
        return builder;
    }

    /**
     * Picks the transport per NetConfig. Starship configs get the combined factory over the shared
     * OkHttp client and an NV service built for this config; all others get a plain OkHttp factory
     * whose client is derived from the shared one and then adjusted by the config.
     */
    @Override
    public final RawCall.Factory createCall(@NonNull NetConfig netConfig) {
        // netConfig is dereferenced at once, so a null config fails here with a
        // NullPointerException.
        boolean useRx = netConfig.isStarship();
        if (useRx) {
            com.sankuai.meituan.retrofit2.callfactory.ok3nv.a_2 v = com.sankuai.meituan.retrofit2.callfactory.ok3nv.a_2.c((OkHttpClient) this.okHttpHolder.get(), this.nvNetworkServiceHolder.getService(netConfig));
            boolean initialized = BaselineState.initialized;
            // Requires the baseline props to be a SailorProps; the useShark flag read from them is
            // handed to the combined factory.
            v.a(((SailorInit.SailorProps) BaselineState.getProps()).lxProps().useShark());
            return v;
        } else {
            OkHttpClient client = (OkHttpClient) this.okHttpHolder.get();
            // newBuilder keeps the shared client's interceptors, connection pool and dispatcher,
            // so configureClient changes only this derived client.
            OkHttpClient.Builder builder = client.newBuilder();
            netConfig.configureClient(builder);
            return com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2.b(builder.build());
        }
    }

    @Override
    public final HttpDnsUtils getHttpDnsService() {
        // Returns a new instance on every call.
        return new HttpDnsUtils(0);
    }

    @Override
    public final void setHolder(ObjectHolder objectHolder) {
        // Also makes isEnabled true, as long as the holder returns a non-null application.
        this.application = objectHolder.getApplication();
    }

    /**
     * Chooses a transport from a key rather than a URL: "okhttp" and "defaultokhttp" give plain
     * OkHttp, "defaultnvnetwork" gives the shared NV client, and "oknv" or any other text gives
     * the combined factory. For example, an unknown key such as "x" also takes the combined
     * branch.
     */
    @Override
    public final RawCall.Factory createUrlCall(String url) {
        boolean useRx = false, useNv = false;
        // Switching on a String throws a NullPointerException for a null key.
        switch (url) {
            case "defaultokhttp":
            case "okhttp":
                useNv = false;
                break;
            case "defaultnvnetwork":
                useNv = true;
                break;
            case "oknv":
            default:
                useRx = true;
                break;
        }

        LazyHolder nvHolder = this.nvNetworkHolder;

        if (useNv) {
            // The default NV client, without any NetConfig extras or starship setting.
            r client = (r) nvHolder.get();
            return NvNetworkCallFactory.create(client);
        } else {
            LazyHolder okHttpHolder = this.okHttpHolder;
            if (useRx) {
                // Unlike createCall(), this uses the shared NV client, not one built for a config.
                com.sankuai.meituan.retrofit2.callfactory.ok3nv.a_2 v = com.sankuai.meituan.retrofit2.callfactory.ok3nv.a_2.c((OkHttpClient) okHttpHolder.get(), (r) nvHolder.get());
                boolean initialized = BaselineState.initialized;
                v.a(((SailorInit.SailorProps) BaselineState.getProps()).lxProps().useShark());
                return v;
            }
            // Plain OkHttp keys use the shared client as is, without per-config changes.
            return com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2.b((OkHttpClient) okHttpHolder.get());
        }
    }

    @Override
    public final boolean isEnabled() {
        // Ready only after setHolder() has supplied the application.
        return this.application != null;
    }
}
