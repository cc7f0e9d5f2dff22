/*
 * Holds an Integer that observers watch, treating null as 0 when comparing, and reports it enabled
 * only when it is non-null and non-zero.
 */
package com.sankuai.waimai.alita.core.config.observabledata;

public final class IntObservable extends ObservableData<Integer> {

    @Override
    public final boolean isEqual(Integer a, Integer b) {
        int aInt = (a == null) ? 0 : a;
        int bInt = (b == null) ? 0 : b;

        return aInt == bInt;
    }

    public final boolean isEnabled() {
        Integer value = getValue();
        return (value != null && value != 0);
    }
}
