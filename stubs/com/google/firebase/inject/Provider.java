// Stands in for Firebase's Provider: supplies an instance on demand.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
