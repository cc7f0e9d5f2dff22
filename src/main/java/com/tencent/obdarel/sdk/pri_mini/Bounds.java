/*
 * Rectangle of four ints at tags 0 to 3 (left, top, right, bottom). On write, left, right and
 * bottom are skipped when zero, while top is always written, so a fresh Bounds writes only tag 1.
 */
package com.tencent.obdarel.sdk.pri_mini;

public final class Bounds extends TaggedStruct {

	public int left;
	public int top;
	public int right;
	public int bottom;

	public Bounds() {
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		if (left != 0) {
			out.writeInt(left, 0);
		}
		out.writeInt(top, 1);
		if (right != 0) {
			out.writeInt(right, 2);
		}
		if (bottom != 0) {
			out.writeInt(bottom, 3);
		}
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		left = in.readInt(left, 0, false);
		top = in.readInt(top, 1, false);
		right = in.readInt(right, 2, false);
		bottom = in.readInt(bottom, 3, false);
	}
}
