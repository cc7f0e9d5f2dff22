package com.alvotia.internal

internal object ParamMapper : (SignalSample) -> Any? {
    /**
     * Forwards each sample to ValueExtractor.extract. The result may be null.
     */
    override fun invoke(sample: SignalSample): Any? = ValueExtractor.extract(sample)
}
