/*
 * Sticky card delegate for returning users whose only addition is its fixed card type string.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import androidx.annotation.NonNull;

public final class OldUserStickyCardDelegate extends BaseDynamicCardDelegate {
    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_old_user_sticky";
    }
}
