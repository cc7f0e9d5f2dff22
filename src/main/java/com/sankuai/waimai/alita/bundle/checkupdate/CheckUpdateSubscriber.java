/*
 * Receives the server check-update response, passes it to the callback, and sets status 3 on
 * error. It may also cache a response that lists no bundles.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.waimai.alita.bundle.download.update.BundleInfo;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CheckUpdateSubscriber extends Subscriber {
  public final CheckUpdateManager       manager;
  public final RiskIdentityUtils        callback;
  public final AlitaCheckUpdateRequest  request;

  public CheckUpdateSubscriber(
      CheckUpdateManager manager,
      RiskIdentityUtils callback,
      AlitaCheckUpdateRequest request
  ) {
    super();
    this.manager = manager;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public final void onCompleted() {
  }

  @Override
  public final void onError(Throwable e) {
    callback.setAlitaStatus(3);
  }

  @Override
  public final void onNext(Object o) {
    // The cast assumes the upstream emits AlitaCheckUpdateResponse. The callback receives the
    // response before any null check, so it may get null.
    AlitaCheckUpdateResponse response = (AlitaCheckUpdateResponse) o;
    AlitaLogger.log("requestNetwork checkUpdate response: " + response);
    callback.applyAlitaUpdateNoForce(response);
    boolean isAlitaDevelop = this.request.isAlitaDevelop;
    if (response != null) {
      AlitaCheckUpdateResponse.Body body = response.body;
      if (body != null) {
        List<BundleInfo> bundles = body.getBundles();
        // Only a response whose body lists no bundles is written to the cache, asynchronously on
        // an io thread with an empty subscribe. A response that carries bundles is not cached
        // here.
        if (bundles == null || bundles.isEmpty()) {// update info is empty
          // Chosen by the same develop flag that picked the request's base URL; null when no
          // context is available.
          String cacheKey = CheckUpdateManager.getCacheDirectory(isAlitaDevelop);
          Observable
              .create(new CheckUpdateCacheWriter(manager, cacheKey, response))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.a())
              .subscribe();
        }
      }
    }
  }
}
