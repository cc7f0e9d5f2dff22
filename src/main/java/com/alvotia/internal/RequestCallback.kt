/*
 * Moves a request's outcome onto the owner's scheduler, then settles the first and second tasks
 * and routes the outcome to the success or failure callback.
 */
package com.alvotia.internal

internal class RequestCallback(
    private val owner: TimedCollector,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Result<Any?>) -> Unit,
) : (Result<Any?>) -> Unit {
    /**
     * The result is never handled on the calling thread; handling is queued on the owner's
     * scheduler.
     */
    override fun invoke(value: Result<Any?>) {
        owner.scheduler.execute {
            handleResult(
                value = value,
                owner = owner,
                onSuccess = onSuccess,
                onFailure = onFailure,
            )
        }
    }

    companion object {
        private fun handleResult(
            value: Result<Any?>,
            owner: TimedCollector,
            onSuccess: (Any?) -> Unit,
            onFailure: (Result<Any?>) -> Unit,
        ) {
            val throwable = value.exceptionOrNull()
            if (throwable != null) {
                // A failure is reported only while the first task exists and is uncancelled, so
                // late errors are dropped.
                if (owner.firstTask?.cancelled?.get() == false) {
                    owner.firstTask?.cancel()
                    owner.secondTask?.cancel()
                    onFailure(Result.failure(throwable))
                }
                return
            }

            // The cast throws if a non-null value is not a PrimaryResult; the check below also
            // returns when firstTask is null.
            val errorInfo = value.getOrNull() as PrimaryResult?
            if (owner.firstTask?.cancelled?.get() != false) {
                return
            }

            owner.secondTask?.cancel()

            // A null value still reaches onFailure, but wrapped as Result.success.
            if (errorInfo == null) {
                owner.firstTask?.cancel()
                onFailure(Result.success(TimedCollector.buildResult(owner, null, 3)))
            } else if (!errorInfo.isMock && owner.active) {
                owner.cachedResult = errorInfo
                onSuccess(TimedCollector.buildResult(owner, errorInfo, 2))
                owner.listener.dispatch(errorInfo, ResultDispatcher2(owner, onFailure))
            } else {
                owner.firstTask?.cancel()
                onFailure(Result.success(TimedCollector.buildResult(owner, errorInfo, 2)))
            }
        }
    }
}
