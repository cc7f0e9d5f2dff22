package com.alvotia.internal

sealed class EventType2(val code: Int) {
    object TypeSix : EventType2(6)
    object TypeFour : EventType2(4)
    object TypeFive : EventType2(5)
    object TypeSeven : EventType2(7)

    companion object {
        /**
         * The list order is 6, 4, 5, 7, not code order.
         */
        val allTypes by lazy { listOf(TypeSix, TypeFour, TypeFive, TypeSeven) }
    }
}
