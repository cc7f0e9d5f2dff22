/*
 * On container creation, registers activity callbacks tied to this container and stores the
 * creation time in the container's data store. It then sets the benchmark bundle name from the
 * page URL's path and sends a page_create report that carries that name.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.internationalBase.neo.base.config.BenchmarkConfig;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.mrn.utils.ApplicationHolder;

public final class BenchmarkContainerObserver extends ContainerLifeCycleAdapter {

  @Override
  public final void onCreate(BridgeContext container) {
    ApplicationHolder.getApplication().registerActivityLifecycleCallbacks(new BenchmarkPlugin.BenchmarkActivityCallbacks(container));
    // BenchmarkPlugin.getCreateDuration reads this key to compute the duration sent with later
    // benchmark reports.
    container.getDataContainer().put("neo_container_create_timestamp", System.currentTimeMillis());
    BenchmarkConfig config = BenchmarkConfig.get(container);
    String url = container.getParams().getUrl();
    String bundleName = Uri.parse(url).getPath();
    if (!TextUtils.isEmpty(bundleName)) {
      // replaceFirst removes only the leading slash, so a path of "/pay/home" becomes "pay/home".
      // An empty or missing path leaves the config's existing bundle name unchanged.
      config.setBundleName(bundleName.replaceFirst("/", ""));
    }
    Lx report = Lx.create();
    report.setBid("b_forex_pay_benchmark_sc");
    report.setContext(container);
    report.put("page_create", "action");
    report.put(config.getBundleName(), "bundle_name");
    report.send();
  }
}
