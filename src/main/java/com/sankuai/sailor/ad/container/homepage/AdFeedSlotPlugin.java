/*
 * Plugs ad cards into the feed-slot framework by supplying one AdCommonCardProcessor per
 * getProcessors call and, after initialize, a single AdFeedSlotProvider. Each entry point logs
 * under the "new-ad-platinum" tag, with hashCode distinguishing plugin instances.
 */
package com.sankuai.sailor.ad.container.homepage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.feedslot.api.FeedSlotProvider;
import com.sankuai.sailor.feedslot.api.IFeedSlotPlugin;
import com.sankuai.sailor.feedslot.api.JsonPreprocessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdFeedSlotPlugin implements IFeedSlotPlugin {

  @NonNull
  @Override
  public List<JsonPreprocessor> getProcessors() {
    TunnelLogger.logRawTagged("new-ad-platinum", "【AdFeedSlotPlugin-" + this.hashCode() + "】(getProcessors) 获取Processor列表");
    List<JsonPreprocessor> processors = new ArrayList<>();
    processors.add(new AdCommonCardProcessor());
    // A fresh list is built on every call, and callers get a read-only view.
    return Collections.unmodifiableList(processors);
  }

  @NonNull
  @Override
  public String getPluginName() {
    return "AdFeedSlotPlugin";
  }

  @Override
  public void initialize(@NonNull Context context) {
    TunnelLogger.logRawTagged("new-ad-platinum", "【AdFeedSlotPlugin-" + this.hashCode() + "】(initialize) 插件初始化");
    // Clearing first keeps exactly one provider even if initialize runs more than once.
    providers.clear();
    providers.add(new AdFeedSlotProvider());
  }

  /**
   * Empty until initialize runs, so getProviders returns an empty list before then.
   */
  public final ArrayList<FeedSlotProvider> providers = new ArrayList<>();

  @NonNull
  @Override
  public List<FeedSlotProvider> getProviders() {
    TunnelLogger.logRawTagged("new-ad-platinum", "【AdFeedSlotPlugin-" + this.hashCode() + "】(getProviders) 获取Provider列表");
    // The view is live over the field, so a later initialize changes what previously returned
    // lists show.
    return Collections.unmodifiableList(providers);
  }
}
