package com.meituan.msi.api;

/**
 * Marks a class whose MsiApiMethod methods are MSI APIs. Implementations are found through the
 * service loader under this interface's name.
 */
public interface IMsiApi {
}
