package com.alvotia.internal

/**
 * Setter for the files directory path read by FilesDirProvider.
 */
internal class FilePathSource(val path: String?) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        throw IllegalStateException("FilePathSource.invoke: no file shows which event field it fills")
    }
}
