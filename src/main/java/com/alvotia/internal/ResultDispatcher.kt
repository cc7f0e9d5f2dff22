package com.alvotia.internal

internal class ResultDispatcher(
    private val session: TaskScheduler,
    private val callback: (Result<Payload2<ResponsePayload>>) -> Unit
) : (Result<ResponsePayload>) -> Unit {

    override fun invoke(result: Result<ResponsePayload>) {
        // Delivery runs on the scheduler's job executor, not on the thread that produced the
        // result
        session.jobScheduler.submit {
            deliver(result, session, callback)
        }
    }

    companion object {

        fun deliver(
            result: Result<ResponsePayload>,
            session: TaskScheduler,
            callback: (Result<Payload2<ResponsePayload>>) -> Unit
        ) {
            result.fold(
                onSuccess = { payload ->
                    if (session.job?.cancelled?.get() == false) {
                        session.job?.cancel()
                        // The payload is wrapped with a newly created job
                        callback(Result.success(ResultWrapper(session.createJob(), payload)))
                    }
                },
                onFailure = { exception ->
                    if (session.job?.cancelled?.get() == false) {
                        session.job?.cancel()
                        callback(Result.failure(exception))
                    }
                }
            )
        }
    }
}
