/*
 * Lists every Status2 object for the lazy values property, in the order Timeout, Success, Retry,
 * Blocked.
 */
package com.alvotia.internal

internal object StatusValuesProvider : Function0<List<Status2>> {
    override fun invoke(): List<Status2> {
        return listOf(Status2.Timeout, Status2.Success, Status2.Retry, Status2.Blocked)
    }
}
