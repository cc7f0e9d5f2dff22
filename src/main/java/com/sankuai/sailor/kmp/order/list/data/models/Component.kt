/*
 * Serializable record holding a component's id, name, bundle URL and versions string, all
 * nullable.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Component(
    val compId: Long?,
    val name: String?,
    val bundleUrl: String?,
    val versions: String?,
)
