package com.alvotia.internal;

public final class SwitchRunnable implements ListenerRegistry.Listener {
    public final int which;
    public final ConfigContract target;

    public SwitchRunnable(ConfigContract contract, int i) {
        this.which = i;
        this.target = contract;
    }

    @Override // com.alvotia.internal.ListenerRegistry.Listener
    public final void onChanged() {
        // 0 goes to ConfigMonitor; any other value goes to ConfigController, so target must match
        // which or the cast throws.
        switch (this.which) {
            case 0:
                ConfigMonitor.handleNotification((ConfigMonitor) this.target);
                return;
            default:
                ConfigController.handleNotification((ConfigController) this.target);
                return;
        }
    }
}
