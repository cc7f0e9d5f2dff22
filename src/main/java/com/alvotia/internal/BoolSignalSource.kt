package com.alvotia.internal

internal class BoolSignalSource(
    private val toggleState: ToggleState
) : Collector<Boolean> {

    /**
     * The name is read from boolSignalName on first access only
     */
    override val name by lazy(BoolSignalNameProvider)

    override fun collect(
        context: RequestContext2,
        consumer: ResponseHandler2<SignalSnapshot<Boolean>>
    ) {
        // runCatching turns an exception from reading the flag into a failed Result, so the
        // consumer is called either way
        consumer(runCatching {
            val flag = toggleState.cachedFlag.get()
            SuccessResult(
                name = name,
                bundle = flag,
                setter = BoolSignalValue(FlagSetter(flag))
            )
        })
    }

    private object BoolSignalNameProvider : () -> String {
        override fun invoke(): String {
            return boolSignalName
        }
    }
}
