/*
 * Builds a DataModel from a JSONObject field by field. Each top-level key comes from Keys, and the
 * reader descends into one nested object (NestedKeys) and one array of objects (ItemKeys). Every
 * field follows the same rule: an absent key or a JSON null becomes null, and any other value goes
 * through a typed getter. Those getters throw JSONException on a value of the wrong type, and that
 * exception is not caught here.
 */
package com.alvotia.internal

import org.json.JSONObject

@Suppress("ComplexMethod")
internal object GhqFromJson : (JSONObject) -> DataModel {
    override fun invoke(json: JSONObject): DataModel {
        // isNull covers both a missing key and an explicit JSON null, so callers cannot tell these
        // two cases apart in the resulting model.
        val identifierKey = Keys.name
        val identifier = if (json.isNull(identifierKey)) {
            null
        } else {
            json.getString(identifierKey)
        }
        val permissionsKey = Keys.tags
        val requiredPermissions = if (json.isNull(permissionsKey)) {
            null
        } else {
            // The loop advances only by the index that readInto returns, so readInto must return a
            // larger index on each call; the loop ends once that index reaches count. An empty
            // array yields an empty list, not null.
            val destList = ArrayList<String>()
            val srcArray = json.getJSONArray(permissionsKey)
            val count = srcArray.length()
            var i = 0
            while (i < count) {
                i = JsonArrayReader.readInto(srcArray, i, destList, i, 1)
            }
            destList
        }
        val conditionKey = Keys.label
        val conditionKey1 = if (json.isNull(conditionKey)) {
            null
        } else {
            json.getString(conditionKey)
        }
        val fallbackKey = Keys.nested
        val taskFallback = if (json.isNull(fallbackKey)) {
            null
        } else {
            // The nested value must be a JSON object, because getJSONObject throws on anything
            // else; inside it the same null rule applies to each of its four keys.
            val jsonValue = json.getJSONObject(fallbackKey)
            val innerKey1 = NestedKeys.values
            val automationValues = if (jsonValue.isNull(innerKey1)) {
                null
            } else {
                val destList = ArrayList<String>()
                val srcArray = jsonValue.getJSONArray(innerKey1)
                val count = srcArray.length()
                var i = 0
                while (i < count) {
                    i = JsonArrayReader.readInto(srcArray, i, destList, i, 1)
                }
                destList
            }
            val innerKey2 = NestedKeys.group
            val eligibilityRules = if (jsonValue.isNull(innerKey2)) {
                null
            } else {
                jsonValue.getString(innerKey2)
            }
            val innerKey3 = NestedKeys.subtitle
            val limitCondition = if (jsonValue.isNull(innerKey3)) {
                null
            } else {
                jsonValue.getString(innerKey3)
            }
            val innerKey4 = NestedKeys.level
            val exemptionReason = if (jsonValue.isNull(innerKey4)) {
                null
            } else {
                // getInt accepts a number or a numeric string and truncates a fractional value, so
                // 2.7 or "2.7" yields 2; other values throw.
                jsonValue.getInt(innerKey4)
            }
            NestedConfig(
                values = automationValues,
                group = eligibilityRules,
                subtitle = limitCondition,
                level = exemptionReason
            )
        }
        val logicKey = Keys.description
        val automationLogic = if (json.isNull(logicKey)) {
            null
        } else {
            json.getString(logicKey)
        }
        val exemptionsKey = Keys.aliases
        val eligibilityChecks = if (json.isNull(exemptionsKey)) {
            null
        } else {
            val destList = ArrayList<String>()
            val srcArray = json.getJSONArray(exemptionsKey)
            val count = srcArray.length()
            var i = 0
            while (i < count) {
                i = JsonArrayReader.readInto(srcArray, i, destList, i, 1)
            }
            destList
        }
        val permissionTypeKey = Keys.priority
        val permissionType = if (json.isNull(permissionTypeKey)) {
            null
        } else {
            json.getInt(permissionTypeKey)
        }
        val routeTypeKey = Keys.token
        val routeType = if (json.isNull(routeTypeKey)) {
            null
        } else {
            json.getString(routeTypeKey)
        }
        val routeTypeCondition = Keys.state
        val routeTypeCondition1 = if (json.isNull(routeTypeCondition)) {
            null
        } else {
            json.getString(routeTypeCondition)
        }
        val donorInfoKey = Keys.items
        val linkStatusInfo = if (json.isNull(donorInfoKey)) {
            null
        } else {
            // Each array element must itself be an object, or getJSONObject throws. Within an
            // element, each of the three keys may be missing or null independently, so a triple
            // can hold nulls in any position.
            val destList = ArrayList<KeyValueTriple>()
            val srcArray = json.getJSONArray(donorInfoKey)
            val count = srcArray.length()
            for (i in 0 until count) {
                val itemKey = ItemKeys.key
                val item = srcArray.getJSONObject(i)
                val k = if (item.isNull(itemKey)) {
                    null
                } else {
                    item.getString(itemKey)
                }
                val itemValue = ItemKeys.value
                val v = if (item.isNull(itemValue)) {
                    null
                } else {
                    item.getString(itemValue)
                }
                val itemType = ItemKeys.type
                val t = if (item.isNull(itemType)) {
                    null
                } else {
                    item.getString(itemType)
                }
                // Elements are appended in array order, so the list keeps the source ordering.
                destList.add(KeyValueTriple(k, v, t))
            }
            destList
        }
        val manufacturerKey = Keys.active
        val manufacturer = if (json.isNull(manufacturerKey)) {
            null
        } else {
            // getBoolean accepts a boolean or the strings "true" and "false" in any letter case;
            // any other value throws.
            json.getBoolean(manufacturerKey)
        }
        val slopeExpiryKey = Keys.hidden
        val slopeExpiry = if (json.isNull(slopeExpiryKey)) {
            null
        } else {
            json.getBoolean(slopeExpiryKey)
        }
        // Every field of the model can be null, because each one is set to null whenever its key
        // is absent or null in the JSON.
        return DataModel(
            identifier = identifier,
            requiredPermissions = requiredPermissions,
            conditionKey = conditionKey1,
            taskFallback = taskFallback,
            automationLogic = automationLogic,
            eligibilityChecks = eligibilityChecks,
            permissionType = permissionType,
            routeType = routeType,
            routeTypeCondition = routeTypeCondition1,
            linkStatusInfo = linkStatusInfo,
            manufacturer = manufacturer,
            slopeExpiry = slopeExpiry
        )
    }
}
