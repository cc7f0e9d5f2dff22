/*
 * Adds document prefetching to the plugin framework by supplying only a container observer; the
 * app-level and web-page observers are null. All prefetch work therefore starts from container
 * start.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

public class DocPrefetchPlugin implements NeoPlugin {

  @Override
  public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
    // Each call creates a new observer, so the per-container fields it sets are not shared between
    // calls.
    return new DocPrefetchContainerObserver();
  }

  @Override
  public final AppLifeCycleObserver getAppLifeCycleObserver() {
    return null;
  }

  @Override
  public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
    return null;
  }

}
