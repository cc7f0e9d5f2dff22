package com.sankuai.sailor.kmp.utils

/**
 * Texts from the server mark their highlighted words with <highlight>...</highlight>, the markup
 * that the home's sticky benefit texts (StickyUtils.splitHighlightText) and the shop chat's cards
 * carry too.
 */
object HighlightUtils {
    private val MARKERS = Regex("<highlight>|</highlight>")

    data class HighlightSpan(val text: String, val isHighlighted: Boolean)

    /**
     * The text as shown without highlighting: the markers are dropped, the words kept.
     */
    fun stripHighlightMarkers(text: String): String = text.replace(MARKERS, "")

    /**
     * Pieces alternate between plain and highlighted, "a<highlight>b</highlight>c" gives a, b
     * (highlighted), c. Empty pieces are dropped but still flip the flag; null or empty text gives
     * no span.
     */
    fun highlight(text: String?): List<HighlightSpan> {
        if (text.isNullOrEmpty()) {
            return emptyList()
        }
        val spans = ArrayList<HighlightSpan>()
        var highlighted = false
        for (piece in text.split(MARKERS)) {
            if (piece.isNotEmpty()) {
                spans.add(HighlightSpan(piece, highlighted))
            }
            highlighted = !highlighted
        }
        return spans
    }
}
