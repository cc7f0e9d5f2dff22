// Stands in for Glide's Target under the minified name its callers use: what a load delivers
// into. The listeners here only pass it on.
package com.bumptech.glide.request.target;

public interface l {
}
