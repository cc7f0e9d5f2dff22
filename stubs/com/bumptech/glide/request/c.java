// Stands in for Glide's RequestListener under the minified name its callers use: a load that
// fails is told to a (with the error), one whose resource is ready to b. An answer of true means
// the listener has dealt with the target itself.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.l;

public interface c {
    boolean a(Exception e, Object model, l target, boolean isFirstResource);

    boolean b(Object resource, Object model, l target, boolean isFromMemoryCache, boolean isFirstResource);
}
