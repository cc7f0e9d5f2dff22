package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A unary test node (IsNull, IsNotNull, Not) of a parsed event expression.
 */
public final class p extends a_2 {
    public p(JSONObject json) {
        super(json);
    }
}
