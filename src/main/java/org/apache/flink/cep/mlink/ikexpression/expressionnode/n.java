package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A logical node (And, Or) of a parsed event expression.
 */
public final class n extends a_2 {
    public n(JSONObject json) {
        super(json);
    }
}
