package com.alvotia.internal

/**
 * TaskScheduler's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object TaskSchedulerNameProvider : () -> String {
    override fun invoke(): String = LazyStrings.taskSchedulerName.value
}
