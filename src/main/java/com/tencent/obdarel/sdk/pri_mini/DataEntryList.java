/*
 * Range of two ints, start at tag 0 and end at tag 1, each written only when non-zero, plus a list
 * of DataEntry at tag 2, written only when non-null.
 */
package com.tencent.obdarel.sdk.pri_mini;

import java.util.ArrayList;

public final class DataEntryList extends TaggedStruct {

	public int start;
	public int end;
	public ArrayList<DataEntry> items;

	public DataEntryList() {
		this.start = 0;
		this.end = 0;
		this.items = null;
	}

	public static ArrayList<DataEntry> DEFAULT_ITEMS;

	static {
		// A one-element list holding a fresh DataEntry, handed to readList for tag 2; the result
		// is cast to ArrayList<DataEntry>.
		DEFAULT_ITEMS = new ArrayList<>();
		DEFAULT_ITEMS.add(new DataEntry());
	}

	@Override
	public void writeTo(TaggedOutputStream out) {
		if (start != 0) {
			out.writeInt(start, 0);
		}
		if (end != 0) {
			out.writeInt(end, 1);
		}
		if (items != null) {
			out.writeList(items, 2);
		}
	}

	@Override
	public void readFrom(TaggedInputStream in) {
		start = in.readInt(start, 0, false);
		end = in.readInt(end, 1, false);
		items = (ArrayList<DataEntry>) in.readList(DEFAULT_ITEMS, 2, false);
	}
}
