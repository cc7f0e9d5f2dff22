/*
 * Kotlinx-serializable configuration carrying a title-bar flag, a validation flag, an id, two
 * links and a Param list, all nullable.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GundamConfig(
    val hideTitlebar: Boolean?,
    val enableSupplyValidation: Boolean?,
    val gdId: String?,
    val h5Link: String?,
    val machLink: String?,
    val params: List<Param>?
)
