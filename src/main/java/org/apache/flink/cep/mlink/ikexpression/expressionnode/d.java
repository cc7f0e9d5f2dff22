package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A comparison node (LessThan, LessThanOrEqual, EqualTo, GreaterThanOrEqual, GreaterThan) of a parsed event expression.
 */
public final class d extends a_2 {
    public d(JSONObject json) {
        super(json);
    }
}
