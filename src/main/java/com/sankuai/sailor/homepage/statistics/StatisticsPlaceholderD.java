/*
 * Declares an empty final class that has no fields or methods.
 */
package com.sankuai.sailor.homepage.statistics;

public final class StatisticsPlaceholderD {
}
