package com.meituan.msi.interceptor;

import java.util.Comparator;

/**
 * 控制拦截器的优先级顺序
 */
public final class PriorityComparator implements Comparator {
    public final int kind;

    public PriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Interceptor2 instances; the message ordering of the other kind is SortComparator's.
        return compare((Interceptor2) object1, (Interceptor2) object2);
    }

    private int compare(Interceptor2 i1, Interceptor2 i2) {
        // Sorts in ascending order, so 20 comes before 30, which comes before 40.
        return i1.priority() - i2.priority();
    }
}
