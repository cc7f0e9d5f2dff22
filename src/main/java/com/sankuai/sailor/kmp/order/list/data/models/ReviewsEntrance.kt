/*
 * Serializable reviews-entrance data with icon, title, score stars, an order score and an
 * isReviews flag; every property has a default, so missing keys still decode.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsEntrance(
    val reviewsEntranceIcon: String? = null,
    val reviewsEntranceTitle: String? = null,
    val scoreStarList: List<ScoreStar> = emptyList(),
    val orderCommentScore: Int = 0,
    val isReviews: Int = 0,
)
