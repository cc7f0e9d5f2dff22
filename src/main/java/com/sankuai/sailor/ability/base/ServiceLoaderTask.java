/*
 * Asynchronously initializes ServiceLoader2 with an error listener that reports failures to
 * Sniffer, then passes the application to SoLoader.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.facebook.soloader.SoLoader;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

public final class ServiceLoaderTask extends SailorAuroraAsyncTask {

  public ServiceLoaderTask() {
    super("serviceloader");
  }

  @Override
  public void execute(Application application) {
    ServiceLoader2.init(application, new ServiceLoaderErrorListener());
    SoLoader.a(application);
  }
}
