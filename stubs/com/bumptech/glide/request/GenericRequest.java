// Stands in for Glide 3's GenericRequest (no loader runs here): no resource ever comes, so a
// request is never complete.
package com.bumptech.glide.request;

public final class GenericRequest implements a_2 {
    @Override
    public boolean isComplete() {
        return false;
    }
}
