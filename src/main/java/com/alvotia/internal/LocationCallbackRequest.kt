package com.alvotia.internal

data class LocationCallbackRequest(
    /*0*/ val tag: String,
    /*1*/ val options: LocationOptions,
    /*2*/ val onTimeout: () -> Unit,
    /*3*/ val onResult: (MutableEvent) -> Unit
) {
    /**
     * Any's toString hides the tag, options and callback lambdas from string output.
     */
    override fun toString(): String = super.toString()
}
