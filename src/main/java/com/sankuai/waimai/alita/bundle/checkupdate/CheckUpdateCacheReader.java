/*
 * Reads the stored check-update response from the develop or prod cache directory chosen by the
 * request, emits it once to the subscriber, and then completes. A missing directory, a missing
 * file, or any read or cast failure gives a null item rather than an error. This source is started
 * by CheckUpdateManager.checkUpdate before the network request, and its result goes to the same
 * callback.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import android.text.TextUtils;

import com.sankuai.waimai.alita.core.utils.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import rx.Observable;
import rx.Subscriber;

public final class CheckUpdateCacheReader implements Observable.OnSubscribe {
  public final CheckUpdateManager manager;
  public final AlitaCheckUpdateRequest request;

  public CheckUpdateCacheReader(
      CheckUpdateManager manager,
      AlitaCheckUpdateRequest request
  ) {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public final void call(Object object) {
    Subscriber subscriber = (Subscriber) object;
    // Null when no application context is reachable, and the empty check then sends null straight
    // away.
    String cacheKey = CheckUpdateManager.getCacheDirectory(request.isAlitaDevelop);
    if (!TextUtils.isEmpty(cacheKey)) {
      AlitaCheckUpdateResponse response = null;
      File cacheDir = new File(cacheKey);
      if (cacheDir.exists()) {
        File cacheFile = new File(cacheDir, "checkupdate.json");
        if (cacheFile.exists()) {
          ObjectInputStream cacheReadIn = null;
          try {
            // Despite its .json name, the file holds a Java-serialized AlitaCheckUpdateResponse,
            // as CheckUpdateCacheWriter writes it.
            cacheReadIn = new ObjectInputStream(new FileInputStream(cacheFile));
            response = (AlitaCheckUpdateResponse) cacheReadIn.readObject();
          } catch (Exception e) {
            // ignore,just read cache ,not throw the exception
          } finally {
            FileUtils2.closeInputStream(cacheReadIn);
          }
        }
      }
      // A subscriber that went away during the disk read gets neither the item nor onCompleted.
      if (subscriber.isUnsubscribed()) {
        return;
      }
      if (response == null) {
        subscriber.onNext(null);
      } else {
        subscriber.onNext(response);
      }
    } else {
      subscriber.onNext(null);
    }
    subscriber.onCompleted();
  }
}
