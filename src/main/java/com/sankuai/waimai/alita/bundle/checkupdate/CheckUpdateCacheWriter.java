/*
 * Serializes one check-update response into the cache file under the given directory and, on
 * success, emits that same response and completes. Any failure is swallowed, including a null
 * directory key, which makes new File throw inside the try. In that case the subscriber gets no
 * item, no completion and no error.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import com.sankuai.waimai.alita.core.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import rx.Observable;
import rx.Subscriber;

public final class CheckUpdateCacheWriter implements Observable.OnSubscribe {
  public final CheckUpdateManager        manager;
  public final String                    cacheKey;
  public final AlitaCheckUpdateResponse response;

  public CheckUpdateCacheWriter(
      CheckUpdateManager manager,
      String cacheKey,
      AlitaCheckUpdateResponse response
  ) {
    this.manager = manager;
    this.cacheKey = cacheKey;
    this.response = response;
  }

  @Override
  public final void call(Object object) {
    Subscriber subscriber = (Subscriber) object;
    String cacheKey = this.cacheKey;
    AlitaCheckUpdateResponse response = this.response;
    boolean res = true;
    ObjectOutputStream cacheWriteOut = null;
    try {
      // getCacheFile creates any missing folders and the file itself, and FileOutputStream then
      // truncates it, so the previous cached response is replaced whole.
      File cacheFile = CheckUpdateManager.getCacheFile(cacheKey);
      FileOutputStream cacheOut = new FileOutputStream(cacheFile);
      cacheWriteOut = new ObjectOutputStream(cacheOut);
      cacheWriteOut.writeObject(response);
      cacheWriteOut.flush();
    } catch (Exception e) {
      res = false;
    } finally {
      FileUtils2.closeOutputStream(cacheWriteOut);
    }
    // Checked only after the stream is closed, so the subscriber hears only of a write that
    // finished without an exception.
    if (!subscriber.isUnsubscribed() && res) {
      subscriber.onNext(response);
      subscriber.onCompleted();
    }
  }
}
