package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * An arithmetic node (Add, Subtract, Multiply, Divide, Remainder) of a parsed event expression.
 */
public final class b extends a_2 {
    public b(JSONObject json) {
        super(json);
    }
}
