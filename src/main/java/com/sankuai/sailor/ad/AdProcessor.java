/*
 * Creates AdProcessor instances that carry an AdNetworkConfig, which the Builder collects through
 * setTask and copies in build.
 */
package com.sankuai.sailor.ad;

import com.sankuai.sailor.task.AdNetworkConfig;

public final class AdProcessor {
    public AdNetworkConfig task;

    public static final class Builder {
        public AdNetworkConfig task;
        public Builder() {
        }
        public final void setTask(final AdNetworkConfig task) {
            this.task = task;
        }
        public final AdProcessor build() {
            AdProcessor aDTaskProcessor = new AdProcessor();
            // Copies the reference held at build time; without setTask the processor's task is
            // null.
            aDTaskProcessor.task = this.task;
            return aDTaskProcessor;
        }
    }
}
