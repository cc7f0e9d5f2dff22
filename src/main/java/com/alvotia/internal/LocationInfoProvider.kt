package com.alvotia.internal

import android.Manifest

class LocationInfoProvider2(
    private val source: BundleSource,
    private val permissionChecker: PermissionChecker
) : Collector<DateRange> {
    override val name: String by lazy { LazyStrings.permissionsCollectorName.value }
    private val flagHelper = PermissionFlags()

    /**
     * Any exception while reading the manifest or checking permissions reaches the callback as a
     * failed Result and is never thrown.
     */
    override fun collect(context: RequestContext2, callback: ResponseHandler2) {
        callback(runCatching {
            val manifest = source.get()

            // One bit per tracked permission, set when the permission is declared
            val declaredMask = with(flagHelper) {
                val declared = manifest?.permissions
                // A null manifest or a null permission list leaves the mask at 0.
                var mask = 0L
                if (declared != null) {
                    // Indices must stay below 64 to get distinct bits in a Long.
                    PermissionFlags.trackedPermissions.forEachIndexed { index, permission ->
                        if (declared.contains(permission)) {
                            // The bit index follows trackedPermissions order, so if entries 0 and
                            // 2 are declared the mask is 0b101 = 5.
                            mask = mask or (1L shl index)
                        }
                    }
                }
                mask
            }

            val hasFine = permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val hasCoarse =
                permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            val hasDeclared =
                permissionChecker.hasAnyPermission(manifest?.permissions)
            val hasPhoneState =
                permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)

            // The layout is fixed: fine=1, coarse=2, hasAnyPermission on the declared list=4,
            // phone state=8. Fine plus phone state gives 9.
            val ownedFlags = with(flagHelper) {
                var flags = if (hasFine) 1L else 0L
                if (hasCoarse) {
                    flags = flags or 2L
                }
                if (hasDeclared) {
                    flags = flags or 4L
                }
                if (hasPhoneState) {
                    flags = flags or 8L
                }
                flags
            }

            val info = DateRange(
                declaredCapabilities = declaredMask,
                ownedPermissions = ownedFlags
            )

            NamedResult(name, info)
        })
    }
}
