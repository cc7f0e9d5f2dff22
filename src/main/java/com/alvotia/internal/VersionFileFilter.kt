package com.alvotia.internal

import java.io.File

internal object VersionFileFilter : (File) -> String? {
    override fun invoke(p1: File): String? {
        with(p1) {
            if (name.startsWith(versionFilePrefix) && name.endsWith(versionFileSuffix)) {
                // Only the suffix is removed, so the version keeps its prefix.
                val version = name.removeSuffix(versionFileSuffix)
                val path = "$versionDirectoryPath$version"
                val file = File(path)
                // Null unless that path exists under the version directory.
                return if (file.exists()) version else null
            }
            return null
        }
    }
}
