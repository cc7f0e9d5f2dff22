package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A function call node of a parsed event expression.
 */
public final class h extends a_2 {
    public h(JSONObject json) {
        super(json);
    }
}
