/*
 * Declares an empty final class with no fields or methods.
 */
package com.sankuai.kmp.statistic;

public final class StatisticUtils {
}
