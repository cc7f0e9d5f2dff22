// Stands in for the FaceTec SDK's FaceTecInitializationError: why initializing failed.
package com.facetec.sdk;

public enum FaceTecInitializationError {
    REJECTED_BY_SERVER, REQUEST_ABORTED, DEVICE_NOT_SUPPORTED, RESOURCES_COULD_NOT_BE_LOADED_ON_LAST_INIT, UNKNOWN_ERROR
}
