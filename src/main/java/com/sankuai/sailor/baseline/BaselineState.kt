package com.sankuai.sailor.baseline

import androidx.annotation.MainThread
import com.sankuai.sailor.SailorInit

object BaselineState {
    @JvmField
    var initialized: Boolean = false

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException; check
     * initialized first.
     */
    @JvmStatic
    lateinit var props: Props
        private set

    @JvmStatic
    lateinit var build: Build
        private set

    @JvmStatic
    lateinit var environment: Environment
        private set

    private val store = mutableMapOf<String, Any>()

    /**
     * Sets the baseline up with the app's environment if nothing has yet, so props, build and
     * environment can be read.
     */
    @JvmStatic
    fun ensureInitialized() {
        if (!initialized) {
            SailorInit.registerEnvironment()
        }
    }

    @MainThread
    fun initialize(environment: SailorInit.SailorEnvironment) {
        // Later calls are ignored, so the first environment passed stays in effect.
        if (initialized) {
            return
        }
        props = SailorInit.SailorProps
        build = SailorInit.BuildInfo
        this@BaselineState.environment = environment
        initialized = true
    }
}
