package com.alvotia.internal

/**
 * The channel a report goes out on, the tag in DeviceSnapshot2's buildFlavor place: PayloadBuilder2
 * picks it by the event type's code. The tags are among the SDK's hidden strings.
 */
internal sealed class EventChannel(@JvmField val tag: String) {
    object TypeFour : EventChannel(LazyStrings.eventChannelTypeFourTag.value)
    object TypeFive : EventChannel(LazyStrings.eventChannelTypeFiveTag.value)
    object TypeSix : EventChannel(LazyStrings.eventChannelTypeSixTag.value)
    object TypeSeven : EventChannel(LazyStrings.eventChannelTypeSevenTag.value)
    object Other : EventChannel(LazyStrings.eventChannelOtherTag.value)
}
