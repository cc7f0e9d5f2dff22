/*
 * Ordered collection of upload rules. It skips null rules and any rule that matches one already
 * held, as decided by Rule.matches. containsConfig answers whether any held rule matches a given
 * one.
 */
package com.sankuai.waimai.alita.core.dataupload;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class UploadConfigList {
    public final ArrayList configs = new ArrayList();

    public final void addConfigs(@Nullable ArrayList configs) {
        if (configs == null) {
            return;
        }

        Iterator iterator = configs.iterator();

        while (iterator.hasNext()) {
            // Elements must be Rules; any other type makes this cast throw ClassCastException.
            AlitaModelDataUploadConfig.Rule config = (AlitaModelDataUploadConfig.Rule) iterator.next();
            if (config != null && !this.containsConfig(config)) {
                this.configs.add(config);
            }
        }

    }

    public final boolean containsConfig(@Nullable AlitaModelDataUploadConfig.Rule config) {
        Iterator iterator = this.configs.iterator();

        AlitaModelDataUploadConfig.Rule existedConfig;
        do {
            // An empty list, or one holding only nulls, returns false.
            if (!iterator.hasNext()) {
                return false;
            }

            existedConfig = (AlitaModelDataUploadConfig.Rule) iterator.next();
        } while (existedConfig == null || !existedConfig.matches(config));

        return true;
    }
}
