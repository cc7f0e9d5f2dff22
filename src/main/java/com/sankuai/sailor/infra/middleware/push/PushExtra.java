/*
 * Marker type with no members, used as the type of PushMessage.extra.
 */
package com.sankuai.sailor.infra.middleware.push;

public interface PushExtra {

}
