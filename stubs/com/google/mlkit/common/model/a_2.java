// Stands in for ML Kit's RemoteModel under its minified name: the class key under which the model
// manager (c) keeps its providers.
package com.google.mlkit.common.model;

public abstract class a_2 {
}
