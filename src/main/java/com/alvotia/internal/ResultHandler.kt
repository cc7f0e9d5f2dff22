/*
 * Turns a raw TimeRange result into a named payload for the callback, running the delivery on the
 * presenter's scheduler. The callback runs only while the presenter's scheduled task exists and is
 * not cancelled, and that task is cancelled just before delivery.
 */
package com.alvotia.internal

import kotlin.Result

// Delivers a collection result on the presenter's executor while its timeout guard has not expired
internal class ResultHandler(
    private val requestHolder: Presenter,
    private val callback: (Result<Payload2<TimeRange>>) -> Unit
) : (Result<TimeRange>) -> Unit {

    override fun invoke(p1: Result<TimeRange>) {
        dispatchResult(p1)
    }

    private fun dispatchResult(result: Result<TimeRange>) {
        val requestHolder = this.requestHolder
        val executor = requestHolder.scheduler
        val callback = this.callback
        // Completion runs on the scheduler rather than on the caller's thread, so the guard check
        // and the cancel happen there.
        executor.execute { completeResult(result, requestHolder, callback) }
    }

    companion object {
        private fun completeResult(
            result: Result<TimeRange>,
            presenter: Presenter,
            callback: (Result<Payload2<TimeRange>>) -> Unit
        ) {
            val e = result.exceptionOrNull()
            if (e == null) {
                val batch = result.getOrThrow()
                val guard = presenter.scheduledTask
                // With no scheduled task, or one already cancelled, the result is dropped and the
                // callback never runs.
                if (guard != null && !guard.cancelled.get()) {
                    presenter.scheduledTask?.cancel()
                    // On success, the presenter's name becomes the key of the delivered payload.
                    callback.invoke(Result.success(NamedResult(presenter.name, batch)))
                }
            } else {
                val guard = presenter.scheduledTask
                if (guard != null && !guard.cancelled.get()) {
                    presenter.scheduledTask?.cancel()
                    val failureResult: Result<Payload2<TimeRange>> = Result.failure(e)
                    callback.invoke(failureResult)
                }
            }
        }
    }
}
