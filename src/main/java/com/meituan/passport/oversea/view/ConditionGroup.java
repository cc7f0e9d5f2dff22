/*
 * Combines several Condition objects into one satisfied flag and reports changes of that flag to a
 * ChangeListener. Each condition is bound to the group when added, so it can later call refresh.
 * refresh either recomputes the AND of all conditions or forces the flag to false.
 */
package com.meituan.passport.oversea.view;

import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;

public final class ConditionGroup {
    public final ArrayList<Condition> conditions;
    public final ChangeListener listener;
    public boolean satisfied;

    public ConditionGroup(ChangeListener listener) {
        this.conditions = new ArrayList<>();
        this.listener = listener;
        satisfied = true;
    }

    /**
     * The condition is bound first, then its current state is ANDed into the flag without
     * notifying the listener. A group with no conditions stays satisfied.
     */
    public final void addCondition(Condition condition) {
        condition.bind(this);
        satisfied = satisfied && condition.isSatisfied();
        conditions.add(condition);
    }

    /**
     * With forceNotify false, the flag is forced to false and the listener hears only a
     * true-to-false change. With true, every condition is re-read and the listener hears only an
     * actual change.
     */
    public final void refresh(boolean forceNotify) {
        if (!forceNotify) {
            if (satisfied) {
                satisfied = false;
                if (listener != null) {
                    listener.onChanged(false);
                }
            }
            return;
        }
        // An empty group keeps its current flag and notifies nobody.
        if (CollectionUtils.isEmpty(conditions)) {
            return;
        }
        boolean newSatisfied = true;
        for (Condition condition : conditions) {
            newSatisfied = newSatisfied && condition.isSatisfied();
        }
        if (newSatisfied != satisfied) {
            satisfied = newSatisfied;
            if (listener != null) {
                listener.onChanged(satisfied);
            }
        }
    }

    public interface ChangeListener {

        /**
         * 条件变化的回调
         *
         * @param satisfied 满足条件
         */
        void onChanged(boolean satisfied);
    }

    /**
     * One condition of the group; it tells the group to refresh when it changes.
     */
    public interface Condition {

        void bind(ConditionGroup group);

        boolean isSatisfied();
    }
}
