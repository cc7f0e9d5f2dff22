/*
 * Checks an identifier against a pattern and then against two mod-11 check digits computed from
 * its first nine digits.
 */
package com.alvotia.internal

import kotlin.text.Regex

internal object IdChecksumValidator {

    val idPattern: String = LazyStrings.idPattern.value

    fun isValid(id: String): Boolean {
        val pattern = Regex(idPattern)
        val match = pattern.matches(id)
        // Keeps only the digits, so any other characters the pattern allows do not enter the
        // checksum.
        val alphanumeric = id.filter { it.isDigit() }
        var valid = false

        if (match) {
            // A run of one repeated digit, such as 11111111111, is rejected before any checksum is
            // computed.
            valid = if (alphanumeric.isNotEmpty() && alphanumeric.all { it == alphanumeric[0] }) {
                false
            } else {
                // For example, digits 123456780 with weights 10 down to 2 sum to 192, and 192 % 11
                // = 5, so the first check digit is 6. Then 1234567806 with weights 11 down to 2
                // sums to 240, and 240 % 11 = 9, giving 2, so 12345678062 passes.
                val trim = alphanumeric.substring(0, 9)
                val chars = trim.toCharArray()
                var factor = 10
                var sum0 = 0
                chars.forEach {
                    val digit = it.code - '0'.code
                    sum0 += digit * factor
                    factor--
                    if (factor < 2) {
                        factor = 9
                    }
                }
                val rest0 = sum0 % 11
                val checksum0 = if (rest0 < 2) "" else (11 - rest0).toString()
                val trim1 = trim + checksum0
                val chars1 = (trim1).toCharArray()
                factor = 11
                var sum1 = 0
                chars1.forEach {
                    val digit = it.code - '0'.code
                    sum1 += digit * factor
                    factor--
                    if (factor < 2) {
                        factor = 9
                    }
                }
                val rest1 = sum1 % 11
                val checksum1 = if (rest1 < 2) "0" else (11 - rest1).toString()
                // Any digit after the two check digits makes this comparison fail.
                trim1 + checksum1 == alphanumeric
            }
        }
        return valid
    }
}
