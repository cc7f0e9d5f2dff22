package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A conditional node (If) of a parsed event expression.
 */
public final class j extends a_2 {
    public j(JSONObject json) {
        super(json);
    }
}
