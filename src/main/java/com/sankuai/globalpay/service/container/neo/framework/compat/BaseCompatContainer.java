/*
 * Builds a web page container from a parameter bundle by parsing the page config, picking a
 * WebCompat kernel by the kernel name taken from the config URL, and creating a framework context
 * around this container. Plugins fetched for that context feed a page lifecycle dispatcher, from
 * which the kernel's configuration is built, and a container lifecycle dispatcher. Construction
 * ends by dispatching init then resume, so subclasses start resumed and only supply destroy.
 */
package com.sankuai.globalpay.service.container.neo.framework.compat;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.l;

import com.sankuai.globalpay.service.container.neo.base.plugin.PluginManagerImpl;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ContainerLifecycleDispatcher;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.WebPageLifecycleDispatcher;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat;
import com.sankuai.globalpay.service.util.uri.UriHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompatContainer {
  public final WebCompat kernel;
  public final WebPageLifecycleDispatcher lifecycleHub;
  public final ContainerLifecycleDispatcher lifecycle;
  public NeoFrameworkContext context;
  public final NeoConfig config;
  public final com.meituan.android.mrn.util.b logger;


  public BaseCompatContainer(Context context, @NonNull Bundle params) {
    this.logger = NeoFramework.getContext().getYodaAction().getMrnLogger();

    config = new NeoConfig(params);

    Class<WebCompat> clazz = WebCompat.class;
    // The kernel name taken from the config URL decides which WebCompat implementation is looked
    // up.
    String scheme = UriHelper.getKernelName(config.getUrl());

    List instances = com.sankuai.meituan.serviceloader.c.load(clazz, scheme);
    // Only the first loaded implementation is used; when none is found, debug builds throw with
    // the scheme in the message.
    if (instances != null && !instances.isEmpty()) {
      kernel = (WebCompat) instances.get(0);
    } else {
      if (NeoFramework.getContext().getLogger().isDebug()) {
        throw new RuntimeException("Can not found implementation for kernel: ".concat(scheme));
      }
      //finish activity
      if (this.context != null && this.context.getActivity() != null) {
        this.context.getActivity().finish();
      }
      kernel = null;
    }

    // Each of these three objects is given this container, so the context built from them can call
    // back into it.
    CompatContainerCallback container = new CompatContainerCallback(this);
    l activityRef = new l(this);
    CompatRustBridge provideRust = new CompatRustBridge(this);
    this.context = new NeoFrameworkContext(context, container, activityRef, provideRust);
    // Plugins are fetched with the new context, so they are bound to this container's context.
    ArrayList plugins = ((PluginManagerImpl) NeoFramework.getContext().getPlugin())
            .getPlugins(this.context);
    config.getUrl();

    lifecycleHub = new WebPageLifecycleDispatcher(
            new com.meituan.msi.api.component.canvas.b(this.context), plugins);
    kernel.setConfiguration(new com.jayway.jsonpath.internal.d(lifecycleHub, 2));

    lifecycle = new ContainerLifecycleDispatcher(this.context, plugins);
    // Init is dispatched before resume, and both happen inside the constructor.
    lifecycle.dispatchInit();
    lifecycle.dispatchResume();
  }

  public NeoConfig getPageConfig() {
    return config;
  }

  public PageContext getContext() {
    return context;
  }

  public abstract void destroy();
}
