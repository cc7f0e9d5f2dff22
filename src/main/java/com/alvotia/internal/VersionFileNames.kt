package com.alvotia.internal

// The version files' names and directory are among the SDK's hidden strings, which are not in
// the tree: reading them throws.
internal val versionFilePrefix: String
    get() = throw IllegalStateException("versionFilePrefix: hidden string not in the tree")

internal val versionFileSuffix: String
    get() = throw IllegalStateException("versionFileSuffix: hidden string not in the tree")

internal val versionDirectoryPath: String
    get() = throw IllegalStateException("versionDirectoryPath: hidden string not in the tree")
