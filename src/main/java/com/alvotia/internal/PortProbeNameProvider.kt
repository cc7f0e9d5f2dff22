package com.alvotia.internal

/**
 * PortProbeSource's name, read from the SDK's hidden strings once, through its lazy.
 */
internal object PortProbeNameProvider : () -> String {
    override fun invoke(): String = LazyStrings.portProbeName.value
}
