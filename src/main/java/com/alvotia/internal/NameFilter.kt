package com.alvotia.internal

data class NameFilter(
    val entries: List<NamedItem>, val callback: (String) -> Unit) : EventBase {
    fun containsName(name: String): Boolean {
        // Matches exact names only. An empty entry list gives false.
        return entries.any { it.name == name }
    }

    override fun toString(): String = super.toString()
}
