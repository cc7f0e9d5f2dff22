// Stands in for Litho's ResType (com.facebook.litho.annotations, not served as a jar): the resource kind a prop
// may also be given as.
package com.facebook.litho.annotations;

public enum ResType {
    NONE, STRING, STRING_ARRAY, INT, INT_ARRAY, BOOL, COLOR, DIMEN_SIZE, DIMEN_TEXT, DIMEN_OFFSET, FLOAT, DRAWABLE
}
