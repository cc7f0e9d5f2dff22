/*
 * Process-wide cache of NamedOperator objects keyed by operator name. getInstance lazily builds
 * the single registry with double-checked locking. getOperator looks the name up in the KeyedStore
 * and creates and stores an entry only when none exists, so later calls for that name return the
 * cached operator.
 */
package com.sankuai.waimai.alita.core.mlmodel.operator;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.base.KeyedStore;
import com.sankuai.waimai.alita.core.base.NamedHolder;

public final class OperatorRegistry {
    /**
     * Volatile so that the second, locked null check in getInstance hands other threads a fully
     * built registry.
     */
    public static volatile OperatorRegistry INSTANCE;
    public final KeyedStore<String, OperatorEntry> cache = new KeyedStore<>();

    public static final class OperatorEntry extends NamedHolder<NamedOperator> {
        public OperatorEntry(String name, Object operator) {
            super(name, operator);
        }
    }

    /**
     * 获取算子
     */
    @NonNull
    public final NamedOperator getOperator(@NonNull String operatorName) {
        KeyedStore<String, OperatorEntry> store = cache;
        OperatorEntry operatorEntry = store.get(operatorName);
        // On a miss the entry is keyed by the new operator's own name, taken from operatorName, so
        // a second call with the same name finds it.
        if (operatorEntry == null) {
            NamedOperator namedOperator = new NamedOperator(operatorName);
            operatorEntry = new OperatorEntry(namedOperator.getName(), namedOperator);
            store.put(operatorEntry);
        }
        return operatorEntry.getValue();
    }

    public static OperatorRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (OperatorRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OperatorRegistry();
                }
            }
        }
        return INSTANCE;
    }
}
