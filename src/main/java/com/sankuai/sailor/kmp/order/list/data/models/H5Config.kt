/*
 * Kotlinx-serializable configuration holding a title-bar flag, one link and a Param list, all
 * nullable.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class H5Config(
    val hideTitlebar: Boolean?,
    val link: String?,
    val params: List<Param>?
)
