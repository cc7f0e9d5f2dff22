/*
 * Adds only a web-page observer, ExceptionWebPageObserver, which opens a downgrade page on a page
 * error; the container and app observers are null.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;

public class ExceptionPlugin implements NeoPlugin {

  @Override
  public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
    return null;
  }

  @Override
  public final AppLifeCycleObserver getAppLifeCycleObserver() {
    return null;
  }

  @Override
  public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
    // Each call creates a new observer, so its errorOccurred flag is kept separately for each
    // caller.
    return new ExceptionWebPageObserver();
  }
}
