/*
 * Groups the event pipeline's collaborators. Seven of them are injected. The buffer, batcher,
 * throttle, sender, task queue, retry policy and timer are created fresh for each instance, and
 * the sender is built on the same batcher that the dispatcher holds. Its one operation runs a
 * caller's action and posts an event only while the toggle gate is enabled.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

public final class EventDispatcher {
  public final EventSender sender;
  public final EventTaskQueue tasks;
  public final RetryPolicy retries;
  public final EventTimer timer;
  public final EventBuffer buffer;
  public final EventBatcher batcher;
  public final EventThrottle throttle;
  public final EventBus dispatcher;
  public final EventRepository repository;
  public final PendingResultProvider tracker;
  public final ResultHolder scheduler;
  public final CachedResultFetcher provider;
  public final CachedValueProvider resolver;

  public final ToggleState gate;

  public EventDispatcher(EventBus dispatcher, EventRepository repository, PendingResultProvider tracker, ResultHolder scheduler, CachedResultFetcher provider, CachedValueProvider resolver, ToggleState gate) {
    this.dispatcher = dispatcher;
    this.repository = repository;
    this.tracker = tracker;
    this.scheduler = scheduler;
    this.provider = provider;
    this.resolver = resolver;
    this.gate = gate;
    buffer = new EventBuffer();
    batcher = new EventBatcher();
    throttle = new EventThrottle();
    sender = new EventSender(batcher);
    tasks = new EventTaskQueue();
    retries = new RetryPolicy();
    timer = new EventTimer();
  }

  public final void dispatchIfAllowed(ProviderType type, Function0<kotlin.Unit> action) {
    // The action runs before the event is posted, so listeners receiving the Event2 already see
    // the action's effects.
    if (gate.isEnabled()) {
      action.invoke();
      dispatcher.post(new Event2(type), false);
    } else if (DebugLog.enabled.get()) {
        String value = (String) LazyStrings.dispatchBlockedText.getValue();
    }
  }
}
