/*
 * Serializable redirect settings: app and link types, an optional predefined key, and native,
 * gundam and h5 configs.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class KeetaAppRedirectConfig(
    val appType: String?,
    val linkType: String?,
    val selectedPredefinedKey: String? = null,
    val native: NativeConfig?,
    val gundam: GundamConfig?,
    val h5: H5Config?
)
