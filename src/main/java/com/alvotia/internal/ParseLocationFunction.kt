package com.alvotia.internal

import org.json.JSONObject

/**
 * Function object, so the extractor can be passed wherever a (JSONObject) -> Any? is expected.
 */
internal object ParseLocationFunction : (JSONObject) -> Any? {
    override fun invoke(json: JSONObject) = ValueExtractor.extract(json)
}
