package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A literal node (LateralBoolean, LateralString, LateralNumber, LateralNull) of a parsed event expression.
 */
public final class e extends a_2 {
    public e(JSONObject json) {
        super(json);
    }
}
