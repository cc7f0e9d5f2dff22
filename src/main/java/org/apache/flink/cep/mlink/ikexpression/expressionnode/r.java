package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A regular expression match node (RegexpLike) of a parsed event expression.
 */
public final class r extends a_2 {
    public r(JSONObject json) {
        super(json);
    }
}
