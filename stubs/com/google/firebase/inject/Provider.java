// Stands in for Firebase's Provider: supplies an instance on demand (only its name is kept: the
// first commit's mlkit common.model.c holds one and never asks it).
package com.google.firebase.inject;

public interface Provider<T> {
}
