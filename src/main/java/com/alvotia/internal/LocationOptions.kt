package com.alvotia.internal

/**
 * The options a LocationCallbackRequest carries; no file reads any of them.
 */
class LocationOptions
