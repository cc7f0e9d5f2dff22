/*
 * Sets up networking on the UI task path. It initializes the service registry, publishes the
 * RetrofitManager singleton as the provider environment and subscribes to compass changes. It then
 * sets the app secret, starts the SNTP clock, gives the i18n client its call factory and finally
 * records a launch event.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.launcher.event.LaunchEventProcessor;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.client.manager.I18nManager;

/**
 * net启动任务
 */
public final class RetrofitTask extends SailorAuroraUITask {
  /**
   * net环境
   */
  public RetrofitManager netClient;

  public RetrofitTask() {
    super("retrofit");
  }

  @Override
  public void onExecute(Application application) {
    // This runs before the "oknv" lookup further down, which reads from this registry.
    ServiceRegistry.init(application, new NetFactoryImpl());

    // net环境
    if (netClient == null) {
      netClient = RetrofitManager.getInstance();
    }
    ProviderHub.getInstance().setEnvironment(netClient);
    CompassUtil.getSdk().listenCompassChangeEvent(new CompassChangeListener(this));

    BaselineState.getEnvironment().setAppSecret(BaselineState.getProps().signProps().appSecretPro());

    SntpClock.init(application);
    I18nManager.getInstance().setCallFactory(ServiceRegistry.get("oknv"));

    LaunchEventProcessor.getInstance().recordEvent("launch_event_retrofit_init");
  }
}
