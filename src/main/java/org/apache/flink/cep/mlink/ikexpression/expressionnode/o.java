package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A reference to several events of a parsed event expression.
 */
public final class o extends a_2 {
    public o(JSONObject json) {
        super(json);
    }
}
