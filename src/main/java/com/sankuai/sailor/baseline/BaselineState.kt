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

    /**
     * Called once the location core params report has been sent; kept in the store for this
     * process.
     */
    @JvmStatic
    fun onReported() {
        store["core_params_reported"] = System.currentTimeMillis()
    }

    /**
     * Called once the collected core params have been reported; kept in the store for this
     * process.
     */
    @JvmStatic
    fun onCoreParamCollected() {
        store["core_params_collected"] = System.currentTimeMillis()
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
