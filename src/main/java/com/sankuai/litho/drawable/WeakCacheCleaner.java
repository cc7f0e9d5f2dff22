/*
 * Posted by cacheDrawable once the shared map exceeds 15 keys; it runs under the class monitor and
 * clears isCleanScheduled when done, letting a later insertion post another pass.
 */
package com.sankuai.litho.drawable;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class WeakCacheCleaner implements Runnable {
  @Override
  public final void run() {
    // Drops cache entries whose drawables have already been collected
    synchronized (DelegateDrawable.class) {
      final Iterator<String> iterator = (Iterator) DelegateDrawable.DRAWABLE_CACHE.keySet().iterator();

      while (iterator.hasNext()) {
        final String next = iterator.next();
        if (((WeakReference) DelegateDrawable.DRAWABLE_CACHE.get(next)).get() == null) {
          iterator.remove();
        }
      }
      DelegateDrawable.isCleanScheduled = false;
    }
  }
}
