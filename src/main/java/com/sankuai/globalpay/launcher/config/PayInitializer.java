/*
 * Connects the pay SDK to a host app and keeps the host bridge in static state that
 * LauncherPayProvider reads. init must run first. It stores a KeetaProvider built from the host's
 * MTICProvider, registers LauncherPayProvider with PayBaseConfig, resets and refills the activity
 * lifecycle callbacks, and starts the service loader, modules and Neo container.
 * registerJsHandlers then registers the web bridge handlers once. getConfig returns the stored
 * adapter and fails when init has not run.
 */
package com.sankuai.globalpay.launcher.config;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.camera.video.internal.encoder.h;
import androidx.compose.foundation.text.modifiers.g;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.android.internationCashier.bridge.CallThirdPayJsHandler;
import com.meituan.android.internationCashier.bridge.CanIUseJsHandler;
import com.meituan.android.internationCashier.bridge.CashierDowngradeJsHandler;
import com.meituan.android.internationCashier.bridge.GetNativeParamsJsHandler;
import com.meituan.android.internationCashier.bridge.HybridPayResultJsHandler;
import com.meituan.android.internationCashier.bridge.OpenPageWebViewJsHandler;
import com.meituan.android.internationCashier.bridge.PayLoadingJsHandler;
import com.meituan.android.internationCashier.bridge.WebEventReportJsHandler;
import com.meituan.android.internationCashier.bridge.WebThreeDSJsHandler;
import com.sankuai.globalpay.adapter.keeta.KeetaProvider;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.MTICProvider;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ActivityCallbackDispatcher;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.BackgroundTranslucencyChecker;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

public final class PayInitializer {

    /**
     * Set only by init and read by every LauncherPayProvider method and by getConfig; it stays
     * null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    public static KeetaProvider adapter;

    /**
     * Set to true on the first registerJsHandlers call; after that, the method returns
     * immediately.
     */
    public static boolean initialized;

    public static void init(Application application, MTICProvider provider) {
        KeetaProvider adapter = new KeetaProvider(provider);
        // The adapter is published to the static field before anything else because
        // LauncherPayProvider, registered with PayBaseConfig a few steps later, reads every value
        // through this field.
        PayInitializer.adapter = adapter;
        adapter.init(application);
        MTICProvider.prepare();
        PayBaseConfig.init(new LauncherPayProvider());
        // The dispatcher is reset before the page-close and background-translucency callbacks are
        // added, so each init call registers these two on a freshly reset dispatcher.
        ActivityCallbackDispatcher.reset();
        ActivityCallbackDispatcher.addCallback(new ClosePageKeyTracker());
        ActivityCallbackDispatcher.addCallback(new BackgroundTranslucencyChecker());

        // The host may already have started the service loader; it is initialised here only when
        // it has not been, so an existing setup is kept.
        if (!ServiceLoader2.isInited()) {
            ServiceLoader2.init(application, new androidx.compose.ui.layout.a_2());
        }
        GPModuleService.getInstance().initModules(application.getApplicationContext());
        PayBaseConfig.setInitHandler(new h(application));
        adapter.getAdyenChannel();
        NeoFramework.init(application, new com.meituan.met.mercury.load.utils.LogRecord(application));
        ArgorithmUtils.initConfigs();

    }

    /**
     * Returns the adapter typed as the MTICProvider interface, and throws IllegalStateException
     * while init has not stored one.
     */
    public static MTICProvider getConfig() {
        if (adapter == null) {
            throw new IllegalStateException("must config MTICProvider by MTPayConfig.config()");
        }
        return adapter;
    }

    public static void registerJsHandlers() {
        // The flag is set before any registration. If a registration throws part way, later calls
        // still return here and do not retry.
        if (initialized) {
            return;
        }
        initialized = true;
        // Handlers found through ServiceLoader2 register under their own method name and
        // signature; asSubclass throws ClassCastException for a handler class that does not extend
        // BaseJsHandler.
        List<FinanceJsHandler> handlers = ServiceLoader2.load(FinanceJsHandler.class, "");
        for (FinanceJsHandler handler : handlers) {
            JsHandlerFactory.registerJsHandler(handler.getMethodName(), handler.getSignature(), handler.getClass().asSubclass(BaseJsHandler.class));
        }
        //获取支付参数
        JsHandlerFactory.registerJsHandler("icpay.getNativeParams", "hesYSi11LbRtEC/UkUT6TTk4La4u+WvsQmXZOCervlUR5Rwm+zylo1IMf5MRaRvOaYhmBemimj8bEE1C4LjBJQ==", GetNativeParamsJsHandler.class);
        //降级
        JsHandlerFactory.registerJsHandler("icpay.cashierDowngrade", "cUHwkFw0v6a3FSCTnGAB269NUeuIbXBiAYGjgOHJFFrOjxXhZAv94Dti3GHlY8i8PwvakuYg5OUSVMMODyeblA==", CashierDowngradeJsHandler.class);
        //唤起三方支付
        JsHandlerFactory.registerJsHandler("icpay.callThirdPay", "p/iR6l9ebXSW2QUUpHPB58UB4mzx6/L2D219sIVhCrcruB2upkJ+KvfvG9rsM/SD3drRglo8JRt7r36Ziva5lA==", CallThirdPayJsHandler.class);
        //支付结果回调
        JsHandlerFactory.registerJsHandler("icpay.hybridPayResult", "rQaKX11JhUQjo1HSJ5V6tYDzyFsGZ6d/MQKNcd5ingdZOgVrTWOevOmaf5DCOt4Z1x+sI9XQG9ZlRIzR/plNvg==", HybridPayResultJsHandler.class);
        JsHandlerFactory.registerJsHandler("icpay.webShow", "nmC4rlA49su0C+NGc8uXDKFy1HUfP3wmyrKX9BttREBuj60pFCMKdfSAlIfuF7W710qyTvev2minz+QREXWs0w==", GetNativeParamsJsHandler.class);
        //上报支付WebView内数据
        JsHandlerFactory.registerJsHandler("icpay.webEventReport", "HMd/RRMCsKhswEfKQe/TNp4bm82BG8Cc8EvNFOqMeXnZE/8lOBLvpTOBXR/fw2qLcQKiBDMmePdzF7FK7ms6eA==", WebEventReportJsHandler.class);
        //3DS2.0
        JsHandlerFactory.registerJsHandler("icpay.web3DS2", "Sza2MrwAX7FMRgdIK2G7e2KLvpJuT8uXXU4QEXMXvzC/kuJtuoSdXZwr4ryz9v7zwAjKcPZ508cJO/TvoMvPJg==", WebThreeDSJsHandler.class);
        //打开web页面
        JsHandlerFactory.registerJsHandler("icpay.openPageWebView", "ETU4uBTKUfsmU6RMfyOes4BX61RuvbP8srcSPvjDYMw3WCS8esezTh5MokeUfzuCjI9dmOzeMiaPYuTimPTZFQ==", OpenPageWebViewJsHandler.class);
        //支付loading
        JsHandlerFactory.registerJsHandler("globalpay.loading", "c+22idGHYRWRjyasrkhRFjSFSE0Z+92NRXuF5oO683OS2SqUgt9rPn4n15iXpZkavlicLCLFpcG3iKPZxLKz3w==", PayLoadingJsHandler.class);
        //判断当前环境是否支持某API
        JsHandlerFactory.registerJsHandler("icpay.caniuse", "KViPxb0MLW6giPmgefp15tC1WzhTV6Va9BefyI7KfwMlhClsOB0zWdrDxivR0c3b/im7kWo8Rik5+M4KaYQ4Lw==", CanIUseJsHandler.class);
        // The results are discarded, so these calls act only as a check that init has stored the
        // adapter; without it they throw IllegalStateException.
        getConfig();
        getConfig();
        g.b(new com.meituan.met.mercury.load.utils.LogUtils2());
    }

    public static void setDebugMode(boolean enable) {
        // Forwards the flag straight to CipsInfoHelper.setTestEnv; nothing is kept in this class.
        CipsInfoHelper.setTestEnv(enable);
    }
}
