package com.meituan.android.recce.statistics;

import java.util.HashMap;

/**
 * Supplied by the business of a recce page: parameters added to every report of the page.
 */
public interface RecceStatistics {

    HashMap getStatisticsMap();
}
