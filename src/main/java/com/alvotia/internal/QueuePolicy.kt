package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

/**
 * How SensorSource caches a DataModel: DEFAULT writes it under the keys GhqFromJson reads back;
 * a null field writes no key.
 */
internal object QueuePolicy {
    @JvmField
    val DEFAULT: (DataModel) -> JSONObject = { model ->
        JSONObject().apply {
            put(Keys.name, model.identifier)
            put(Keys.tags, model.requiredPermissions?.let { JSONArray(it) })
            put(Keys.label, model.conditionKey)
            put(Keys.nested, model.taskFallback?.let { proxy ->
                JSONObject().apply {
                    put(NestedKeys.values, proxy.values?.let { JSONArray(it) })
                    put(NestedKeys.group, proxy.group)
                    put(NestedKeys.subtitle, proxy.subtitle)
                    put(NestedKeys.level, proxy.level)
                }
            })
            put(Keys.description, model.automationLogic)
            put(Keys.aliases, model.eligibilityChecks?.let { JSONArray(it) })
            put(Keys.priority, model.permissionType)
            put(Keys.token, model.routeType)
            put(Keys.state, model.routeTypeCondition)
            put(Keys.items, model.linkStatusInfo?.let { routes ->
                JSONArray(routes.map { route ->
                    JSONObject().apply {
                        put(ItemKeys.key, route.key)
                        put(ItemKeys.value, route.value)
                        put(ItemKeys.type, route.type)
                    }
                })
            })
            put(Keys.active, model.manufacturer)
            put(Keys.hidden, model.slopeExpiry)
        }
    }
}

/** SensorSource's name for the reader of a cached DataModel, which is GhqFromJson. */
internal object DataModelFromJson {
    @JvmField
    val instance: (JSONObject) -> DataModel = GhqFromJson
}
