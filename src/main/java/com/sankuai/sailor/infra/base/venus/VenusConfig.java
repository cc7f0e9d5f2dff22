package com.sankuai.sailor.infra.base.venus;

/**
 * Signs a Venus upload request: turns the request's string to sign into its Authorization value.
 */
public interface VenusConfig {
    String getSign(String stringToSign);
}
