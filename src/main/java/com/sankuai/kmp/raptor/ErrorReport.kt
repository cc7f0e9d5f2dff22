package com.sankuai.kmp.raptor

/**
 * An error of a Kotlin page for its monitor: the failed step's name and the error's text.
 */
class ErrorReport {
    var name: String = ""
        private set
    var message: String = ""
        private set

    fun setName(name: String) {
        this.name = name
    }

    fun setMessage(message: String) {
        this.message = message
    }
}
