/*
 * Serializable pairing of a nullable target type with a nullable KeetaAppRedirectConfig.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LinkConfig(val targetType: String?, val keetaAppRedirectConfig: KeetaAppRedirectConfig?)
