package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A lambda reference node of a parsed event expression.
 */
public final class m extends a_2 {
    public m(JSONObject json) {
        super(json);
    }
}
