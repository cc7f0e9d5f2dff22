/*
 * Time at tag 0, written only when non-zero; token at tag 1, written when non-null, so the default
 * "" is written.
 */
package com.tencent.obdarel.sdk.pri_mini;

public final class TimedToken extends TaggedStruct {

	public long time;
	public String token;

	public TimedToken() {
		this.time = 0L;
		this.token = "";
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		if (time != 0L) {
			out.writeLong(time, 0);
		}
		if (token != null) {
			out.writeString(token, 1);
		}
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		time = in.readLong(time, 0, false);
		token = in.readString(1, false);
	}
}
