package com.meituan.metrics;

/**
 * A source of one dimension of the power report: it collects between startCollect and
 * stopCollect, and says how its value is to be read.
 */
public interface PowerDimensionProvider {

    /** ACCUMULATED: the value counts what happened over the collect window. */
    enum PowerDimensionType {
        ACCUMULATED
    }

    PowerDimensionType getDimensionType();

    void startCollect();

    /** The window's value, or null when nothing was collected. */
    PowerDimension stopCollect();
}
