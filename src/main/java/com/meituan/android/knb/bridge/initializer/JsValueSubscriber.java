/*
 * Adapts a WebView ValueCallback to an Rx Subscriber: the received value, cast to String, is
 * emitted once and the subscriber is completed, so each instance serves a single callback.
 */
package com.meituan.android.knb.bridge.initializer;

import android.webkit.ValueCallback;

import rx.Subscriber;

public final class JsValueSubscriber implements ValueCallback {
  public final Subscriber subscriber;

  public JsValueSubscriber(final Subscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void onReceiveValue(final Object value) {
    final String js = (String) value;
    subscriber.onNext(js);
    subscriber.onCompleted();
  }
}
