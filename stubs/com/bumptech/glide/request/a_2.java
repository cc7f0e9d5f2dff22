// Stands in for Glide 3's Request under the minified name its callers use: a load into a target,
// of which the callers only ask whether it has finished.
package com.bumptech.glide.request;

public interface a_2 {
    boolean isComplete();
}
