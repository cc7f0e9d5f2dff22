/*
 * One-time setup of the Neo container framework, held in static fields. init builds the
 * ContextComponents, loads plugins, registers the business config, creates the push client from
 * the loaded plugins and then hooks foreground and background changes of the application to that
 * client. getContext returns null until init has got past creating the components, and other code
 * such as BaseCompatContainer reads it.
 */
package com.sankuai.globalpay.service.container.neo.framework;

import android.app.Application;

import androidx.annotation.Nullable;

import com.hihonor.push.sdk.y;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.met.mercury.load.utils.LogRecord;
import com.sankuai.globalpay.service.container.neo.base.plugin.PluginManagerImpl;
import com.sankuai.globalpay.service.container.neo.base.service.NeoBusinessConfig;
import com.sankuai.globalpay.service.container.neo.framework.context.ContextComponents;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NeoFramework {

  public static final AtomicBoolean initialized = new AtomicBoolean(false);

  public static ContextComponents context;

  @Nullable
  public static y pushClient;

  public static ActivitySwitchCallbacks switchCallbacks;

  public static ContextComponents getContext() {
    return context;
  }

  public static synchronized void init(final Application context, final LogRecord appAdapter) {
    // The flag is set before the body runs, so only the first call does the work; if that call
    // throws partway, the flag stays true and later calls do not retry.
    if (initialized.compareAndSet(false, true)) {
      try {
        // This checks the parameter, which shadows the static context field; appAdapter is not
        // checked.
        if (context == null) {
          throw new RuntimeException("init Neo, context or appAdapter must not null");
        }
        NeoFramework.context = new ContextComponents(context, appAdapter);
        NeoFramework.context.getYodaAction().prepare();

        ((PluginManagerImpl) NeoFramework.context.getPlugin()).loadPlugins();

        NeoBusinessConfig config = (NeoBusinessConfig) NeoFramework.context.getYodaAction().getBusinessConfig();
        config.registerConfig();

        pushClient = new y(NeoFramework.context,
                ((PluginManagerImpl) NeoFramework.context.getPlugin()).getPlugins(null));
        pushClient.e();

        registerSwitchCallbacks();
      } catch (Exception e) {
        e.toString();
      }
    }
  }

  public static void registerSwitchCallbacks() {
    // The callback object is made once and reused by every later call.
    if (switchCallbacks == null) {
      switchCallbacks = new ActivitySwitchCallbacks() {
        @Override
        public void onBackground() {
          super.onBackground();
          // pushClient stays null if init failed before creating it.
          if (pushClient != null) {
            pushClient.c();
          }
        }

        @Override
        public void onForeground() {
          super.onForeground();
          if (pushClient != null) {
            pushClient.d();
          }
        }
      };
    }
    // Unregistering first keeps repeated calls from registering the same callbacks twice.
    if (switchCallbacks != null) {
      AuroraApplication.getInstance().unregisterActivityLifecycleCallbacks(switchCallbacks);
    }
    AuroraApplication.getInstance().registerActivityLifecycleCallbacks(switchCallbacks);
  }
}
