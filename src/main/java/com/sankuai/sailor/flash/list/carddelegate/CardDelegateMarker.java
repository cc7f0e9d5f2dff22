/*
 * Empty marker interface with no members; it only tags implementing types.
 */
package com.sankuai.sailor.flash.list.carddelegate;

public interface CardDelegateMarker {}
