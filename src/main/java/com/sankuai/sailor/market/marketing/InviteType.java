/*
 * Defines three constants for invite kinds: offline, online, and without invite.
 */
package com.sankuai.sailor.market.marketing;

public enum InviteType {
    offline_invite_type,
    online_invite_type,
    without_invite_type
}
