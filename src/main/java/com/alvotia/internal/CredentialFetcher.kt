/*
 * Hands out the credential name as a lazily cached token, and on each collect builds a
 * CredentialToken from that name and the provider's location status, passing success or any thrown
 * exception to the callback as a Result.
 */
package com.alvotia.internal

internal class CredentialFetcher(private val config: BatteryStatusProvider) : Collector<LocationStatus> {

    private val cachedToken: String by lazy(CredentialInitializer)

    override fun getToken(): String = cachedToken

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val result = runCatching {
            CredentialToken(LazyStrings.credentialName.value, config.locationStatus.value)
        }
        callback.invoke(result)
    }

    private object CredentialInitializer : () -> String {
        override fun invoke(): String =
            LazyStrings.credentialName.value
    }
}
