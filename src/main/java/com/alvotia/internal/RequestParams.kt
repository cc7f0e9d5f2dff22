package com.alvotia.internal

/**
 * How LocationTracker judges a fix for one request: its age filter, the one-shot gate and its
 * accuracy check.
 */
internal class RequestParams(
    val filter: (PrimaryResult) -> Boolean,
    val oneShotRequest: ActivityGate,
    val evaluator: (PrimaryResult) -> Boolean
)
