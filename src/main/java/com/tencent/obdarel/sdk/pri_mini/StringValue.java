/*
 * Single string at tag 0, written whatever its value and read back from the same tag.
 */
package com.tencent.obdarel.sdk.pri_mini;

public final class StringValue extends TaggedStruct {

	public String value;

	public StringValue() {
		this.value = "";
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeString(value, 0);
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		value = in.readString(0, true);
	}
}
