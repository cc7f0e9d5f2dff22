/*
 * Sets the callback's status to 1 when CheckUpdateManager subscribes to the server check-update
 * observable.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;

import rx.functions.Action0;

public final class CheckUpdateStartAction implements Action0 {
  public final RiskIdentityUtils callback;

  public CheckUpdateStartAction(RiskIdentityUtils callback) {
    this.callback = callback;
  }

  @Override
  public final void call() {
    callback.setAlitaStatus(1);
  }
}
