package com.sankuai.xm.group;

import com.sankuai.xm.base.callback.Callback;

/**
 * Hears the end of a change to a group's member list (replace): success carries no result, a
 * failure its error code.
 */
public interface MemberListCallback extends Callback<Void> {
}
