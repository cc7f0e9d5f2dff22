package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A membership node (In) of a parsed event expression.
 */
public final class k extends a_2 {
    public k(JSONObject json) {
        super(json);
    }
}
