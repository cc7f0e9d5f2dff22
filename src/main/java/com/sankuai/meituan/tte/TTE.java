package com.sankuai.meituan.tte;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * 端到端加密: encrypts a business's data for its server with the public key that the security
 * service hands out for the cipher suite, environment and business of the config. This build has
 * no security service, so no key is ever handed out: an instance is made, and encrypting with it
 * fails.
 */
public final class TTE {
    public enum CipherSuite {
        FIPS,
        SM
    }

    public enum Env {
        PROD,
        TEST
    }

    public static final class Config {
        public final CipherSuite cipherSuite;
        public final Env env;
        public final String biz;

        Config(Builder builder) {
            this.cipherSuite = builder.cipherSuite;
            this.env = builder.env;
            this.biz = builder.biz;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            CipherSuite cipherSuite = CipherSuite.FIPS;
            Env env = Env.PROD;
            String biz;

            public Builder setCipherSuite(CipherSuite cipherSuite) {
                this.cipherSuite = cipherSuite;
                return this;
            }

            public Builder setEnv(Env env) {
                this.env = env;
                return this;
            }

            public Builder setBiz(String biz) {
                this.biz = biz;
                return this;
            }

            public Config build() {
                if (biz == null || biz.isEmpty()) {
                    throw new IllegalArgumentException("TTE config needs a biz");
                }
                return new Config(this);
            }
        }
    }

    public final Context context;
    public final Config config;

    private TTE(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    public static TTE create(Context context, Config config) {
        if (config == null) {
            throw new IllegalArgumentException("TTE needs a config");
        }
        return new TTE(context, config);
    }

    /**
     * The data encrypted under the business's server key, Base64. No security service hands out
     * that key here, so this always fails.
     */
    public String encrypt(byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no " + config.cipherSuite + " key for biz " + config.biz
                + " (" + config.env + "): the security service is not available");
    }
}
