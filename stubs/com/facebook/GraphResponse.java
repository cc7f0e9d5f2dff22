// Stands in for the Facebook SDK's GraphResponse: the answer of a Graph API request. Members are
// called under the short names of the minified build (f() the JSON object, e() the error).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookException error;

    public GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject f() {
        return jsonObject;
    }

    public FacebookException e() {
        return error;
    }
}
