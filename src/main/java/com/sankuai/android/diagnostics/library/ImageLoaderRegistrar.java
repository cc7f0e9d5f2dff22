/*
 * Registers three image model classes with Picasso, one time per process, each paired with its own
 * loader factory. A static flag is checked first without the lock as a fast path, then checked
 * again inside the class lock, so concurrent first callers register only once.
 */
package com.sankuai.android.diagnostics.library;

import android.content.Context;

import com.sankuai.android.diagnostics.library.image.HttpDnsImageLoaderFactory;
import com.sankuai.android.diagnostics.library.image.HttpDnsImageModel;
import com.sankuai.android.diagnostics.library.image.InterceptorImageLoaderFactory;
import com.sankuai.android.diagnostics.library.image.InterceptorImageModel;
import com.sankuai.android.diagnostics.library.image.UrlConnectionImageLoaderFactory;
import com.sankuai.android.diagnostics.library.image.UrlConnectionImageModel;
import com.squareup.picasso.Picasso;

public final class ImageLoaderRegistrar {
  /**
   * Set only inside the lock, after all three registrations have been made.
   */
  public static boolean initialized;

  public static void initImageLoaders(Context context) {
    if (initialized) {
      return;
    }
    synchronized (ImageLoaderRegistrar.class) {
      if (!initialized) {
        Picasso.N(context, UrlConnectionImageModel.class, new UrlConnectionImageLoaderFactory());
        Picasso.N(context, InterceptorImageModel.class, new InterceptorImageLoaderFactory());
        Picasso.N(context, HttpDnsImageModel.class, new HttpDnsImageLoaderFactory(context));
        initialized = true;
      }
    }
  }
}
