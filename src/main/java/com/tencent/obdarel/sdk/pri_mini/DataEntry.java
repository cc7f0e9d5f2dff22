/*
 * Ten-field record keyed by tags 0 to 9 in declaration order. On write, id and platform are always
 * written, the other ints only when non-zero, and the arrays, extra and label only when non-null;
 * readFrom reads each tag in the same order. Since label starts as "" rather than null, a fresh
 * entry with id set to 5 writes tags 0, 3 and 9: id 5, platform 0 and the empty label.
 */
package com.tencent.obdarel.sdk.pri_mini;

public final class DataEntry extends TaggedStruct {

	public int id;
	public int flags;
	public int version;
	public int platform;
	public int size;
	public byte data[];
	public TimedToken extra;
	public byte signature[];
	public int level;
	public String label;

	public DataEntry() {
		this.id = 0;
		this.flags = 0;
		this.version = 0;
		this.platform = 0;
		this.size = 0;
		this.data = null;
		this.extra = null;
		this.signature = null;
		this.level = 0;
		this.label = "";
	}

	public static byte ZERO_BYTES[] = new byte[1];

	static {
		ZERO_BYTES[0] = 0;
	}

	/**
	 * Shared static instance handed to readStruct for tag 6; the result is cast to TimedToken.
	 */
	public static TimedToken DEFAULT_EXTRA = new TimedToken();

	public static byte ZERO_SIGNATURE[] = new byte[1];

	static {
		ZERO_SIGNATURE[0] = 0;
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeInt(id, 0);
		if (flags != 0) {
			out.writeInt(flags, 1);
		}
		if (version != 0) {
			out.writeInt(version, 2);
		}
		out.writeInt(platform, 3);
		if (size != 0) {
			out.writeInt(size, 4);
		}
		if (data != null) {
			out.writeBytes(data, 5);
		}
		if (extra != null) {
			out.writeStruct(extra, 6);
		}
		if (signature != null) {
			out.writeBytes(signature, 7);
		}
		if (level != 0) {
			out.writeInt(level, 8);
		}
		if (label != null) {
			out.writeString(label, 9);
		}
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		id = in.readInt(id, 0, true);
		flags = in.readInt(flags, 1, false);
		version = in.readInt(version, 2, false);
		platform = in.readInt(platform, 3, false);
		size = in.readInt(size, 4, false);
		// The byte-array and string reads take no current value, unlike the int reads.
		data = in.readBytes(5, false);
		extra = (TimedToken) in.readStruct(DEFAULT_EXTRA, 6, false);
		signature = in.readBytes(7, false);
		level = in.readInt(level, 8, false);
		label = in.readString(9, false);
	}
}
