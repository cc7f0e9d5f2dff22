/*
 * Keeps one TopicChannel per service name, each owning a ListenerDispatcher, and hands out
 * short-lived builders over that dispatcher. Notifier carries a payload outward with optional
 * priorities, stickiness and a Context, whose lifecycle later clears the sticky value through
 * LifecycleNotifier. MultiNotifier delivers a listener callback to stored entries by priority, or
 * in sticky or local mode. Every lookup method (get by name or class, channelByClass,
 * channelByName) resolves through channelFor, so a class and its name share one channel. Builders
 * must be configured before their terminal call: dispatch, dispatchToListeners or notifySafely.
 */
package com.sankuai.xm.base.service.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.xm.base.lifecycle.LifecycleUtils;
import com.sankuai.xm.base.service.AbstractService;
import com.sankuai.xm.base.service.LayoutController;
import com.sankuai.xm.base.util.ListenerDispatcher;
import com.sankuai.xm.base.util.Listeners;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ListenerRegistry extends AbstractService implements LayoutController {

    /**
     * Subscriber-side builder: the priorities set collects values from listenFor, and the sticky
     * and local flags choose which dispatcher calls notifySafely makes.
     */
    public static final class MultiNotifier<T> implements Subscriber<T> {
        public final ListenerDispatcher<T> dispatcher;
        public final HashSet<Short> priorities;
        public boolean sticky;
        public boolean local;

        public MultiNotifier(ListenerDispatcher<T> ld) {
            priorities = new HashSet<>();
            local = false;
            sticky = false;
            dispatcher = ld;
        }

        @Override
        public final MultiNotifier<T> listenFor(short ... priorities) {
            // Duplicates collapse in the HashSet, so listenFor(1, 1, 2) stores two priorities;
            // calling it with no arguments adds nothing.
            int len = priorities.length;
            if(len > 0) {
                for (short value : priorities) {
                    this.priorities.add(value);
                }
            }
            return this;
        }

        public final MultiNotifier<T> setSticky() {
            sticky = true;
            return this;
        }

        public final MultiNotifier<T> setLocal() {
            local = true;
            return this;
        }

        public final void notifySafely(Listeners.Listener<T> listener) {
            try {
                // Sticky mode ignores priorities and hands the listener to dispatchAll together
                // with the local flag.
                if(sticky) {
                    dispatcher.dispatchAll(listener, local);
                } else {
                    // For a non-sticky notifier with priorities {-1}, the set is copied into the
                    // array [-1] for dispatchPriorities, and dispatchDefault then runs as well.
                    // With no priorities, only dispatchDefault runs. The array order follows
                    // HashSet iteration, which is unspecified.
                    int prioritiesLen = priorities.size();
                    if(prioritiesLen > 0) {
                        short[] values = new short[prioritiesLen];
                        Iterator<Short> it = priorities.iterator();
                        for(int index = 0; it.hasNext(); index++) {
                            values[index] = it.next();
                        }
                        dispatcher.dispatchPriorities(listener, local, values);
                    }
                    dispatcher.dispatchDefault(listener, local);
                }
            } catch (Throwable t) {
                // Any Throwable from dispatching is reported under the "base" tag and swallowed
                // rather than rethrown.
                StatisticsReporter.reportException("base", "ListenerService::safeNotify", t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> TopicChannel<T> channelFor(String svcName) {
        // Channels are created lazily, one per name. The second lookup inside the lock stops two
        // threads that both missed from each storing a different channel for the same name.
        TopicChannel<T> channel = (TopicChannel<T>) channels.get(svcName);
        if (channel == null) {
            synchronized (this) {
                channel = (TopicChannel<T>) channels.get(svcName);
                if (channel == null) {
                    channel = new TopicChannel<>();
                    channels.put(svcName, channel);
                }
            }
        }
        return channel;
    }

    @NonNull
    @Override
    public final TopicChannel channelByName(String serverName) {
        return channelFor(serverName);
    }

    /**
     * Publisher-side builder: priorities picks the priority slots to deliver to, and priority is
     * the int passed to every dispatchOne call (0 unless setAllPriorities runs). sticky is
     * forwarded as is.
     */
    public static final class Notifier<T> implements Channel<T> {
        public final ListenerDispatcher<T> dispatcher;
        public Context context;
        public final HashSet<Short> priorities;
        public boolean sticky;
        public int priority;

        public Notifier(@NonNull ListenerDispatcher<T> ld) {
            priorities = new HashSet<>();
            sticky = false;
            priority = 0;
            dispatcher = ld;
        }

        @Override
        public final Notifier<T> addPriority(short priority) {
            priorities.add(priority);
            return this;
        }

        @Override
        public final Notifier<T> withContext(Context context) {
            this.context = context;
            return this;
        }

        public final boolean hasListeners() {
            return dispatcher.hasListeners();
        }

        public final void dispatch(T value) {
            // Bind the value to the context's lifecycle so it is removed again later
            if(context != null && value != null) {
                LifecycleUtils.attach(context, new LifecycleNotifier(this, value));
            }
            // Each stored priority gets its own dispatchOne call, so a value with priorities {1,
            // 2} is dispatched twice. An empty set sends one call with a null priority.
            int len = priorities.size();
            if(len > 0) {
                for(short pval : priorities) {
                    dispatcher.dispatchOne(value, priority, pval, sticky);
                }
            } else {
                dispatcher.dispatchOne(value, priority, null, sticky);
            }
        }

        public final Notifier<T> setSticky() {
            sticky = true;
            return this;
        }

        public final Notifier<T> setAllPriorities() {
            // 0x7fffffff is Integer.MAX_VALUE, which dispatch passes as priority once this setter
            // has run.
            priority = 0x7fffffff;
            return this;
        }

        /**
         * Unlike dispatch, this ignores priority, sticky and context. It sends to each chosen
         * priority through sendToPriority, or to everyone through sendToAll when none is set.
         */
        public final void dispatchToListeners(T event) {
            int len = priorities.size();
            if(len > 0) {
                for(short pval : priorities) {
                    dispatcher.sendToPriority(pval, event);
                }
            } else {
                dispatcher.sendToAll(event);
            }
        }
    }

    /**
     * Each builder method returns a fresh Notifier or MultiNotifier over this channel's single
     * dispatcher. Settings made on one request therefore never carry into the next, while every
     * request reaches the same listeners.
     */
    public static final class TopicChannel<T> implements Channel<T>, Subscriber<T> {
        public final ListenerDispatcher<T> dispatcher;

        public TopicChannel() {
            dispatcher = new ListenerDispatcher<>();
        }

        @Override
        public final Notifier<T> addPriority(short priority) {
            Notifier<T> svc = newNotifier();
            svc.addPriority(priority);
            return svc;
        }

        @Override
        public final Notifier<T> withContext(Context context) {
            Notifier<T> svc = newNotifier();
            svc.withContext(context);
            return svc;
        }

        @Override
        public final MultiNotifier<T> listenFor(short ... priorities) {
            MultiNotifier<T> svc = new MultiNotifier<>(dispatcher);
            svc.listenFor(priorities);
            return svc;
        }

        public final MultiNotifier<T> listenSticky() {
            MultiNotifier<T> svc = new MultiNotifier<>(dispatcher);
            svc.setSticky();
            return svc;
        }

        public final boolean hasListeners() {
            Notifier<T> svc = newNotifier();
            return svc.hasListeners();
        }

        public final void dispatch(T value) {
            Notifier<T> svc = newNotifier();
            svc.dispatch(value);
        }

        public final Notifier<T> withSticky() {
            Notifier<T> svc = newNotifier();
            svc.setSticky();
            return svc;
        }

        /**
         * A plain MultiNotifier has no priorities and is neither sticky nor local, so this call
         * reaches only dispatchDefault.
         */
        public final void listen(Listeners.Listener<T> listener) {
            MultiNotifier<T> subscriber = new MultiNotifier<T>(dispatcher);
            subscriber.notifySafely(listener);
        }

        public final Notifier<T> newNotifier() {
            return new Notifier<>(dispatcher);
        }

        public final Notifier<T> withAllPriorities() {
            Notifier<T> svc = newNotifier();
            svc.setAllPriorities();
            return svc;
        }

        public final void sendToListeners(T value) {
            Notifier<T> svc = newNotifier();
            svc.dispatchToListeners(value);
        }

        public final MultiNotifier<T> localOnly() {
            MultiNotifier<T> svc = new MultiNotifier<T>(dispatcher);
            svc.setLocal();
            return svc;
        }
    }

    /**
     * Name-to-channel map, filled only by channelFor.
     */
    public final HashMap<String, TopicChannel<?>> channels;

    public ListenerRegistry() {
        channels = new HashMap<>();
    }

    @Override
    @NonNull
    public final <T> TopicChannel<T> get(@NonNull String svcName) {
        return channelFor(svcName);
    }

    @NonNull
    @Override
    public final <T> TopicChannel<T> channelByClass(@NonNull Class serviceClass) {
        String clsName = serviceClass.getName();
        return channelFor(clsName);
    }

    @NonNull
    @Override
    public final <T> TopicChannel<T> get(@NonNull Class serviceClass) {
        String clsName = serviceClass.getName();
        return channelFor(clsName);
    }
}
