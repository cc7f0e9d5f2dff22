package com.alvotia.internal

internal class TimestampListSource(
    private val source: TimestampFetcher,
) : ResultSource<List<Long>> {

    override fun collect(request: CollectionRequest, callback: CollectionCallback) {
        source.load(TimestampResultCallback(callback, this))
    }

    private val name: String by lazy { TimestampKeyProvider() }

    override fun getName(): String = name

    private object TimestampKeyProvider : () -> String {
        override fun invoke(): String = LazyStrings.timestampsSourceName.value
    }
}
