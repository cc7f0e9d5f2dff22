/*
 * Name at tag 0, written when non-null, so the default "" is written; count at tag 1, written only
 * when non-zero.
 */
package com.tencent.obdarel.sdk.pri_mini;

public final class NamedCount extends TaggedStruct {

	public String  name;
	public int     count;

	public NamedCount() {
		this.name =  "";
		this.count = 0;
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		if (name != null) {
			out.writeString(name, 0);
		}
		if (count != 0) {
			out.writeInt(count, 1);
		}
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		name =  in.readString(0, false);
		count = in.readInt(count, 1, false);
	}
}
