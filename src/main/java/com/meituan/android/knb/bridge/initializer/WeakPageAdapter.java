/*
 * Exposes a KNB host to MSI as a page while holding it only weakly, so the adapter does not keep
 * the host alive.
 */
package com.meituan.android.knb.bridge.initializer;

import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.page.IPage;
import com.meituan.msi.page.a_2;
import com.meituan.msi.page.b;

import java.lang.ref.WeakReference;

public final class WeakPageAdapter implements IPage {

  public final WeakReference<KnbHost> contextRef;
  public WeakPageAdapter(final WeakReference contextRef) {
    this.contextRef = contextRef;
  }
  /**
   * Returns an empty string, not null, once the host has been collected.
   */
  public final String getUrl() {
    KnbHost knbContext = contextRef.get();
    return knbContext == null ? "" : knbContext.getUrl();
  }

  /**
   * No view group or keyboard is supplied; both getters always return null.
   */
  @Override
  public final b getViewGroup() {
    return null;
  }

  @Override
  public final a_2 getKeyBoard() {
    return null;
  }
}
