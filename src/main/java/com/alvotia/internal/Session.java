package com.alvotia.internal;

/**
 * The session that EngineCallbackBinding and ValueCallbackRelay hand ConnectionManager's steps; no
 * file shows its members.
 */
public interface Session {
}
