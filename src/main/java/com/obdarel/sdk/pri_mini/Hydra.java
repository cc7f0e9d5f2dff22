/*
 * Unchecked exception type with only the default constructor and no added state.
 */
package com.obdarel.sdk.pri_mini;

public class Hydra extends RuntimeException {
}
