package com.alvotia.internal

internal object LocationValidator {
    /**
     * A fix is valid when it passes the request's age filter and its accuracy check.
     */
    fun isValid(result: PrimaryResult, params: RequestParams): Boolean =
        params.filter(result) && params.evaluator(result)
}
