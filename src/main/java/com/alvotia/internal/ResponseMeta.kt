package com.alvotia.internal

/**
 * How PayloadBuilder fitted a payload into its size limit: sent whole, sent with its string and
 * list fields encoded, or cut down to the few fields the trimmed value keeps.
 */
internal sealed class ResponseMeta {
    object DirectMode : ResponseMeta()

    object ChunkedMode : ResponseMeta()

    object SplitMode : ResponseMeta()
}
