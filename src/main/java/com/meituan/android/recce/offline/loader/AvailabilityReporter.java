/*
 * Turns the result of an offline bundle's availability check into one statistics event. The event
 * carries the check's outcome and the bundle's version, name, file path and hash, and is reported
 * through the loader's context host.
 */
package com.meituan.android.recce.offline.loader;

import android.content.Context;

import com.meituan.android.recce.offline.RecceOfflineBundle;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;

import java.util.HashMap;
import java.util.Objects;

public final class AvailabilityReporter implements RecceOfflineBundle.BundleLoadCallback {

  public final BundleLoader bundleLoader;
  public final RecceOfflineBundle bundle;
  public final Context context;

  public AvailabilityReporter(BundleLoader bundleLoader, RecceOfflineBundle bundle, Context context) {
    this.bundleLoader = bundleLoader;
    this.bundle = bundle;
    this.context = context;
  }

  @Override
  public void onResult(boolean hasZip) {
    RecceOfflineBundle bundle = this.bundle;
    Objects.toString(bundle);

    HashMap<String, Object> params = new HashMap<>();
    // A true hasZip maps to "success" and false to "fail"; no other status value is sent.
    params.put("status", hasZip ? "success" : "fail");

    params.put("wasm_version", bundle.getVersion());
    params.put("wasm_name", bundle.getBusinessId());
    // Path and hash are both looked up with the application context, at the moment the check
    // result arrives.
    params.put("file_path", bundle.getPath(context.getApplicationContext()));
    params.put("hash", bundle.getHash(context.getApplicationContext()));
    // The event goes to the host held by the loader that created this reporter, because this class
    // keeps no host of its own.
    ReportDispatcher.reportEventWithContext(
        bundleLoader.reccContext, "recce_offline_file_available_check", params);
  }
}
