/*
 * Holds one device info item made of up to four optional fields and compares entries by value.
 */
package com.alvotia.internal

class DeviceInfoEntry(
    val level: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val detail: String? = null,
) {

    /**
     * Two entries are equal only when all four fields match, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfoEntry) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (level != other.level) return false
        if (detail != other.detail) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal entries always get equal
        // hashes.
        var result = title?.hashCode() ?: 0
        result = result * 31 + (subtitle?.hashCode() ?: 0)
        result = result * 31 + (level?.hashCode() ?: 0)
        result = result * 31 + (detail?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns the default Object text, not the field values.
     */
    override fun toString(): String = super.toString()
}
