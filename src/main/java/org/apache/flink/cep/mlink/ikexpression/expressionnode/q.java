package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A reference to a single or the current event of a parsed event expression.
 */
public final class q extends a_2 {
    public q(JSONObject json) {
        super(json);
    }
}
