/*
 * Gathers events that reach their deadline in the delay chain into a bounded list. After each
 * event it runs a fixed chain of rules over the list: activity scope, then optional consumed-event
 * pruning, then a 20000 ms deadline rule. All of this happens under the instance lock.
 */
package com.meituan.android.common.weaver.impl.rules;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.meituan.android.common.weaver.impl.DelayChain;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.LinkedList;
import java.util.List;

public class RootRule implements DelayChain.Listener {

    @GuardedBy("this") @VisibleForTesting
    final LinkedList<WeaverEvent> mEvents = new LinkedList<>();
    @GuardedBy("this") final private List<WeaverRule> mRules = new LinkedList<>();

    public RootRule() {
        mRules.add(new ActivityScopeRule());
        // Remote config is read once here, so changing it later does not add or remove
        // ConsumedRule.
        if (RemoteConfig.sConfig.featureRemoveConsumedEvents()) {
            mRules.add(new ConsumedRule());
        }
        mRules.add(new DeadlineRule(20000L));
    }

    @Override
    public synchronized void onEventDeadLine(@NonNull WeaverEvent event) {
        mEvents.add(event);
        // The cap is 200 when pruning is on and 100 otherwise. poll drops the oldest event,
        // keeping the size at or below the cap.
        int maxSize = RemoteConfig.sConfig.featureRemoveConsumedEvents()
                ? 200
                : 100;
        if (mEvents.size() > maxSize) {
            mEvents.poll();
        }
        // Rules run in the order added, and each sees the list as the previous rule left it.
        for (WeaverRule rule : mRules) {
            rule.consumerEvents(mEvents);
        }
    }
}
