/*
 * Converts a batch of device snapshots into event records that carry a lazily loaded tag, then
 * uploads them in one call through RecordUploader, wrapping the caller's callback. notifyResult
 * passes the outcome on to a callback when one is given.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.p;

import org.json.JSONObject;

public final class ItemSubmitter {
  public final RecordUploader delegate;
  public static final String LOG_TAG = (String) LazyStrings.recordTag.getValue();

  public ItemSubmitter(RecordUploader delegate) {
    this.delegate = delegate;
  }

  public void submit(List<DeviceSnapshot2> batch, ProviderKind providerKind, ResultCallback cb) {
    List<EventRecord2> records = new ArrayList<>(p.u(batch, 10));

      for (DeviceSnapshot2 event : batch) {
        // The snapshot timestamp becomes the record id, and the time zone is carried along.
        Long eventId = Long.valueOf(event.timestamp);
        JSONObject data = TextEncoder.encode(event);
        records.add(new EventRecord2(LOG_TAG, data, eventId.longValue(), event.timeZone));
      }
    // An empty batch still produces one upload call, with an empty record list.
    delegate.upload(records, providerKind, new SpecialBusinessEmitter(cb));

  }

  public static void notifyResult(ResultCallback cb, boolean success, List batch) {
    // A null callback is tolerated; the result is passed on only when a callback exists.
    if (cb != null) {
      cb.onResult(success);
    }
  }

  public static interface ResultCallback {
    void onResult(boolean success);
  }
}
