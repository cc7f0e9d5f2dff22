/*
 * Declares no methods, so implementing it adds only the ShowMarker type.
 */
package com.sankuai.waimai.touchmatrix.show;

public interface ShowMarker {
}
