// Stands in for the FaceTec SDK's FaceTecSDKInstance (com.facetec.sdk, not served by Maven): an initialized SDK. None is ever
// made here.
package com.facetec.sdk;

public class FaceTecSDKInstance {
    FaceTecSDKInstance() {
    }
}
