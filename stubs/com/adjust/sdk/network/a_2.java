// The app's own string helper merged by the minified build under this Adjust name: appends a
// "name:value" line (key, separator, value, line end) to a builder, as the storage client's
// request signer does for each canonical x-amz- header.
package com.adjust.sdk.network;

public final class a_2 {

    public static StringBuilder a(StringBuilder builder, String key, String separator, String value, String end) {
        return builder.append(key).append(separator).append(value).append(end);
    }
}
