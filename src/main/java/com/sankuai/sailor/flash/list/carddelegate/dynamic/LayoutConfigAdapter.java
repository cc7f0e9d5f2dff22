/*
 * Lets a DynamicCardDelegate act as DynamicListController's config interceptor. intercept hands
 * the builder to configureLayout and returns its result, which is where subclasses such as
 * MktBannerBaseDelegate customize the config.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.sailor.flash.dynamic.DynamicListController;

public final class LayoutConfigAdapter implements DynamicListController.ConfigInterceptor {

  public final DynamicCardDelegate cardDelegate;

  public LayoutConfigAdapter(final DynamicCardDelegate cardDelegate) {
    this.cardDelegate = cardDelegate;
  }

  @Override
  public final DynamicConfig.Builder intercept(final DynamicConfig.Builder builder) {
    return cardDelegate.configureLayout(builder);
  }

}
