/*
 * Attaches the shared load state for a URL to an image drawable builder. The cache returns or
 * creates the state for that URL and updates its countdown, then the state is set as the builder's
 * image callback.
 */
package com.sankuai.litho.drawable;

import com.meituan.android.dynamiclayout.controller.image.ImageDrawableState;
import com.meituan.android.dynamiclayout.controller.image.ImageStateCache;

public final class ImageLoaderHelper {

  public static void loadImage(
      ImageStateCache stateCache, DynamicImageDrawable.ImageDrawableBuilder builder, String url) {
    ImageDrawableState state = stateCache.getOrCreateState(url);
    stateCache.updateCountDown(state);
    builder.setImageCallback(state);
  }
}
