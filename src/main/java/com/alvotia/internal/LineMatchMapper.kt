package com.alvotia.internal

import kotlin.text.MatchResult

object LineMatchMapper : (MatchResult) -> MatchedLine {
    override fun invoke(match: MatchResult): MatchedLine {
        // The flag is true only when group 2 captured some text.
        return MatchedLine(match.groupValues[1], match.groupValues[2].isNotEmpty())
    }
}
