/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.sankuai.litho;

public abstract interface ImageLoadMarker {
}
