// Stands in for ML Kit's internal builder (minified name zzay) of the protobuf field-number
// annotation that Firebase encoders read from a FieldDescriptor.
package com.google.android.gms.internal.mlkit_common;

import java.lang.annotation.Annotation;

public final class zzay {
    private int tag;

    /** Sets the field number. */
    public zzay zza(int tag) {
        this.tag = tag;
        return this;
    }

    /** Builds the annotation. */
    public Tag zzb() {
        final int value = tag;
        return new Tag() {
            @Override
            public int tag() {
                return value;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return Tag.class;
            }
        };
    }

    /** The protobuf field number of a field. */
    public @interface Tag {
        int tag();
    }
}
