package com.tencent.obdarel.sdk.pri_mini;

/**
 * A record written as tagged fields: each field goes out under its tag number, so a reader takes
 * the tags it knows and skips the rest (see TaggedOutputStream for the layout).
 */
public abstract class TaggedStruct {

	public abstract void writeTo(TaggedOutputStream out);

	public abstract void readFrom(TaggedInputStream in);
}
