// Stands in for the Facebook SDK's GraphRequest: a Graph API request. No Graph API is reached
// here, so executing one (d(), executeAndWait) answers with an error and no JSON.
package com.facebook;

public final class GraphRequest {
    private final String graphPath;

    public GraphRequest(String graphPath) {
        this.graphPath = graphPath;
    }

    public GraphResponse d() {
        return new GraphResponse(null, new FacebookException("the Graph API is not available: " + graphPath));
    }
}
