/*
 * A source-only annotation with no members, dropped at compile time.
 */
package com.sankuai.sailor.baseadapter.monitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportMetricsCallback$FailureReason {
}
