package com.sankuai.sailor.task;

import android.app.Application;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.abtest.ABStrategyMarker;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;

/**
 * A/B Strategy initialization task
 *
 * <p>Manages A/B testing strategies with the following capabilities:
 * <ul>
 *   <li>Fetches remote A/B strategy configurations</li>
 * </ul>
 *
 * @see ABStrategyManager
 * @see ABStrategyMarker
 */
public final class ABStrategyTask extends SailorAuroraUITask {

    public ABStrategyTask() {
        super("ABStrategy");
    }

    /**
     * init runs before the fetch and the foreground-refresh registration, so both act on an
     * initialised manager. The network provider is installed before any of them.
     */
    @Override
    public final void onExecute(Application app) {
        // Initialize network layer A/B strategy provider
        NetUtils.initAbStrategyProvider(new ABStrategyAdapter());

        // Initialize the A/B strategy manager
        ABStrategyManager.getInstance(app).loadCachedStrategies();

        // Fetch remote strategies
        ABStrategyManager.getInstance(app).updateStrategies(1);

        // Register for foreground refresh
        ABStrategyManager.getInstance(app).registerForegroundListener();
    }

    /**
     * Adapter that bridges Sailor configuration with ABStrategyMarker.
     *
     * <p>Provides necessary configuration values for A/B strategy requests:
     * <ul>
     *   <li>Network call factory name</li>
     *   <li>API endpoint URL</li>
     * </ul>
     */
    public static final class ABStrategyAdapter implements ABStrategyMarker {

        @Override
        public String getCallFactoryName() {
            BaselineState.getBuild();
            // Always returns "oknv", the same service name AlitaTask looks up in ServiceRegistry.
            return "oknv";
        }

        @Override
        public String getRequestUrl() {
            I18nInterfaceSDK sdk = I18nInterfaceSDKFactory.create("Sailor.C.App");
            com.facebook.react.uimanager.e0.d();
            // The URL is the "Keeta.C.ProductUrl" host entry with the app's URI path appended.
            String host = (String) sdk.compassService().currentCompassInfo().getConfig()
                    .getPlatformtHostsMap().get("Keeta.C.ProductUrl");
            return androidx.camera.video.e0.b(host)
                    .append(BaselineState.getProps().uriProps().path()).toString();
        }

        @Override
        public ABStrategyLogger createLogger() {
            // Each call returns a new logger. It holds no state.
            return new ABStrategyLogger();
        }
    }
}
