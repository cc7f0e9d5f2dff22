// Stands in for Google Play services' CredentialRequest: which saved credentials are asked for.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {
    final boolean passwordLoginSupported;
    final boolean idTokenRequested;

    CredentialRequest(boolean passwordLoginSupported, boolean idTokenRequested) {
        this.passwordLoginSupported = passwordLoginSupported;
        this.idTokenRequested = idTokenRequested;
    }

    public static final class Builder {
        private boolean passwordLoginSupported;
        private boolean idTokenRequested;

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public Builder setIdTokenRequested(boolean requested) {
            this.idTokenRequested = requested;
            return this;
        }

        /**
         * Builds even when no sign-in method is asked for, where Play services' builder throws
         * IllegalStateException.
         */
        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported, idTokenRequested);
        }
    }
}
