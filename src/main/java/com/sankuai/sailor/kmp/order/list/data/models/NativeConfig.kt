/*
 * Serializable native config; decoding requires the type and params keys, even if null, while
 * bundle and path default to null.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NativeConfig(val type: String?,
                        val bundle: String? = null,
                        val path: String? = null,
                        val params: List<Param>?)
