package com.sankuai.globalpay.service.container.neo.framework.compat;

import com.meituan.android.recce.views.RecceRootView;

/**
 * Hands a back press to the page that the container's kernel renders. The press counts as
 * handled only when the page takes it; without a kernel or a page the host goes back.
 */
public final class BackPressHandler {
  public final BaseCompatContainer container;

  public BackPressHandler(BaseCompatContainer container) {
    this.container = container;
  }

  public boolean handleBackPressed() {
    if (container.kernel == null) {
      return false;
    }
    RecceRootView rootView = container.kernel.getRecceRootView();
    return rootView != null && rootView.onBackPressed();
  }
}
