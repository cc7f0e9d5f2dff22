// Stands in for Google Play services' CredentialRequestResponse.
package com.google.android.gms.auth.api.credentials;

public class CredentialRequestResponse {
    private Credential credential;

    public Credential getCredential() {
        return credential;
    }
}
