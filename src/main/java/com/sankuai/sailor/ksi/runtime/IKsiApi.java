package com.sankuai.sailor.ksi.runtime;

/**
 * Marks a class whose KsiApiMethod methods are exposed as KSI APIs. Implementations are found
 * through the service loader under this interface's name, see KsiApiProtocol.
 */
public interface IKsiApi {
}
