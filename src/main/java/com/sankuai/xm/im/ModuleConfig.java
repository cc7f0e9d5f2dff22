package com.sankuai.xm.im;

/**
 * The chat modules an app turns on when it starts the IM SDK (see ConfigHolder).
 */
public final class ModuleConfig {
    private ModuleConfig() {
    }

    public enum Module {
        PEER_CHAT,
        GROUP_CHAT,
        PUB_CHAT
    }

    /**
     * The settings of one turned-on module; the app's modules run with the defaults.
     */
    public static final class ModuleSettings {
        private boolean oppositeEnabled;

        /**
         * Whether the module's chats send and show read receipts.
         */
        public boolean isOppositeEnabled() {
            return oppositeEnabled;
        }

        public void setOppositeEnabled(boolean oppositeEnabled) {
            this.oppositeEnabled = oppositeEnabled;
        }
    }
}
