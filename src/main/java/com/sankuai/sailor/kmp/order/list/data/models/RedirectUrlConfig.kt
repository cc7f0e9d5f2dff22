/*
 * Serializable redirect setting made of a config type, a manual URL and a link configuration, each
 * nullable.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RedirectUrlConfig(
    val configType: String?,
    val manualUrl: String?,
    val linkConfig: LinkConfig?,
)
