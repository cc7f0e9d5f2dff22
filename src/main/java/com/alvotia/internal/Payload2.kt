package com.alvotia.internal

/**
 * What a collector answers with: the value it read under its name, as a NamedResult, or with the
 * setter that writes it into the event, as a CachedResult.
 */
interface Payload2<T>
