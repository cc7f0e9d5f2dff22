package com.alvotia.internal

/**
 * Writes one byte as two lower-case hex digits, so a joined digest reads as its hex string.
 */
object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence = String.format("%02x", value)
}
