/*
 * Tagged record of an int code at tag 0, an Attachment payload at tag 1 and a long timestamp at
 * tag 2. Code and timestamp are always written, the payload only when non-null; readFrom reads the
 * same tags in the same order.
 */
package com.tencent.obdarel.sdk.pri_mini;

import com.obdarel.sdk.pri_mini.Equality;

public final class AttachmentRecord extends TaggedStruct implements Cloneable {

	public int code;
	public long timestamp;
	public Attachment payload;

	public AttachmentRecord() {
		this.code = 0;
		this.payload = null;
		this.timestamp = 0L;
	}

	/**
	 * Shared static instance handed to readStruct for tag 1; the result is cast to Attachment.
	 */
	public static Attachment DEFAULT = new Attachment();

	@Override
	public void writeTo(TaggedOutputStream out) {
		out.writeInt(code, 0);
		if (payload != null) {
			out.writeStruct(payload, 1);
		}
		out.writeLong(timestamp, 2);
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		// The current field value is passed as the first argument of each primitive read.
		code = in.readInt(code, 0, true);
		payload = (Attachment) in.readStruct(DEFAULT, 1, false);
		timestamp = in.readLong(timestamp, 2, true);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		AttachmentRecord other = (AttachmentRecord) obj;
		return Equality.intEquals(code, other.code)
				&& payload.equals(other.payload)
				&& Equality.longEquals(timestamp, other.timestamp);
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, so objects that compare equal always share a hash; each call
		// also prints a stack trace.
		try {
			throw new Exception("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
