package org.apache.flink.cep.mlink.ikexpression.expressionnode;

import org.json.JSONObject;

/**
 * A node of a parsed event expression: its type (such as "Add" or "If"), the JSON it was read
 * from, and its left (b), right (c) and child (d) nodes, which the parser sets.
 */
public abstract class a_2 {
    public final String type;
    public final JSONObject json;
    public a_2 b;
    public a_2 c;
    public a_2 d;

    protected a_2(JSONObject json) {
        this.json = json;
        this.type = json.optString("type");
    }
}
