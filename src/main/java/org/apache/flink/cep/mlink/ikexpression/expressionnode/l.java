package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A lambda function node of a parsed event expression.
 */
public final class l extends a_2 {
    public l(JSONObject json) {
        super(json);
    }
}
