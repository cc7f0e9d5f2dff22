package com.sankuai.sailor.shell;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.plugins.RxJavaHooks;

/**
 * In the launch-test JVM (its argLine sets sailor.test.endRx): as each test's set-up begins, ends
 * the rx subscriptions that the test before left running. The launch's requests fail on the
 * closed proxy only after the i18n client's retries (1 + 2 + 4 s of real time), so their results
 * reached the main looper during a later test, and a core params failure that landed in that
 * test's set-up, before its application was made, failed it. An ended subscription's main-thread
 * worker posts nothing more.
 */
public final class EndRxAtTestEnd implements TestEnvironmentLifecyclePlugin {
    private static final Set<Subscription> LIVE = ConcurrentHashMap.newKeySet();

    @Override
    public void onSetupApplicationState() {
        if (!Boolean.getBoolean("sailor.test.endRx")) {
            return;
        }
        for (Iterator<Subscription> it = LIVE.iterator(); it.hasNext(); ) {
            Subscription subscription = it.next();
            it.remove();
            subscription.unsubscribe();
        }
        RxJavaHooks.setOnObservableReturn(subscription -> {
            LIVE.add(subscription);
            return subscription;
        });
    }
}
