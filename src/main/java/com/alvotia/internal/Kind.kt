/*
 * Fixed kinds, each with a byte code; every code fits a signed byte, the largest being 127.
 */
package com.alvotia.internal

sealed class Kind(code: Int) {
    val code: Byte = code.toByte()

    object BinaryKind: Kind(2)
    object ZeroKind: Kind(0)
    object MaxKind: Kind(127)
    object TextKind: Kind(1)
    object ControlKind: Kind(5)

    companion object {
        val KINDS = lazy(KindListSupplier)
    }

    private object KindListSupplier: () -> List<Kind> {
        /**
         * Ordered by ascending code: 0, 1, 2, 5, 127.
         */
        override fun invoke(): List<Kind> = listOf(ZeroKind, TextKind, BinaryKind, ControlKind, MaxKind)
    }
}
