// Stands in for Facebook Infer's ThreadConfined annotation.
package com.facebook.infer.annotation;

public @interface ThreadConfined {
    String value();
}
