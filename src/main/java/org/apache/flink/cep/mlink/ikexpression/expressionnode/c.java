package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A cast node of a parsed event expression.
 */
public final class c extends a_2 {
    public c(JSONObject json) {
        super(json);
    }
}
