/*
 * Sends benchmark reports for a web page using the bundle name and version held in the activity's
 * BenchmarkConfig. onBundleLoaded writes those values. Only the first page-finish call sends a
 * report: a success report on status 200, otherwise an error report carrying the code and message.
 * Only the first positive content size sends a size report. Success reports include the time
 * elapsed since container creation. If onBundleLoaded has not run yet, a report carries whatever
 * name the config already held, such as the one taken from the URL path.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import com.meituan.android.internationalBase.neo.base.config.BenchmarkConfig;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class BenchmarkWebPageObserver extends WebPageLifeCycleAdapter {

  /**
   * Stays false until a size with both dimensions positive has been reported, so later size
   * changes are ignored.
   */
  public boolean contentSizeReported;

  /**
   * Set on the first onPageFinished call whatever its status, so a first error means no later
   * success is reported.
   */
  public boolean pageFinished;

  @Override
  public final void onBundleLoaded(PageContext pageContext, String version, String bundleName) {
    BenchmarkConfig config = BenchmarkConfig.get(pageContext.getActivityContext());
    // Overwrites the name that BenchmarkContainerObserver took from the URL path.
    config.setBundleName(bundleName);
    config.setBundleVersion(version);
  }

  @Override
  public final void onPageFinished(PageContext pageContext, int statusCode, String message) {
    if (pageFinished) {
      return;
    }
    pageFinished = true;
    ActivityContext activityContext = pageContext.getActivityContext();
    BenchmarkConfig config = BenchmarkConfig.get(activityContext);
    // Only exactly 200 counts as success. Any other code, for example 404, goes to the error
    // report.
    if (statusCode == 200) {
      Lx report = Lx.create();
      report.setBid("b_forex_pay_benchmark_sc");
      report.setContext(activityContext);
      report.put("recce_page_finished", "action");
      report.put(config.getBundleName(), "bundle_name");
      report.put(config.getBundleVersion(), "bundle_version");
      report.put(BenchmarkPlugin.getCreateDuration(activityContext), "duration");
      report.send();
      // Only the success path marks the config; the error path leaves it unmarked.
      config.markReccePageFinished(activityContext);
    } else {
      Lx report = Lx.create();
      report.setBid("b_forex_pay_common_error_sc");
      report.setContext(activityContext);
      report.put("recce_page_finished_error", "action");
      report.put(config.getBundleName(), "bundle_name");
      report.put(config.getBundleVersion(), "bundle_version");
      report.put(BenchmarkPlugin.getCreateDuration(activityContext), "duration");
      report.put(statusCode, "code");
      report.put(message, "message");
      report.send();
    }
  }

  @Override
  public final void onContentSizeChanged(PageContext pageContext, int width, int height) {
    // A size such as 0x800 seen during layout is skipped without setting the flag, so a later real
    // size is still reported.
    if (contentSizeReported || width <= 0 || height <= 0) {
      return;
    }
    contentSizeReported = true;
    ActivityContext activityContext = pageContext.getActivityContext();
    BenchmarkConfig config = BenchmarkConfig.get(activityContext);
    Lx report = Lx.create();
    report.setBid("b_forex_pay_benchmark_sc");
    report.setContext(activityContext);
    report.put("recce_content_view_size_change", "action");
    report.put(width, "recce_width");
    report.put(height, "recce_height");
    report.put(config.getBundleName(), "bundle_name");
    report.put(config.getBundleVersion(), "bundle_version");
    report.put(BenchmarkPlugin.getCreateDuration(activityContext), "duration");
    report.send();
    // Marked after the report is sent, and only once per observer because of the flag above.
    config.markRecceContentSizeChange(activityContext);
  }
}
