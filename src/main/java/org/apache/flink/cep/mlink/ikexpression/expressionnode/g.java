package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A field or item extraction node (ExtractField, ExtractItem) of a parsed event expression.
 */
public final class g extends a_2 {
    public g(JSONObject json) {
        super(json);
    }
}
