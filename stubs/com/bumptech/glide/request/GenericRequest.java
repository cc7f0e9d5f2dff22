// Stands in for Glide 3's GenericRequest (no loader runs here): the request is complete once
// its resource is set.
package com.bumptech.glide.request;

public final class GenericRequest implements a_2 {
    private Object resource;

    public void onResourceReady(Object resource) {
        this.resource = resource;
    }

    @Override
    public boolean isComplete() {
        return resource != null;
    }
}
