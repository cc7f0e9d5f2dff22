/*
 * Runs on the background executor to validate a batch of collected components and report their
 * errors. For each ComponentItem it looks up the validator in the shared ComponentDataValidator
 * map and runs it on the item's JSON data. It then sends one monitoring report per resulting
 * error, together with the request type and event captured at construction.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 批量校验异步任务
 * <p>
 * 由 {@link ComponentDataValidator} 创建；该类仅执行校验与错误上报，不承担组件判定逻辑。
 */
public final class ValidationTask implements Runnable {
    public final ComponentDataValidator owner;
    public final List items;
    public final String requestType;
    public final int requestEvent;

    public ValidationTask(ComponentDataValidator owner, List items, String requestType, int requestEvent) {
        this.owner = owner;
        this.items = items;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
    }

    @Override
    public void run() {
        // Errors are collected in a fresh list for each item, so each report carries only that
        // item's data id.
        Iterator itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            ComponentDataValidator.ComponentItem item = (ComponentDataValidator.ComponentItem) itemIterator.next();
            ArrayList errors = new ArrayList();
            // Items whose data was not a JSON object get json_data_missing, and their validator is
            // not called.
            if (item.jsonData == null) {
                ComponentRules.addError(item.sectionName, item.componentId, "json_data_missing", errors);
            } else {
                ComponentDataValidator.ComponentValidator validator =
                        (ComponentDataValidator.ComponentValidator) ComponentDataValidator.validators.get(item.componentId);
                if (validator != null) {
                    // Any Throwable from a validator becomes a validator_exception error named
                    // after the exception's simple class name, for example
                    // validator_exception:NullPointerException. Errors added before the throw are
                    // still reported, and the loop moves on to the next item.
                    try {
                        validator.validate(item.jsonData, item.sectionName, item.componentId, errors);
                    } catch (Throwable e) {
                        ComponentRules.addError(item.sectionName, item.componentId, "validator_exception:" + e.getClass().getSimpleName(), errors);
                        TunnelLogger.logWithTag("ComponentDataValidationReporter", "validator failed: " + e);
                    }
                }
            }

            if (!errors.isEmpty()) {
                Iterator errorIterator = errors.iterator();

                while (errorIterator.hasNext()) {
                    ComponentDataValidator.ValidationError error = (ComponentDataValidator.ValidationError) errorIterator.next();
                    // Each error is sent as a separate report counting 1 under
                    // Sailor_c_dataValidationError, so two errors for one item mean two reports.
                    HashMap<String, Object> counters = new HashMap<>(1);

                    counters.put("Sailor_c_dataValidationError", 1);
                    HashMap<String, Object> customData = new HashMap(6);
                    customData.put("sectionName", error.sectionName);
                    customData.put("componentId", error.componentId);
                    customData.put("errorMessage", error.errorMessage);
                    customData.put("requestType", requestType);
                    customData.put("requestEvent", requestEvent);
                    customData.put("data_id", item.dataId);
                    HomePageMonitor.sendReport(counters, customData);
                }
            }

        }
    }
}
