package com.alvotia.internal

import java.util.UUID

internal data class SessionRecord(val parentId: Long? , val uuid: String , val createdAt: Long, val kind: DeviceSnapshot2) {
    /**
     * Builds a top-level record with no parent and a fresh random UUID on each call.
     */
    constructor(createdAt: Long, kind: DeviceSnapshot2) : this(
        parentId = null,
        uuid = UUID.randomUUID().toString(),
        createdAt = createdAt,
        kind = kind
    )

    override fun toString(): String = super.toString()
}
