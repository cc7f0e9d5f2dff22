package com.alvotia.internal

/**
 * The active network's link properties as LinkPropertiesMapper reads them, under the names GhqFromJson
 * gives them when it reads a cached model back: identifier is the DHCP server, requiredPermissions the
 * DNS servers, conditionKey the domains, taskFallback the HTTP proxy, automationLogic the interface name,
 * eligibilityChecks the link addresses, permissionType the MTU, routeType the NAT64 prefix,
 * routeTypeCondition the private DNS server name, linkStatusInfo the routes, manufacturer whether private
 * DNS is active and slopeExpiry whether wake-on-LAN is supported. A field that the device's API level
 * cannot supply stays null; a cached model may lack its lists too.
 */
internal data class DataModel(
    val identifier: String?,
    val requiredPermissions: List<String>?,
    val conditionKey: String?,
    val taskFallback: NestedConfig?,
    val automationLogic: String?,
    val eligibilityChecks: List<String>?,
    val permissionType: Int?,
    val routeType: String?,
    val routeTypeCondition: String?,
    val linkStatusInfo: List<KeyValueTriple>?,
    val manufacturer: Boolean?,
    val slopeExpiry: Boolean?,
)
